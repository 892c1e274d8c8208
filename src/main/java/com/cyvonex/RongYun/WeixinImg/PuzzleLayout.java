/*
 * Computes where each tile goes when up to nine images are packed into one square canvas. size
 * gives a tile's side as a fraction of the canvas width, chosen by the image count. offset uses
 * that fraction, the width, the count and a tile's index to return the tile's top-left x and y. Up
 * to four images use a 2×2 grid and more use a 3×3 grid, with a gap of 2% of the width between
 * tiles and at the edges; when a count leaves a row short, that row comes first and sits near the
 * middle.
 */
package com.cyvonex.RongYun.WeixinImg;

public class PuzzleLayout {
    public static final String TAG = PuzzleLayout.class.getSimpleName();
    /**
     * Gap between tiles and at the edges, as a fraction of the canvas width.
     */
    public static final float MSPACINGRATIO = 0.02f;
    /**
     * Index 0 is used for at most four images and index 1 for more. With width 100 the gap is 2,
     * so 2·47 + 3·2 = 100 and 3·30.67 + 4·2 = 100: tiles and gaps fill the width exactly.
     */
    private static final float[] sizes = {0.47f, 0.30666667f};

    public static int max() {
        return 9;
    }

    public static float size(int totalCount) {
        int index = 0;
        if (totalCount > 4) {
            index = 1;
        }
        return sizes[index];
    }

    /**
     * size is expected to be size(totalCount), and counts outside 1–9 give (0, 0). Example: count
     * 4, width 100, position 3 gives s = 47 and gap 2, so x = 2·2 + 47 = 51 and y = 51, the
     * bottom-right cell.
     */
    public static float[] offset(int totalCount, int position, float width, float size) {
        float x;
        float y;
        float s = width * size;
        float offset = width * MSPACINGRATIO;//间距
        switch (totalCount) {
            case 1:
                x = (width - s) / 2;
                y = (width - s) / 2;
                break;
            case 2:
                x = (position % 2 + 1) * offset + (position % 2) * s;
                y = (width - s) / 2;
                break;
            case 3:
                // Index 0 is centred on the top row, and indices 1 and 2 move to cells 2 and 3 of
                // the 2×2 grid, the bottom row.
                if (position > 0) {
                    position++;
                    x = (position % 2 + 1) * offset + (position % 2) * s;
                    y = (position / 2 + 1) * offset + (position / 2) * s;
                } else {
                    x = width / 2 - s / 2;
                    y = offset;
                }
                break;
            case 4:
                x = (position % 2 + 1) * offset + (position % 2) * s;
                y = (position / 2 + 1) * offset + (position / 2) * s;
                break;
            case 5:
                // Indices 0 and 1 form a top row centred on the middle. The rest move to cells
                // 3–5, the second row of three, and both rows are centred vertically.
                if (position >1) {
                    position++;
                    x = (position % 3 + 1) * offset + (position % 3) * s;
                    y = width / 2 - offset / 2 - s +
                            (position / 3) * (offset + s);
                } else {
                    x = width / 2 - offset / 2 - s +
                            position * (offset + s);
                    y = width / 2 - offset / 2 - s +
                            (position / 3) * (offset + s);
                }
                break;
            case 6:
                x = (position % 3 + 1) * offset + (position % 3) * s;
                y = width / 2 - offset / 2 - s +
                        (position / 3) * (offset + s);
                break;
            case 7:
                // Index 0 sits alone on the top row, and indices 1–6 move by two to cells 3–8.
                if (position > 0) {
                    position += 2;
                    x = (position % 3 + 1) * offset + (position % 3) * s;
                    y = (position / 3 + 1) * offset + (position / 3) * s;
                } else {
                    x = (width - offset - s) / 2;
                    y = (position / 3 + 1) * offset +
                            (position / 3) * s;
                }
                break;
            case 8:
                // Indices 0 and 1 share the top row, and indices 2–7 move by one to cells 3–8.
                if (position > 1) {
                    position++;
                    x = (position % 3 + 1) * offset + (position % 3) * s;
                    y = (position / 3 + 1) * offset + (position / 3) * s;
                } else {
                    x = width / 2 - offset / 2 - s +
                            position * (offset + s);
                    y = (position / 3 + 1) * offset +
                            (position / 3) * s;
                }
                break;
            case 9:
                x = (position % 3 + 1) * offset + (position % 3) * s;
                y = (position / 3 + 1) * offset + (position / 3) * s;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }

        return new float[]{x, y};
    }
}

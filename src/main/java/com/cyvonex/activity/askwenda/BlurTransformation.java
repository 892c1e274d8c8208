/*
 * Downscales the bitmap and copies it to a mutable ARGB_8888 bitmap when needed, then blurs its
 * pixel array in place through boxBlur. getId gives Glide a cache key that names both constants.
 */
package com.cyvonex.activity.askwenda;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊变换：先缩小到 1/SAMPLING，再做三遍横竖方向的盒式模糊（近似高斯）。
 */
public class BlurTransformation extends BitmapTransformation {

	private static final int RADIUS = 6;
	private static final int SAMPLING = 4;

	public BlurTransformation(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// For example, a 400x300 source becomes 100x75; max keeps each side at least 1 pixel for
		// sources smaller than 4.
		int w = Math.max(1, toTransform.getWidth() / SAMPLING);
		int h = Math.max(1, toTransform.getHeight() / SAMPLING);
		Bitmap result = Bitmap.createScaledBitmap(toTransform, w, h, true);
		// setPixels needs a mutable bitmap, and when createScaledBitmap hands back the source
		// itself, copying keeps the input bitmap unchanged.
		if (result == toTransform || !result.isMutable()) {
			result = result.copy(Bitmap.Config.ARGB_8888, true);
		}
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		result.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < 3; i++) {
			// The horizontal pass covers h lines of w pixels with neighbours 1 apart; the vertical
			// pass swaps to w lines of h pixels spaced w apart.
			boxBlur(pixels, temp, h, w, 1, w);
			boxBlur(temp, pixels, w, h, w, 1);
		}
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * 沿一个方向做半径 RADIUS 的滑动平均：lines 条线，每条 len 个像素，
	 * step 为线内相邻像素的下标差，lineStep 为相邻两条线起点的下标差。
	 */
	private static void boxBlur(int[] src, int[] dst, int lines, int len, int step, int lineStep) {
		// window is 13 and half is 6, so adding half before dividing rounds to the nearest value.
		int window = RADIUS * 2 + 1, half = window / 2;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// Pixels beyond an edge repeat the edge pixel through clamp.
			for (int k = -RADIUS; k <= RADIUS; k++) {
				int p = src[start + clamp(k, len) * step];
				a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				dst[start + i * step] = ((a + half) / window << 24) | ((r + half) / window << 16)
						| ((g + half) / window << 8) | ((b + half) / window);
				// Slides the window by one: adds the pixel entering on the right and drops the one
				// leaving on the left.
				int in = src[start + clamp(i + RADIUS + 1, len) * step];
				int out = src[start + clamp(i - RADIUS, len) * step];
				a += (in >>> 24) - (out >>> 24);
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}

	@Override
	public String getId() {
		return "BlurTransformation(radius=" + RADIUS + ", sampling=" + SAMPLING + ")";
	}
}

/*
 * Saves a bitmap as a JPEG file under a directory, creating that directory first when it is
 * missing.
 */
package com.cyvonex.tool;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageTools {

    /** Writes the bitmap as JPEG to path/photoName.jpg (replacing an older file) and returns that file. */
    public static File savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            // If the directory can't be made, opening the stream below fails and the failure is
            // caught there.
            dir.mkdirs();
        }
        File photoFile = new File(dir, photoName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoFile);
            // 100 is the highest JPEG quality, so the file is as large as compression allows.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream even after a failed write; a stream that never opened stays null
            // and is skipped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return photoFile;
    }
}

package com.cyvonex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Loads the backend's images into views with Universal Image Loader and the app's shared options.
 */
public class ImageLoaderUtil {

    /** The loader itself is set up by MyApplication. */
    public ImageLoaderUtil(Context context) {
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    public static void imageLoader(String uri, ImageView view) {
        loader().displayImage(uri, view, MyApplication.noMemoryOptions);
    }

    /** The same, with the corners rounded. */
    public static void imageLoaderRadius(String uri, ImageView view) {
        loader().displayImage(uri, view, MyApplication.raduisOptions);
    }

    /** Loads the image at uri on the calling thread; null where it can't be had. */
    public static Bitmap imageLoaderToBitmap(String uri) {
        return loader().loadImageSync(uri);
    }

    public static File saveBitmap(Bitmap bitmap) {
        return Utils.saveBitmap(bitmap);
    }
}

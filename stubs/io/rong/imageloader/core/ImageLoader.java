/* Stand-in for the image loader bundled in the RongCloud IM SDK (io.rong.imageloader): its own instance of universal-image-loader. */
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    @Override
    public void displayImage(String uri, ImageView imageView) {
        ready(imageView);
        super.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ready(imageView);
        super.displayImage(uri, imageView, options.options);
    }

    /**
     * Universal-image-loader throws IllegalStateException when asked to display before init; this
     * stub first inits with the default configuration.
     */
    private void ready(ImageView imageView) {
        if (!isInited()) {
            init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
    }
}

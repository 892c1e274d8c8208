/*
 * Singleton that draws a local image file into an ImageView. It uses the thumbnail path when
 * non-empty, otherwise the source path. It decodes a power-of-two subsample and keeps the decoded
 * bitmaps in an LRU cache keyed by file path.
 */
package com.cyvonex.friendscircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 显示本地图片：有缩略图用缩略图，否则把原图缩小到约 256 像素再显示；解出的图按路径缓存。
 */
public class ImageDisplayer {
	private static final int SIZE = 256;
	private static ImageDisplayer instance;
	/**
	 * With the default sizeOf each entry counts as 1, so up to 40 bitmaps are kept whatever their
	 * pixel size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);

	private ImageDisplayer() {
	}

	/**
	 * The context argument is not used; synchronized ensures concurrent first calls create only
	 * one instance.
	 */
	public static synchronized ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbnailPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbnailPath) ? sourcePath : thumbnailPath;
		if (TextUtils.isEmpty(path)) {
			imageView.setImageBitmap(null);
			return;
		}
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// Doubles the sample size while both halved sides stay at least SIZE. Example:
			// 1000x800 gives 2 (500x400), then stops at 4 because 800/4 = 200. If the bounds
			// decode fails, outWidth is -1 and the size stays 1.
			while (options.outWidth / (options.inSampleSize * 2) >= SIZE && options.outHeight / (options.inSampleSize * 2) >= SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A failed decode is not cached and is retried on the next call; the view is then
			// given a null bitmap.
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		imageView.setImageBitmap(bitmap);
	}
}

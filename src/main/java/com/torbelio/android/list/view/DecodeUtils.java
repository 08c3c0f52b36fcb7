package com.torbelio.android.list.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.torbelio.android.list.util.IOUtil;
import com.torbelio.android.list.util.LogManager;

import java.io.InputStream;

/**
 * 图片解码工具：从content或file uri解码位图，并缩小到指定范围之内。
 */
public class DecodeUtils {

	public static final String	TAG	= "DecodeUtils";

	/**
	 * Decodes the image at uri so that it fits within maxW by maxH, keeping its aspect ratio.
	 * A power-of-two sample size is applied first and an exact scale afterwards when still too
	 * large. Returns null when the uri is null or the image can't be read.
	 */
	public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
		if (uri == null) {
			return null;
		}
		InputStream is = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the size and allocates no pixels.
			opts.inJustDecodeBounds = true;
			is = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, opts);
			// The bounds pass uses up the stream, so the real decode opens a new one. Setting is
			// to null keeps finally from closing it twice.
			IOUtil.closeInStream(is);
			is = null;
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				LogManager.printW(TAG, "decode bounds failed: " + uri);
				return null;
			}

			int sampleSize = 1;
			// Example: 4000x3000 with a 1000x1000 bound gives 2, because 3000/4 = 750 is already
			// below 1000. The decode is then 2000x1500.
			while (opts.outWidth / (sampleSize * 2) >= maxW && opts.outHeight / (sampleSize * 2) >= maxH) {
				sampleSize *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sampleSize;
			is = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
			if (bitmap == null) {
				LogManager.printW(TAG, "decode failed: " + uri);
				return null;
			}

			// The sample size only halves, so the exact scale below brings the larger side down
			// to the bound.
			float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
			// Continuing the example: min(1000/2000, 1000/1500) = 0.5, so the result is 1000x750.
			if (scale < 1) {
				int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
				int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
				// createScaledBitmap can return its source unchanged, and recycling it then would
				// free the result.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			return bitmap;
		} catch (Exception e) {
			LogManager.printE(TAG, "decode error: " + e);
		} catch (OutOfMemoryError e) {
			LogManager.printE(TAG, "decode out of memory: " + e);
		} finally {
			IOUtil.closeInStream(is);
		}
		return null;
	}
}

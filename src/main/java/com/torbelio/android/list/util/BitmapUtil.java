/*
 * Decodes images packaged in the app's assets into a Bitmap or a Drawable. On any exception it
 * returns null after printing the error, and the stream is passed to IOUtil for closing in every
 * case.
 */
package com.torbelio.android.list.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Returns null if the asset is missing or cannot be decoded; the stream is closed.
	 */
	public static Bitmap decodeBitmapFromAssert(Context context, String fileName) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			bm = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeInStream(is);
		}
		return bm;
	}
	
	/**
	 * Works like decodeBitmapFromAssert but wraps the result; an asset that is missing or cannot
	 * be decoded gives null, not a drawable.
	 */
	public static Drawable decodeDrawableFromAssert(Context context, String fileName) {
		Bitmap bm = null;
		Drawable d = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			bm = BitmapFactory.decodeStream(is);
			if(bm != null) {
				d = new BitmapDrawable(bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeInStream(is);
		}
		return d;
	}
}

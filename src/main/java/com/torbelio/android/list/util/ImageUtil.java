/*
 * Reads bitmaps from files or URLs and writes them out as PNG. On failure it prints the error and
 * returns null or false instead of throwing.
 */
package com.torbelio.android.list.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil {

	public static Bitmap loadBitmapFromFile(String imagePath) {
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = new FileInputStream(imagePath);
			bmp = BitmapFactory.decodeStream(is);
		} catch (Exception ex) {						
			ex.printStackTrace();
		}finally{			
			IOUtil.closeInStream(is);
		}
		return bmp;
	}
	
	/**
	 * Unlike the String overload, a missing file returns null without opening a stream.
	 */
	public static Bitmap loadBitmapFromFile(File imageFile) {
		Bitmap bmp = null;
		InputStream is = null;
		try {	
			if (imageFile.exists()){
				is = new FileInputStream(imageFile);
				bmp = BitmapFactory.decodeStream(is);
			}
		} catch (Exception ex) {						
			ex.printStackTrace();
		}finally{			
			IOUtil.closeInStream(is);
		}
		return bmp;
	}
	
	/**
	 * An empty URL returns null at once. Only malformed-URL and I/O exceptions are caught here, so
	 * other runtime exceptions reach the caller.
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		if(TextUtil.isEmpty(url)){
			return null;
		}
		Bitmap bmp = null;
		InputStream is = null;
		try {
			URL urls = new URL(url);
			is = urls.openStream();
			bmp = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {	
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}finally{
			IOUtil.closeInStream(is);
		}
		return bmp;
	}
	
	/**
	 * Null arguments return false before any File is created.
	 */
	public static boolean storeBitmap(Bitmap bitmap, String fileName, int quality){
		return (bitmap == null || fileName == null) ? false : storeBitmap(bitmap, new File(fileName), quality);
	}
	
	public static boolean storeBitmap(Bitmap bitmap, File saveFile, int quality){
		FileOutputStream out = null;
		try {
			if(bitmap == null || saveFile == null){
				return false;
			}
			
			out = new FileOutputStream(saveFile);
			// The format is always PNG, which is lossless, so quality has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			// Returns true once compress has run without throwing, whatever compress itself
			// returned.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			IOUtil.closeOutStream(out);
		}
		return false;
	}
}

/*
 * Checks for and installs a bundled database by copying the asset of the same name into the app's
 * database path.
 */
package com.torbelio.android.list.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DBUtil {
	
	public static boolean dbIsExist(Context context){
		File f = context.getDatabasePath("TripDatabase.db");
		return f.exists();
	}
	
	public static void copyDataBase(Context context){
		InputStream in = null;
		OutputStream out = null;
		try {
			File f = context.getDatabasePath("TripDatabase.db");
			// The databases directory may not exist yet on first run; without it the
			// FileOutputStream cannot be created.
			f.getParentFile().mkdirs();
			
			in = context.getAssets().open("TripDatabase.db");
			out = new FileOutputStream(f);
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        // Copies in 1024-byte chunks and writes only the len bytes each read returned.
	        while (((len = in.read(buffer)) != -1)) {
	             out.write(buffer,0,len);
	        }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			IOUtil.closeInStream(in);
			IOUtil.closeOutStream(out);
		}
	}
}

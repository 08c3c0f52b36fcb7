/*
 * Closes streams quietly, so they can be called from finally blocks: a null stream is skipped, and
 * an error while closing is printed instead of thrown.
 */
package com.torbelio.android.list.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流关闭工具类，传入null时不做处理
 */
public class IOUtil {

	public static void closeInStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeOutStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

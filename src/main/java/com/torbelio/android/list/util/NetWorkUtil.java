/*
 * Posts URL-encoded form parameters over HttpURLConnection and returns the response body as UTF-8
 * text. httpClientPost encodes the body with formatParams before opening the connection and sends
 * it with a fixed length. It then reads either the normal or the error stream through readText.
 * The streams are closed and the connection dropped in finally, even when an exception is thrown.
 */
package com.torbelio.android.list.util;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求工具类
 */
public class NetWorkUtil {

	public static final String TAG = "NetWorkUtil";

	/**
	 * Timeouts are in milliseconds: 10 seconds to connect, 20 seconds to read.
	 */
	public static final int CONNECT_TIMEOUT = 10 * 1000;
	public static final int READ_TIMEOUT = 20 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * 以表单方式（UTF-8）POST参数，返回响应内容。<br>
	 * 连接超时抛出ConnectTimeoutException，其他网络错误抛出IOException
	 */
	public static String httpClientPost(String url, List<NameValuePair> params) throws IOException {
		byte[] body = formatParams(params).getBytes(CHARSET);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// The body is encoded up front so its exact byte length can be declared, which sends
			// it with a Content-Length instead of chunked.
			conn.setFixedLengthStreamingMode(body.length);
			try {
				conn.connect();
			} catch (SocketTimeoutException e) {
				// Only a timeout during connect becomes ConnectTimeoutException, itself an
				// IOException, so callers can tell it apart from a later read timeout.
				throw new ConnectTimeoutException("connect timeout: " + url);
			}
			out = conn.getOutputStream();
			out.write(body);
			out.flush();

			// Status 400 and above read the error stream, so error bodies come back as text
			// instead of throwing. A null error stream reaches readText and gives an empty string.
			int code = conn.getResponseCode();
			LogManager.printD(TAG, "httpClientPost " + url + " code = " + code);
			in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
			return readText(in);
		} finally {
			IOUtil.closeOutStream(out);
			IOUtil.closeInStream(in);
			conn.disconnect();
		}
	}

	private static String formatParams(List<NameValuePair> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair nvp : params) {
				if (sb.length() > 0) {
					// Example: pairs (a, 1) and (b, "x y") give a=1&b=x+y, because URLEncoder
					// turns a space into a plus sign.
					sb.append('&');
				}
				sb.append(URLEncoder.encode(nvp.getName(), CHARSET));
				sb.append('=');
				// A null value is sent as an empty value, e.g. name=.
				sb.append(URLEncoder.encode(nvp.getValue() == null ? "" : nvp.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	private static String readText(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return new String(bos.toByteArray(), CHARSET);
	}
}

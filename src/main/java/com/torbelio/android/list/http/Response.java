/*
 * Status, message and failure flags for one server reply. A fresh object has status 0 and empty
 * info, so isSuccess() is false until a parser stores STATUS_SUCCESS.
 */
package com.torbelio.android.list.http;

/**
 * 服务器响应信息
 */
public class Response {

	/**
	 * 请求成功
	 */
	public static final int STATUS_SUCCESS = 1;
	
	private int status;
	private String info = "";

	public Response() {
		super();
	}
	
	public Response(int status, String info) {
		super();
		setStatus(status);
		setInfo(info);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setInfo(String info) {
		// Null is stored as an empty string, so getInfo never returns null.
		this.info = info == null ? "" : info;
	}

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}
	
	public boolean isSuccess(){
		return getStatus() == STATUS_SUCCESS;
	}
	
	private boolean isTimeout;
	public void setTimeout(boolean timeout) {
		this.isTimeout = timeout;
		// A timeout counts as a connection failure. setTimeout(false) leaves the connection flag
		// as it was.
		if(timeout){
			this.isConnException = true;
		}
	}
	public boolean isTimeout() {
		return isTimeout;
	}
	
	private boolean isConnException;
	public void setConnException(boolean connException) {
		this.isConnException = connException;
	}
	public boolean isConnException() {
		return isConnException;
	}
}

/*
 * Loads images by name on one background thread, caches them as soft references, and delivers each
 * result to a callback on the handler's thread. asyncImageLoad returns a cached drawable at once,
 * or queues a command and starts the thread if none exists. The thread drains the queue, taking
 * each image from the cache, a local file, a saved copy of a download, or the network, and posts
 * every command back through the handler. When the queue is empty the thread waits on mLockObj
 * until addImageCommand notifies it. release() puts a command with a null name at the front of the
 * queue, which ends the thread and makes the handler clear the queue and the cache.
 */
package com.torbelio.android.list.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AsyncImageLoader {
	
	private static final int HANDLE_IMAGE_COMMAND = 0;
	private static final int HANDLE_THREAD_RELEASE = 1;
	public static final String TAG = "AsyncImageLoader";

	public static final String SCHEME_HTTP = "http";
	public static final String SCHEME_HTTPS = "https";
	public static final String SCHEME_FILE = "file";
	
	public interface ImageCallbck
	{
		public void onImageLoaded(String imageName, Drawable image);
	}

	/**
	 * Prepended to every name before it is parsed as a URI. For example, prefix "/sdcard/pics/"
	 * and name "a.png" give a path with no scheme, which is read as a file.
	 */
	private String mIamgePrefix = "";
	private File mImageSaveDir;
	/**
	 * Callbacks and cache clearing run on this handler's thread; the cache map is read and written
	 * there and on the load thread, so it is synchronized.
	 */
	private Handler mHandler = new Handler()
	{			
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case HANDLE_IMAGE_COMMAND:
				
				ImageCommand imgCmd = (ImageCommand)msg.obj;
				handleImageCommandMsg(imgCmd);
				
				break;
			case HANDLE_THREAD_RELEASE:
				
				handleReleaseMsg();
				
				break;
			}
		}
	};
	
	private Thread mImageLoadThread;
	/**
	 * True only while the load thread is waiting on mLockObj; addImageCommand uses it to decide
	 * whether to notify.
	 */
	private boolean mThreadIsWait;
	private boolean mIsRelease;
	
	/**
	 * Adds and polls happen under mLockObj. Load commands go to the back and the release command
	 * goes to the front.
	 */
	private LinkedList<ImageCommand> mImageCommandList = new LinkedList<ImageCommand>();			
	private Map<String, SoftReference<Drawable>> mImageCache = Collections.synchronizedMap(new HashMap<String,SoftReference<Drawable>>());
	private Object mLockObj = new Object();
	
	public AsyncImageLoader()
	{
		super();
	}
	
	public AsyncImageLoader(String imagePrefix)
	{
		this();
		setImagePrefix(imagePrefix);
	}
	
	public AsyncImageLoader(String imagePrefix, String imageSaveDir)
	{
		this(imagePrefix);
		setImageSaveDir(imageSaveDir);
	}
	
	/**
	 * 设置图片地址前缀，加载时拼接在imageName前面
	 *
	 * @param prefix 要设置的 imagePrefix
	 */
	public void setImagePrefix(String prefix){
		mIamgePrefix = prefix == null ? "" : prefix;
	}
	
	/**
	 * 设置图片保存目录
	 *
	 * @param dir 要设置的 imageSaveDir
	 */
	public void setImageSaveDir(String dir){
		if (dir != null) {
			mImageSaveDir = new File(dir);
		}
	}
	
	/**
	 * Returns the cached drawable when present. Otherwise it returns null, and the callback later
	 * receives the image, or null if loading failed. Calls after release(), or with an empty name
	 * or no callback, return null and queue nothing.
	 */
	public Drawable asyncImageLoad(String imageName,ImageCallbck iamgeCallBack)
	{
		if(mIsRelease){
			return null;
		}
		
		if(TextUtil.isEmpty(imageName) || iamgeCallBack == null)
		{
			return null;
		}
		
		Drawable cacheImage = getDrawableFromImageCache(imageName);
		if(cacheImage == null)
		{
			ImageCommand imgCmd = new ImageCommand(imageName,iamgeCallBack);
			addImageCommand(imgCmd,false);
			
			// Only handleReleaseMsg clears this field, so once started, one thread serves every
			// later request.
			if(mImageLoadThread == null)
			{
				startImageLoadThread();
			}
			
			return null;
		}
		else
		{
			return cacheImage;
		}
	}
	
	private void startImageLoadThread()
	{
		mThreadIsWait = false;
		
		mImageLoadThread = new ImageLoadThread();
		mImageLoadThread.start();
	}
	
	private Drawable getDrawableFromImageCache(String imageName)
	{		
		Drawable image = null;
		
		// The garbage collector can clear a soft reference, so a key that is present can still
		// yield null and force a reload.
		SoftReference<Drawable> srd = mImageCache.get(imageName);
		if(srd != null)
		{
			image = srd.get();
		}
		
		return image;
	}

	private void putDrawableToImageCache(ImageCommand imgCmd)
	{
		mImageCache.put(imgCmd.imageName, new SoftReference<Drawable>(imgCmd.drawable));
	}	
	
	public void release()
	{
		mIsRelease = true;
		
		// A null image name is the stop signal the load thread checks for; adding it first makes
		// it run before any queued loads.
		ImageCommand imgCmd = new ImageCommand(null,null);
		addImageCommand(imgCmd,true);
	}
	
	private void addImageCommand(ImageCommand imgCmd,boolean addFirst){	
		synchronized (mLockObj) {
			if(addFirst)
			{
				mImageCommandList.addFirst(imgCmd);
			}
			else
			{
				mImageCommandList.add(imgCmd);
			}
			
			// notify is sent only while the thread waits; otherwise the thread finds the command
			// on its next poll.
			if(mThreadIsWait)
			{
				mLockObj.notify();
				
				mThreadIsWait = false;
			}
		}	
	}
	
	private ImageCommand pollFirstImageCommand(){
		synchronized (mLockObj) {
				return mImageCommandList.poll();
		}
	}
	
	private void waitNewImageCommand(){
		synchronized (mLockObj) {
			try {
				// The queue is checked again inside the same lock that addImageCommand takes, so an
				// add between the empty poll and the wait is not missed.
				if (mImageCommandList.isEmpty()) {
					mThreadIsWait = true;
					mLockObj.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void sendImageCommandMsg(ImageCommand imgCmd){		
		Message msg = mHandler.obtainMessage(HANDLE_IMAGE_COMMAND,imgCmd);						
		mHandler.sendMessage(msg);
	}
	
	private void handleImageCommandMsg(ImageCommand imgCmd){
		
		if(mIsRelease){
			//如果已经释放了就退出
		}
		else{
			imgCmd.callback.onImageLoaded(imgCmd.imageName, imgCmd.drawable);
			// help gc
			imgCmd.imageName = null;
			imgCmd.drawable = null;
			imgCmd.callback = null;
		}
	}
	
	private void sendThreadReleaseCommandMsg()
	{
		Message msg = mHandler.obtainMessage(HANDLE_THREAD_RELEASE);						
		// Posted at the front so the clearing runs before any image results still queued in the
		// handler; those results are then skipped because mIsRelease is set.
		mHandler.sendMessageAtFrontOfQueue(msg);
	}
	
	/**
	 * Runs on the handler thread after the load thread has already returned.
	 */
	private void handleReleaseMsg()
	{
		// help gc		
		mImageLoadThread = null;
		mThreadIsWait = false;		
		mImageCommandList.clear();
		mImageCache.clear();
	}

	private static class ImageCommand
	{
		ImageCommand(String imagePath,ImageCallbck callback)
		{
			super();
			imageName = imagePath;
			this.callback = callback;
		}
		
		String imageName;
		Drawable drawable;
		ImageCallbck callback;
	}
	
	private class ImageLoadThread extends Thread
	{			
		@Override
		public void run() {
			
			LogManager.printW(TAG, "AsyncImageLoader ImageLoader Thread run...");
			
			while (true)
			{				
				ImageCommand imgCmd = pollFirstImageCommand();
				if(imgCmd == null)
				{
					waitNewImageCommand();
				}
				else if(imgCmd.imageName == null)
				{
					sendThreadReleaseCommandMsg();
					
					LogManager.printW(TAG, "AsyncImageLoader ImageLoader Thread exit...");
					
					return;
				}
				else
				{			
					// The cache is checked again because an earlier command for the same name may
					// have filled it after this one was queued.
					imgCmd.drawable = getDrawableFromImageCache(imgCmd.imageName);
					if(imgCmd.drawable == null)
					{
						imgCmd.drawable = loadImage(Uri.parse(mIamgePrefix + imgCmd.imageName));
					}
					
					if(imgCmd.drawable != null)
					{
						putDrawableToImageCache(imgCmd);
					}
					
					// Sent even when the drawable is null, so each queued request gets one
					// callback unless release() comes first.
					sendImageCommandMsg(imgCmd);
				}
				
			}
		}		
		
		private Drawable loadImage(Uri uri)
		{
			String scheme = uri.getScheme();
			Bitmap bmp = null;
	
			// A URI without a scheme is treated as a plain file path.
			if(scheme == null || scheme.equals(SCHEME_FILE)){
				bmp = ImageUtil.loadBitmapFromFile(new File(uri.getPath()));
			}else if(SCHEME_HTTP.equals(scheme) || SCHEME_HTTPS.equals(scheme)){
				// A download is stored under the decimal hashCode of the full URL string, so the
				// saved copy is looked up by the same name next time.
				String hashCodeName = uri.toString().hashCode()+"";
				bmp = loadFromImageSaveDir(hashCodeName);
				
				if(bmp == null){
					bmp = ImageUtil.loadBitmapFromUrl(uri.toString());
					if(bmp != null) saveToImageDir(bmp, hashCodeName);
				}
			}
			// Other schemes, such as content, load nothing and yield null.
			return bmp != null ? createDrawableBitmap(bmp) : null;
		}

		private Drawable createDrawableBitmap(Bitmap bmp){
			if(bmp == null){
				return null;
			}
			
			Drawable d = new BitmapDrawable(bmp);
			d.setDither(false);
			d.setFilterBitmap(false);
			
			return d;
		}

		private Bitmap loadFromImageSaveDir(String imageName){
			// With no save directory set, every http or https load goes to the network.
			return mImageSaveDir == null ? null : ImageUtil.loadBitmapFromFile(new File(mImageSaveDir, imageName));
		}
		
		private void saveToImageDir(Bitmap bmp, String hashCodeName){
			if(mImageSaveDir != null){
				ImageUtil.storeBitmap(bmp, new File(mImageSaveDir, hashCodeName), 100);
			}
		}
	}
	
}

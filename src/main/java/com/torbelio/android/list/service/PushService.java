/*
 * Polls a server for push messages on a background thread while the service runs, and shows the
 * first returned entry as a status-bar notification. onCreate stops any held thread and starts a
 * new one, and onDestroy stops it. Each round fetches only when the device reports an internet
 * connection, takes the next sleep interval from the response, and hands the entry to the handler,
 * which builds and posts the notification.
 */
package com.torbelio.android.list.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.torbelio.android.list.R;
import com.torbelio.android.list.activity.LauncherActivity;
import com.torbelio.android.list.http.PushResponse;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.util.AppInfoUtil;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.util.DeviceUtil;
import com.torbelio.android.list.util.LogManager;

import java.util.List;

public class PushService extends Service {
	
	public static final String TAG = "PushService";
	/**
	 * Seconds, not milliseconds: the loop multiplies by 1000, so 1800 becomes a 1,800,000 ms
	 * pause.
	 */
	public static final int SLEEP_SECONDS_DEF = 30 * 60; //默认每30分钟同步一次
	
	private ReceivePushMsgThread mReceivePushMsgThread;
	
	/**
	 * The handler uses the looper of the thread that constructs the service, so handlePushMessage
	 * runs there and not on the polling thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			handlePushMessage(msg);
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogManager.printD(TAG, "PushService onCreate service = " + this);
		cancelPushThread();
		startPushThread();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogManager.printD(TAG, "PushService onDestroy service = " + this);
		cancelPushThread();
	}
	
	private void startPushThread(){
		mReceivePushMsgThread = new ReceivePushMsgThread();
		mReceivePushMsgThread.start();
	}
	
	private void cancelPushThread(){
		if (mReceivePushMsgThread != null) mReceivePushMsgThread.cancel();
	}
	
	//后台接收服务器推送消息，Notification通知更新手机
	private final class ReceivePushMsgThread extends Thread{
		/**
		 * Read and written only through the synchronized cancel and isCancel, so a cancel from
		 * another thread is seen by the loop.
		 */
		private boolean isCancel;
		
		@Override
		public void run() {
			String imei = DeviceUtil.getIMEI(PushService.this);
			String versionName = AppInfoUtil.getVersionName(PushService.this);
			PushResponse pr = null;
			int sleepSeconds = SLEEP_SECONDS_DEF;
			
			while (isCancel() == false) {
				// Reset each round so a skipped or failed fetch does not resend the previous
				// response.
				pr = null;
				if (DeviceUtil.isConnectInternet(PushService.this)) {
					pr = QyerHttpRequest.getPushMessage(imei, versionName);
				}else {
					LogManager.printD(TAG, "getPushMessage no ConnectInternet");
				}
				
				sleepSeconds = SLEEP_SECONDS_DEF;
				// A server interval replaces the default only when it is above 1. For example,
				// space 120 sleeps 120 s, while 0, 1 or no response sleep 1800 s.
				if (pr != null && pr.getSpace() > 1) {
					sleepSeconds = pr.getSpace();
				}
				
				if (pr != null) {
					sendPushMessage(pr);
				}
				
				// Checked again after the fetch, which can take a while, so a cancel during it
				// ends the loop without sleeping.
				if (isCancel() == true) 
					break;
				
				try {
					Thread.sleep(sleepSeconds * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		
		public synchronized void cancel(){
			isCancel = true;
			// The interrupt wakes the thread out of Thread.sleep at once; the catch below then
			// leaves the loop.
			this.interrupt();
		}
		
		private synchronized boolean isCancel(){
			return isCancel;
		}
		
		private void sendPushMessage(PushResponse pr){
			List<PushResponse.PushEntity> entites = pr.getPushEntities();
			// Only the first entity is posted. A null or empty list posts nothing.
			if (CollectionUtil.isEmpty(entites) == false) {
				Message msg = mHandler.obtainMessage(0, entites.get(0));
				mHandler.sendMessage(msg);
			}
		}
	}
	
	private void handlePushMessage(Message msg){
		NotificationManager notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		PushResponse.PushEntity pe = (PushResponse.PushEntity) msg.obj;

		Notification notify = new Notification();
		notify.icon = R.drawable.ic_launcher;
		notify.when = System.currentTimeMillis();
		notify.number = pe.getChart();
		notify.defaults = Notification.DEFAULT_ALL;
		notify.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();
		intent.setClass(this, LauncherActivity.class);
		// With request code 0 and the same intent every time, each notification opens
		// LauncherActivity through the same pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				0, intent, PendingIntent.FLAG_IMMUTABLE);
		notify.contentIntent = contentIntent;
		notify.extras.putCharSequence(Notification.EXTRA_TITLE, getResources().getString(R.string.app_name));
		notify.extras.putCharSequence(Notification.EXTRA_TEXT, pe.getContent());

		// The id is fixed at 1, so a new push replaces the previous notification instead of adding
		// another.
		notifyMgr.notify(1, notify);
	}
}

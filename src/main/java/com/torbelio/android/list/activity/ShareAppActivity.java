/*
 * Offers share choices for the app's share text: a post through SinaWeiboService, a WX SDK message
 * to a chat session or the timeline, an email, or an SMS. Every choice row routes to onClick,
 * which runs the chosen action and, except in the SinaWeiboService case, finishes the activity at
 * once. initData creates and registers wxapi before any WX send can happen. The email path copies
 * a cover image into the pictures directory so it can be attached, and a touch release that no
 * child view handles also closes the screen.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.torbelio.android.list.R;
import com.torbelio.android.list.util.DeviceUtil;
import com.torbelio.android.list.util.EnvironmentUtil;
import com.torbelio.android.list.util.IOUtil;
import com.torbelio.android.sns.activity.SinaWeiboService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ShareActivity";

    private LinearLayout mLlWeibo;
    private LinearLayout mLlWeixin;
    private LinearLayout mLlWeixinFriend;
    private LinearLayout mLlMail;
    private LinearLayout mLlSms;

    /**
     * Side length in pixels of the square thumbnail sent with session messages; the source bitmap
     * is scaled to 150 by 150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String APP_SECRET_WX = "YOUR_WX_APP_SECRET";
    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_share_app);
        initData();
        initContentView();
    }

    private void initData() {
        // The API object is registered once under APP_ID_WX here, before any row can be clicked,
        // so later getWXAppSupportAPI and sendReq calls use it.
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID_WX, true);
        wxapi.registerApp(APP_ID_WX);
    }

    protected void initContentView() {
        mLlWeibo = (LinearLayout) findViewById(R.id.mLlSina);
        mLlWeixin = (LinearLayout) findViewById(R.id.mLlWeixin);
        mLlWeixinFriend = (LinearLayout) findViewById(R.id.mLWeixinFriend);
        mLlMail = (LinearLayout) findViewById(R.id.mLlEmail);
        mLlSms = (LinearLayout) findViewById(R.id.mLlSms);

        mLlWeibo.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);
        mLlWeixinFriend.setOnClickListener(this);
        mLlMail.setOnClickListener(this);
        mLlSms.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mLlSina:
            shareToSinaWeibo();
            // Returning skips finish(), so the activity is still open when the SinaWeiboService
            // listener later shows its toasts through it.
            return;
        case R.id.mLlWeixin:
            startWeixinActivity();
            break;
        case R.id.mLWeixinFriend:
            startWeixinFriendActivity();
            break;
        case R.id.mLlEmail:
            startEmailActivity();
            break;
        case R.id.mLlSms:
            startSmsActivity();
            break;
        default:
            break;
        }
        // Every other branch, including the default, ends the screen right after its action, even
        // when only a toast such as toast_no_weixin was shown.
        finish();
    }

    private void shareToSinaWeibo() {
        SinaWeiboService.share(this, getResources().getString(R.string.share_app),
                BitmapFactory.decodeResource(getResources(), R.drawable.qyer_cover), "YOUR_WEIBO_APP_KEY",
                new SinaWeiboService.WeiboListener() {

                    @Override
                    public void onShareSuccess() {
                        showToast(R.string.share_success);
                        onUmengEvent("shareAppSucceed");
                    }

                    @Override
                    public void onShareFailed(SinaWeiboService.ErrorInfo errorInfo) {
                        // Each listed error code picks its own toast, and any other code falls
                        // back to toast_weibo_failed.
                        switch (errorInfo.errorCode) {
                        case 1:
                            showToast(R.string.toast_noInternet);
                            break;
                        case 20016:
                            showToast(R.string.toast_weibo_out_limit);
                            break;
                        case 20017:
                            showToast(R.string.toast_weibo_similarty);
                            break;
                        case 20019:
                            showToast(R.string.toast_weibo_repeat);
                            break;
                        case 21315:
                            showToast(R.string.toast_weibo_token_expired);
                            break;
                        default:
                            showToast(R.string.toast_weibo_failed);
                        }
                    }
                });
    }

    private void startEmailActivity() {
        try {
            final String subject = getResources().getString(R.string.share_email_subject);
            final String mybody = getResources().getString(R.string.share_app);
            // A null file means the cover could not be written, and the mail then goes out as text
            // only.
            File imgFile = getQyerCover();

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, mybody);

            if (imgFile == null) {
                intent.setType("plain/text");
            } else {
                Uri uri = Uri.fromFile(imgFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("application/octet-stream");
            }

            // Any failure, such as no app handling ACTION_SEND, is caught and only printed;
            // onClick still finishes the activity afterwards.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File getQyerCover() {
        OutputStream outPut = null;
        InputStream input = null;
        // The copy is kept under a fixed name, so once qyer_cover.jpg exists it is returned as is
        // without being written again.
        File f = new File(EnvironmentUtil.getSdcardPicsDir(), "qyer_cover.jpg");
        if (!f.exists()) {
            try {
                // The drawable's packaged bytes are streamed to the file in 1 KB chunks until read
                // returns -1.
                input = getResources().openRawResource(R.drawable.qyer_cover);
                outPut = new FileOutputStream(f);

                byte[] buffer = new byte[1024 * 1];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    outPut.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // On a failed copy the partly written file is deleted and null is returned, so the
                // caller sends text only.
                f.delete();
                f = null;
                e.printStackTrace();
            } finally {
                IOUtil.closeInStream(input);
                IOUtil.closeOutStream(outPut);
            }
        }
        return f;
    }

    /**
     * The sms_body extra with the mms-sms type opens the platform messaging app with the text
     * filled in; a failure to start it is swallowed.
     */
    private void startSmsActivity() {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.putExtra("sms_body", getResources().getString(R.string.share_app));
            it.setType("vnd.android-dir/mms-sms");
            startActivity(it);
        } catch (Exception e) {
        }
    }

    private void startWeixinActivity() {
        if (!DeviceUtil.hasApp(this, WX_PACKAGE_NAME)) {
            showToast(R.string.toast_no_weixin);
        } else {
            sendWeiXinMsg(SendMessageToWX.Req.WXSceneSession, R.drawable.ic_launcher108);
        }
    }

    private void startWeixinFriendActivity() {
        if (!DeviceUtil.hasApp(this, WX_PACKAGE_NAME)) {
            showToast(R.string.toast_no_weixin);
        } else if (wxapi.getWXAppSupportAPI() < 0x21020001) {
            showToast(R.string.toast_no_weixin4_2);
        } else {
            sendWeiXinMsg(SendMessageToWX.Req.WXSceneTimeline, R.drawable.ic_launcher108);
        }
    }

    private void sendWeiXinMsg(int type, int bmpId) {
        WXMediaMessage msg = null;

        Resources resource = getResources();
        final String text = resource.getString(R.string.share_app);
        // Session messages carry a webpage link from qyerlist_download_url with title, description
        // and thumbnail, while any other scene, here the timeline, gets a plain text object.
        if (type == SendMessageToWX.Req.WXSceneSession) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = resource.getString(R.string.qyerlist_download_url);

            msg = new WXMediaMessage(webpage);
            msg.title = resource.getString(R.string.app_name);
            msg.description = text;

            Bitmap bmp = BitmapFactory.decodeResource(resource, bmpId);
            // Once the 150 by 150 thumbnail exists the full decoded bitmap is recycled, and only
            // the thumbnail is encoded into thumbData.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (bmp != null && !thumbBmp.isRecycled()) {
                bmp.recycle();
            }
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            msg = new WXMediaMessage(textObj);
            msg.description = text;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tells this request
        // apart from others.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;

        wxapi.sendReq(req);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no child view consumed, so lifting a finger
        // outside the choice rows closes the screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}

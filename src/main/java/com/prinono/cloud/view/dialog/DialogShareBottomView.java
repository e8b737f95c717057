/*
 * Shows a bottom sheet with WeChat and QQ share buttons. shareType selects the payload: 1 sends
 * plain text (content), and 2 sends a link built from title, content, targetUrl and a logo image.
 * Each click runs the matching share method and then dismisses the sheet. The optional callback is
 * notified when WeChat accepts the request or when the QQ SDK reports completion, and only for
 * type 2. Any other shareType makes both share methods do nothing.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;
import app.util.ApkOpener;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cloud.alvanex.CloudLog;

import wechat.WeChatManager;

public class DialogShareBottomView extends BottomPopupView {

    public String title;  // 标题文字
    public String content;  // 内容文字
    public String targetUrl;  // 目标链接
    /**
     * Only 1 (text) and 2 (link) are handled by shareToQq and shareToWechat.
     */
    public int shareType;
    public DialogHelper.IShareCallback callback; // told when a share was handed to WeChat or completed in QQ

    /**
     * The shareUrl argument is stored as targetUrl, which only the link shares (type 2) use.
     */
    public DialogShareBottomView(@NonNull Context context, int shareType, String title, String content, String shareUrl) {
        super(context);
        this.title = title;
        this.content = content;
        this.shareType = shareType;
        this.targetUrl = shareUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The buttons are looked up in onCreate, once the layout from getImplLayoutId has been
        // inflated.
        findViewById(R.id.share_wx).setOnClickListener(this::onWechatShareClick);
        findViewById(R.id.share_qq).setOnClickListener(this::onQqShareClick);
    }

    /**
     * dismiss() runs right after the share call returns, whether or not the share succeeded.
     */
    private void onWechatShareClick(View view) {
        shareToWechat();
        dismiss();
    }

    private void onQqShareClick(View view) {
        shareToQq();
        dismiss();
    }

    /**
     * For type 1, an explicit intent opens QQ's activity with the text. For type 2, the call goes
     * through the Tencent SDK, and its result comes back asynchronously through the listener.
     */
    public final void shareToQq() {
        try {
            if (shareType == 1) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, R.string.share_benefits);
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                // The intent is started from AppContextHolder.context rather than an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept it.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                AppContextHolder.context.startActivity(shareIntent);
            } else if (shareType == 2) {
                Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
                Tencent.setIsPermissionGranted(true);
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", targetUrl);
                params.putString("imageUrl", "https://cdn.example/img/ic_share_logo.png");
                params.putString("appName", ResourceUtils.getString(R.string.app_name));
                // Only onComplete notifies the callback. Errors are logged, and cancel or warning
                // events are ignored. The context must be an Activity for this cast.
                tencent.shareToQQ((Activity) getContext(), params, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        if (callback != null) callback.onShareSuccess();
                    }

                    @Override
                    public void onError(UiError e) {
                        CloudLog.infoFormatted("shareToQQ", "shareToQQ ==> " + e);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getContext().getString(R.string.failed_to_start_qq));
        }
    }

    /**
     * Both branches send the request to WXSceneSession and use content as the transaction string.
     * The callback runs when sendReq returns true, which means WeChat accepted the request, not
     * that the user finished sharing.
     */
    public final void shareToWechat() {
        if (shareType == 1) {
            WXTextObject wxTextObject = new WXTextObject();
            wxTextObject.text = content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxTextObject;
            msg.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = content;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // Because of the && order, sendReq always runs; the callback is called only when it
            // returned true and is not null.
            if (WeChatManager.getApi().sendReq(req) && callback != null) callback.onShareSuccess();
        } else if (shareType == 2) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpageObject;
            msg.description = content;
            msg.title = title;
            // The thumbnail is decoded from the bundled ic_share_logo drawable and converted to
            // bytes for thumbData, unlike the QQ link share, which passes a remote image URL.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo);
            msg.thumbData = ApkOpener.bitmapToBytes(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = content;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            if (WeChatManager.getApi().sendReq(req) && callback != null) callback.onShareSuccess();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_bottom_share;
    }

}

/*
 * Full-screen risk-warning popup for one account. The constructor inflates and binds the layout,
 * and onCreate() fills the title and the HTML content, then wires back, close and a warning
 * banner. The banner is made visible only while a per-user flag in KvStore is still false. Tapping
 * it opens DialogHelper.showRiskWarning, whose callback leads to onWarningAcknowledged(); that
 * method hides the banner, stores the flag and notifies the optional callback. Back finishes the
 * hosting Activity, so the context must be an Activity, while close only dismisses the popup.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import app.storage.KvStore;
import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogRiskViewBinding;
import com.lxj.xpopup.impl.FullScreenPopupView;

import session.UserSession;

public class DialogRiskTipsView extends FullScreenPopupView {

    public static final String GUIDE_PREFIX = "Guide--PC:";

    /**
     * onCreate() applies this as the root's top padding in pixels, with the other three sides set
     * to 0.
     */
    public int topPadding;

    public DialogRiskViewBinding binding;
    public Callbacks.Callback<String> callback;
    /**
     * onCreate() places this between two fixed strings to build the title. A null account turns
     * into the text "null" through string concatenation.
     */
    public String account;

    public DialogRiskTipsView(@NonNull Context context, int topPadding, String account) {
        super(context);
        addInnerContent();
        this.topPadding = topPadding;
        this.account = account;
        // The binding is created in the constructor, after addInnerContent(), so onCreate() and every click handler
        // expect it to be non-null.
        binding = DialogRiskViewBinding.bind(getPopupImplView());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_risk_view;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The padding is applied here rather than in the constructor, where topPadding is assigned
        // only after the binding's root already exists.
        binding.getRoot().setPadding(0, topPadding, 0, 0);
        binding.back.setOnClickListener(this::onBackClick);
        binding.close.setOnClickListener(this::onCloseClick);
        String content = "\u68c0\u6d4b\u5230\u4f60\u7684\u8d26\u53f7\u201d" + account
                + "\u201c\u53ef\u80fd\u5b58\u5728\u5b89\u5168\u98ce\u9669";
        binding.title.setText(content);
        // Html.fromHtml turns the font and strong tags into red, bold spans inside the content
        // text.
        binding.content.setText(Html.fromHtml("\u8fd1\u65e5\u6709\u4e0d\u6cd5\u5206\u5b50\u901a\u8fc7\u7535\u8111\u63a7\u5236\u624b\u673a\u8fdb\u884c <font color='#FF0000'><strong>\u8bc8\u9a97\u7b49\u72af\u7f6a\u884c\u4e3a</strong></font>\uff0c\u8bf7\u52ff\u968f\u610f\u6388\u4e88\u4ed6\u4eba\u8fdc\u7a0b\u63a7\u5236\u6743\u9650\uff0c\u5426\u5219\u53ef\u80fd\u9700\u8981 <font color='#FF0000'><strong>\u627f\u62c5\u4e25\u91cd\u7684\u6cd5\u5f8b\u8d23\u4efb</strong></font>\u3002"));
        // The key is the user id followed by "_show_warning3", so each user acknowledges
        // separately; for example, user id 7 reads "7_show_warning3". When the flag is already
        // true, this code neither changes the banner's visibility nor attaches its listener.
        if (!KvStore.getBoolean(UserSession.getUserId() + "_show_warning3", false)) {
            binding.warning.setVisibility(View.VISIBLE);
            binding.warning.setOnClickListener(this::onWarningClick);
        }

    }

    /**
     * This finishes the whole hosting Activity instead of only dismissing the popup. A context
     * that is not an Activity makes the cast throw ClassCastException.
     */
    private void onBackClick(View view) {
        ((Activity) getContext()).finish();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onWarningClick(View view) {
        final DialogRiskTipsView thisDialog = this;
        // The result string from the warning dialog is forwarded unchanged through thisDialog to
        // onWarningAcknowledged().
        DialogHelper.showRiskWarning((Activity) getContext(), new Callbacks.Callback<String>() {
            @Override
            public void invoke(String s) {
                thisDialog.onWarningAcknowledged(s);
            }
        });
    }

    /**
     * param is ignored. The stored flag makes onCreate() skip the warning next time, and the callback is
     * told "closeHeaderTips" only if one is set.
     */
    public final void onWarningAcknowledged(Object param) {
        binding.warning.setVisibility(View.GONE);
        KvStore.putBoolean(UserSession.getUserId() + "_show_warning3", true);
        if (callback != null) {
            callback.invoke("closeHeaderTips");
        }
    }

    /**
     * The callback receives only the string "closeHeaderTips", and only from
     * onWarningAcknowledged().
     */
    public void setCallback(Callbacks.Callback callback) {
        this.callback = callback;
    }
}

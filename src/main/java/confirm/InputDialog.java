/*
 * Wraps DialogHelper.showInputDialog and shows a dialog with cancel and sure labels. It checks the
 * confirmed text before handing it to InputCallback. Empty text, or text longer than maxLength,
 * shows a toast and leaves the dialog open. Only text that passes both checks reaches the
 * callback, and the popup is dismissed after that.
 */
package confirm;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BasePopupView;

import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * Description : 自定义dialog, 输入框回调
 */
public class InputDialog {

    public interface InputCallback {
        /**
         * 点击了确定按钮时回调
         *
         * @param content 输入框内容
         */
        void onInput(String content);
    }

    /**
     * 需要自定义内容的dialog
     *
     * @param activity    activity
     * @param title       标题
     * @param tip         提示 ( 说明 )
     * @param content     输入框内容
     * @param maxLength   输入框最大长度 (超出则有提示 )
     * @param callback    input 回调接口
     */
    public InputDialog(@NonNull Activity activity, String title, String tip, String content, int maxLength, InputCallback callback) {
        DialogHelper.showInputDialog(activity, title, tip,"", content,
                ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure), new DialogHelper.DialogCallback() {
                    @Override
                    public void onInputConfirm(BasePopupView popupView, String text) {
                        // Returning without dismissing keeps the popup on screen so the user can
                        // correct the input.
                        if (text.equals("")) {
                            ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
                            return;
                        }

                        // Length is counted in Java chars; with maxLength 10, ten characters pass
                        // and eleven are rejected.
                        if (text.length() > maxLength) {
                            ToastUtils.show(ResourceUtils.getString(R.string.over_the_word_limit));
                            return;
                        }
                        // The callback runs before the popup is dismissed.
                        callback.onInput(text);
                        popupView.dismiss();
                    }
                });
    }

}

package confirm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * Description : dialog, 没有输入框, 确定回调
 */
public class ConfirmDialog {

    public interface ConfirmCallback {
        /**
         * 点击了确定按钮时回调
         */
        void onConfirm();
    }

    /**
     * @param context     context
     * @param title       标题
     * @param tip         提示 ( 说明 )
     * @param btnText     确定按钮文字
     * @param callback    确定事件回调
     */
    public ConfirmDialog(@NonNull Context context, String title, String tip, String btnText, ConfirmCallback callback) {
        DialogHelper.showConfirmDialog(context, "", title, tip, btnText,
                true, new DialogHelper.DialogCallback() {
                    // Cancelling does nothing here, and the callback is never told.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // A null callback is allowed; confirming then does nothing in this class.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
    }

}

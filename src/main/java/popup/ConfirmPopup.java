package popup;

import android.content.Context;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BasePopupView;
import com.prinono.cloud.view.dialog.DialogHelper;

import listener.ConfirmListener;

/**
 * A yes/no question; its listener runs on OK.
 */
public class ConfirmPopup {

    public static class PopupBuilder {
        public final Context context;
        public String title;
        public String content;
        public ConfirmListener listener;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setConfirm(String title, String content, ConfirmListener listener) {
            this.title = title;
            this.content = content;
            this.listener = listener;
            return this;
        }

        public BasePopupView show() {
            return DialogHelper.showConfirmDialog(context, title, content, context.getString(R.string.cancel),
                    context.getString(R.string.sure), new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            listener.onConfirm();
                        }
                    });
        }
    }
}

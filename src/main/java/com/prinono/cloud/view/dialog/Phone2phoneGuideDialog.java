package com.prinono.cloud.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * First visit of the phone list: how to control another phone; the close button dismisses it.
 */
public class Phone2phoneGuideDialog extends CenterPopupView {

    public static BasePopupView create(Context context) {
        return new XPopup.Builder(context).asCustom(new Phone2phoneGuideDialog(context));
    }

    public Phone2phoneGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_phone2phone_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.fl_close).setOnClickListener(v -> dismiss());
    }
}

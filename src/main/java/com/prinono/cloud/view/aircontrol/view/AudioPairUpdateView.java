/*
 * A centered popup whose message is built from a title string, with a confirm control and a close
 * control. show, on the class or on its Companion, builds the popup through XPopup and shows it at
 * once. onCreate then binds the layout and wires the controls, in that order because initView
 * throws without a binding. Confirm dismisses and then calls the optional Listener; close only
 * dismisses.
 */
package com.prinono.cloud.view.aircontrol.view;

import app.util.DpUtils;

import android.content.Context;
import android.view.View;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogAudioPairUpdateViewBinding;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPairUpdateView extends CenterPopupView {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Nullable
    public final Listener listener;
    public DialogAudioPairUpdateViewBinding binding;

    @NotNull
    public final String title;

    /**
     * The constructor taking a DefaultConstructorMarker ignores it and is called with null.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        /**
         * Throws on a null context or title, while listener may be null; the popup gets a shadowed
         * background, 8 dp corners via DpUtils, outside-touch dismissal and is kept after dismiss.
         */
        public final void show(@NotNull Context context, @NotNull String str, @Nullable Listener listener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "title");
            new XPopup.Builder(context).hasShadowBg(true).borderRadius(DpUtils.dpToPx(8.0F)).isDestroyOnDismiss(false).dismissOnTouchOutside(Boolean.TRUE).asCustom(new AudioPairUpdateView(context, str, listener)).show();
        }
    }

    public static void show(@NotNull Context context, @NotNull String title, @Nullable Listener listener) {
        Companion.show(context, title, listener);
    }

    public interface Listener {
        void onConfirm();
    }

    /**
     * The bind result is null-checked before it is stored, so binding is set once this returns.
     */
    private final void initBinding() {
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBindingBind = DialogAudioPairUpdateViewBinding.bind(getPopupImplView());
        Intrinsics.checkNotNullExpressionValue(dialogAudioPairUpdateViewBindingBind, "bind(...)");
        this.binding = dialogAudioPairUpdateViewBindingBind;
    }

    private final void initView() {
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding = this.binding;
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding2 = null;
        // Each read of binding throws an uninitialized-property exception if initBinding has not
        // run, so the following lines run only with a binding.
        if (dialogAudioPairUpdateViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogAudioPairUpdateViewBinding = null;
        }
        // Places the title before each of two fixed lines, joined by a newline.
        dialogAudioPairUpdateViewBinding.tvTitle.setText(this.title + "\u7248\u672c\u8f83\u4f4e\uff0c\u65e0\u6cd5\u4f7f\u7528\u6295\u5c4f\u529f\u80fd\n" + this.title + "\u8bf7\u66f4\u65b0\u81f3\u6700\u65b0\u7248\u672c");
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding3 = this.binding;
        if (dialogAudioPairUpdateViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogAudioPairUpdateViewBinding3 = null;
        }
        dialogAudioPairUpdateViewBinding3.tvSure.setOnClickListener(view -> initView$lambda$1(this, view));
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding4 = this.binding;
        if (dialogAudioPairUpdateViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dialogAudioPairUpdateViewBinding2 = dialogAudioPairUpdateViewBinding4;
        }
        dialogAudioPairUpdateViewBinding2.ivClose.setOnClickListener(view -> initView$lambda$2(this, view));
    }

    /**
     * Dismisses before calling the listener; with a null listener, confirm acts like close.
     */
    public static final void initView$lambda$1(AudioPairUpdateView audioPairUpdateView, View view) {
        audioPairUpdateView.dismiss();
        Listener listener = audioPairUpdateView.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static final void initView$lambda$2(AudioPairUpdateView audioPairUpdateView, View view) {
        audioPairUpdateView.dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBinding();
        initView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_audio_pair_update_view;
    }

    /**
     * The null checks throw before any field is set; only listener may be null.
     */
    public AudioPairUpdateView(@NotNull Context context, @NotNull String title, @Nullable Listener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.listener = listener;
    }
}

package com.prinono.cloud.view.aircontrol.view;

import util.DimenUtils;

import android.content.Context;
import android.view.View;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogAudioPairUpdateViewBinding;
import com.lxj.xpopup.core.CenterPopupView;

import ll.f0_2;

import mm.g0_2;
import mm.v_2;

@f0_2(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\0 \u00122\u00020\u0001:\u0002\u0012\u0013B!\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\b\u0010\f\u001a\u00020\rH\u0014J\b\u0010\u000e\u001a\u00020\u000fH\u0014J\b\u0010\u0010\u001a\u00020\u000fH\u0002J\b\u0010\u0011\u001a\u00020\u000fH\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/prinono/cloud/view/aircontrol/view/AudioPairUpdateView;",
        "Lcom/lxj/xpopup/core/CenterPopupView;", "context", "Landroid/content/Context;", "title", "", "listener",
        "Lcom/prinono/cloud/view/aircontrol/view/AudioPairUpdateView$Listener;", "<init>",
        "(Landroid/content/Context;Ljava/lang/String;Lcom/prinono/cloud/view/aircontrol/view/AudioPairUpdateView$Listener;)V",
        "binding", "Lcom/ld/playstream/databinding/DialogAudioPairUpdateViewBinding;", "getImplLayoutId", "",
        "onCreate", "", "initView", "initBinding", "Companion", "Listener", "playStream_release"}, k = 1, mv = {2, 3, 0}, xi = 48)
public final class AudioPairUpdateView extends CenterPopupView {

    @br.k
    public static final Companion Companion = new Companion(null);

    @br.l
    public final Listener listener;
    public DialogAudioPairUpdateViewBinding binding;

    @br.k
    public final String title;

    public static final class Companion {
        public Companion(v_2 defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final void show(@br.k Context context, @br.k String str, @br.l Listener listener) {
            g0_2.p(context, "context");
            g0_2.p(str, "title");
            new ie.b_2.b_3(context).Z(true).J(DimenUtils.dpToPx(8.0F)).f0(false).N(Boolean.TRUE).r(new AudioPairUpdateView(context, str, listener)).K();
        }
    }

    public interface Listener {
        void onConfirm();
    }

    private final void initBinding() {
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBindingBind = DialogAudioPairUpdateViewBinding.bind(this.x);
        g0_2.o(dialogAudioPairUpdateViewBindingBind, "bind(...)");
        this.binding = dialogAudioPairUpdateViewBindingBind;
    }

    private final void initView() {
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding = this.binding;
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding2 = null;
        if (dialogAudioPairUpdateViewBinding == null) {
            g0_2.S("binding");
            dialogAudioPairUpdateViewBinding = null;
        }
        dialogAudioPairUpdateViewBinding.tvTitle.setText(this.title + "\u7248\u672c\u8f83\u4f4e\uff0c\u65e0\u6cd5\u4f7f\u7528\u6295\u5c4f\u529f\u80fd\n" + this.title + "\u8bf7\u66f4\u65b0\u81f3\u6700\u65b0\u7248\u672c");
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding3 = this.binding;
        if (dialogAudioPairUpdateViewBinding3 == null) {
            g0_2.S("binding");
            dialogAudioPairUpdateViewBinding3 = null;
        }
        dialogAudioPairUpdateViewBinding3.tvSure.setOnClickListener(view -> initView$lambda$1(this, view));
        DialogAudioPairUpdateViewBinding dialogAudioPairUpdateViewBinding4 = this.binding;
        if (dialogAudioPairUpdateViewBinding4 == null) {
            g0_2.S("binding");
        } else {
            dialogAudioPairUpdateViewBinding2 = dialogAudioPairUpdateViewBinding4;
        }
        dialogAudioPairUpdateViewBinding2.ivClose.setOnClickListener(view -> initView$lambda$2(this, view));
    }

    public static final void initView$lambda$1(AudioPairUpdateView audioPairUpdateView, View view) {
        audioPairUpdateView.o();
        Listener listener = audioPairUpdateView.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static final void initView$lambda$2(AudioPairUpdateView audioPairUpdateView, View view) {
        audioPairUpdateView.o();
    }

    @Override
    public void E() {
        super.E();
        initBinding();
        initView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_audio_pair_update_view;
    }

    public AudioPairUpdateView(@br.k Context context, @br.k String title, @br.l Listener listener) {
        super(context);
        g0_2.p(context, "context");
        g0_2.p(title, "title");
        this.title = title;
        this.listener = listener;
    }
}

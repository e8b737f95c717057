package com.prinono.cloud.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ld.playstream.R;

/**
 * Microphone permission popup: why the room needs the microphone, with cancel and allow.
 */
public class DialogPermissionAudioView extends DialogConfirmView {

    public DialogPermissionAudioView(@NonNull Context context) {
        super(context, 0);
        setHtmlContent(context.getString(R.string.permission_audio_title), context.getString(R.string.permission_audio_content), "");
        setCancelText(context.getString(R.string.cancel));
        setConfirmText(context.getString(R.string.sure));
    }
}

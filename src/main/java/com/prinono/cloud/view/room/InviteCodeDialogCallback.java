package com.prinono.cloud.view.room;

import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * The share dialog of an invitation code sent to a friend who is not a user yet.
 */
public class InviteCodeDialogCallback extends DialogHelper.DialogCallback {

    public final InviteCodeCallback codeCallback;

    public InviteCodeDialogCallback(InviteCodeCallback codeCallback) {
        this.codeCallback = codeCallback;
    }
}

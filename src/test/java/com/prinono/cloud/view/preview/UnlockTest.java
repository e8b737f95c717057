package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogInputPcPasswordBinding;
import com.prinono.cloud.core.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J12: a locked computer is unlocked with its password. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest extends ViewerTestBase {

    @Test
    public void emptyPasswordIsRefusedAndAWrongOneReported() throws Exception {
        // The computer shares the key that the server configuration (rcmnq/init) gives the app.
        devices.setUnlockPassword("secret", cloud.oneKeyUnlockKey);
        await(() -> cloud.oneKeyUnlockKey.equals(AppConfig.config.oneKeyUnlockKey));
        open(99999, 3, -1);
        devices.pushMsg(PC, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.DisplayLockNotify).build());
        await(() -> InPutPcPassWordDialog.getCurrentPopup() != null && InPutPcPassWordDialog.getCurrentPopup().isShow());

        InPutPcPassWordDialog empty = submit("  ");
        await(() -> InPutPcPassWordDialog.getCurrentPopup() != empty && InPutPcPassWordDialog.getCurrentPopup().isShow());
        assertEquals(View.VISIBLE, binding().inputTip.getVisibility());
        assertEquals(binding().getRoot().getContext().getString(R.string.input_pc_password_tip), binding().inputTip.getText().toString());

        InPutPcPassWordDialog wrong = submit("guess");
        await(() -> InPutPcPassWordDialog.getCurrentPopup() != wrong && InPutPcPassWordDialog.getCurrentPopup().isShow());
        assertEquals(View.VISIBLE, binding().retryTip.getVisibility());
        assertEquals(binding().getRoot().getContext().getString(R.string.pc_password_wrong_tip), binding().retryTip.getText().toString());

        InPutPcPassWordDialog right = submit("secret");
        received(LdMessage.Msg.Type.UnlockComputerReq, 3);
        await(() -> !right.isShow());
        assertFalse(InPutPcPassWordDialog.getCurrentPopup() != right && InPutPcPassWordDialog.getCurrentPopup().isShow());
    }

    private static DialogInputPcPasswordBinding binding() {
        return ((InPutPcPassWordDialog) InPutPcPassWordDialog.getCurrentPopup()).bind;
    }

    private static InPutPcPassWordDialog submit(String password) {
        InPutPcPassWordDialog dialog = (InPutPcPassWordDialog) InPutPcPassWordDialog.getCurrentPopup();
        dialog.bind.passwordInput.setText(password);
        dialog.bind.confirmButton.performClick();
        // The dialog closes (its animation ends) before the device's answer is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }
}

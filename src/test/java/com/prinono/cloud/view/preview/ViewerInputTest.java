package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.ld.cloud.core.LdMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import im.zego.zegoexpress.ZegoExpressEngine;

/** J6: the viewer sends what is done on the screen to the device. */
@RunWith(RobolectricTestRunner.class)
public class ViewerInputTest extends ViewerTestBase {

    @Test
    public void touchesAndKeysReachTheDevice() {
        PreviewActivity phone = open(1, 1, -1);
        long now = SystemClock.uptimeMillis();
        VideoContainer video = phone.videoBinding.videoContainer;
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        phone.videoBinding.virtualBarBottom.btnWindowsBack.performClick();

        List<LdMessage.Msg> touches = received(LdMessage.Msg.Type.AirControlTouchMsg, 2);
        assertEquals(1, touches.get(0).getUniIndexEmu());
        assertEquals(LdMessage.ControlPhoneTouchInfo.TouchState.Touch_Released,
                touches.get(1).getAirControlTouchMsg().getControlPhoneTouchInfo(0).getState());
        assertEquals(LdMessage.AndroidKeyCode.ACTION_BACK,
                received(LdMessage.Msg.Type.AirControlAndroidKeyCode, 1).get(0).getAirControlAndroidKeyCode().getAndroidKeyCode());

        PreviewActivity pc = open(99999, 3, -1);
        pc.videoBinding.virtualBarBottom.btnWindowsBack.performClick();
        List<LdMessage.Msg> keys = received(LdMessage.Msg.Type.KeyEventMsg, 2);
        assertEquals(LdMessage.KeyEvent.LD_ESC, keys.get(0).getKeyEventMsg().getKeyEvents(0));
        assertEquals(0, keys.get(1).getKeyEventMsg().getKeyEventsCount());
    }

    /** The stream played for the viewer is drawn in its video view. */
    @Test
    public void thePlayedFrameIsShown() {
        PreviewActivity phone = open(1, 1, -1);
        MyVideoView video = phone.videoBinding.videoContainer.videoView;
        await(() -> video.getBitmap() != null);
        Bitmap frame = video.getBitmap();
        assertEquals(ZegoExpressEngine.BLANK_FRAME_WIDTH, frame.getWidth());
        assertEquals(ZegoExpressEngine.BLANK_FRAME_HEIGHT, frame.getHeight());
    }

    /** The PC viewer's keyboard button opens the input box; what the phone's keyboard types there reaches the computer. */
    @Test
    public void textTypedReachesTheComputer() {
        PreviewActivity pc = open(99999, 3, -1);
        pc.videoBinding.virtualBarBottom.btnWindowsKeyboard.performClick();
        pc.keyboardInput.onCreateInputConnection(new EditorInfo()).commitText("hello", 1);
        LdMessage.Msg typed = received(LdMessage.Msg.Type.InputTextMsg, 1).get(0);
        assertEquals("hello", typed.getInputTextMsg().getText());
        assertEquals(99999, typed.getUniIndexEmu());
    }
}

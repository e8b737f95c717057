/*
 * EditText that makes the soft keyboard show a send action key. After the base class fills in the
 * editor info, it rewrites the action bits and clears the no-enter-action flag, then returns the
 * base connection unchanged.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatEditText extends AppCompatEditText {

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        int imeActions = outAttrs.imeOptions & 0xff;
        // Only bit 4 of the action field is tested, so SEND (4), NEXT (5) and DONE (6) all match:
        // DONE 6 is XORed to 0, then set to 4.
        if ((imeActions & EditorInfo.IME_ACTION_SEND) != 0) {  //判断为回车键动作
            outAttrs.imeOptions ^= imeActions;           //使用异或运算（^），将该回车键属性去除掉(通过与自身异或得0).
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEND;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // 清除 IME_FLAG_NO_ENTER_ACTION 标志
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return inputConnection;

    }
}

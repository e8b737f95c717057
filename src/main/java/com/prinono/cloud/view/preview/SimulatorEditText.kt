/*
 * An EditText that relays soft-keyboard input to a listener handed in through bindAdapterEditText,
 * as text and delete calls. onCreateInputConnection wraps the platform connection in a
 * SimulatorConnection, and the anonymous listener set in setListener receives its IME callbacks.
 * Behaviour forks on apiLevel. At 1 or above, composing text, commits and surrounding-text
 * deletions are forwarded directly. Below 1, deletions are inferred from drops in text length in a
 * TextWatcher, and only commits not marked ignored by ResourceHelper are sent.
 */
package com.prinono.cloud.view.preview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import resource.ResourceHelper
import cloud.alvanex.CloudLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class SimulatorEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    companion object {
        const val TAG = "Edit--SimulatorEditText:"
    }

    private lateinit var mFragmentActivity: FragmentActivity
    private lateinit var mListener: SimulatorConnection.Listener
    /**
     * Used only below api level 1: true after an edit shortened the text, which makes the next
     * commitText be dropped.
     */
    private var lastActionIsDelete = false
    private var preTextLength = 0
    /**
     * Set by release so that clearing the text emits no delete calls; cleared by the next commit,
     * composing text or sendText.
     */
    private var isRelease: Boolean = false

    /**
     * The real connection is attached later in onCreateInputConnection.
     */
    private var inputConnection: SimulatorConnection = SimulatorConnection(null, true)
    /**
     * Stays 0, so isSupportAllApi returns false, until setApiLevel is called.
     */
    private var apiLevel: Int = 0
    /**
     * Installs the watcher and the connection listener; each call adds another TextWatcher.
     */
    private fun setListener() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                preTextLength = s.toString().length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                CloudLog.debug(
                    TAG,
                    "afterTextChanged========="+s
                )
                val newTextLength = s.toString().length
                // Keeps the cursor at the end, e.g. text "abc" with the cursor at 1 moves it to 3.
                if (newTextLength != selectionEnd) {
                    setSelection(newTextLength)
                }

                if (isRelease) return
                if (!isSupportAllApi()) {
                    // For example, 5 characters before and 3 after gives 2 delete calls.
                    val deleteDifference = preTextLength - newTextLength
                    if (deleteDifference > 0) {
                        sendDeleteMsg(deleteDifference)
                        lastActionIsDelete = true
                    } else {
                        lastActionIsDelete = false
                    }

                    // An emptied field resets the flag, so the next commit is forwarded.
                    if (s.toString().isEmpty()) {
                        lastActionIsDelete = false
                    }
                }
            }

        })
        //获取输入法输入的文字
        setSateWatchListener(object : SimulatorConnection.Listener {
            override fun commitText(text: String?) {
                isRelease = false
                if (isSupportAllApi()) {
                    mListener.commitText(text)
                } else {
                    // Below api level 1, a commit that directly follows a shortening edit is not
                    // forwarded.
                    if (!lastActionIsDelete) {
                        if (!ResourceHelper.isIgnoredText(text)) {
                            mListener.sendText(text)
                        }
                    }
                }
            }

            override fun setComposingText(text: String?) {
                isRelease = false
                if (isSupportAllApi()) {
                    mListener.setComposingText(text)
                }
            }

            override fun setComposingRegion(start: Int, end: Int) {
                mListener.setComposingRegion(start, end)
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int) {
                if (isSupportAllApi()) {
                    // For example, beforeLength 3 and afterLength 1 sends 2 delete calls.
                    val deleteCounts = abs(beforeLength - afterLength)
                    sendDeleteMsg(deleteCounts)
                }
            }

            override fun sendText(text: String?) {
                isRelease = false
                mListener.sendText(text)
            }

            override fun sendKeyEvent(event: KeyEvent) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (isSupportAllApi()) {
                        mListener.delete()
                    } else {
                        if (!isSupportAllApi()) {
                            // Below api level 1, a non-empty field already reports the deletion
                            // through the watcher's length drop, so DEL is forwarded here only
                            // when the text is empty.
                            if (text.isNullOrEmpty()) {
                                mListener.delete()
                            }
                        }
                    }
                } else if (event.unicodeChar != 0 && event.action == KeyEvent.ACTION_DOWN) {
                    // Only digit keys are forwarded, through this listener's sendText, which also
                    // clears isRelease.
                    if (isNumKeyCode(event.keyCode)) {
                        sendText(event.unicodeChar.toChar().toString())
                    }
                }
            }

        })
    }

    private fun setSateWatchListener(listener: SimulatorConnection.Listener) {
        inputConnection.setListener(listener)
    }


    fun bindAdapterEditText(
        fragmentActivity: FragmentActivity,
        listener: SimulatorConnection.Listener
    ) {
        mFragmentActivity = fragmentActivity
        mListener = listener
        setListener()
    }

    private fun isNumKeyCode(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9
    }

    fun isSupportAllApi(): Boolean {
        return apiLevel >= 1
    }

    fun release() {
        isRelease = true
        lastActionIsDelete = false
        // isRelease is set before this, so the resulting afterTextChanged returns before sending
        // deletes.
        setText("")
    }

    private fun sendDeleteMsg(deleteCount: Int) {
        // Runs in the activity's lifecycleScope, one delete every 10 ms, e.g. 3 deletes take about
        // 30 ms; the loop stops if that scope is cancelled.
        mFragmentActivity.lifecycleScope.launch {
            for (i in 0..<deleteCount) {
                delay(10)
                mListener.delete()
            }
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val action: Int = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION
        //含发送动作时，将回车键动作统一为发送
        if (action and EditorInfo.IME_ACTION_SEND != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions xor action or EditorInfo.IME_ACTION_SEND
        }
        //去掉禁止回车动作的标记
        if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            // Clearing this flag lets the keyboard show the enter action.
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        // The wrapper is returned, so every IME call passes through the listener before reaching
        // the real connection.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs))
        return inputConnection
    }

    fun setApiLevel(apiLevel: Int) {
        this.apiLevel = apiLevel
    }

}

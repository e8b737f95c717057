package com.prinono.cloud.view.game.interactionview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.playstream.R;

import app.util.Callbacks;

/**
 * Asks for the delay in milliseconds before a key of a combination.
 */
public class GameDelayInputView extends FrameLayout {

    public interface OnGameInputViewListener {
        void onShowingChanged(boolean isShowing);
    }

    public final EditText input;
    public OnGameInputViewListener listener;
    public Callbacks.Callback<String> callback;

    public GameDelayInputView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(Color.WHITE);
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText(R.string.sure);
        confirm.setTextColor(Color.WHITE);
        confirm.setOnClickListener(v -> {
            callback.invoke(input.getText().toString());
            dismiss();
        });
        row.addView(confirm);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnGameInputViewListener(OnGameInputViewListener listener) {
        this.listener = listener;
    }

    public void showInput(String delay, Callbacks.Callback<String> callback) {
        this.callback = callback;
        input.setText(delay);
        setVisibility(VISIBLE);
        listener.onShowingChanged(true);
    }

    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            listener.onShowingChanged(false);
        }
    }
}

package com.ld.projectcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.projectcore.R;

/**
 * The title bar of a page: back button, centred title, right text and right button.
 */
public class WJToolbar extends RelativeLayout {

    private final ImageView backButton;
    private final TextView titleView;
    private final TextView rightText;
    private final ImageView rightButton;

    public WJToolbar(Context context) {
        this(context, null);
    }

    public WJToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(44);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        backButton = new ImageView(context);
        backButton.setBackgroundResource(R.drawable.login_back_bg);
        backButton.setContentDescription(context.getString(R.string.back));
        LayoutParams backParams = new LayoutParams(dp(56), dp(32));
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        backParams.setMarginStart(dp(8));
        addView(backButton, backParams);

        TextView backText = new TextView(context);
        backText.setText(R.string.back);
        backText.setTextColor(Color.BLACK);
        backText.setGravity(Gravity.CENTER);
        addView(backText, new LayoutParams(backParams));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleView, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightText, rightParams);

        rightButton = new ImageView(context);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(rightParams));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightButton() {
        return rightButton;
    }
}

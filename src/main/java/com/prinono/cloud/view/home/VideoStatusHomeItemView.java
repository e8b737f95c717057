/*
 * Shows a status overlay on a home list item, either as a line of text or as a styled IconTextView
 * button, and stays hidden until one of them is requested. setStatus and showStatusDelayed pick
 * sizes, colors, padding and backgrounds from the ItemStyle, the orientation and a flag. They then
 * show the result at once or post it with a delay. Any pending delayed show is stored as a view
 * tag under R.id.item_status, and every later setStatus, showStatusDelayed or hideStatus call
 * cancels it first, so only the newest request can appear.
 */
package com.prinono.cloud.view.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import home.ShowStatusTask;
import app.util.DpUtils;

import com.ld.playstream.R;
import com.prinono.cloud.view.common.IconTextView;

public class VideoStatusHomeItemView extends FrameLayout {

    public IconTextView statusButton;
    public TextView statusText;
    public View statusButtonContainer, statusTextContainer;
    public ItemStyle style;

    public VideoStatusHomeItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoStatusHomeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoStatusHomeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public VideoStatusHomeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view, so the
     * lookups search this view. The overlay starts GONE and appears only after a show call.
     */
    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_item_video_status, this, true);
        statusText = view.findViewById(R.id.status_text);
        statusButton = view.findViewById(R.id.status_button);
        statusButtonContainer = view.findViewById(R.id.status_button_container);
        statusTextContainer = view.findViewById(R.id.status_text_container);
        this.setVisibility(GONE);
    }

    public final void showStatusButton(int width, int height, int marginTop, int bgColor, String descText, int descIcon, int textColor
            , int descSize, int iconMargin, int borderColor) {
        statusText.setVisibility(GONE);
        statusButton.setButtonStyle(width, height, marginTop, bgColor, 2000.0f);
        statusButton.setButtonContent(descText, descIcon, textColor, descSize, iconMargin, borderColor);
        statusButton.setVisibility(VISIBLE);

        statusButtonContainer.setVisibility(VISIBLE);
        statusTextContainer.setVisibility(GONE);

        setVisibility(VISIBLE);
    }

    public final void showStatusText(CharSequence text) {
        statusText.setText(text);
        statusText.setVisibility(VISIBLE);
        statusButton.setVisibility(GONE);

        statusButtonContainer.setVisibility(GONE);
        statusTextContainer.setVisibility(VISIBLE);

        // Clearing the listener stops a hidden button from keeping a click handler from an earlier
        // button state.
        statusButton.setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public IconTextView getStatusButton() {
        return statusButton;
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * The stored task has to be cancelled first, because otherwise a delayed show posted earlier
     * would make the view visible again after this hide.
     */
    public void hideStatus() {
        Object pendingShow = getTag(R.id.item_status);
        if (pendingShow instanceof Runnable) {
            removeCallbacks((Runnable) pendingShow);
        }
        setVisibility(GONE);
    }

    /**
     * 设置状态文本
     */
    public void setStatus(ItemStyle appearType, boolean isLand, CharSequence text, boolean isLockFull, long delay) {
        // A locked item tints the whole view and leaves the text container background as an
        // earlier call set it. An unlocked one clears that tint.
        if (isLockFull) {
            setBackgroundColor(Color.parseColor("#50000000"));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            if (isLand) {
                statusTextContainer.setBackgroundResource(R.drawable.bg_home_item_land);
            } else {
                statusTextContainer.setBackgroundResource(R.drawable.bg_home_item_port);
            }
        }

        // Any show still waiting from an earlier call is removed, so only this request can take
        // effect.
        Object pendingShow = getTag(R.id.item_status);
        if (pendingShow instanceof Runnable) {
            removeCallbacks((Runnable) pendingShow);
        }
        // A delay of zero shows the text at once, using the same steps as showStatusText. Any
        // other delay posts a task instead.
        if (delay == 0) {
            statusText.setText(text);
            statusText.setVisibility(VISIBLE);
            statusButton.setVisibility(GONE);

            statusButtonContainer.setVisibility(GONE);
            statusTextContainer.setVisibility(VISIBLE);

            statusButton.setOnClickListener(null);
            setVisibility(VISIBLE);
        } else {
            // The lambda captures the text now. The tag keeps pointing at it after it runs, and
            // removing an already-run callback later does nothing.
            Runnable runnable = () -> showStatusText(text);
            setTag(R.id.item_status, runnable);
            postDelayed(runnable, delay);
        }
        // Padding is applied right away, even when the text is shown later. The values match the
        // button top margins in showStatusDelayed: 26 dp for ROOM, 28 dp for HOME_SMALL and none
        // otherwise, and the int cast drops fractional pixels.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) statusTextContainer.getLayoutParams();
        int bottomPadding = 0;
        if (appearType == ItemStyle.ROOM) {
            bottomPadding = (int) DpUtils.dpToPx(26.0F);
        } else if (appearType == ItemStyle.HOME_SMALL) {
            bottomPadding = (int) DpUtils.dpToPx(28.0F);
        } else {
            bottomPadding = (int) DpUtils.dpToPx(0.0F);
        }

        statusTextContainer.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * 设置状态按钮描述
     */
    public void showStatusDelayed(ItemStyle appearType, boolean isLand, int flag, String descText, long delay) {
        Object pendingShow = getTag(R.id.item_status);
        if (pendingShow instanceof Runnable) {
            removeCallbacks((Runnable) pendingShow);
        }

        // Starts from the default style: a 68 by 29 dp button, 14 dp text, 3 dp icon margin, no
        // top margin and icon 12. It then overrides these values by flag and by style.
        int width = 0, height = 0, marginTop = 0, bgColor = 0, descSize = 0, iconMargin = 0, descIcon, textColor = 0;
        descSize = (int) DpUtils.dpToPx(14.0F);
        iconMargin = (int) DpUtils.dpToPx(3.0F);
        bgColor = Color.parseColor("#006FFF");
        width = (int) DpUtils.dpToPx(68.0F);
        height = (int) DpUtils.dpToPx(29.0F);
        // A nonzero flag selects the active colors and zero selects the dimmed ones, replacing the
        // bgColor set above in both cases.
        if (flag != 0) {
            bgColor = Color.parseColor("#006FFF");
            textColor = Color.WHITE;
        } else {
            bgColor = Color.parseColor("#4d274569");
            textColor = Color.parseColor("#80ffffff");
        }
        descIcon = 12;
        // ROOM changes the size, text size, margins and icon, and uses its own active background
        // color. For example, ROOM with flag 1 gives a 60 by 26 dp button, a 26 dp top margin, 13
        // dp text, a 2 dp icon margin, icon 11 and white text.
        if (appearType == ItemStyle.ROOM) {
            descSize = (int) DpUtils.dpToPx(13.0F);
            marginTop = (int) DpUtils.dpToPx(26.0F);
            iconMargin = (int) DpUtils.dpToPx(2.0F);
            width = (int) DpUtils.dpToPx(60.0F);
            height = (int) DpUtils.dpToPx(26.0F);
            if (flag != 0) {
                bgColor = Color.parseColor("#331E83FF");
                textColor = Color.WHITE;
                descIcon = 11;
            } else {
                bgColor = Color.parseColor("#4d274569");
                textColor = Color.parseColor("#80ffffff");
                descIcon = 11;
            }
        } else if (appearType == ItemStyle.HOME_SMALL) {
            // HOME_SMALL only shrinks the button to 60 by 26 dp and adds a 28 dp top margin,
            // keeping the colors and text size chosen above.
            width = (int) DpUtils.dpToPx(60.0F);
            height = (int) DpUtils.dpToPx(26.0F);
            marginTop = (int) DpUtils.dpToPx(28.0F);
        }
        // The container background is set now, whether the button appears immediately or later.
        if (isLand) {
            statusButtonContainer.setBackgroundResource(R.drawable.bg_home_item_land);
        } else {
            statusButtonContainer.setBackgroundResource(R.drawable.bg_home_item_port);
        }
        if (delay == 0) {
            statusText.setVisibility(GONE);
            statusButton.setButtonStyle(width, height, marginTop, bgColor, 2000.0f);
            // This overload receives flag, while the path through showStatusButton passes a border
            // color instead.
            statusButton.setButtonContent(descText, descIcon, textColor, flag, descSize, iconMargin);
            statusButton.setVisibility(VISIBLE);

            statusButtonContainer.setVisibility(VISIBLE);
            statusTextContainer.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else {
            // The delayed path hands the same computed values to ShowStatusTask and keeps the task
            // under the tag so that a later call can cancel it.
            Runnable runnable = new ShowStatusTask(this, width, height, marginTop, bgColor, descText, descIcon, textColor, flag, descSize, iconMargin);
            setTag(R.id.item_status, runnable);
            postDelayed(runnable, delay);
        }
    }

    /**
     * The button text is sized in dp, so it ignores the user's font scale, while the status text
     * uses sp and follows it.
     */
    public void setTextSizes(int wifiText, int descText) {
        statusButton.binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descText);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, wifiText);
    }

    /**
     * Static form that takes the target view as an argument and forwards everything to
     * showStatusButton.
     */
    public static void showStatus(VideoStatusHomeItemView view, int width, int height, int marginTop, int bgColor, String descText, int descIcon, int textColor
            , int descSize, int iconMargin, int borderColor) {
        view.showStatusButton(width, height, marginTop, bgColor, descText, descIcon, textColor, descSize, iconMargin, borderColor);
    }
}

/*
 * A bottom popup with two icons that let the user choose how many columns the PC list uses. The
 * current choice is read from PreferenceHelper under a phone key (default 1) or a tablet key
 * (default 2). The icon for that choice gets the selected background. Phones offer 1 or 2 columns
 * and tablets 2 or 3. A click updates the highlight at once and passes the count to the listener;
 * this class does not write it back to preferences.
 */
package com.prinono.cloud.view.computer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.config.AppUrls;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.DpUtils;

import com.ld.playstream.R;
import com.prinono.cloud.view.home.view.ListPopWindow.OnItemSelectListener;
import com.lxj.xpopup.core.BottomPopupView;

public class LayoutSwitchPopupPC extends BottomPopupView {

    public ImageView span2Icon;
    public ImageView span3Icon;
    public OnItemSelectListener listener;
    /**
     * Starting at -1 lets the first click pass the 200ms check.
     */
    public long lastClickTime = -1;

    public boolean isTablet;

    @Override
    public int getImplLayoutId() {
        return R.layout.device_menu_switch_layout_pop_pc;
    }
    public LayoutSwitchPopupPC(@NonNull Context context, OnItemSelectListener listener) {
        super(context);
        this.listener = listener;
        // Decided once at construction; it selects the preference key, the counts offered and the
        // icon images.
        isTablet = ScreenUtils.isTablet(context);
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 218dp whatever the content.
        return (int) DpUtils.dpToPxInContext(getContext(), 218f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        span2Icon = findViewById(R.id.ic_layout3);
        span3Icon = findViewById(R.id.ic_layout8);
        int span = PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountPcPhoneKey(), 1);;
        if (isTablet) {
            span = PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountPcTabletKey(), 2);
        }
        setupView(span);
        setupClickListeners();
    }

    private void setupView(int span) {
        // Only tablets swap in the PC icon images. A span outside the two offered values leaves
        // both backgrounds as the layout set them.
        if (isTablet) {
            span2Icon.setImageResource(R.drawable.layout_span2_pc);
            span3Icon.setImageResource(R.drawable.layout_span3_pc);
            if (span == 2) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            } else if (span == 3) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
            }
        } else {
            if (span == 1) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            } else if (span == 2) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
            }
        }
    }

    /**
     * The time is stored only when a click is accepted, so rejected clicks do not extend the
     * window. Clicks at 1000, 1150 and 1210 ms come out accepted, rejected, accepted.
     */
    public final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * The first icon stands for the smaller count, 1 on phones and 2 on tablets. The listener
     * receives no item, only the count.
     */
    public final void onSpan2Clicked(View v) {
        if (isRapidClick()) return;
        int mode;
        if (!isTablet) {
            mode = 1;
        } else {
            mode = 2;
        }
        setupView(mode);
        listener.onItemSelected(null, mode);
    }

    public final void onSpan3Clicked(View v) {
        if (isRapidClick()) return;
        int mode;
        if (!isTablet) {
            mode = 2;
        } else {
            mode = 3;
        }
        setupView(mode);
        listener.onItemSelected(null, mode);
    }

    public final void setupClickListeners() {
        span2Icon.setOnClickListener(this::onSpan2Clicked);
        span3Icon.setOnClickListener(this::onSpan3Clicked);
    }


    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {
        super.onShow();
    }

}

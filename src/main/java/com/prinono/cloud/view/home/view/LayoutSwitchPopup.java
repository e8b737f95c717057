/*
 * Bottom sheet offering three grid layout choices, with tablets using a different mapping from
 * icons to column counts. onCreate finds the three icons, highlights the stored choice and binds
 * the handlers. Each tap, after a 200 ms debounce, highlights the new choice and reports the count
 * to the listener with a null label. Nothing here writes the preference it reads.
 */
package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.DpUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.config.AppUrls;

public class LayoutSwitchPopup extends BottomPopupView {
    public ListPopWindow.OnItemSelectListener listener;
    /**
     * Time of the last accepted click; -1 lets the first click through.
     */
    public long lastClickTime = -1;

    /**
     * Fixed at construction from the tablet check; selects both the stored preference key and the
     * icon-to-count mapping.
     */
    public boolean isExtendedLayout = false;

    public LayoutSwitchPopup(@NonNull Context context, ListPopWindow.OnItemSelectListener onItemSelectListener) {
        super(context);
        listener = onItemSelectListener;
        isExtendedLayout = ScreenUtils.isTablet(context);
    }

    // 防抖機制檢查
    private boolean isClickTooFrequent() {
        // Only accepted clicks update lastClickTime, so a burst is measured from its first tap:
        // taps at 1000, 1150 and 1250 ms accept the first and third.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) { // 200ms 內的點擊忽略
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void onSpan2Click(View view) {
        if (isClickTooFrequent()) {
            return;
        }

        // Phone reports 1, tablet reports 2.
        int layout = !isExtendedLayout ? 1 : 2;
        setupView(layout);
        listener.onItemSelected(null, layout);
    }

    private void onSpan4Click(View view) {
        if (isClickTooFrequent()) {
            return;
        }

        // Phone reports 2, tablet reports 4.
        int layout = !isExtendedLayout ? 2 : 4;
        setupView(layout);
        listener.onItemSelected(null, layout);
    }

    public final void onSpan3Click(View view) {
        if (isClickTooFrequent()) {
            return;
        }

        // Count 3 on both kinds of device.
        int layout = 3;
        setupView(layout);
        listener.onItemSelected(null, layout);
    }

    private void bindClickListeners() {
        // 为每个布局项单独绑定点击事件
        span2Icon.setOnClickListener(this::onSpan2Click);
        span4Icon.setOnClickListener(this::onSpan4Click);
        span3Icon.setOnClickListener(this::onSpan3Click);
    }

    public ImageView span2Icon;
    public ImageView span4Icon;
    public ImageView span3Icon;

    /**
     * Highlights the icon matching the count under the current mapping; tablets also reset the
     * three icon images. A count outside the mapping, such as 4 on a phone, leaves the backgrounds
     * as they were.
     */
    private void setupView(int layout) {
        if (isExtendedLayout) {
            span2Icon.setImageResource(R.drawable.layout_span2);
            span4Icon.setImageResource(R.drawable.layout_span4);
            span3Icon.setImageResource(R.drawable.layout_span3);
            if (layout == 2) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            } else if (layout == 4){
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            }  else if (layout == 3){
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
            }
        } else {
            if (layout == 1) {
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            } else if (layout == 2){
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
            }  else if (layout == 3){
                span2Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span4Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg);
                span3Icon.setBackgroundResource(R.drawable.shape_switch_layout_item_bg_selected);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        span2Icon = findViewById(R.id.ic_layout3);
        span4Icon = findViewById(R.id.ic_layout4);
        span3Icon = findViewById(R.id.ic_layout9);

        // Phone and tablet keep separate stored counts, defaulting to 1 and 2, so the tablet read
        // replaces the phone value.
        int layout = PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountKey(), 1);
        if (isExtendedLayout){
            layout = PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountTabletKey(), 2);
        }
        setupView(layout);

        // The handlers use the icon fields, which are assigned just above.
        bindClickListeners();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.device_menu_switch_layout_pop;
    }

    @Override
    public int getPopupHeight() {
        // Fixed sheet height of 218 dp, converted with this popup's context.
        return (int) DpUtils.dpToPxInContext(getContext(), 218f);
    }


}

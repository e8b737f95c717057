package com.prinono.cloud.view.preview.menu;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import java.util.List;

/**
 * The rows of a course: a header shows its title in bold across the row; a cell (item type 1) its
 * picture, title and, with showDesc, its description.
 */
public class RvGestureCourseAdapter extends BaseQuickAdapter<GestureCourseItem, BaseViewHolder> {
    private final boolean showDesc;

    public RvGestureCourseAdapter(List<GestureCourseItem> items, boolean useNormalIcons, boolean showDesc) {
        super(R.layout.item_gesture_course, items);
        this.showDesc = showDesc;
    }

    @Override
    protected void convert(BaseViewHolder helper, GestureCourseItem item) {
        boolean cell = item.getItemType() == 1;
        helper.setText(R.id.title, item.titleRes);
        ((TextView) helper.getView(R.id.title)).setTypeface(null, cell ? Typeface.NORMAL : Typeface.BOLD);
        helper.setGone(R.id.desc, cell && showDesc && item.descRes != 0);
        if (item.descRes != 0) helper.setText(R.id.desc, item.descRes);
        ImageView icon = helper.getView(R.id.icon);
        icon.setVisibility(item.iconRes != 0 ? View.VISIBLE : View.GONE);
        if (item.iconRes != 0) icon.setImageResource(item.iconRes);
    }
}

/*
 * Shows a popup that explains five game-key features in a two-column grid, each with a title, a
 * description and an icon from one of two sets chosen by useNormalIcons. onCreate binds the layout
 * and wires both the close and confirm buttons to dismiss. It then builds the item list before
 * setting up the RecyclerView, since the adapter and span lookup read that list. Full-width header
 * rows sit among the feature cells.
 */
package com.prinono.cloud.view.preview.menu;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.ActivityHelper;

import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogGestureCourseDesBinding;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class GameKeyDesDialog extends BasePopupView {
    public DialogGestureCourseDesBinding binding;

    public ArrayList<GestureCourseItem> items;


    public RvGestureCourseAdapter adapter;

    public boolean showMouse = false;
    public boolean useNormalIcons = true;
    /**
     * normalIcons, alternateIcons, titleRes and descRes are parallel by index; initItems loops
     * over titleRes, so the other arrays need at least as many entries.
     */
    public int[] normalIcons = {
            R.mipmap.gamekey_skillringdesc,
            R.mipmap.gamekey_mouseswitchdesc,
            R.mipmap.gamekey_callmousedesc,
            R.mipmap.gamekey_viewmovedesc,
            R.mipmap.gamekey_mouseoprdesc,
    };

    public int[] alternateIcons = {
            R.mipmap.gamekey_skillringdescpor,
            R.mipmap.gamekey_mouseswitchdescpor,
            R.mipmap.gamekey_callmousedescpor,
            R.mipmap.gamekey_viewmovedescpor,
            R.mipmap.gamekey_mouseoprdescpor,
    };

    public int[] titleRes = {
            R.string.skill_circle,
            R.string.mouse_switch_desc,
            R.string.mouse_call_desc,
            R.string.move_views,
            R.string.mouse_control,
    };

    public int[] descRes = {
            R.string.skill_ring_key_desc,
            R.string.mouse_switch_key_desc,
            R.string.call_mouse_key_desc,
            R.string.view_move_key_desc,
            R.string.mouse_op_key_desc,
    };

    public GameKeyDesDialog(@NonNull Context context) {
        super(context);
    }

    public GameKeyDesDialog(@NonNull Context context, boolean isShowMouse, boolean useNormalIcons) {
        super(context);
        this.showMouse = isShowMouse;
        this.useNormalIcons = useNormalIcons;
    }

    private void initItems() {
        items = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            // Type 1 marks a feature cell, which the span lookup places in a single column.
            GestureCourseItem item = new GestureCourseItem(titleRes[i], descRes[i], useNormalIcons ? normalIcons[i] : alternateIcons[i]);
            item.setItemType(1);
            items.add(item);
        }

        // 添加头部和分隔符
        GestureCourseItem item = new GestureCourseItem(R.string.key_desc, 0);
        GestureCourseItem backgroundItem = new GestureCourseItem(R.string.gesture_desc, 0);
        // Once the header is at 0, the features sit at 1 to 5, so inserting at 5 puts the divider
        // before the fifth feature: header, four features, divider, last feature.
        items.add(0, item);
        items.add(5, backgroundItem);
    }

    public static void show(Context context, boolean isShowMouse, boolean useNormalIcons) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false);

        builder.asCustom(new GameKeyDesDialog(context, isShowMouse, useNormalIcons)).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogGestureCourseDesBinding.bind(getPopupContentView());

        binding.underlineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        binding.titleText.setText(R.string.game_key_desc);

        initItems();
        initRecycler();
    }

    public final void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is added only for the alternate icons: 8dp at start, end and
        // bottom, and none at the top.
        if (!useNormalIcons) {
            final int space = (int) DpUtils.dpToPx(8F);
            binding.recyclerView.addItemDecoration(new GestureCourseItemDecoration(space, 0, space, space, useNormalIcons));
        }

        adapter = new RvGestureCourseAdapter(items, useNormalIcons, true);
        binding.recyclerView.setAdapter(adapter);

        // Out of two spans, a feature cell takes one column, while every other row, or a missing
        // item, fills both.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                GestureCourseItem item = adapter.getItem(position);
                if (item == null) return 2;

                return item.getItemType() == 1 ? 1 : 2;
            }
        });
    }


    public final void onCloseClick(View view) {
        dismiss();
    }


    public final void onConfirmClick(View view) {
        dismiss();
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_gesture_course_des;
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        // Sets up the host activity's window before the popup appears.
        ActivityHelper.setupWindow(getActivity());
    }

}

/*
 * Shows a fixed two-row list of gesture tips, each with a title, a description and two drawables,
 * in a vertical RecyclerView built once the view is created. setupGuideList stores drawable
 * resource ids as decimal strings in the item fields, and GestureAdapter.convert parses them back
 * with Integer.parseInt before setting the images.
 */
package com.ld.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.mine.R;
import com.ld.mine.databinding.FragmentGestureGuideBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.view.WJToolbar;

import java.util.ArrayList;
import java.util.List;

public class GestureGuideFragment extends LDFragment<FragmentGestureGuideBinding> {

    public RecyclerView recyclerView;
    /**
     * Initial capacity two matches the two tips setupGuideList adds.
     */
    public List<GestureItem> guides = new ArrayList<>(2);

    /**
     * Adds a description and a second icon to BaseItem; both icon fields carry drawable resource
     * ids written as text.
     */
    public class GestureItem extends BaseItem {
        public String description;
        public String secondaryIcon;
    }

    public class GestureAdapter extends BaseQuickAdapter<GestureItem, BaseViewHolder> {

        public GestureAdapter(@Nullable List<GestureItem> data) {
            super(R.layout.recycler_view_item_gesture, data);
        }

        @Override
        public void convert(BaseViewHolder holder, GestureItem item) {
            holder.setText(R.id.name, item.name);
            holder.setText(R.id.name2, item.description);
            ImageView icon = holder.getView(R.id.icon);
            ImageView icon2 = holder.getView(R.id.icon2);
            // Any icon string that is not a decimal integer makes parseInt throw
            // NumberFormatException.
            icon.setImageResource(Integer.parseInt(item.icon));
            icon2.setImageResource(Integer.parseInt(item.secondaryIcon));
        }
    }

    private void setupGuideList() {
        // Clearing first keeps a repeated setup from doubling the rows.
        guides.clear();
        GestureItem dragWindowGesture = new GestureItem();
        dragWindowGesture.id = 0;
        dragWindowGesture.name = getString(R.string.drag_window);
        dragWindowGesture.icon = R.drawable.guide_gesture_drag + "";
        dragWindowGesture.description = getString(R.string.long_press_drag_window);
        dragWindowGesture.secondaryIcon = R.drawable.guide_gesture_drag1 + "";
        guides.add(dragWindowGesture);

        GestureItem rightClickGesture = new GestureItem();
        rightClickGesture.id = 1;
        rightClickGesture.name = getString(R.string.right_mouse_menu);
        rightClickGesture.icon = R.drawable.guide_gesture_right_click + "";
        rightClickGesture.description = getString(R.string.holding_with_one_finger);
        rightClickGesture.secondaryIcon = R.drawable.guide_gesture_right_click1 + "";
        guides.add(rightClickGesture);
        // The adapter wraps the guides list itself, so it is built only after both items are
        // added.
        GestureAdapter adapter = new GestureAdapter(guides);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * binding must already exist, which is why onViewCreated is the caller.
     */
    public void initViews() {
        recyclerView = binding.gestureRecyclerView;
        setupGuideList();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.gestures_guide));
    }


    @Override
    public FragmentGestureGuideBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentGestureGuideBinding.inflate(inflater,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}

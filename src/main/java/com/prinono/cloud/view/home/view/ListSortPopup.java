/*
 * Bottom popup that lets the user pick a list sort order, by version or by name, and remembers the
 * choice. onCreate finds the two icons, restores the saved choice from KvStore key "list_sort",
 * then wires the clicks. A click records the picked icon in selectedIcon, redraws both icons,
 * saves the choice, passes the same string to the callback and dismisses. The key and the values
 * "sort_by_version" and "sort_by_name" are written by the click handlers and read back by
 * restoreSelection, so they must stay in step.
 */
package com.prinono.cloud.view.home.view;

import app.storage.KvStore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ListSortPopup extends BottomPopupView {
    public ImageView versionIcon;
    public ImageView nameIcon;
    public View selectedIcon;
    /**
     * Receives "sort_by_name" or "sort_by_version" after the value is saved, and is called on
     * every click even when the order did not change.
     */
    public Callbacks.Callback<String> onSortSelected;

    public ListSortPopup(@NonNull Context context,Callbacks.Callback<String> onSortSelected) {
        super(context);
        this.onSortSelected = onSortSelected;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.device_menu_list_sort_layout_pop;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        versionIcon = findViewById(R.id.ic_layout3);
        nameIcon = findViewById(R.id.ic_layout4);


        // 恢复上次保存的排序方式，默认选中 ic_layout3
        restoreSelection();

        // 点击事件
        initClickListeners();
    }

    private void initClickListeners() {
        versionIcon.setOnClickListener(this::onVersionClick);
        nameIcon.setOnClickListener(this::onNameClick);
    }

    private void onNameClick(View view) {
        selectedIcon = nameIcon;
        updateIcons();
        KvStore.putString("list_sort", "sort_by_name");
        onSortSelected.invoke("sort_by_name");
        dismiss();
    }

    private void onVersionClick(View view) {
        selectedIcon = versionIcon;
        updateIcons();
        KvStore.putString("list_sort", "sort_by_version");
        onSortSelected.invoke("sort_by_version");
        dismiss();
    }
    private void restoreSelection() {
        String value = KvStore.getString("list_sort", "sort_by_version");
        if ("sort_by_name".equals(value)) {
            selectedIcon = nameIcon;
        } else {
            selectedIcon = versionIcon;
        }
        updateIcons();
    }

    /**
     * Anything other than versionIcon in selectedIcon, including null, draws name as the selected
     * icon.
     */
    public final void updateIcons() {
        if (selectedIcon == versionIcon) {
            versionIcon.setImageResource(R.drawable.sort_by_version_selected);
            nameIcon.setImageResource(R.drawable.sort_by_name_normal);
        } else {
            versionIcon.setImageResource(R.drawable.sort_by_version_normal);
            nameIcon.setImageResource(R.drawable.sort_by_name_selected);
        }
    }

}

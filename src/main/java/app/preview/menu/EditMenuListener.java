/*
 * Callback for edit-menu item updates and clicks; implementing the click handler is optional.
 */
package app.preview.menu;

import com.prinono.cloud.view.preview.menu.EditMenuItem;

import java.util.List;

public interface EditMenuListener {

    /**
     * 菜单项数据更新
     */
    void onItemsUpdated(boolean show, List<EditMenuItem> items);

    /**
     * 菜单项被点击
     */
    default void onItemClicked(EditMenuItem item) {
    }
}

/*
 * Shows a full-screen popup with two grids: one lists every shortcut menu item with a checked
 * flag, and the other shows the checked items in the order the user arranges them. initEditData
 * builds the full list and marks the items named in inList, appending them to sortDataList. Taps
 * toggle items in and out of sortDataList, and drags reorder it. After a tap or a finished drag,
 * changeCallBack hands a copy of that order to the listener. Items saved or deleted elsewhere
 * arrive through two event-bus observers, which are registered in onCreate and removed in dismiss.
 */
package com.prinono.cloud.view.preview.menu

import resource.ResourceHelper
import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.ld.playstream.R
import com.ld.playstream.databinding.DialogEditShortcutBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent
import com.ruffian.library.widget.RConstraintLayout
import app.preview.menu.EditMenuListener
import com.lxj.xpopup.XPopup

class EditMenuDialog(
    context: Context,
    val isGameMode: Boolean,
    val inList: List<EditMenuItem>? = null,
    val isPort: Boolean,
    private val editMenuChangeListener: EditMenuListener?,
) : FullScreenPopupView(context) {
    private lateinit var binding: DialogEditShortcutBinding
    private lateinit var menuSortListRvAdapter: MenuSortListRvAdapter
    private lateinit var menuEditListRvAdapter: MenuEditListRvAdapter
    /**
     * Set in onCreate to 4 in portrait or 8 in landscape, and used as the column count of both
     * grids.
     */
    private var spanCount = 0

    /**
     * Replaced in initEditData by the factory's full list, then handed to the edit grid with
     * setNewData.
     */
    private var editDataList: MutableList<EditMenuItem> = mutableListOf()
    /**
     * Holds the checked items; the order of this list is the order reported to the listener.
     */
    private val sortDataList: MutableList<EditMenuItem> = mutableListOf()
    /**
     * A single reused list that is cleared and refilled on every callback, so the listener
     * receives the same instance each time.
     */
    private val copySortDataList: MutableList<EditMenuItem> = mutableListOf()

    private val editMenuItemFactory = EditMenuItemFactory(context, isGameMode)


    companion object {

        /**
         * 创建并显示全屏弹框
         */
        @JvmStatic
        fun newInstance(
            context: Context,
            isGameMode: Boolean,
            inList: List<EditMenuItem>?,
            isPort: Boolean,
            editMenuChangeListener: EditMenuListener?
        ): EditMenuDialog {
            // Back press and touches outside both close the popup; the cast relies on asCustom
            // returning the dialog instance passed to it.
            return XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    EditMenuDialog(
                        context,
                        isGameMode,
                        inList,
                        isPort,
                        editMenuChangeListener
                    )
                )
                .apply {
                    show()
                } as EditMenuDialog
        }
    }


    private fun initEvent() {
        // 订阅添加事件
        EventDefineOfShortcutKeyUpDataEvent.saveCustomShortcutKey().observeForever(addObserver)
        EventDefineOfShortcutKeyUpDataEvent.deleteCustomShortcutKey().observeForever(deleteObserver)
    }

    /**
     * Property initializers run at construction, before onCreate calls initEvent, so these
     * observers already exist when they are registered.
     */
    private val addObserver = Observer<EditMenuItem> { item ->
        addItemToAdapters(item)
    }

    private val deleteObserver = Observer<EditMenuItem> { item ->
        removeAndNotify(item)
    }

    /**
     * A null item is ignored; a new item is marked checked and appended to both grids, so it shows
     * as selected and lands at the end of the sort grid.
     */
    private fun addItemToAdapters(item: EditMenuItem?) {
        item?.apply {
            isCheck = true
            menuEditListRvAdapter.addData(this)
            menuSortListRvAdapter.addData(this)
        }
    }

    /**
     * The item's position is unknown here, so the matching entry is removed from both backing
     * lists by id and both grids are fully refreshed.
     */
    private fun removeAndNotify(item: EditMenuItem?) {
        item?.apply {
            upData(this, editDataList)
            upData(this, sortDataList)
            menuEditListRvAdapter.notifyDataSetChanged()
            menuSortListRvAdapter.notifyDataSetChanged()
        }
    }

    // Removes the first entry of the list with the same menu id
    private fun upData(item: EditMenuItem, list: MutableList<EditMenuItem>) {
        // Removing through the iterator avoids a ConcurrentModificationException, and the return
        // stops after the first match: for [A(id1), B(id2), C(id1)] and an id1 item, only A is
        // removed.
        list.iterator().let { iterator ->
            while (iterator.hasNext()) {
                iterator.next().let {
                    if (ResourceHelper.isSameId(item.editMenuId, it.editMenuId)) {
                        iterator.remove()
                        return
                    }
                }
            }
        }
    }

    // 添加按钮点击
    private fun showAddShortcutDialog(v: View) {
        // New shortcut keys reach this dialog only through addObserver, not as a result of this
        // call.
        AddShortcutKeyBoardDialog.show(context, isGameMode, isPort)
    }


    /**
     * Checking appends to the end of the sort order and unchecking removes by equality; for
     * example, with sort [A,B], tapping C gives [A,B,C], then tapping A gives [B,C]. Only the
     * tapped cell is redrawn.
     */
    private fun onEditItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.data[position] as EditMenuItem).apply {
            isCheck = !isCheck
            if (isCheck) sortDataList.add(this) else sortDataList.remove(this)
        }
        menuSortListRvAdapter.setNewData(sortDataList)
        changeCallBack()
        adapter.notifyItemChanged(position)
    }

    private fun onEditItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        // Only items with shortCutType 1 offer deletion; returning true consumes the long press in
        // every case so that no click follows it.
        val editMenuItem = menuEditListRvAdapter.data[position] as EditMenuItem
        if (editMenuItem.shortCutType == 1) {
            DeleteShortCutKeyDialog.showDialog(context, view, editMenuItem)
        }
        return true
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    /**
     * The order matters: binding and spanCount must exist before the grids are built, the lists
     * must be filled before the adapters take them, and the observers are registered last so they
     * never touch an uninitialized lateinit adapter.
     */
    protected override fun onCreate() {
        super.onCreate()
        binding = DialogEditShortcutBinding.bind(contentView)
        spanCount = if (isPort) 4 else 8
        initEditData()
        initEditList()
        iniSortList()
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
        initEvent()
    }

    private fun changeCallBack() {
        copySortDataList.clear()
        for (item in sortDataList) {
            copySortDataList.add(item)
        }
        editMenuChangeListener?.onItemsUpdated(true, copySortDataList)
    }


    private fun iniSortList() {
        val v = GridLayoutManager(context, spanCount)
        binding.rvSortList.layoutManager = v
        menuSortListRvAdapter =
            MenuSortListRvAdapter(sortDataList)
        binding.rvSortList.adapter = menuSortListRvAdapter
        // Binding the adapter to the RecyclerView lets getViewByPosition find cells in the drag
        // listener below.
        menuSortListRvAdapter.bindToRecyclerView(binding.rvSortList)
        val callback = ItemDragAndSwipeCallback(menuSortListRvAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.rvSortList)
        // A drag begins with a long press on the cl_item_root view of a cell.
        menuSortListRvAdapter.enableDragItem(
            touchHelper,
            R.id.cl_item_root,
            true
        )
        menuSortListRvAdapter.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(
                viewHolder: RecyclerView.ViewHolder,
                pos: Int,
            ) {
                (menuSortListRvAdapter.getViewByPosition(
                    pos,
                    R.id.cl_item_root
                )
                        as? RConstraintLayout)?.let {
                    // The selected state marks the dragged cell until onItemDragEnd clears it.
                    it.isSelected = true
                }
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int,
            ) {

            }

            override fun onItemDragEnd(
                viewHolder: RecyclerView.ViewHolder,
                pos: Int,
            ) {
                (menuSortListRvAdapter.getViewByPosition(
                    pos,
                    R.id.cl_item_root
                )
                        as? RConstraintLayout)?.let {
                    it.isSelected = false
                }
                // The new order is reported only when a drag ends, not on every intermediate move.
                changeCallBack()
            }

        })
    }


    private fun initEditData() {
        editDataList = editMenuItemFactory.createEditMenuItems()

        // For each incoming item, the first still-unchecked match is checked and appended, so the
        // sort order follows inList and duplicates collapse: inList [X, Y, X] yields [X, Y].
        inList?.forEach { menuItem1 ->
            editDataList.find {
                ResourceHelper.isSameId(it.editMenuId, menuItem1.editMenuId)
                        && !it.isCheck
            }
                ?.let {
                    it.isCheck = true
                    sortDataList.add(it)
                }
        }
    }

    private fun initEditList() {
        menuEditListRvAdapter =
            MenuEditListRvAdapter()
        binding.rvEditList.adapter = menuEditListRvAdapter
        val gridLayoutManager =
            GridLayoutManager(context, spanCount)
        binding.rvEditList.layoutManager = gridLayoutManager
        menuEditListRvAdapter.setNewData(editDataList)
        // The footer serves as the add button; isFooterViewAsFlow lets it take one grid cell like
        // an item instead of a full row.
        val foot: View = View.inflate(this.context, R.layout.recy_item_edit_shortcut_foot, null)
        menuEditListRvAdapter.apply {
            isFooterViewAsFlow = true
            addFooterView(foot)
        }
        foot.setOnClickListener {
            showAddShortcutDialog(it)
        }
        menuEditListRvAdapter.setOnItemClickListener { adapter, view, position ->
            onEditItemClick(adapter, view, position)
        }
        menuEditListRvAdapter.setOnItemLongClickListener { adapter, view, position ->
            onEditItemLongClick(adapter, view, position)
        }

    }


    protected override fun getImplLayoutId(): Int = R.layout.dialog_edit_shortcut

    override fun dismiss() {
        super.dismiss()
        // Pairs with initEvent; without these removals the forever-observers would keep updating
        // this dismissed dialog.
        EventDefineOfShortcutKeyUpDataEvent.saveCustomShortcutKey().removeObserver(addObserver)
        EventDefineOfShortcutKeyUpDataEvent.deleteCustomShortcutKey().removeObserver(deleteObserver)
    }

}

/*
 * Shows the known phones as a two-column grid and handles the actions on them. onViewCreated
 * builds the adapter first, then fills it from the device manager's player map, then wires the
 * listeners, so the observer and click handlers always find mHomePhoneAdapter set. Each emission
 * of playerMapLiveData stops the refresh spinner and rebuilds the list with the user's own phone
 * first; a pull-to-refresh triggers such an emission through a device fetch. Tapping a row may
 * open a phone-to-phone session, and a row's settings icon opens a bubble menu whose rename and
 * remove items lead to dialogs that call phone2PhoneController.
 */
package com.prinono.cloud.view.computer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.playstream.R
import com.ld.playstream.databinding.FragPhoneListBinding
import com.ld.projectcore.base.LDFragment
import com.ld.projectcore.entity.BaseItem
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl
import com.prinono.cloud.core.device.Player
import com.prinono.cloud.core.phone2phone.PhonePlayer
import com.prinono.cloud.core.phone2phone.view.Phone2PhoneActivity
import com.prinono.cloud.view.dialog.DialogInputView
import com.prinono.cloud.view.dialog.DialogHelper
import com.prinono.cloud.view.home.adpter.HomePhoneAdapter
import com.prinono.cloud.view.home.adpter.HomePhoneItemDecoration
import com.prinono.cloud.view.home.view.BubblePop
import com.lxj.xpopup.core.BasePopupView
import launch.LaunchGate
import app.phone2phone.Phone2PhoneController
import app.util.DpUtils
import app.util.NameInputFilter
import app.util.ResourceUtils
import app.util.ToastUtils
import app.AppContext
import session.UserSession
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lxj.xpopup.XPopup as Popup

class PhoneListFragment : LDFragment<FragPhoneListBinding>() {
    /**
     * Assigned in initView; touching it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mHomePhoneAdapter: HomePhoneAdapter

    @SuppressLint("CheckResult")
    private fun initData() {
        // Rebuilt from scratch on every call, so setNewData replaces the whole grid rather than
        // appending to it.
        val phones = mutableListOf<PhonePlayer>()
        AppContext.getInstance().deviceManager?.phoneManager?.playerMapLiveData?.playerMap?.forEach {
            // The cast assumes every value in playerMap is a PhonePlayer; any other type throws
            // ClassCastException.
            val player = it.value as PhonePlayer
            // The current phone is always listed first
            if (player.deviceId == UserSession.getUserId().toString()) {
                // Inserting at 0 moves the own phone to the front whatever the map order: a map of
                // [A, own, B] yields [own, A, B].
                phones.add(0, player)
            } else {
                phones.add(player)
            }
        }

        // When the manager, phone manager or map is null, phones stays empty and the grid is
        // cleared.
        mHomePhoneAdapter.setNewData(phones)
    }

    private fun initView() {
        mHomePhoneAdapter = HomePhoneAdapter(R.layout.itemview_homephone)
        // A span count of 2 gives two columns.
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = mHomePhoneAdapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(HomePhoneItemDecoration())
    }

    private fun initListener() {
        mHomePhoneAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        mHomePhoneAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
        // A pull only starts a fetch; the spinner is stopped in onPhoneListChanged, so it keeps
        // spinning until the live data emits.
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        // The observer follows this fragment's view lifecycle.
        AppContext.getInstance().deviceManager?.phoneManager?.playerMapLiveData
            ?.observe(viewLifecycleOwner) { it -> onPhoneListChanged(it) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val phonePlayer = mHomePhoneAdapter.data[position] as PhonePlayer

        // The user id is turned into a string to compare with deviceId, the same test initData
        // uses to put this phone first.
        if (phonePlayer.deviceId == UserSession.getUserId().toString()) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_current_phone))
            return
        }

        // iOS phones get an informational dialog with an empty title and one confirm button whose
        // callback does nothing.
        if (phonePlayer.isIos) {
            DialogHelper.showMessage(
                context,
                ResourceUtils.getString(R.string.ac_iphone_remote_control_unavailable),
                "",
                ResourceUtils.getString(R.string.sure),
                object : DialogHelper.DialogCallback() {})
            return
        }

        // Only a connectStatus of exactly 1 lets the launch continue; any other value stops here
        // with a toast.
        val connectStatus = NettyTcpClientImpl.getInstance().connectStatus
        if (connectStatus != 1) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_network_not_initialized))
            return
        }

        // The activity starts only when LaunchGate calls complete(); the player travels as the
        // "phonePlayer" extra.
        LaunchGate.start(object : LaunchGate.Callback {
            override fun complete() {
                val intent = Intent(
                    context,
                    Phone2PhoneActivity::class.java
                )
                intent.putExtra("phonePlayer", phonePlayer)
                ActivityUtils.startActivity(intent)
            }
        })
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Only clicks on R.id.item_setting_small react; other child ids and a null view are
        // ignored.
        if (view != null) {
            when (view.id) {
                R.id.item_setting_small -> {
                    // The nullable cast lets a missing item reach BubblePop and onMenuItemClick as
                    // null.
                    val phone = mHomePhoneAdapter.getItem(position) as PhonePlayer?
                    val popView = view
                    // The ids given here are the values onMenuItemClick switches on.
                    val listData = ArrayList<BaseItem>()
                    listData.add(
                        BaseItem(
                            ResourceUtils.getString(R.string.modify_name),
                            MENU_RENAME,
                            R.drawable.ic_menu_edit_24
                        )
                    )
                    listData.add(
                        BaseItem(
                            ResourceUtils.getString(R.string.ac_delete_phone),
                            MENU_REMOVE,
                            R.drawable.ic_menu_del_24
                        )
                    )
                    // The bubble anchors to the tapped icon, shifted 6dp left, cannot be dragged,
                    // and is destroyed on dismiss, so each tap builds a new one.
                    Popup.Builder(context)
                        .atView(popView)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(true)
                        .offsetX(-DpUtils.dpToPxInContext(context, 6f).toInt())
                        .enableDrag(false)
                        .asCustom(BubblePop(context, phone, listData) { clickedPlayer, bleMenuItem ->
                            onMenuItemClick(phone, clickedPlayer, bleMenuItem)
                        })
                        .show()
                }
            }
        }
    }

    /**
     * Acts on the player captured when the menu opened, not on the view argument BubblePop passes;
     * both branches use !!, so a null player throws, while a null or unknown item id does nothing.
     */
    private fun onMenuItemClick(player: PhonePlayer?, view: Player, item: BaseItem?) {
        when (item?.id) {
            MENU_RENAME -> {
                showEditPhoneNameDialog(player!!)
            }

            MENU_REMOVE -> {
                deletePhone(player!!)
            }
        }
    }

    /**
     * The RefreshLayout argument is not used; results come back through playerMapLiveData.
     */
    private fun onRefresh(it: RefreshLayout) {
        AppContext.getInstance().deviceManager.fetchAllDevicesQuiet()
    }

    /**
     * The map argument is ignored; initData reads the manager's map again instead.
     */
    private fun onPhoneListChanged(map: Map<*, *>) {
        if (binding.refreshLayout == null) return
        binding.refreshLayout.finishRefresh()
        initData()
    }

    /**
     * Confirming passes the player to connectPlayer, and the listener only shows a success or
     * failure toast; the grid changes only when playerMapLiveData emits.
     */
    fun deletePhone(player: PhonePlayer) {
        DialogHelper.showTwoButtons(
            context,
            ResourceUtils.getString(R.string.ac_confirm_delete_phone_connection),
            ResourceUtils.getString(R.string.ac_reconnect_phone),
            getString(R.string.cancel),
            getString(R.string.delete),
            object : DialogHelper.DialogCallback() {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    AppContext.getInstance().phone2PhoneController.connectPlayer(
                        player,
                        object : Phone2PhoneController.PlayerLinkListener {
                            override fun onSuccess() {
                                ToastUtils.show(ResourceUtils.getString(R.string.ac_delete_phone_success))
                            }

                            override fun onFailure() {
                                ToastUtils.show(ResourceUtils.getString(R.string.ac_delete_phone_failure))
                            }
                        })
                }
            })
    }

    /**
     * Sends the new name with the player through connectPlayerByName and reports the outcome as a
     * toast, leaving the grid to the live data.
     */
    fun editPhoneName(phoneName: String, player: PhonePlayer) {
        AppContext.getInstance()
            .phone2PhoneController.connectPlayerByName(
                phoneName,
                player,
                object : Phone2PhoneController.NamedLinkListener {
                    override fun onSuccess() {
                        ToastUtils.show(ResourceUtils.getString(R.string.ac_modify_name_success))
                    }

                    override fun onFailure() {
                        ToastUtils.show(ResourceUtils.getString(R.string.ac_modify_name_failure))
                    }
                })
    }

    /**
     * Holds the open rename dialog so that a second request dismisses the first before showing
     * another.
     */
    private var renameDialogInputView: DialogInputView? = null

    /**
     * Menu ids matched in onMenuItemClick; as instance fields, each fragment holds its own copy.
     */
    val MENU_REMOVE = 4

    val MENU_RENAME = 5

    /**
     * The input is prefilled with the player's current name.
     */
    fun showEditPhoneNameDialog(player: PhonePlayer) {
        renameDialogInputView?.dismiss()
        renameDialogInputView = DialogHelper.showInputDialog(
            context,
            ResourceUtils.getString(R.string.ac_modify_phone_name),
            "",
            player.playerName,
            ResourceUtils.getString(R.string.ac_enter_phone_name),
            ResourceUtils.getString(R.string.cancel),
            ResourceUtils.getString(R.string.sure),
            object : DialogHelper.DialogCallback() {
                override fun onInput(popupView: BasePopupView, text: String) {
                    // Empty input keeps the dialog open with a toast; otherwise the rename is sent
                    // and the dialog closed.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty))
                    } else {
                        editPhoneName(text, player)
                        popupView.dismiss()
                    }
                }

                // The filter is set here from renameDialogInputView, which holds showInputDialog's
                // return value; if that or its inputView is null, no NameInputFilter is applied.
                override fun onShow() {
                    super.onShow()
                    renameDialogInputView?.let {
                        it.inputView?.let { inputView ->
                            inputView.filters = arrayOf<InputFilter>(NameInputFilter())
                        }
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    /**
     * Inflated without a parent ViewGroup, so the parent argument is not used.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragPhoneListBinding.inflate(inflater)
}

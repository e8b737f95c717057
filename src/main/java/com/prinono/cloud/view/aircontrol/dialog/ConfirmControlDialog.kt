/*
 * Shows a centered popup that asks the user to accept or decline an incoming connection request,
 * labelled by the requesting device's type. The companion `show` keeps at most one tracked
 * instance in `curDialog` and builds each popup so the back key, outside touches and dragging
 * cannot close it. `onCreate` binds the layout first, then wires the buttons, then fills the
 * labels. Confirm opens one of two screens depending on the risk bean. Cancel rejects the request
 * by device ID. Two stream events also close the popup, and `onDestroy` unregisters them.
 */
package com.prinono.cloud.view.aircontrol.dialog

import com.blankj.utilcode.util.SizeUtils
import app.util.ResourceUtils
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.ld.cloud.core.LdMessage
import com.ld.playstream.R
import com.ld.playstream.databinding.ActConfirmcontrolBinding
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean
import com.prinono.cloud.core.phone2phone.view.AudioPairActivity
import com.prinono.cloud.view.aircontrol.view.ApplyPermissionActivity
import com.lxj.xpopup.core.CenterPopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream
import com.lxj.xpopup.XPopup
import kotlin.jvm.JvmStatic
import app.AppContext

/**
 * `connectReqData` and `riskBean` may be null. `mode` is only forwarded to the permission screen.
 */
class ConfirmControlDialog(context: Context,
                           private val connectReqData: ConnectPhoneInfo?,
                           private val mode: Int,
                           private val riskBean: TeldeRoRiskBean?) : CenterPopupView(context) {

    private lateinit var mBinding: ActConfirmcontrolBinding

    override fun getImplLayoutId(): Int {
        return R.layout.act_confirmcontrol
    }

    override fun onCreate() {
        super.onCreate()
        // The binding must be set before the other two calls, because both read the lateinit
        // `mBinding`; in any other order they would throw `UninitializedPropertyAccessException`.
        initBinding()
        initListener()
        initView()
    }

    private fun initListener() {
        mBinding.btnConfirm.setOnClickListener {
            // The pairing screen is chosen only when a risk bean exists and reports risk; a null
            // bean falls through to the permission screen.
            if (riskBean != null && riskBean.hasRisk()) {
                // With risk but no request data, the click returns early, so nothing opens and the
                // popup stays shown.
                var data = connectReqData ?: return@setOnClickListener
                val intent = Intent(Utils.getApp(), AudioPairActivity::class.java).apply {
                    putExtra("REQDATA", data)
                    putExtra("RISKBEAN", riskBean)
                }
                ActivityUtils.startActivity(intent)
                dismiss()
            } else {
                val intent = Intent(context, ApplyPermissionActivity::class.java).apply {
                    putExtra("MODE", mode)
                    putExtra("CONNECT_PHONE_REQ", connectReqData)
                    // `MODE` carries the constructor's `mode` unchanged, and `AirControlOneKey` is
                    // always false from this popup.
                    putExtra("AirControlOneKey", false)
                }
                ActivityUtils.startActivity(intent)
            }
        }

        mBinding.btnCancel.setOnClickListener {
            // A null request skips the rejection, so cancel then only closes the popup.
            connectReqData?.let {
                AppContext.getInstance().getAirControlManager().rejectConnect(it.deviceID)
            }
            dismiss()
        }
    }

    private fun initBinding() {
        mBinding = ActConfirmcontrolBinding.bind(popupImplView)
    }

    private fun initView() {
        // The context must be a LifecycleOwner, or this cast throws when the dialog is created.
        // The observers are removed when the dialog is destroyed.
        EventDefineOfPublishStream.pushStreamSuccess().observe(context as LifecycleOwner, dismissObserver)
        EventDefineOfPublishStream.risk3Notice().observe(context as LifecycleOwner, dismissObserver)

        connectReqData?.let {
            // Any other device type leaves the name text and title image as the layout defines
            // them.
            when (it.devicesType) {
                LdMessage.DevicesType.TYPE_WINDOWS -> {
                    mBinding.tvDeviceName.text = "${ResourceUtils.getString(R.string.ac_computer)}: ${it.deviceName}"
                    mBinding.ivTitle.setImageResource(R.drawable.request_screen_title)
                }
                LdMessage.DevicesType.TYPE_ANDROID, LdMessage.DevicesType.TYPE_IOS -> {
                    mBinding.tvDeviceName.text = "${ResourceUtils.getString(R.string.ac_phone)}: ${it.deviceName}"
                    mBinding.ivTitle.setImageResource(R.drawable.phone_req_screen_title)
                }
                else -> {}
            }
        }
    }

    /**
     * This property initializer runs at construction, before `onCreate`, so `initView` always
     * registers a non-null observer.
     */
    private val dismissObserver = Observer<Void> { dismiss() }

    override fun onDestroy() {
        super.onDestroy()
        EventDefineOfPublishStream.pushStreamSuccess().removeObserver(dismissObserver)
        EventDefineOfPublishStream.risk3Notice().removeObserver(dismissObserver)
        // The identity check keeps a newer popup tracked. For example, showing A then B sets
        // `curDialog` to B. When A is later destroyed, `curDialog` is B, not A, so it is left
        // unchanged.
        if (curDialog === this) {
            curDialog = null
        }
    }

    companion object {
        /**
         * This holds only the most recent popup built by `show`. It is cleared in `onDestroy` when
         * that popup is destroyed.
         */
        private var curDialog: ConfirmControlDialog? = null

        // Dismisses a dialog that is still showing before showing the new one.
        @JvmStatic
        fun show(context: Context, connectReqData: ConnectPhoneInfo?, mode: Int, riskBean: TeldeRoRiskBean?) {
            curDialog?.dismiss()
            // The new instance is stored before it is shown, so a later `show` call can dismiss
            // it.
            curDialog = ConfirmControlDialog(context, connectReqData, mode, riskBean)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .borderRadius(SizeUtils.dp2px(8f).toFloat())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(curDialog)
                .show()
        }
    }
}

/*
 * Shows a centered VIP purchase popup that the user cannot dismiss with the back key or by
 * touching outside it. showDialog builds it through XPopup and passes every dismissal on to the
 * caller's callback. onCreate binds the inflated layout and wires the pay and close buttons. The
 * pay path logs an event, closes the popup and then starts the purchase flow with a Bundle of
 * scene, index and event id.
 */
package com.prinono.cloud.core.phone2phone.view

import android.content.Context
import android.os.Bundle
import android.view.View
import app.util.ResourceUtils as ResourceHelper
import com.ld.playstream.R
import com.ld.playstream.databinding.DialogP2pVipBinding
import com.ld.projectcore.base.LDActivity
import com.prinono.cloud.core.log.LogManager
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.XPopup
import com.prinono.cloud.view.dialog.DialogHelper.DialogCallback
import app.control.PayUtils
import app.config.ServerMode
import com.lxj.xpopup.interfaces.SimpleCallback

class PayVipDialog(context: Context) : CenterPopupView(context) {

    private lateinit var binding: DialogP2pVipBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_p2p_vip
    }

    companion object {

        /**
         * Back press and outside touch are both disabled, so the two buttons are the only ways to
         * close it; either one triggers listener.onDismiss through this callback.
         */
        fun showDialog(context: Context, listener: DialogCallback): BasePopupView =
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(object : SimpleCallback(){
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        listener.onDismiss()
                    }
                })
                .asCustom(PayVipDialog(context))


        /**
         * Dismissal happens before the purchase screen starts, so the caller's onDismiss runs for
         * this path as well as for close.
         */
        private fun onOpenVipClick(view: PayVipDialog, v: View) {
            LogManager.logEvent(101, 5)
            view.dismiss()
            val b = Bundle().apply {
                putInt("scene", 1)
                putInt("index", 0)
                putInt("eventId", 101)
            }

            // The popup's context must be an LDActivity, or this cast throws ClassCastException.
            PayUtils.startBuyVip(view.context as LDActivity<*>, b)
        }

        private fun onCloseClick(view: PayVipDialog, v: View) {
            view.dismiss()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the layout XPopup inflated from getImplLayoutId, so binding is usable
        // only from onCreate onward.
        binding = DialogP2pVipBinding.bind(popupImplView)
        binding.apply {
            payButton.setOnClickListener { PayVipDialog.onOpenVipClick(this@PayVipDialog,it) }
            closeContainer.setOnClickListener { PayVipDialog.onCloseClick(this@PayVipDialog,it) }
        }

        // Debug builds use a string resource, while other builds set a fixed text directly.
        if (ServerMode.isDebugBuild()){
            binding.desText.text = ResourceHelper.getString(R.string.ac_open_membership_old)
        }else{
            binding.desText.text = "赠送会员无法使用手机控制手机功能，是否立即开通？"
        }
    }

    override fun show(): BasePopupView {
        // The event is logged on every show call, before the popup appears.
        LogManager.logEvent(101, 1)
        return super.show()
    }

}

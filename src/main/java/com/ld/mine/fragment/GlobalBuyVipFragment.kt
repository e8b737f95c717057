package com.ld.mine.fragment

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.api.ApiClient
import app.api.ApiObserver
import app.config.AppUrls
import app.control.PayUtils
import app.util.ClickGuard
import app.util.ResourceUtils
import app.util.ToastUtils
import cloud.alvanex.CloudLog
import com.bralavan.connect.pay.entry.Order
import com.bralavan.connect.pay.entry.PayResult
import com.bralavan.connect.pay.entry.Product
import com.bralavan.connect.pay.entry.UnifiedOrder
import com.drake.brv.utils.setup
import com.ld.mine.R
import com.ld.mine.databinding.GlobalVipBuyLayoutBinding
import com.ld.mine.databinding.GlobalVipBuyProductItemBinding
import com.ld.projectcore.base.LDFragment
import com.ld.projectcore.base.LDWebViewFragment
import com.ld.projectcore.view.WJToolbar
import com.ld.sdk.account.api.result.ApiResponse
import com.lxj.xpopup.impl.LoadingPopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus
import com.prinono.cloud.core.log.LogManager
import com.prinono.cloud.view.dialog.DialogHelper
import payment.PayChannel
import payment.RequestHelper
import rx.Schedulers
import java.text.DecimalFormat

/**
 * The overseas membership page (ServerMode.isDebugBuild), opened by PayUtils.startBuyVipFragment with the
 * same arguments as BuyVipFragment. It lists userVip/getVipProductInfoV22 in VipProductComparator's order
 * and pays through the app store's billing: the cloud order first (the product's googlepid as the store's
 * product), then the store's purchase, which is reported to the server once paid.
 */
class GlobalBuyVipFragment : LDFragment<GlobalVipBuyLayoutBinding>() {
    companion object {
        const val LOG_TAG = "Pay--GlobalBuyVipFragment:"
    }

    val products = mutableListOf<Product>()
    var selectedProduct: Product? = null
    var initialProductIndex = 0
    var initialProductId = -1
    var eventId = 0
    var loadingPopup: LoadingPopupView? = null
    val requestHelper = RequestHelper()

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): GlobalVipBuyLayoutBinding {
        return GlobalVipBuyLayoutBinding.inflate(inflater, parent, false)
    }

    /** The page draws its own header. */
    override fun getToolBar(): WJToolbar? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        PayUtils.setCurrentScene(arguments.getInt("scene"))
        initialProductIndex = arguments.getInt("index")
        initialProductId = arguments.getInt("productId", -1)
        eventId = arguments.getInt("eventId", 0)
        if (eventId != 0) {
            LogManager.reportEvent(eventId, 10)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleText.text = ResourceUtils.getString(R.string.vip_member)
        binding.header.backButton.setOnClickListener { activity.finish() }
        val rights = resources.getStringArray(R.array.vip_benefits)
        binding.right1.text = rights[0]
        binding.right2.text = rights[1]
        binding.right3.text = rights[2]
        binding.agreeTips.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", AppUrls.getVipAgreementUrl())
            bundle.putString("title", ResourceUtils.getString(R.string.vip_agreement))
            startFragment(LDWebViewFragment::class.java, bundle, null)
        }
        binding.payNow.setOnClickListener { onPayClick() }
        binding.refreshBtn.setOnClickListener { fetchProducts() }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.setup {
            // the resolver is a JVM Function2, the function type BRV takes
            @Suppress("UNCHECKED_CAST")
            addType<Product>(GlobalBuyVipProductListType1(R.layout.global_vip_buy_product_item) as Product.(Int) -> Int)
            onBind {
                bindProduct(GlobalVipBuyProductItemBinding.bind(itemView), getModel())
                itemView.setOnClickListener { selectProduct(getModel()) }
            }
        }
        fetchProducts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requestHelper.cancel(true)
        dismissLoading()
    }

    /** A failed fetch shows the empty view, whose refresh button asks again. */
    fun fetchProducts() {
        ApiClient.getInstance().getProductListAll().compose(Schedulers.mainThread()).subscribe(object : ApiObserver<ApiResponse<List<Product>>>() {
            override fun onNext(response: ApiResponse<List<Product>>) {
                CloudLog.infoFormatted(LOG_TAG, "getProductListAll ==> %s", response)
                if (getActivity() == null || getBinding() == null) return
                if (response.isSuccess && response.data != null) {
                    showProducts(response.data)
                } else {
                    showErrorState()
                }
            }

            override fun onError(e: Throwable) {
                CloudLog.infoFormatted(LOG_TAG, "getProductListAll error ==> %s", e)
                if (getActivity() == null || getBinding() == null) return
                showErrorState()
            }
        })
    }

    /** The caller's productId wins over its index; either falls back to the first product. */
    fun showProducts(list: List<Product>) {
        binding.emptyContainer.visibility = View.GONE
        binding.mainContainer.visibility = View.VISIBLE
        products.clear()
        products.addAll(list.sortedWith(VipProductComparator()))
        if (products.isEmpty()) return
        selectProduct(products.firstOrNull { it.productid == initialProductId }
            ?: products.getOrElse(initialProductIndex) { products[0] })
    }

    fun showErrorState() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.mainContainer.visibility = View.GONE
    }

    fun selectProduct(product: Product) {
        selectedProduct = product
        (binding.recyclerView.adapter as com.drake.brv.BindingAdapter).models = products
        val format = DecimalFormat("#.##")
        binding.payNow.text = getString(R.string.global_vip_pay, format.format(product.actualpriceyuan))
        binding.backPrice.text = getString(R.string.global_vip_saved, format.format(product.priceyuan - product.actualpriceyuan))
        binding.backPrice.visibility = if (product.actualprice < product.price) View.VISIBLE else View.GONE
        // pType 2 renews by itself, as on the mainland page
        binding.subviewTips.visibility = if (product.pType == 2) View.VISIBLE else View.GONE
    }

    fun bindProduct(card: GlobalVipBuyProductItemBinding, product: Product) {
        val selected = product == selectedProduct
        card.cardTitle.text = product.cardtitle ?: product.productname
        card.leftFlag.text = product.downtitle
        card.leftFlag.visibility = if (product.showtitle == 1) View.VISIBLE else View.GONE
        val price = DecimalFormat("0.00").format(product.actualpriceyuan).split(".")
        card.pricePre.text = "¥"
        card.priceInt.text = price[0]
        card.priceLast.text = if (price[1] == "00") "" else "." + price[1]
        card.oriPrice.text = "¥" + DecimalFormat("#.##").format(product.priceyuan)
        card.oriPrice.paintFlags = card.oriPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        card.oriPrice.visibility = if (product.actualprice < product.price) View.VISIBLE else View.GONE
        card.borderContainer.helper.setBackgroundColorNormal(Color.parseColor(if (selected) "#FFDCE4FF" else "#FFF2F2F2"))
        card.borderContainer.helper.setBorderColorNormal(Color.parseColor(if (selected) "#FF1A41B8" else "#FFF2F2F2"))
        card.selectCover.visibility = if (selected) View.VISIBLE else View.GONE
    }

    fun onPayClick() {
        val product = selectedProduct ?: return
        if (ClickGuard.getInstance().isBlocked) return
        dismissLoading()
        loadingPopup = DialogHelper.showLoadingDialog(activity, ResourceUtils.getString(R.string.paying), false)
        ApiClient.getInstance().createSubscribeOrder(product.productid, product.googlepid, PayChannel.GOOGLEPAY, emptyList(), product.pType == 2)
            .compose(Schedulers.mainThread()).subscribe(object : ApiObserver<ApiResponse<Order>>() {
                override fun onNext(response: ApiResponse<Order>) {
                    CloudLog.infoFormatted(LOG_TAG, "createSubscribeOrder ==> %s", response)
                    if (getActivity() == null || getBinding() == null) return
                    if (response.isSuccess) {
                        createPayOrder(product, response.data)
                    } else {
                        dismissLoading()
                        ToastUtils.showErrorToast(response.message)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
        if (eventId != 0) {
            LogManager.reportEvent(eventId, 15)
        }
    }

    fun createPayOrder(product: Product, order: Order) {
        ApiClient.getInstance().createPayOrder(order, product.googlepid, PayChannel.GOOGLEPAY.channelId)
            .compose(Schedulers.mainThread()).subscribe(object : ApiObserver<ApiResponse<UnifiedOrder>>() {
                override fun onNext(response: ApiResponse<UnifiedOrder>) {
                    CloudLog.infoFormatted(LOG_TAG, "createPayOrder ==> %s", response)
                    if (getActivity() == null || getBinding() == null) return
                    if (!response.isSuccess) {
                        dismissLoading()
                        ToastUtils.showErrorToast(response.message)
                        return
                    }
                    val purchase = mutableMapOf<String, Any>("productId" to product.googlepid, "orderId" to response.data.appOrderId)
                    requestHelper.startPayment(activity, true, PayChannel.GOOGLEPAY, purchase) { result -> onPurchaseResult(product, response.data, result) }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    /** Only a paid purchase is reported: the store's order id (memo) and its purchase token (result). */
    fun onPurchaseResult(product: Product, order: UnifiedOrder, result: PayResult) {
        CloudLog.infoFormatted(LOG_TAG, "purchase ==> %s", result)
        dismissLoading()
        if (!result.isSuccessful) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.global_vip_pay_cancelled))
            return
        }
        ApiClient.getInstance().notifyPayResult(result.memo, order.appOrderId, product.productid.toString(), product.googlepid, result.result)
            .compose(Schedulers.mainThread()).subscribe(object : ApiObserver<ApiResponse<*>>() {
                override fun onNext(response: ApiResponse<*>) {
                    if (!response.isSuccess) return
                    ToastUtils.showToast(ResourceUtils.getString(R.string.global_vip_pay_success))
                    AppContext.getInstance().accountManager.fetchUserInfo { EventDefineOfHomeEventBus.onBuyVip().post("VIP") }
                    if (eventId != 0) {
                        LogManager.reportEvent(eventId, 20)
                    }
                }
            })
    }

    private fun dismissLoading() {
        loadingPopup?.dismiss()
    }
}

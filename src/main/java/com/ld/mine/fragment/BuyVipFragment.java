/*
 * Shows the membership purchase screen: a horizontal strip of VIP products with coupon-adjusted
 * prices, coupon rows with countdowns, sale and time-limit countdowns driven by AppConfig's VIP
 * activity, agreement links, and a pay button that drives an order through the payment channels.
 * On view creation it builds the header and static views, fetches VIP event info, then products,
 * then usable coupons. It then auto-selects coupons for the chosen product and renders the cards
 * and the bottom panel through updateProductView. Paying runs a chain of API calls (subscribe
 * order, unified pay order, channel-specific order) before handing off to RequestHelper, then
 * polls the order status through PayOrderCheckObserver every second until the server reports
 * success. Selection state lives in selectedProduct, couponsByProduct and
 * selectedCouponsByProduct, and the countdown timers and delayed handler callbacks are held in
 * fields so onDestroyView and onDestroy can cancel them.
 */
package com.ld.mine.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.ActivityImageGetter;
import app.util.Callbacks;
import app.util.ClickGuard;
import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import ui.ninepatch.NinePatchLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.mine.R;
import com.ld.mine.databinding.VipBuyLayoutBinding;
import com.ld.mine.databinding.VipBuyProductItemCountdownBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.vip.ActivityItemInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.view.dialog.DialogCouponRewardView;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.bralavan.connect.pay.entry.Order;
import com.bralavan.connect.pay.entry.PayResult;
import com.bralavan.connect.pay.entry.Product;
import com.bralavan.connect.pay.entry.UnifiedOrder;
import com.bralavan.connect.pay.entry.WXPayResult;

import cloud.alvanex.CloudLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.api.ApiObserver;

import org.json.JSONObject;

import app.AppContext;

import reactive.RetryWithDelay;
import rx.Schedulers;

import account.AccountListener;
import session.UserSession;

import app.control.CouponListHelper;
import app.control.PayUtils;

import app.config.AppUrls;
import app.config.ServerMode;

import payment.PayChannel;
import payment.RequestHelper;

public class BuyVipFragment extends LDFragment<VipBuyLayoutBinding> {
    public BaseQuickAdapter productAdapter;
    /**
     * The same list instance backs productAdapter, so refreshes clear and refill it in place
     * rather than replacing it; the adapter only shows new contents after a notify or a new
     * adapter.
     */
    public final List<Product> products = new ArrayList<>();
    /**
     * Compared by reference (==) throughout to decide card styling and price colour; null until
     * the first product response picks one in updateProductViews.
     */
    public Product selectedProduct;
    public LoadingPopupView loadingPopup;
    /**
     * Set to PayChannel.ALIPAY by the constructor and switched by the two pay-method buttons;
     * isAutoRenewable and the order chain read it through getPayType.
     */
    public PayChannel.Launcher payType; // 支付方式
    /**
     * Launches the channel payment in startAliPay and startWxPay; onDestroyView cancels it with
     * cancel(true).
     */
    public final RequestHelper requestHelper = new RequestHelper();
    public AccountListener accountListener;
    /**
     * Main-thread handler used for every delayed step: the scroll after a selection, the delayed
     * activity fetch, countdown follow-up refreshes and the one-second pay-status poll.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Header sale countdown; startSaleCountdown cancels the previous timer before assigning a new
     * one.
     */
    public CountDownTimer countDownTimer;
    public DialogCouponRewardView couponDialog;
    /**
     * Usable coupons per product, rebuilt from scratch by updateCouponMaps on each coupon fetch
     * and read through getCouponsForProduct, which hands out a copy.
     */
    public final Map<Product, List<CouponItemInfo>> couponsByProduct = new HashMap<>();
    /**
     * Coupons chosen per product, by the user or by auto-selection; toggleCoupon keeps at most one
     * entry per couponType in each list, and updateCouponMaps drops entries missing from the
     * latest usable list.
     */
    public final Map<Product, List<CouponItemInfo>> selectedCouponsByProduct = new HashMap<>();
    /**
     * Placeholder until setupStatusBarInset measures the real inset.
     */
    public int statusBarHeight = 25;
    /**
     * Both come from the fragment arguments in initData; updateProductViews uses the index first
     * and then lets a product with a matching productid override it.
     */
    public int initialProductIndex = 0;
    public int initialProductId = -1;
    /**
     * Analytics event id from the arguments; a value of 0 suppresses the LogManager reports sent
     * at entry (10), on pay click (15) and on ALIPAY client success (20).
     */
    public int eventId = 0;
    /**
     * Coupon-row countdown timers keyed by product; updateProductView cancels every list before it
     * builds new rows.
     */
    public Map<Product, List<CountDownTimer>> itemCountdowns = new HashMap<>();
    /**
     * Card time-limit countdowns keyed by product; updateTimeLimit cancels the product's list each
     * time the card is rebound.
     */
    public Map<Product, List<CountDownTimer>> timeLimitCountdowns = new HashMap<>();
    /**
     * Pending follow-up refreshes are kept in fields so they can be removed before replacement and
     * on teardown; saleCountdownRunnable is shared by the header sale timer and the card
     * time-limit timer, so whichever finishes later owns the pending refresh.
     */
    public Runnable saleCountdownRunnable;
    public Runnable itemCountdownRunnable;
    /**
     * Re-posted by PayOrderCheckObserver after each reply that is not a confirmed success, so
     * polling continues until success, until the view is gone, or until cancelPayCheck removes it.
     */
    public Runnable payCheckRunnable;
    /**
     * autoRenewChecked is the user's tick-box state and matters only when ServerMode.isCode201();
     * autoRenew is the effective value sent with createSubscribeOrder, derived in
     * updateProductView.
     */
    public boolean autoRenewChecked = false;
    public boolean autoRenew = false;
    public SVGAParser svgaParser;
    /**
     * Also used as the log tag by PayOrderCheckObserver.
     */
    public static final String LOG_TAG = "Pay--BuyVipFragment:";

    public BuyVipFragment() {
        payType = PayChannel.ALIPAY;
    }

    @Override
    public boolean isSetupStatusBar() {
        return false;
    }

    @Override
    public WJToolbar getToolBar() {
        return null;
    }

    /**
     * Mirrors setupHeader's title and purchase-record button on a WJToolbar when one is supplied.
     */
    @Override
    public void setupToolbar(WJToolbar mToolbar) {
        super.setupToolbar(mToolbar);
        mToolbar.setTitle(ResourceUtils.getString(R.string.vip_member));
        mToolbar.getRightText().setVisibility(View.VISIBLE);
        mToolbar.getRightText().setText(R.string.buy_record);
        mToolbar.getRightText().setOnClickListener(this::openRecordFromToolbar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before reporting so that eventId is already set when reportEntryEvent
        // checks it.
        initData();
        reportEntryEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pay-status poll is removed here and not in onDestroyView; PayOrderCheckObserver
        // itself stops re-posting once the fragment has no activity or binding.
        cancelPayCheck();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理Handler回调
        handler.removeCallbacks(saleCountdownRunnable);
        handler.removeCallbacks(itemCountdownRunnable);
        handler.removeCallbacks(payActivityRunnable);
        // Cancels the channel payment request started by startAliPay or startWxPay.
        requestHelper.cancel(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Every countdown ticks into binding views, so each timer is cancelled here along with the
        // account listener registration.
        cancelSaleCountdown();
        cancelTimers(itemCountdowns);
        cancelTimers(timeLimitCountdowns);
        unregisterAccountListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are built before any fetch because the fetch callbacks write straight into binding
        // views.
        super.onViewCreated(view, savedInstanceState);
        // 设置状态栏
        setupStatusBarInset();
        // 设置头部
        setupHeader();
        // 设置视图
        setupViews();
        // 显示内容
        showContent();
        // 获取网络数据
        fetchProducts();

        // The activity lookup runs after a 2-second delay and independently of the product and
        // coupon load.
        fetchPayActivityInfo();
        // 注册账户监听器
        registerAccountListener();
    }

    private void setupStatusBarInset() {
        ViewGroup.LayoutParams layoutParams = binding.header.container.getLayoutParams();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // The header height is 44dp plus the status bar, with the status bar height as top
        // padding; for example a 24px inset on a 3x screen gives 132 + 24 = 156px.
        int headerHeight = (int) (DpUtils.dpToPxInContext(getActivity(), 44) + statusBarHeight);
        layoutParams.height = headerHeight;
        binding.header.container.setPadding(0, statusBarHeight, 0, 0);
        // Re-applies the same sizing whenever the viewport's top inset changes; setLayoutParams
        // and requestLayout are called so the new height is laid out.
        contentView.setOnViewportMetricsChangeListener(metrics -> {
            statusBarHeight = metrics.topInset;
            int headerHeightx = (int) (DpUtils.dpToPxInContext(getActivity(), 44) + statusBarHeight);
            layoutParams.height = headerHeightx;
            binding.header.container.setPadding(0, statusBarHeight, 0, 0);
            binding.header.container.setLayoutParams(layoutParams);
            binding.header.container.requestLayout();
        });
    }

    public final void setupHeader() {
        // Transparent so the page background shows through the header.
        binding.header.container.setBackgroundColor(Color.parseColor("#00000000"));
        binding.header.titleText.setText(ResourceUtils.getString(R.string.vip_member));
        binding.header.recordButton.setVisibility(View.VISIBLE);
        binding.header.recordButton.setText(ResourceUtils.getString(R.string.buy_record));
        binding.header.recordButton.setOnClickListener(this::openRecordFromButton);
        binding.header.backButton.setOnClickListener(this::onBackClick);
        // The animated benefit logo doubles as the entry to BenefitsFragment.
        binding.header.benefitVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(BenefitsFragment.class, new Bundle(), null);
            }
        });
        // The SVGA asset is decoded asynchronously, so the logo starts animating only after
        // setupHeader has returned.
        loadBenefitAnimation();
    }

    public void setupViews() {
        binding.payNow.setOnClickListener(this::onPayClick);
        updatePayTypeChecks();
        binding.wxpay.setOnClickListener(this::selectWxPay);
        binding.alipay.setOnClickListener(this::selectAliPay);
        // The agreement tip has no link spans; a tap anywhere on it opens the
        // payment-authorization page through openPaymentAgreement.
        Spanned text = Html.fromHtml("已阅读并同意<fonts size='9' color='#006FFF'>《付款授权服务协议》；</fonts>开通后到期前将自动发起续费，可随时在支付宝关闭续费扣款", null, new ActivityImageGetter(activity));
        binding.alipayAgreeTips.setText(text);
        binding.alipayAgreeTips.setOnClickListener(this::openPaymentAgreement);
        // Draws the header countdown from whatever VIP activity config is already cached, before
        // fetchProducts refreshes it.
        updateActivityView();
        setupBenefitList();
    }

    public final void loadBenefitAnimation() {
        svgaParser = new SVGAParser(getContext());
        // Any running animation is stopped before the new video item is set and started.
        svgaParser.decodeFromAssets("svga/vip_header_benefit_logo.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (binding.header.benefitVideo.isAnimating()) {
                    binding.header.benefitVideo.stopAnimation();
                }
                binding.header.benefitVideo.setVideoItem(svgaVideoEntity);
                binding.header.benefitVideo.startAnimation();
            }

            // A decode failure is ignored; the benefit view stays without an animation but keeps
            // its click handler.
            @Override
            public void onError() {

            }
        }, BuyVipFragment::ignoreSvgaResult);
    }

    public final void loadProducts() {
        // Products arrive through requestVipProducts; onProductsLoaded then chains the coupon
        // fetch and the auto-selection.
        requestVipProducts(this::onProductsLoaded);
    }

    public final void setupBenefitList() {
        // Fixed benefit tiles (name, note, icon) shown in a 3-column grid, independent of the
        // products fetched from the server.
        List<BaseItem> list = new ArrayList<>();
        list.add(new BaseItem("高清画质", "", R.drawable.wj_value_21));
        list.add(new BaseItem("远程云手机\n个数无限制", "", R.drawable.wj_value_22));
        list.add(new BaseItem("手机远程手机", "(仅限安卓手机)", R.drawable.wj_value_23));
        list.add(new BaseItem("专属游戏按键", "(电脑远程手机)", R.drawable.wj_value_24));
        list.add(new BaseItem("外接键鼠&手柄", "(手机远程电脑)", R.drawable.wj_value_25));
        binding.valuesRecyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        binding.valuesRecyclerView.setAdapter(new BaseQuickAdapter<BaseItem, BaseViewHolder>(R.layout.vip_buy_value_item,list) {
            @Override
            public void convert(BaseViewHolder holder, BaseItem item) {
                ImageView icon = holder.getView(R.id.icon);
                TextView name = holder.getView(R.id.name);
                TextView desc = holder.getView(R.id.desc);
                icon.setImageResource(item.iconRes);
                name.setText(item.name);
                desc.setText(item.desc);
            }
        });

    }

    /**
     * No-op receiver for SVGAParser's extra result callback.
     */
    public static void ignoreSvgaResult(List result) {
    }

    private void setupProductList() {
        // A new adapter over the shared products list is created each time updateProductViews
        // runs.
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        binding.productRecyclerView.setLayoutManager(centerLayoutManager);
        productAdapter = new BaseQuickAdapter<Product, BaseViewHolder>(R.layout.vip_buy_product_item, products) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, Product product) {
                TextView leftFlag = holder.getView(R.id.left_flag);
                TextView cardTitle = holder.getView(R.id.cardTitle);
                TextView price = holder.getView(R.id.price);
                TextView period = holder.getView(R.id.oriPrice);
                TextView originalPrice = holder.getView(R.id.oriPrice2);
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                RFrameLayout itemContainer = holder.getView(R.id.itemContainer);
                TextView timeText = holder.getView(R.id.timeText);
                RLinearLayout countDownTimeContainer = holder.getView(R.id.count_down_time_container);

                // 绑定数据
                bindProductItem(product, leftFlag, cardTitle, price, period, originalPrice);

                // 设置点击事件
                bindItemClick(holder, product);

                // 设置选中状态样式
                styleProductItem(product, cardTitle, price, period, itemContainer, holder.itemView);

                // 处理限时优惠
                updateTimeLimit(product, timeText, countDownTimeContainer, leftFlag);
            }
        };
        binding.productRecyclerView.setAdapter(productAdapter);
    }

    public final void bindProductItem(Product product, TextView leftFlag, TextView cardTitle,
                                 TextView price, TextView period, TextView originalPrice) {
        // subtitle is expected to hold a JSON object whose "turl" value is a nine-patch source for
        // NinePatchLoader; a parse failure leaves subTitle empty and the default tag background is
        // used.
        String subTitle = "";
        try {
            subTitle = new JSONObject(product.subtitle).optString("turl");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        CloudLog.infoFormatted(LOG_TAG, "convert ==> %s %s", product, AppConfig.getVipActivity());
        leftFlag.setVisibility(product.showtitle == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(subTitle)) {
            Uri parse = Uri.parse(subTitle);
            // The colour query parameter comes without '#': ?colour=FF6A00 becomes #FF6A00, and an
            // absent parameter falls back to #EEEEBC.
            String colour = parse.getQueryParameter("colour");
            if (TextUtils.isEmpty(colour)) {
                colour = "#EEEEBC";
            } else {
                colour = "#" + colour;
            }
            NinePatchLoader.loadNinePatch(activity, leftFlag, subTitle);
            leftFlag.setTextColor(Color.parseColor(colour));
        } else {
            leftFlag.setBackgroundResource(R.drawable.buy_product_left_flag_bg_new);
            leftFlag.setTextColor(Color.parseColor("#EEEEBC"));
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String priceStr = "原价￥" + decimalFormat.format(product.priceyuan);
        float actualpriceyuan = product.actualpriceyuan;
        // Only yearly products subtract selected coupons on the card; monthly and other products
        // show actualpriceyuan unchanged here.
        if ("year".equals(product.periodunit)) {
            float backRate = 0;
            boolean doubleCoupon = false;
            List<CouponItemInfo> coupons = getSelectedCoupons(product);
            // couponRight is divided by 100 to match the yuan fields, and a selected couponType 2
            // switches the base to origactualprice / 100; for example actualpriceyuan 198 with one
            // coupon of couponRight 2000 and no type 2 gives 198 - 20 = 178, and a result below
            // zero is clamped to 0.
            for (CouponItemInfo info : coupons) {
                backRate += (info.couponRight / 100f);
                if (info.couponType == 2) {
                    doubleCoupon = true;
                }
            }
            float v1 = doubleCoupon ? (product.origactualprice / 100) : product.actualpriceyuan;
            actualpriceyuan = v1 - backRate;
            if (actualpriceyuan < 0) {
                actualpriceyuan = 0;
            }
        }
        CloudLog.infoFormatted(LOG_TAG, "convert ==> actualpriceyuan: %s", actualpriceyuan);
        String content = "";
        String priceHtml;
        // With showprice 2 the period view gets the full price per term and the price view a
        // per-month figure; any other showprice puts the full price in the price view and leaves
        // the period view empty.
        if (product.showprice == 2) {
            if ("year".equals(product.periodunit)) {// 按照年
                String unit;
                if (product.period == 1) {
                    unit = "/年";
                } else {
                    unit = "/" + product.period + "年";
                }
                // Example: 178 on a 2-year product shows "178/2年", then 178 / 2 / 12 ≈ 7.42, which
                // "#.#" formats as "7.4" per month.
                content = decimalFormat.format(actualpriceyuan) + unit;
                actualpriceyuan /= product.period;
                actualpriceyuan /= 12;
                priceHtml = formatPriceHtml(product, actualpriceyuan);
            } else if ("month".equals(product.periodunit)) {// 按照月
                String unit;
                // Periods 1, 3 and 6 get named units and any other count becomes "/N月"; for
                // example 60 over 3 months shows "60/季" with a per-month price of 20.
                switch (product.period) {
                    case 1:
                        unit = "/月";
                        break;
                    case 3:
                        unit = "/季";
                        break;
                    case 6:
                        unit = "/半年";
                        break;
                    default:
                        unit = "/" + product.period + "月";
                }
                content = decimalFormat.format(actualpriceyuan) + unit;
                actualpriceyuan /= product.period;
                priceHtml = formatPriceHtml(product, actualpriceyuan);
            } else {
                priceHtml = formatPriceHtml(product, actualpriceyuan);
            }
        } else {
            priceHtml = formatPriceHtml(product, actualpriceyuan);
        }
        price.setText(Html.fromHtml(priceHtml, null, new ActivityImageGetter(activity)));
        leftFlag.setText(product.downtitle);
        cardTitle.setText(product.cardtitle);
        originalPrice.setText(priceStr);
        period.setText(content);
        // The struck-through original price shows only when the raw actualprice is below price.
        if (product.actualprice >= product.price) {
            originalPrice.setVisibility(View.GONE);
        } else {
            originalPrice.setVisibility(View.VISIBLE);
        }
    }

    public final String formatPriceHtml(Product product, float actualpriceyuan) {
        // "#.#" keeps at most one decimal and drops a trailing zero: 14.83 gives "14.8" and 20.0
        // gives "20".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String price = decimalFormat.format(actualpriceyuan);
        String color;
        // The selected card's price is #1A41B8 and others are black; styleProductItem sets the
        // TextView colours separately.
        if (selectedProduct == product) {
            color = "#1A41B8";
        } else {
            color = "#000000";
        }
        String priceStr;
        String unit;
        // "/月" is appended only where bindProductItem has already divided down to a monthly figure
        // under showprice 2: yearly products, or monthly products with a period above 1.
        if (product.showprice == 2 && ("year".equals(product.periodunit) || ("month".equals(product.periodunit) && product.period > 1))) {
            unit = "/月";
        } else {
            unit = "";
        }
        if (selectedProduct == product) {
            // A decimal price is split at the point into two font runs, for example "14.8" into
            // "14" and ".8"; a whole number stays a single run.
            if (price.contains(".")) {
                String[] split = price.split("\\.");
                priceStr = "￥<fonts size='42' color='" + color + "'>" + split[0] + "</fonts>" +
                        "<fonts size='42' color='" + color + "'>." + split[1] + "</fonts>" + unit;
            } else {
                priceStr = "￥<fonts size='42' color='" + color + "'>" + decimalFormat.format(actualpriceyuan) + "</fonts>" + unit;
            }
        } else {
            if (price.contains(".")) {
                String[] split = price.split("\\.");
                priceStr = "￥<fonts size='42' color='" + color + "'>" + split[0] + "</fonts>" +
                        "<fonts size='42' color='" + color + "'>." + split[1] + "</fonts>" + unit;
            } else {
                priceStr = "￥<fonts size='42' color='" + color + "'>" + decimalFormat.format(actualpriceyuan) + "</fonts>" + unit;
            }
        }
        return priceStr;
    }

    public final void bindItemClick(BaseViewHolder holder, Product product) {
        // Tapping the already selected card does nothing; a new selection rebinds every card to
        // move the selected styling, rebuilds the bottom panel, and posts the scroll so it runs
        // after this click handler, using the holder's layout position at that moment.
        holder.itemView.setOnClickListener(view -> {
            if (product != selectedProduct) {
                selectedProduct = product;
                productAdapter.notifyDataSetChanged();
                // 更新视图
                updateProductView(selectedProduct);
                handler.post(() -> scrollToItem(holder));
            }
        });
    }

    public final void scrollToItem(BaseViewHolder holder) {
        binding.productRecyclerView.smoothScrollToPosition(holder.getLayoutPosition());
    }

    public final void styleProductItem(Product product, TextView cardTitle, TextView price,
                                  TextView period, RFrameLayout itemContainer, View itemView) {
        // The selected card gets the selected background, #0004B1 text and a 196dp width, others
        // the normal background, black text and 136dp; both branches set every property because
        // holders are recycled between products.
        if (selectedProduct == product) {
            itemContainer.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.vip_buy_item_selected));
            cardTitle.setTextColor(Color.parseColor("#0004B1"));
            period.setTextColor(Color.parseColor("#0004B1"));
            price.setTextColor(Color.parseColor("#0004B1"));
            ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
            layoutParams.width = (int) DpUtils.dpToPx(196);
        } else {
            itemContainer.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.vip_buy_item_normal));
            cardTitle.setTextColor(Color.parseColor("#000000"));
            period.setTextColor(Color.parseColor("#000000"));
            price.setTextColor(Color.parseColor("#000000"));
            ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
            layoutParams.width = (int) DpUtils.dpToPx(136);
        }
    }

    public final void updateTimeLimit(Product product, TextView timeText, RLinearLayout timeContainer, TextView itemTag) {
        // 处理限时优惠
        List<CountDownTimer> countDownTimers = timeLimitCountdowns.get(product);
        // The product's earlier time-limit timers are cancelled first because the card is rebound
        // on every notifyDataSetChanged and would otherwise gain one more running timer per bind.
        if (countDownTimers != null) {
            for (CountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers.clear();
        }
        List<CouponItemInfo> couponsForItem = getCouponsForProduct(product);
        // Each usable coupon carrying a tag source (turl) or tag text (downtitle) overwrites the
        // tag set by bindProductItem, so with several such coupons the last one in the list wins.
        for (int i = 0; i < couponsForItem.size(); i++) {
            CouponItemInfo couponsForItemEle = couponsForItem.get(i);
            String turl = couponsForItemEle.turl;
            String downtitle = couponsForItemEle.downtitle;
            if (!TextUtils.isEmpty(turl) || !TextUtils.isEmpty(downtitle)) {
                int visibility = product.showtitle == 1 ? View.VISIBLE : View.GONE;
                itemTag.setVisibility(visibility);
                if (!TextUtils.isEmpty(turl)) {
                    Uri parse = Uri.parse(turl);
                    String colour = parse.getQueryParameter("colour");
                    String textColors = TextUtils.isEmpty(colour) ? "#EEEEBC" : "#" + colour;
                    NinePatchLoader.loadNinePatch(activity, itemTag, turl);
                    itemTag.setTextColor(Color.parseColor(textColors));
                }
                if (!TextUtils.isEmpty(downtitle)) {
                    itemTag.setText(downtitle);
                }
            }
        }
        // The time-limit strip starts hidden and is shown only for a live VIP activity with
        // activitytype 2 or 3, counttype 1 or 2, a positive AppConfig countdown and a productid
        // equal to this product's.
        timeContainer.setVisibility(View.GONE);
        if (AppConfig.getVipActivity() != null && AppConfig.getVipActivity().hasVipAct()) {
            if (AppConfig.getVipActivity().activitytype == 2 || AppConfig.getVipActivity().activitytype == 3) {
                if (AppConfig.getVipActivity().counttype == 1 || AppConfig.getVipActivity().counttype == 2) {
                    if (AppConfig.getCountDown() > 0) {
                        if (AppConfig.getVipActivity().productid == product.productid) {
                            timeContainer.setVisibility(View.VISIBLE);
                            CloudLog.infoFormatted(LOG_TAG, "AppConfig--getTimeLimitInfo2: " + AppConfig.getCountDown());
                            startTimeLimitCountdown(timeText, product);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the panel under the product strip: pay-method visibility, auto-renew tick and
     * agreement text, the pay button amount, the discount label, and the coupon rows with their
     * countdowns. It runs on selection, coupon toggles, auto-renew toggles and after each coupon
     * refresh.
     */
    public final void updateProductView(Product selectedProduct) {
        ImageView autoCheckView = binding.vipMonthAutoHelpCheck;
        TextView autoTipsText = binding.vipMonthAutoHelpCheckTips;
        // When the selected product has pType 2 the WXPAY option is hidden and ALIPAY is forced,
        // so isAutoRenewable below sees ALIPAY for such products.
        if (this.selectedProduct.pType == 2) {
            binding.wxpay.setVisibility(View.GONE);
            payType = PayChannel.ALIPAY;
            updatePayTypeChecks();
        } else {
            binding.wxpay.setVisibility(View.VISIBLE);
        }
        boolean renewable = isAutoRenewable(selectedProduct);
        if (renewable) {
            binding.vipPayTips.setVisibility(View.VISIBLE);
            binding.alipayAgreeTips.setVisibility(View.VISIBLE);
            binding.vipPayTips.setOnClickListener(view -> toggleAutoRenew(selectedProduct, view));
            // In code-201 mode auto-renew follows the user's tick box and the text asks for
            // consent to both agreements; in other modes renewable products always renew and the
            // tick becomes a help icon.
            if (ServerMode.isCode201()) {
                autoRenew = autoRenewChecked;
                if (autoRenew) {
                    autoCheckView.setImageResource(R.drawable.pay_check);
                } else {
                    autoCheckView.setImageResource(R.drawable.pay_uncheck);
                }
                setAutoRenewAgreementText(autoTipsText);
            } else {
                autoCheckView.setImageResource(R.drawable.vip_month_auto_help);
                autoTipsText.setText("连续包月，到期后自动续费，可随时取消");
                autoRenew = true;
            }
        } else {
            binding.alipayAgreeTips.setVisibility(View.GONE);
            binding.vipPayTips.setVisibility(View.GONE);
            // Non-renewable products always order with autoRenew false.
            autoRenew = false;
        }
        // Same discount rule as the yearly card price, but applied to every period: the base is
        // origactualprice / 100 when a couponType 2 is selected, else actualpriceyuan, minus the
        // summed couponRight / 100 and floored at 0. For example a base of 298 with a selected
        // type 2 coupon of couponRight 12000 shows "确认协议并支付￥178".
        float backRate = 0;
        boolean doubleCoupon = false;
        List<CouponItemInfo> coupons = getSelectedCoupons(selectedProduct);
        for (CouponItemInfo info : coupons) {
            backRate += (info.couponRight / 100f);
            if (info.couponType == 2) {
                doubleCoupon = true;
            }
        }

        float actualprice = doubleCoupon ? (this.selectedProduct.origactualprice / 100) : this.selectedProduct.actualpriceyuan;
        float totalPrice = actualprice - backRate;
        if (totalPrice < 0) {
            totalPrice = 0;
        }

        String amount = "确认协议并支付￥" + new DecimalFormat("#.#").format(totalPrice);
        // The renewal agreement link is listed only while autoRenew is on.
        setAgreementText(binding.agreeTips, autoRenew);
        binding.payNow.setText(amount);
        updateDiscountText(selectedProduct);
        // Every product's coupon countdown timers are cancelled before the rows below start new ones.
        // Without that, repeated renders would stack timers on the same views.
        cancelTimers(itemCountdowns);
        List<CountDownTimer> countDownTimers = itemCountdowns.get(selectedProduct);
        if (countDownTimers != null) {
            for (CountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers.clear();
        }
        // Rows are built for every usable coupon of the product, not just the selected ones; each
        // row marks whether it is selected.
        List<CouponItemInfo> couponsForItem = getCouponsForProduct(selectedProduct);
        if (couponsForItem.isEmpty()) {
            binding.couponContainer.setVisibility(View.GONE);
        } else {
            binding.couponContainer.setVisibility(View.VISIBLE);
        }
        int visibleCount = 0;
        for (int i = 0; i < couponsForItem.size(); i++) {
            CouponItemInfo info = couponsForItem.get(i);
            // Remaining time combines the server window with local elapsed time: effectEndtime -
            // nowtime is the span in seconds at fetch time, and the seconds since localStartTime
            // are subtracted. For example a 3600 s window fetched 120 s ago leaves 3480 s, so the
            // row's timer runs for 3,480,000 ms; coupons with no time left get no row.
            long endTimeSeconds = info.effectEndtime - info.nowtime;
            // 计算已经过去的时间（秒）
            long elapsedTime = (System.currentTimeMillis() - info.localStartTime) / 1000;
            // 剩余时间 = 结束时间 - 已经过去的时间
            long remainingTimeSeconds = endTimeSeconds - elapsedTime;
            // 判断是否还有剩余时间
            boolean hasTimeLeft = remainingTimeSeconds > 0;
            if (hasTimeLeft) {
                // Rows are reused by position among the visible coupons; getChildAt returns null
                // past the last child, and then a new row is inflated and appended.
                View childAt = null;
                try {
                    childAt = binding.couponContainer.getChildAt(visibleCount);
                } catch (Throwable ignored) {

                }
                if (childAt == null) {
                    childAt = LayoutInflater.from(activity).inflate(R.layout.vip_buy_product_item_countdown, null, false);
                    binding.couponContainer.addView(childAt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                visibleCount++;
                VipBuyProductItemCountdownBinding itemBinding = VipBuyProductItemCountdownBinding.bind(childAt);
                // The coupon is stored as the row's tag so onCouponClick can tell which coupon was
                // tapped.
                childAt.setTag(info);
                itemBinding.couponTitleContainer.setTag(info);
                childAt.setOnClickListener(view -> onCouponClick(selectedProduct, view));
                DecimalFormat df = new DecimalFormat("#.#");
                String backPriceX = df.format((info.couponRight / 100f));
                DecimalFormat df2 = new DecimalFormat("#.#");
                String originPrice = df2.format((selectedProduct.origactualprice / 100));
                boolean isYear = "year".equals(selectedProduct.periodunit);
                // couponType 2 rows read as a threshold offer based on origactualprice / 100, for
                // example "满 ￥298 - 120优惠券"; other types show just the amount, for example "优惠券
                // ￥20".
                if (info.couponType == 2) {
                    itemBinding.countDownTitle.setVisibility(View.GONE);
                    itemBinding.couponTitle.setText("满 ￥" + originPrice + " - " + backPriceX + "优惠券");
                } else {
                    itemBinding.countDownTitle.setVisibility(View.GONE);
                    itemBinding.couponTitle.setText("优惠券 ￥" + backPriceX);
                }
                // 更新各个视图
                if (info.couponType == 2) {
                    itemBinding.couponTitle.setTextColor(Color.parseColor("#5C3700"));
                    itemBinding.countDownTimeCouponItem.getHelper().setBackgroundColorNormal(Color.parseColor("#5C3700"));
                    if (isCouponSelected(selectedProduct, info)) {
                        itemBinding.couponTitleImg.setImageResource(R.drawable.coupon_item_selected);
                    } else {
                        itemBinding.couponTitleImg.setImageResource(R.drawable.coupon_item_unselected);
                    }
                    itemBinding.countDownTimeCouponItem.getHelper().setBackgroundColorNormal(Color.parseColor("#80FFFAF4"));
                    itemBinding.countDownTimeCouponItem.getHelper().setBorderColorNormal(Color.parseColor("#FFEED4"));
                    itemBinding.couponTitleTips.setVisibility(View.GONE);
                    itemBinding.countDownTimeItemContainer.setVisibility(View.VISIBLE);
                    startItemCountdown(itemBinding, selectedProduct, remainingTimeSeconds * 1000);
                } else {
                    itemBinding.couponTitle.setTextColor(Color.parseColor("#5C3700"));
                    itemBinding.countDownTimeCouponItem.getHelper().setBackgroundColorNormal(Color.parseColor("#5C3700"));
                    if (isCouponSelected(selectedProduct, info)) {
                        itemBinding.couponTitleImg.setImageResource(R.drawable.coupon_item_selected);
                    } else {
                        itemBinding.couponTitleImg.setImageResource(R.drawable.coupon_item_unselected);
                    }
                    itemBinding.countDownTimeCouponItem.getHelper().setBackgroundColorNormal(Color.parseColor("#80FFFAF4"));
                    itemBinding.countDownTimeCouponItem.getHelper().setBorderColorNormal(Color.parseColor("#FFEED4"));
                    itemBinding.couponTitleTips.setVisibility(View.GONE);
                    itemBinding.countDownTimeItemContainer.setVisibility(View.VISIBLE);
                    startItemCountdown(itemBinding, selectedProduct, remainingTimeSeconds * 1000);
                }
            }
        }
        // Rows left from an earlier render with more live coupons are removed from the end
        // backwards, so the remaining indices stay valid while removing.
        if (binding.couponContainer.getChildCount() > visibleCount) {
            for (int i = binding.couponContainer.getChildCount() - 1; i >= visibleCount; i--) {
                View childAt = null;
                try {
                    childAt = binding.couponContainer.getChildAt(i);
                    binding.couponContainer.removeView(childAt);
                } catch (Throwable ignored) {
                }
            }
        }

    }

    public final void onCouponClick(Product product, View v) {
        // Flips the tapped coupon's selection, rebinds the cards so yearly prices include it, and
        // rebuilds the panel; a row without a tag is ignored.
        CouponItemInfo tag = (CouponItemInfo) v.getTag();
        if (tag == null) {
            return;
        }
        boolean nowSelected = !isCouponSelected(product, (CouponItemInfo) v.getTag());
        toggleCoupon(product, (CouponItemInfo) v.getTag(), nowSelected);
        binding.productRecyclerView.getAdapter().notifyDataSetChanged();
        updateProductView(product);
    }

    public final void toggleCoupon(Product product, CouponItemInfo tag, boolean nowSelected) {
        List<CouponItemInfo> couponItemInfos = selectedCouponsByProduct.get(product);
        if (couponItemInfos == null) {
            couponItemInfos = new ArrayList<>();
            selectedCouponsByProduct.put(product, couponItemInfos);
        }
        // Every selected coupon of the same couponType is dropped first, so each product keeps at
        // most one per type; selecting then adds the new one, and deselecting leaves that type
        // empty. For example with type-4 coupon A selected, selecting type-4 coupon B leaves only
        // B.
        Iterator<CouponItemInfo> each = couponItemInfos.iterator();
        while (each.hasNext()) {
            CouponItemInfo info = each.next();
            if (info.couponType == tag.couponType) {
                each.remove();
            }
        }
        if (nowSelected) {
            couponItemInfos.add(tag);
        } else {
            couponItemInfos.remove(tag);
        }
    }

    /**
     * 是否显示协议
     */
    public final boolean isAutoRenewable(Product product) {
        // True only for pType 2 products while ALIPAY is the chosen channel; it decides whether
        // the renewal tick and agreement appear and whether paying goes through the auto-renew
        // dialog.
        return getPayType().equals(PayChannel.ALIPAY) && product != null && product.pType == 2;
    }

    public final void toggleAutoRenew(Product selectedProduct, View view) {
        // The whole panel is rebuilt so autoRenew and the agreement text follow the new tick
        // state.
        autoRenewChecked = !autoRenewChecked;
        updateProductView(selectedProduct);
    }

    public final void setAgreementText(TextView agreeTips, boolean autoRenew) {
        String htmlContent;
        if (!autoRenew) {
            htmlContent = "开通前请阅读<a href='vip_service'>《会员协议》</a>";
        } else {
            htmlContent = "开通前请阅读<a href='vip_service'>《会员协议》</a>和<a href='auto_vip_service'>《自动续费服务协议》</a>";
        }
        // Convert the HTML content to spanned text
        Spanned text = Html.fromHtml(htmlContent);
        // Html.fromHtml turns each <a> into a URLSpan whose URL is just a key ("vip_service" or
        // "auto_vip_service"); each span is swapped for an AgreementLinkSpan over the same range
        // with the same flags, so a tap opens the matching agreement page inside the app instead
        // of firing a view intent.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // Iterate over URL spans and apply custom click handling
        URLSpan[] spans = builder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            builder.setSpan(new AgreementLinkSpan(span.getURL()), builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span));
            builder.removeSpan(span);
        }

        // Make links clickable and set the processed text
        agreeTips.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTips.setText(builder);
    }

    public final void setAutoRenewAgreementText(TextView agreeTips) {
        String htmlContent;
        // Same span swap as setAgreementText, with the renewal agreement listed first for the
        // code-201 consent tick.
        htmlContent = "同意<a href='auto_vip_service'>《自动续费服务协议》</a>和<a href='vip_service'>《会员协议》</a>";
        // Convert the HTML content to spanned text
        Spanned text = Html.fromHtml(htmlContent);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // Iterate over URL spans and apply custom click handling
        URLSpan[] spans = builder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            builder.setSpan(new AgreementLinkSpan(span.getURL()), builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span));
            builder.removeSpan(span);
        }

        // Make links clickable and set the processed text
        agreeTips.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTips.setText(builder);
    }

    public final void updateDiscountText(Product selectedProduct) {
        List<CouponItemInfo> coupons = getSelectedCoupons(selectedProduct);
        // With selected coupons the summed couponRight / 100 is shown, for example 2000 and 500
        // give "已优惠25元"; with none the label is hidden unless a live VIP activity with a positive
        // countdown targets this selected product, in which case "活动后恢复原价" is shown.
        if (!coupons.isEmpty()) {
            float backRate = 0;
            for (CouponItemInfo info : coupons) {
                backRate += (info.couponRight / 100f);
            }

            String backText = "已优惠" + new DecimalFormat("#.#").format(backRate) + "元";
            binding.backPrice.setText(backText);
            binding.backPrice.setVisibility(View.VISIBLE);
        } else {
            binding.backPrice.setText("活动后恢复原价");
            binding.backPrice.setVisibility(View.GONE);
            if (AppConfig.getVipActivity() != null && AppConfig.getVipActivity().hasVipAct()) {
                if (AppConfig.getCountDown() > 0) {
                    if (this.selectedProduct == selectedProduct) {
                        if (AppConfig.getVipActivity().productid == selectedProduct.productid) {
                            binding.backPrice.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public final void showContent() {
        binding.emptyContainer.setVisibility(View.GONE);
        binding.mainContainer.setVisibility(View.VISIBLE);
    }

    public final void reloadProducts(View view) {
        requestVipProducts(null);
    }

    /**
     * Shown only when no products are held; the refresh button reloads products with a null
     * callback, so that path does not fetch coupons again.
     */
    public final void showErrorState() {
        binding.emptyContainer.setVisibility(View.VISIBLE);
        binding.mainContainer.setVisibility(View.GONE);
        binding.refreshBtn.setOnClickListener(this::reloadProducts);
    }

    public Runnable payActivityRunnable;

    public final void fetchPayActivityInfo() {
        // Any pending lookup is removed before the field is replaced, so repeated calls leave a
        // single scheduled request.
        handler.removeCallbacks(payActivityRunnable);
        payActivityRunnable = new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().getActivityItem().compose(Schedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<ActivityItemInfo>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CloudLog.infoFormatted(LOG_TAG, "getPayActivityInfo onError ==> %s", e);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<ActivityItemInfo> response) {
                        super.onNext(response);
                        // Replies arriving after the fragment has detached are dropped.
                        if (activity == null) {
                            return;
                        }
                        CloudLog.infoFormatted(LOG_TAG, "getPayActivityInfo ==> %s", response);
                        if (response.isSuccess()) {
                            ActivityItemInfo data = response.data;
                            if (data != null) {
                                // The coupon dialog appears only when pay_lottery_off is 1 and
                                // activitymark is "paypage".
                                if (data.pay_lottery_off == 1) {
                                    if (data.activitymark.equals("paypage")) {
                                        showActivityCouponDialog(response.data);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
        handler.postDelayed(payActivityRunnable, 2000);
    }

    public final void showActivityCouponDialog(ActivityItemInfo activityItemInfo) {
        CloudLog.infoFormatted(LOG_TAG, "showCouponDialog ==> ");
        // At most one coupon dialog is kept open; an earlier one is dismissed first.
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
        couponDialog = DialogHelper.showCouponRewardDialog(activity, activityItemInfo, (code, data) -> {
            CloudLog.infoFormatted(LOG_TAG, "showCouponDialog ==> %s %s", code, data);
            // Result code 1001 with a coupon selects it on every product whose actRange covers it
            // and redraws the panel and cards; for every result the usable coupons are then
            // fetched again and the views redrawn.
            if (code == 1001) {
                if (data != null) {
                    CouponItemInfo couponItemInfo = (CouponItemInfo) data;
                    for (Product item : products) {
                        if (isCouponApplicable(item, couponItemInfo)) {
                            getCouponsForProduct(item).add(couponItemInfo);
                            toggleCoupon(item, couponItemInfo, true);
                        }
                    }
                    if (selectedProduct != null) {
                        updateProductView(selectedProduct);
                    }
                    binding.productRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            fetchCouponList(true, coupons -> {
                if (selectedProduct == null) return;
                updateProductView(selectedProduct);
                binding.productRecyclerView.getAdapter().notifyDataSetChanged();
            });
        });
    }

    public final void onProductsLoaded(List<Product> productResponse) {
        // Chains the coupon fetch once products have loaded; updateCouponMaps works from the
        // shared products list.
        fetchCouponList(true, this::onCouponsRefreshed);
    }

    public final void applyCouponsOfType(Product selectedProduct, int couponType, boolean nowSelected) {
        List<CouponItemInfo> couponItems = getCouponsForProduct(selectedProduct);
        CouponItemInfo selectedItem = null;
        float maxBack = 0;
        // For couponType 2 only the coupon with the largest couponRight is considered, and it is
        // applied only when origactualprice minus couponRight undercuts actualprice; for example
        // 29800 - 12000 = 17800 < 19800 selects it, while with actualprice 15000 it is skipped.
        if (couponType == 2) {
            for (CouponItemInfo couponItem : couponItems) {
                if (couponItem.couponType == couponType) {
                    if (couponItem.couponRight > maxBack) {
                        selectedItem = couponItem;
                        maxBack = couponItem.couponRight;
                    }
                }
            }
            if (selectedItem != null) {
                float subPrice = selectedProduct.origactualprice - selectedItem.couponRight;
                if (subPrice < selectedProduct.actualprice) {
                    toggleCoupon(selectedProduct, selectedItem, nowSelected);
                }
            }
        } else {
            // Other types are toggled one by one; because toggleCoupon keeps one per type, only
            // the last matching coupon stays selected when nowSelected is true.
            for (CouponItemInfo couponItem : couponItems) {
                if (couponItem.couponType == couponType) {
                    toggleCoupon(selectedProduct, couponItem, nowSelected);
                }
            }
        }
    }

    /**
     * Auto-selects the best couponType 2 and a couponType 4 coupon for the current product on
     * every refresh, then redraws the panel and the cards.
     */
    public final void onCouponsRefreshed(Map<Product, List<CouponItemInfo>> result) {
        applyCouponsOfType(selectedProduct, 2, true);
        applyCouponsOfType(selectedProduct, 4, true);
        updateProductView(selectedProduct);
        binding.productRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public final void requestVipProducts(Callbacks.Callback<List<Product>> callback) {
        // A failed request is retried through RetryWithDelay, each retry logged by logFetchRetry,
        // before onError runs; both callbacks return early once the activity or binding is gone.
        ApiClient.getInstance().getProductList().compose(Schedulers.mainThread()).retryWhen(new RetryWithDelay(10, 200, 0, 200, BuyVipFragment::logFetchRetry)).subscribe(new ApiObserver<ApiResponse<List<Product>>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                if (getActivity() == null || binding == null) {
                    return;
                }
                CloudLog.infoFormatted(LOG_TAG, "getVipProductInfo error ==> %s", e);
                ToastUtils.showWarningToast(ResourceUtils.getString(R.string.check_whether_the_network_available));
                // On final failure an empty product list switches to the error page; otherwise the
                // held products are rendered again and the callback still receives them.
                if (products.isEmpty()) {
                    showErrorState();
                } else {
                    updateProductViews();
                    if (callback != null) {
                        callback.invoke(products);
                    }
                }
            }

            @Override
            public void onNext(@NonNull ApiResponse<List<Product>> response) {
                CloudLog.infoFormatted(LOG_TAG, "getVipProductInfo products ==> %s", response);
                if (getActivity() == null || binding == null) {
                    return;
                }
                if (response.isSuccess()) {
                    showContent();
                    // A successful reply replaces the whole list in place.
                    products.clear();
                    products.addAll(response.data);
                    updateProductViews();
                    if (callback != null) {
                        callback.invoke(products);
                    }
                } else {
                    if (products.isEmpty()) {
                        showErrorState();
                    } else {
                        updateProductViews();
                        if (callback != null) {
                            callback.invoke(products);
                        }
                    }
                }
            }
        });

    }

    public static void logFetchRetry(Integer retryCount, Throwable throwable) {
        CloudLog.infoFormatted(LOG_TAG, "fetchProducts RetryWithDelay retryCount: %s", retryCount);
    }

    public void updateProductViews() {
        // Nothing is rendered for an empty list, and selectedProduct keeps its previous value.
        if (products.isEmpty()) return;
        // Selection order: the first product, then initialProductIndex when it is within range,
        // then the product whose productid equals initialProductId, which also has its panel
        // rendered at once. For example index 2 with three products selects the third unless
        // another product's id matches.
        selectedProduct = products.get(0);
        if (products.size() > initialProductIndex) {
            selectedProduct = products.get(initialProductIndex);
        }
        if (initialProductId != -1) {
            for (Product product : products) {
                if (product.productid == initialProductId) {
                    selectedProduct = product;
                    updateProductView(product);
                    break;
                }
            }
        }
        CloudLog.infoFormatted(LOG_TAG, "updateView ==> " + products);
        // A new adapter is created on each call, then updateActivityView refreshes the header
        // countdown.
        setupProductList();
        updateActivityView();
    }

    public final void onPayClick(View view) {
        if (products.isEmpty()) {
            return;
        }
        // ClickGuard rejects rapid repeated taps.
        if (ClickGuard.getInstance().isBlocked()) {
            return;
        }
        if (selectedProduct == null) {
            return;
        }
        // A leftover loading dialog is closed before a new step may open another.
        dismissLoading();
        // The amount passed to the auto-renew dialog is actualpriceyuan, without coupon
        // deductions.
        String amount = new DecimalFormat("#.#").format(selectedProduct.actualpriceyuan);
        // Renewable products with autoRenew on go through the confirmation dialog; in code-201
        // mode an unticked box only shows a toast and creates no order; every other case orders at
        // once.
        if (isAutoRenewable(selectedProduct)) {
            if (autoRenew) {
                showAutoRenewDialog(amount);
            } else if (ServerMode.isCode201()) {
                ToastUtils.showToast("请同意《自动续费服务协议》和《会员协议》");
            } else {
                showLoading();
                createVipOrder(selectedProduct);
            }
        } else {
            showLoading();
            createVipOrder(selectedProduct);
        }
        // The pay-click report is sent on each branch past the guards, including the toast-only
        // one.
        if (eventId != 0) {
            LogManager.reportEvent(eventId, 15);
        }
    }

    public final void showAutoRenewDialog(String amount) {
        // Only onConfirm continues to startPurchase; cancelling creates no order.
        DialogHelper.ClickDialogFactory.showAutoRenewTips(activity, amount, new DialogHelper.DialogCallback() {
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                startPurchase(amount);
            }

            @Override
            public void onDismiss() {
                super.onConfirm();
            }
        });
    }

    public final void startPurchase(String amount) {
        // In code-201 mode a second dialog follows: its first callback creates the order, and its
        // second opens the renewal agreement page without ordering. Other modes order immediately.
        if (ServerMode.isCode201()) {
            DialogHelper.ClickDialogFactory.showAutoRenewConfirm(activity, amount, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    showLoading();
                    createVipOrder(selectedProduct);
                }
            }, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppUrls.getRenewUrl());
                    bundle.putString("title", "自动续费服务协议");
                    startFragment(LDWebViewFragment.class, bundle, null);
                }
            });
        } else {
            showLoading();
            createVipOrder(selectedProduct);
        }
    }

    public final void createVipOrder(Product selectedProduct) {
        // The selected coupons' usercouponid values go to the server with the product, the pay
        // channel and the autoRenew flag; this subscribe order is the first of the chained API
        // steps, each delivered on the main thread.
        List<Integer> usercouponids = new ArrayList<>();
        List<CouponItemInfo> selectedCoupons = getSelectedCoupons(selectedProduct);
        for (CouponItemInfo item : selectedCoupons) {
            usercouponids.add(item.usercouponid);
        }
        ApiClient.getInstance().createSubscribeOrder(selectedProduct.productid, selectedProduct.googlepid, getPayType(), usercouponids, autoRenew).compose(Schedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<Order>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                CloudLog.infoFormatted(LOG_TAG, "createVipOrder onError ==> %s", e);
                // Each failing step closes the loading dialog; non-success replies also show the
                // server message.
                dismissLoading();
            }

            @Override
            public void onNext(@NonNull ApiResponse<Order> response) {
                CloudLog.infoFormatted(LOG_TAG, "createVipOrder ==> %s", response);
                if (getActivity() == null || binding == null) {
                    return;
                }
                if (response.isSuccess()) {
                    createUnifiedVipOrder(response, selectedProduct);
                } else {
                    dismissLoading();
                    ToastUtils.showErrorToast(response.message);
                    CloudLog.infoFormatted(LOG_TAG, "createVipOrder ==> %s", response.message);
                }
            }
        });
    }

    public final void createUnifiedVipOrder(@NonNull ApiResponse<Order> response, Product selectedProduct) {
        // Turns the subscribe order into a pay order for the chosen channel, identified by its
        // channelId.
        ApiClient.getInstance().createPayOrder(response.data, selectedProduct.googlepid, getPayType().channelId).compose(Schedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<UnifiedOrder>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                CloudLog.infoFormatted(LOG_TAG, "createUnifiedVipOrder onError ==> %s", e);
                dismissLoading();
            }

            @Override
            public void onNext(@NonNull ApiResponse<UnifiedOrder> unifiedOrderApiResponse) {
                CloudLog.infoFormatted(LOG_TAG, "createUnifiedVipOrder ==> %s", unifiedOrderApiResponse);
                if (getActivity() == null || binding == null) {
                    return;
                }
                if (unifiedOrderApiResponse.isSuccess()) {
                    // The attribution event reports realAmount / 100, for example 17800 gives 178.
                    Analysis.createEvent("grown_attribution_event_order").withCommon()
                            .put("uid", UserSession.getUid())
                            .put("value", unifiedOrderApiResponse.data.realAmount / 100).report();
                    // Channels other than ALIPAY and WXPAY stop here with an unsupported-method
                    // toast.
                    if (getPayType().equals(PayChannel.ALIPAY)) {
                        createAliPayOrder(getPayType(), response, unifiedOrderApiResponse);
                    } else if (getPayType().equals(PayChannel.WXPAY)) {
                        createWxPayOrder(getPayType(), unifiedOrderApiResponse);
                    } else {
                        dismissLoading();
                        ToastUtils.showErrorToast("暂不支持该支付方式");
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showErrorToast(unifiedOrderApiResponse.message);
                    CloudLog.infoFormatted(LOG_TAG, "createUnifiedVipOrder ==> %s", unifiedOrderApiResponse.message);
                }
            }
        });
    }

    public final void createAliPayOrder(PayChannel.Launcher channel, ApiResponse<Order> response, @NonNull ApiResponse<UnifiedOrder> unifiedOrderApiResponse) {
        // The server returns the signed order string for the ALIPAY channel, which startAliPay
        // passes on as "orderInfo".
        ApiClient.getInstance().submitSignedOrder(response.data, unifiedOrderApiResponse.data).compose(Schedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<String>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                CloudLog.infoFormatted(LOG_TAG, "createAliPayOrder onError ==> %s", e);
                dismissLoading();
            }

            @Override
            public void onNext(@NonNull ApiResponse<String> stringApiResponse) {
                CloudLog.infoFormatted(LOG_TAG, "createAliPayOrder ==> %s", stringApiResponse);
                if (getActivity() == null || binding == null) {
                    return;
                }
                if (stringApiResponse.isSuccess()) {
                    startAliPay(channel, stringApiResponse, unifiedOrderApiResponse);
                } else {
                    dismissLoading();
                    ToastUtils.showErrorToast(stringApiResponse.message);
                    CloudLog.infoFormatted(LOG_TAG, "createAliPayOrder ==> %s", stringApiResponse.message);
                }
            }
        });
    }

    public final void startAliPay(PayChannel.Launcher channel, @NonNull ApiResponse<String> stringApiResponse, @NonNull ApiResponse<UnifiedOrder> unifiedOrderApiResponse) {
        Map<String, Object> payArgs = new HashMap<>();
        payArgs.put("orderInfo", stringApiResponse.data);
        // The unified order is captured so the result handler can poll its status.
        requestHelper.startPayment(activity, true, channel, payArgs, result -> onAliPayResult(unifiedOrderApiResponse, result));
    }

    public final void onAliPayResult(ApiResponse<UnifiedOrder> unifiedOrderApiResponse, PayResult result) {
        // The loading dialog closes one second after the result rather than at once.
        handler.postDelayed(this::dismissLoading, 1000);
        final String resultStatus = result.getResultStatus();
        CloudLog.infoFormatted(LOG_TAG, "aliPay ==> %s", result);
        // Client-side success only starts the server status poll; the purchase is treated as done
        // when PayOrderCheckObserver sees CALLBACK_SUCCESS. Status "6001" shows a cancel toast,
        // and any other failure a toast carrying the status.
        if (result.isSuccessful()) {
            // 轮询订单支付状态
            scheduleOrderCheck(unifiedOrderApiResponse.data);
            if (eventId != 0) {
                LogManager.reportEvent(eventId, 20);
            }
        } else {
            if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else {
                ToastUtils.showToast(ResourceUtils.getStringWithArgs(R.string.pay_fail_with_args, resultStatus));
            }

        }

    }

    public void scheduleOrderCheck(UnifiedOrder order) {
        // The runnable is kept in payCheckRunnable so PayOrderCheckObserver can re-post it and
        // cancelPayCheck can remove it; a later call replaces it.
        payCheckRunnable = () -> checkPayOrder(order);
        handler.post(payCheckRunnable);
    }

    public final void checkPayOrder(UnifiedOrder order) {
        // Each status reply is handled by a new PayOrderCheckObserver bound to this fragment and
        // this order.
        ApiClient.getInstance().queryPayStatus(order.id).compose(Schedulers.mainThread()).subscribe(new PayOrderCheckObserver(this, order));
    }

    public void cancelPayCheck() {
        handler.removeCallbacks(payCheckRunnable);
    }

    private void showLoading() {
        // The dialog is not cancelable; the field holds the latest one so dismissLoading can close
        // it.
        loadingPopup = DialogHelper.showLoadingDialog(activity, ResourceUtils.getString(R.string.paying), false);
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    public final void createWxPayOrder(PayChannel.Launcher channel, @NonNull ApiResponse<UnifiedOrder> unifiedOrderApiResponse) {
        // The server returns the WXPAY parameters, which startWxPay passes to the channel as
        // "info".
        ApiClient.getInstance().createWxPay(unifiedOrderApiResponse.data).compose(Schedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<WXPayResult>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                CloudLog.infoFormatted(LOG_TAG, "createWXPayOrder onError ==> %s", e);
                dismissLoading();
            }

            @Override
            public void onNext(@NonNull ApiResponse<WXPayResult> response) {
                CloudLog.infoFormatted(LOG_TAG, "createWXPayOrder ==> %s", response);
                if (getActivity() == null || binding == null) {
                    return;
                }
                if (response.isSuccess()) {
                    startWxPay(channel, response, unifiedOrderApiResponse);
                } else {
                    dismissLoading();
                    ToastUtils.showErrorToast(response.message);
                    CloudLog.infoFormatted(LOG_TAG, "createWXPayOrder ==> %s", response.message);
                }
            }
        });
    }

    public final void startWxPay(PayChannel.Launcher channel, @NonNull ApiResponse<WXPayResult> response, @NonNull ApiResponse<UnifiedOrder> unifiedOrderApiResponse) {
        Map<String, Object> wxParams = new HashMap<>();
        wxParams.put("info", response.data);
        requestHelper.startPayment(activity, true, channel, wxParams, result -> onWxPayResult(unifiedOrderApiResponse, result));
    }

    public final void onWxPayResult(ApiResponse<UnifiedOrder> unifiedOrderApiResponse, PayResult result) {
        handler.postDelayed(this::dismissLoading, 1000);
        final String resultStatus = result.getResultStatus();
        CloudLog.infoFormatted(LOG_TAG, "wxH5Pay ==> %s", result);
        if (result.isSuccessful()) {
            // 轮询订单支付状态
            scheduleOrderCheck(unifiedOrderApiResponse.data);
        } else {
            // Status "8000" shows a not-installed toast; other failures show the result memo, and
            // success starts the same status poll as the ALIPAY path.
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showToast("未安装微信");
                return;
            }
            ToastUtils.showToast(result.memo);
        }

    }

    public final void openRecordFromButton(View view) {
        // Opens the purchase-record page; the toolbar variant below does the same.
        startFragment(BuyVipRecordFragment.class, new Bundle(), null);
    }

    public final void onBackClick(View view) {
        // Back finishes the whole host activity, not only this fragment.
        activity.finish();
    }

    public final void openRecordFromToolbar(View view) {
        startFragment(BuyVipRecordFragment.class, new Bundle(), null);
    }

    @NonNull
    @Override
    public VipBuyLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return VipBuyLayoutBinding.inflate(inflater, parent, false);
    }

    public final void fetchProducts() {
        CloudLog.infoFormatted(LOG_TAG, "fetchProducts");
        // VIP event info is refreshed before products load so card countdowns and activity checks
        // read current AppConfig data; the callback's code is not checked.
        AppConfig.fetchVipEventInfo((code, eventInfo) -> {
            CloudLog.infoFormatted(LOG_TAG, "fetchVipEventInfo doFetchProducts");
            loadProducts();
        });
    }

    private void registerAccountListener() {
        accountListener = new AccountListener() {
            @Override
            public void onLogout(int event, String description) {
            }

            @Override
            public void onUserInfoChanged(int flag) {
                CloudLog.infoFormatted(LOG_TAG, "onAccountUpdate changeType==> " + flag);
                // Only user-info change flag 4 triggers a refresh; the other account events do
                // nothing here.
                if (flag == 4) {
                    refreshActivityIfVisible();
                }
            }

            @Override
            public void onAccountInit(int flag) {
            }

            @Override
            public void onLogin(int flag) {
            }
        };
        AppContext.getInstance().getAccountManager().addListener(accountListener);
    }

    public final void refreshActivityIfVisible() {
        // Skipped once the view or activity is gone; after fetching event info it reloads products
        // through fetchProducts and redraws the header countdown. PayOrderCheckObserver also calls
        // it after a confirmed payment.
        if (binding == null || activity == null) return;
        AppConfig.fetchVipEventInfo((code, eventInfo) -> {
            fetchProducts();
            updateActivityView();
        });
    }

    private void unregisterAccountListener() {
        if (accountListener != null) {
            AppContext.getInstance().getAccountManager().removeListener(accountListener);
        }
    }

    public final void updateActivityView() {
        if (binding == null) return;
        CloudLog.infoFormatted(LOG_TAG, "updateActView ==> " + AppConfig.getVipActivity());
        // The header container shows for a live activity of activitytype 1 with its counttext, and
        // the running clock appears only for counttype 1 or 2 with a positive
        // AppConfig.getCountDown(); activitytype 2 and 3 use the per-card strip in updateTimeLimit
        // instead.
        if (AppConfig.getVipActivity() != null && AppConfig.getVipActivity().hasVipAct()) {
            if (AppConfig.getVipActivity().activitytype == 1) {
                binding.actCountDownText.setText(AppConfig.getVipActivity().counttext);
                if (AppConfig.getVipActivity().counttype == 1 || AppConfig.getVipActivity().counttype == 2) {
                    if (AppConfig.getCountDown() > 0) {
                        binding.countDownTime.setVisibility(View.VISIBLE);
                        long time = AppConfig.getCountDown();
                        startSaleCountdown(time, binding.day1, binding.hour1, binding.min1, binding.sec1);
                    } else {
                        binding.countDownTime.setVisibility(View.GONE);
                    }
                } else {
                    binding.countDownTime.setVisibility(View.GONE);
                }
                binding.headerCountDownTimeContainer.setVisibility(View.VISIBLE);
            } else {
                binding.headerCountDownTimeContainer.setVisibility(View.GONE);
            }
        } else {
            binding.headerCountDownTimeContainer.setVisibility(View.GONE);
        }

    }

    public final void startSaleCountdown(long time, TextView day1, TextView hour1, TextView min1, TextView sec1) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second. For example 93,784,000 ms left gives 93,784 s, which shows 1 day
        // and "02":"03":"04"; the day field and its unit hide when the day count is 0.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long second = seconds % 60;
                long minute = seconds / 60;
                long minutes = minute % 60;
                long hour = minute / 60;
                long hours = hour % 24;
                long day = hour / 24;

                String hourx = String.format("%02d", hours);
                String minx = String.format("%02d", minutes);
                String secx = String.format("%02d", second);
                hour1.setText(hourx);
                min1.setText(minx);
                sec1.setText(secx);
                day1.setText(String.valueOf(day));

                if (day > 0) {
                    day1.setVisibility(View.VISIBLE);
                    binding.dayUnit.setVisibility(View.VISIBLE);
                } else {
                    day1.setVisibility(View.GONE);
                    binding.dayUnit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, event info, products and the header are refreshed 2 s later
                // and the clock is hidden; the binding check stops this after teardown.
                if (binding == null) return;
                handler.removeCallbacks(saleCountdownRunnable);
                saleCountdownRunnable = this::fetchVipEvent;
                handler.postDelayed(saleCountdownRunnable, 2000);
            }

            private void fetchVipEvent() {
                AppConfig.fetchVipEventInfo((code, eventInfo) -> {
                    requestVipProducts(null);
                    updateActivityView();
                    if (binding != null) {
                        binding.countDownTime.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }

    private void initData() {
        // Arguments must be present; "scene", "index" and "productId" are read without defaults,
        // so absent keys read as 0, while "eventId" defaults to 0 explicitly.
        Bundle arguments = getArguments();
        int scene = arguments.getInt("scene");
        initialProductIndex = requireArguments().getInt("index");
        initialProductId = requireArguments().getInt("productId");
        eventId = requireArguments().getInt("eventId", 0);
        PayUtils.setCurrentScene(scene);
    }

    public final void reportEntryEvent() {
        if (eventId != 0) {
            LogManager.reportEvent(eventId, 10);
        }
    }

    public final void fetchCouponList(boolean useCache, Callbacks.Callback<Map<Product, List<CouponItemInfo>>> callback) {
        // Only couponType 2 and 4 coupons are kept from the usable list; success and failure both
        // invoke the callback with couponsByProduct, which keeps its previous contents on failure.
        // Nothing runs once the activity is gone.
        CouponListHelper.getInstance().fetchUsableCoupons(useCache, (result, usableCoupons) -> {
            if (activity == null) return;
            if (result) {
                CloudLog.infoFormatted(LOG_TAG, "fetchCouponList success ==> " + usableCoupons);
                List<CouponItemInfo> coupons = new ArrayList<>();
                for (CouponItemInfo info : (List<CouponItemInfo>) usableCoupons) {
                    if (info.couponType == 4
                            || info.couponType == 2) {
                        coupons.add(info);
                    }
                }
                updateCouponMaps(coupons);
                if (callback != null) {
                    callback.invoke(couponsByProduct);
                }
            } else {
                CloudLog.infoFormatted(LOG_TAG, "fetchCouponList onError");
                if (callback != null) {
                    callback.invoke(couponsByProduct);
                }
            }
        });
    }

    public final void updateCouponMaps(List<CouponItemInfo> coupons) {
        couponsByProduct.clear();
        for (Product product : products) {
            List<CouponItemInfo> filteredCoupons = filterCouponsForProduct(product, coupons);
            couponsByProduct.put(product, filteredCoupons);
            // Selections are trimmed to coupons still usable for the product, matched by
            // CouponItemInfo equality, so a coupon missing from the new list stops counting toward
            // prices.
            List<CouponItemInfo> usedCoupons = selectedCouponsByProduct.get(product);
            if (usedCoupons != null) {
                usedCoupons.retainAll(filteredCoupons);
            }
        }
    }

    @NonNull
    public final List<CouponItemInfo> filterCouponsForProduct(Product product, List<CouponItemInfo> usableCoupons) {
        List<CouponItemInfo> filteredCoupons = new ArrayList<>();
        if (usableCoupons.size() > 0) {
            for (int i = 0; i < usableCoupons.size(); i++) {
                CouponItemInfo couponItemInfo = usableCoupons.get(i);
                boolean isUsable = isCouponApplicable(product, couponItemInfo);
                if (isUsable) {
                    filteredCoupons.add(couponItemInfo);
                }
            }
        }
        return filteredCoupons;
    }

    public final boolean isCouponApplicable(Product product, CouponItemInfo info) {
        CloudLog.infoFormatted(LOG_TAG, "getCouponForItem ==> %s %s", product, info);
        boolean isUsable = false;
        // actRange "all" matches every product; otherwise it is one product id or a
        // comma-separated list, for example "3,7" matches products 3 and 7. Entries go through
        // Integer.parseInt, so they must be plain integers with no spaces, and an empty range
        // matches nothing.
        if (info.actRange.equals("all")) {
            isUsable = true;
        } else if (!TextUtils.isEmpty(info.actRange)) {
            if (info.actRange.contains(",")) {
                String[] split = info.actRange.split(",");
                for (String s : split) {
                    int productId = Integer.parseInt(s);
                    if (productId == product.productid) {
                        isUsable = true;
                        break;
                    }
                }
            } else {
                int productId = Integer.parseInt(info.actRange);
                if (productId == product.productid) {
                    isUsable = true;
                }
            }
        }
        return isUsable;
    }

    public final void openPaymentAgreement(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUrls.getPaymentAgreementUrl());
        bundle.putString("title", "付款授权服务协议");
        startFragment(LDWebViewFragment.class, bundle, null);
    }

    public final void selectWxPay(View v) {
        payType = PayChannel.WXPAY;
        updatePayTypeChecks();
    }

    public final void selectAliPay(View v) {
        payType = PayChannel.ALIPAY;
        updatePayTypeChecks();
    }

    public final void updatePayTypeChecks() {
        // The cards are rebound only when the strip has an adapter; the first call, from
        // setupViews, happens before any adapter is set.
        if (payType.equals(PayChannel.WXPAY)) {
            binding.wxCheck.setImageResource(R.drawable.pay_check);
            binding.aliCheck.setImageResource(R.drawable.pay_uncheck);
        } else {
            binding.wxCheck.setImageResource(R.drawable.pay_uncheck);
            binding.aliCheck.setImageResource(R.drawable.pay_check);
        }
        if (binding.productRecyclerView.getAdapter() != null) {
            binding.productRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public final void cancelSaleCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void cancelTimers(Map<Product, List<CountDownTimer>> timersByProduct) {
        // Each list is cancelled and emptied but the map keys stay, so later starts reuse the same
        // lists.
        for (List<CountDownTimer> timers : timersByProduct.values()) {
            for (CountDownTimer timer : timers) {
                timer.cancel();
            }
            timers.clear();
        }
    }

    public final void startItemCountdown(VipBuyProductItemCountdownBinding itemBinding, Product product, long duration) {
        CountDownTimer countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks once a second. For example 3,725,000 ms gives 3725 s, which shows hour 1,
                // minute 2 and second "05"; the hour is uncapped (26 hours reads as 26) and hides
                // at 0, minutes are not zero-padded, and the hundredths value is set but its view
                // is hidden.
                long milliseconds = millisUntilFinished % 1000;
                milliseconds = milliseconds / 10;
                long seconds = millisUntilFinished / 1000;
                long second = seconds % 60;
                long minute = seconds / 60;
                long minutes = minute % 60;
                long hour = minute / 60;
                long hours = hour % 24;
                String hourx = String.format("%02d", hours);
                String minx = String.format("%02d", minutes);
                String secx = String.format("%02d", second);
                String msecx = String.format("%02d", milliseconds);
                if (hour > 0) {
                    itemBinding.hourText.setVisibility(View.VISIBLE);
                    itemBinding.hourTextSpan.setVisibility(View.VISIBLE);
                    itemBinding.hourText.setText(hour + "");
                } else {
                    itemBinding.hourText.setVisibility(View.GONE);
                    itemBinding.hourTextSpan.setVisibility(View.GONE);
                }
                itemBinding.minText.setText(minutes + "");
                itemBinding.secondText.setText(secx + "");
                itemBinding.msecondText.setText(msecx + "");
                itemBinding.msecondText.setVisibility(View.GONE);
                itemBinding.secondStr.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (binding == null) return;
                CloudLog.infoFormatted(LOG_TAG, "countDownTimer onFinish: ");
                // On expiry the coupon list is fetched again 500 ms later and the panel and cards
                // are redrawn; the expired coupon then has no time left and gets no row.
                handler.removeCallbacks(itemCountdownRunnable);
                itemCountdownRunnable = () -> fetchCouponList(true, coupons -> {
                    updateProductView(selectedProduct);
                    binding.productRecyclerView.getAdapter().notifyDataSetChanged();
                });
                handler.postDelayed(itemCountdownRunnable, 500);
            }
        };
        countDownTimer.start();
        // The timer is registered under its product so updateProductView and onDestroyView can
        // cancel it.
        List<CountDownTimer> countDownTimers = itemCountdowns.get(product);
        if (countDownTimers == null) {
            countDownTimers = new ArrayList<>();
            itemCountdowns.put(product, countDownTimers);
        }
        countDownTimers.add(countDownTimer);
    }

    public final void startTimeLimitCountdown(TextView countdownText, Product product) {
        // Ticks every 50 ms to show hundredths of a second. For example 65,430 ms shows "1 分 05 秒
        // 43"; hours appear only when at least one remains, and are uncapped.
        CountDownTimer countDownTimer = new CountDownTimer(AppConfig.getCountDown(), 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                long milliseconds = millisUntilFinished % 1000;
                milliseconds = milliseconds / 10;
                long seconds = millisUntilFinished / 1000;
                long second = seconds % 60;
                long minute = seconds / 60;
                long minutes = minute % 60;
                long hour = minute / 60;
                long hours = hour % 24;

                String hourx = String.format("%02d", hours);
                String minx = String.format("%02d", minutes);
                String secx = String.format("%02d", second);
                String msecx = String.format("%02d", milliseconds);
                StringBuilder stringBuilder = new StringBuilder();

                if (hour > 0) {
                    stringBuilder.append(hour).append(" 时 ");
                } else {
                    stringBuilder.append("");
                }
                stringBuilder.append(minutes).append(" 分 ").append(secx).append(" 秒 ").append(msecx);
                countdownText.setText(stringBuilder.toString());
            }

            @Override
            public void onFinish() {
                // Shares saleCountdownRunnable with the header timer; expiry refreshes event info,
                // products and the header 500 ms later.
                if (binding == null) return;
                handler.removeCallbacks(saleCountdownRunnable);
                saleCountdownRunnable = this::fetchTimeLimitEvent;
                handler.postDelayed(saleCountdownRunnable, 500);
            }

            private void fetchTimeLimitEvent() {
                AppConfig.fetchVipEventInfo((code, eventInfo) -> {
                    requestVipProducts(null);
                    updateActivityView();
                });
            }
        };
        countDownTimer.start();
        List<CountDownTimer> countDownTimers = timeLimitCountdowns.get(product);
        if (countDownTimers == null) {
            countDownTimers = new ArrayList<>();
            timeLimitCountdowns.put(product, countDownTimers);
        }
        countDownTimers.add(countDownTimer);
    }

    /**
     * Routes agreement links inside the app: "vip_service" opens the membership agreement and any
     * other key the auto-renew agreement, both in LDWebViewFragment; links are drawn in #006FFF
     * without underline.
     */
    public class AgreementLinkSpan extends ClickableSpan {
        public String url;

        public AgreementLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if ("vip_service".equals(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppUrls.getVipAgreementUrl());
                bundle.putString("title", ResourceUtils.getString(R.string.vip_agreement));
                startFragment(LDWebViewFragment.class, bundle, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppUrls.getRenewUrl());
                bundle.putString("title", "自动续费服务协议");
                startFragment(LDWebViewFragment.class, bundle, null);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#006FFF"));
        }
    }

    public final List<CouponItemInfo> getCouponsForProduct(Product product) {
        // A new list is returned on each call, so changes made by the caller do not reach
        // couponsByProduct; an unknown product gives an empty list.
        List<CouponItemInfo> couponItemInfos = new ArrayList<>();
        List<CouponItemInfo> infos = couponsByProduct.get(product);
        if (infos != null) {
            couponItemInfos.addAll(infos);
        }
        return couponItemInfos;
    }

    public final List<CouponItemInfo> getSelectedCoupons(Product product) {
        // The stored list itself is returned when present; otherwise a fresh empty list that is
        // not put into the map, so only toggleCoupon creates stored entries.
        List<CouponItemInfo> couponItemInfos = selectedCouponsByProduct.get(product);
        if (couponItemInfos == null) {
            couponItemInfos = new ArrayList<>();
        }
        return couponItemInfos;
    }

    public final boolean isCouponSelected(Product product, CouponItemInfo couponItemInfo) {
        List<CouponItemInfo> couponItemInfos = selectedCouponsByProduct.get(product);
        if (couponItemInfos != null) {
            // Matching relies on CouponItemInfo equality through contains.
            return couponItemInfos.contains(couponItemInfo);
        }
        return false;
    }

    public final PayChannel.Launcher getPayType() {
        return payType;
    }

    // 供订单状态回调读取视图绑定
    public static ViewBinding bindingOf(BuyVipFragment fragment) {
        // Null after the view is destroyed; PayOrderCheckObserver relies on that to stop polling.
        return fragment.binding;
    }
}

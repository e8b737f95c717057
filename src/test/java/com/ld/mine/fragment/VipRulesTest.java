package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.bralavan.connect.pay.entry.Product;
import com.bralavan.connect.pay.entry.UnifiedOrder;
import com.ld.sdk.account.entry.vip.ActivityItemInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.view.dialog.DialogConfirmView;
import com.prinono.cloud.view.dialog.DialogCouponRewardView;
import com.prinono.cloud.view.dialog.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.control.PayUtils;
import session.UserSession;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Buying VIP (J18) and the purchase rules: no VIP from an unpaid order, auto-renewal only with consent, one expiry prompt per expiry. */
@RunWith(RobolectricTestRunner.class)
public class VipRulesTest extends MineTestBase {

    /** The buy page as PayUtils.startBuyVipFragment opens it (the mine tab waits for other areas' pages). */
    private BuyVipFragment openBuyPage() throws Exception {
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putInt("scene", 1); // as the mine tab's VIP card opens it
        arguments.putInt("index", 0);
        BuyVipFragment buy = host(BuyVipFragment.class, arguments);
        waitFor(() -> buy.selectedProduct != null && buy.binding.payNow.getText().toString().contains("￥")); // the selected card bound its price
        return buy;
    }

    @Test
    public void eachProductCardShowsItsNameAndPrice() throws Exception {
        BuyVipFragment buy = openBuyPage();
        Map<String, String> prices = Map.of("VIP 30", "￥30", "VIP 365", "￥298", "VIP monthly", "￥25");
        RecyclerView.Adapter adapter = buy.binding.productRecyclerView.getAdapter();
        assertEquals(prices.size(), adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(buy.binding.productRecyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            String name = ((android.widget.TextView) card.itemView.findViewById(com.ld.mine.R.id.cardTitle)).getText().toString();
            assertEquals(prices.get(name), ((android.widget.TextView) card.itemView.findViewById(com.ld.mine.R.id.price)).getText().toString());
        }
        assertEquals("确认协议并支付￥30", buy.binding.payNow.getText().toString()); // the first product, selected
    }

    @Test
    public void buyingVipEndsUnpaidAndThePageSaysSo() throws Exception {
        BuyVipFragment buy = openBuyPage();
        buy.binding.payNow.performClick();
        waitFor(() -> "用户取消".equals(latestToast()));
        assertEquals(1, server.orders(user.uid).size());
        assertFalse(UserSession.isVip());
    }

    @Test
    public void overseasTheTabsBuyButtonOpensTheStorePageAndPayingLeavesTheOrderUnpaid() throws Exception {
        app.config.ServerMode.setDebugBuild(true);
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.gotoPay.performClick();
        GlobalBuyVipFragment buy = (GlobalBuyVipFragment) openNext(tab.activity);
        waitFor(() -> buy.getSelectedProduct() != null);
        assertEquals(List.of(2, 1, 3), buy.getProducts().stream().map(p -> p.productid).collect(java.util.stream.Collectors.toList())); // discounted first
        assertEquals(buy.getProducts().get(0), buy.getSelectedProduct());

        buy.binding.payNow.performClick();
        waitFor(() -> buy.getString(com.ld.mine.R.string.global_vip_pay_cancelled).equals(latestToast()));
        assertEquals(1, server.orders(user.uid).size());
        assertEquals("vip.365d", server.orders(user.uid).get(0).get("otherproductid")); // the store's product
        assertTrue(server.storePurchases(user.uid).isEmpty());
        assertFalse(UserSession.isVip());
    }

    @org.junit.After
    public void mainland() {
        app.config.ServerMode.setDebugBuild(false);
    }

    @Test
    public void anUnpaidOrderNeverGrantsVip() throws Exception {
        BuyVipFragment buy = openBuyPage();
        UnifiedOrder order = new UnifiedOrder();
        order.id = 4242;
        order.appOrderId = "NO4242";
        buy.scheduleOrderCheck(order);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> buy.handler.hasCallbacks(buy.payCheckRunnable)); // the answer came: not paid, asked again later
        assertNotEquals("支付成功", latestToast());
        assertFalse(UserSession.isVip());
        buy.cancelPayCheck();
    }

    @Test
    public void autoRenewalNeedsItsBoxTicked() throws Exception {
        BuyVipFragment buy = openBuyPage();
        int renewable = -1;
        for (int i = 0; i < buy.products.size(); i++) {
            if (buy.products.get(i).pType == 2) renewable = i;
        }
        RecyclerView.Adapter adapter = buy.binding.productRecyclerView.getAdapter();
        RecyclerView.ViewHolder card = adapter.createViewHolder(buy.binding.productRecyclerView, adapter.getItemViewType(renewable));
        adapter.bindViewHolder(card, renewable);
        card.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Product selected = buy.selectedProduct;
        assertEquals(2, selected.pType);
        assertFalse(buy.autoRenewChecked);

        buy.binding.payNow.performClick();
        assertEquals("请同意《自动续费服务协议》和《会员协议》", latestToast());
        assertTrue(server.orders(user.uid).isEmpty());
    }

    @Test
    public void thePayPageLotteryGivesACouponForTheProducts() throws Exception {
        server.payActivity = Map.of("activityid", 7, "activitymark", "paypage", "pay_lottery_off", 1,
                "coupons", List.of(Map.of("couponType", 2, "couponRight", 500, "actRange", "2")));
        BuyVipFragment buy = openBuyPage();
        ShadowChoreographer.setPaused(true); // the won coupon's endless animations advance only with idleFor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> buy.couponDialog != null);
        buy.couponDialog.binding.lotteryButton.performClick();
        waitFor(() -> buy.couponDialog.couponInfo != null);
        server.payActivity = null; // other pages open without it
        assertEquals("Take coupon", buy.couponDialog.binding.dismissButton.getText().toString()); // the won card's button selects it (1001)
        buy.couponDialog.binding.dismissButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Product vip365 = buy.products.stream().filter(p -> p.productid == 2).findFirst().get();
        waitFor(() -> buy.couponsByProduct.get(vip365).size() == 1);
        assertEquals(buy.couponDialog.couponInfo.usercouponid, buy.couponsByProduct.get(vip365).get(0).usercouponid);
        assertEquals(java.util.List.of(buy.couponDialog.couponInfo), buy.selectedCouponsByProduct.get(vip365)); // and stays selected
        assertTrue(buy.couponsByProduct.get(buy.products.stream().filter(p -> p.productid == 1).findFirst().get()).isEmpty());

        RecyclerView.Adapter adapter = buy.binding.productRecyclerView.getAdapter(); // the coupon's product, to the pay step
        RecyclerView.ViewHolder card = adapter.createViewHolder(buy.binding.productRecyclerView, adapter.getItemViewType(buy.products.indexOf(vip365)));
        adapter.bindViewHolder(card, buy.products.indexOf(vip365));
        card.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, buy.binding.couponContainer.getVisibility()); // its row
        assertEquals("确认协议并支付￥293", buy.binding.payNow.getText().toString()); // 298 less 5
        adapter.bindViewHolder(card, buy.products.indexOf(vip365)); // the year card, with its coupon taken off as on the pay button
        assertEquals("￥293", ((android.widget.TextView) card.itemView.findViewById(com.ld.mine.R.id.price)).getText().toString());
        ViewGroup countdown = buy.binding.couponContainer.getChildAt(0).findViewById(com.ld.mine.R.id.count_down_time_coupon_item);
        StringBuilder shown = new StringBuilder(); // the coupon's countdown, as it reads
        for (int i = 0; i < countdown.getChildCount(); i++) {
            if (countdown.getChildAt(i).getVisibility() == View.VISIBLE) shown.append(((android.widget.TextView) countdown.getChildAt(i)).getText());
        }
        assertTrue(shown.toString(), shown.toString().matches("Valid for\\d+:\\d+:\\d\\d"));
        buy.binding.payNow.performClick();
        waitFor(() -> server.orders(user.uid).size() == 1);
        assertEquals(29300, server.orders(user.uid).get(0).get("payment"));
    }

    @Test
    public void aWonCouponCountsDownItsWholeHours() throws Exception {
        RedeemFragment page = host(RedeemFragment.class);
        DialogCouponRewardView reward = DialogHelper.showCouponRewardDialog(page.activity, new ActivityItemInfo(), (code, coupon) -> { });
        CouponItemInfo coupon = new CouponItemInfo();
        coupon.effectEndtime = 2 * 86400; // valid for two days
        ShadowChoreographer.setPaused(true); // the card's endless animations advance only with idleFor
        DialogCouponRewardView.applyCoupon(reward, coupon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("47", ((android.widget.TextView) reward.findViewById(com.ld.playstream.R.id.hourText)).getText().toString());
    }

    @Test
    public void theExpiredVipPromptShowsOncePerExpiry() throws Exception {
        RedeemFragment page = host(RedeemFragment.class);
        UserSession.getUserInfo().cutofftime = System.currentTimeMillis() / 1000 - 86400;
        PayUtils.checkVipExpire(page.activity);
        PayUtils.checkVipExpire(page.activity);
        assertEquals(1, prompts(page.activity.getWindow().getDecorView()));

        UserSession.getUserInfo().cutofftime = System.currentTimeMillis() / 1000 - 3600; // renewed, then expired again
        PayUtils.checkVipExpire(page.activity);
        assertEquals(2, prompts(page.activity.getWindow().getDecorView()));
    }

    private static int prompts(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int count = view instanceof DialogConfirmView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += prompts(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}

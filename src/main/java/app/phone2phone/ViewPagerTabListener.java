/*
 * Keeps a ViewPager2 and an optional DslTabLayout in step in both directions. The constructor
 * registers the instance as the pager's page-change callback and, when a tab layout is given, as
 * that layout's pager delegate, so construction alone wires everything up. Pager scroll and
 * selection events are forwarded to the tab layout, while user tab selections move the pager.
 */
package app.phone2phone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.angcyo.tablayout.DslTabLayout;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.angcyo.tablayout.ViewPagerDelegate;

public class ViewPagerTabListener extends ViewPager2.OnPageChangeCallback implements ViewPagerDelegate {
    @NotNull
    public final ViewPager2 viewPager;

    @Nullable
    public final DslTabLayout tabLayout;

    /**
     * True forces animation and false forbids it for every user tab change; null chooses by page
     * distance.
     */
    @Nullable
    public final Boolean smoothScroll;

    public static final TabListenerFactory factory = new TabListenerFactory(null);

    public ViewPagerTabListener(@NotNull ViewPager2 viewPager, @Nullable DslTabLayout tabLayout, @Nullable Boolean smoothScroll) {
        super();
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.smoothScroll = smoothScroll;
        // Registration happens on each construction, so building two listeners for one pager adds
        // two callbacks.
        viewPager.registerOnPageChangeCallback(this);
        if (tabLayout != null) {
            tabLayout.setupViewPager(this);
        }
    }

    // Kotlin default-argument constructor: bit 4 leaves smoothScroll unset
    public ViewPagerTabListener(ViewPager2 viewPager, DslTabLayout tabLayout, Boolean smoothScroll, int mask, DefaultConstructorMarker marker) {
        // Only the bit with value 4 is tested: mask 4 or 5 drops the given smoothScroll, while
        // mask 3 keeps it.
        this(viewPager, tabLayout, (mask & 4) != 0 ? null : smoothScroll);
    }

    @Override
    public void onSetCurrentItem(int fromIndex, int toIndex, boolean reselect, boolean fromUser) {
        // The pager moves only when fromUser is true. A null smoothScroll animates only
        // between neighbouring pages: 2 to 3 scrolls, 0 to 3 jumps.
        if (fromUser) {
            this.viewPager.setCurrentItem(toIndex, (smoothScroll != null ? smoothScroll : Math.abs(toIndex - fromIndex) <= 1));
        }
    }

    /**
     * Reports the pager's current page when the tab layout asks for the current index.
     */
    @Override
    public int onGetCurrentIndex() {
        return this.viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With no tab layout, pager events are dropped. The same null check is repeated in each
        // forwarding callback.
        if (tabLayout != null) {
            tabLayout.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayout != null) {
            tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabLayout != null) {
            tabLayout.onPageSelected(position);
        }
    }

    @Nullable
    public final DslTabLayout getTabLayout() {
        return this.tabLayout;
    }

    @Nullable
    public final Boolean getSmoothScroll() {
        return this.smoothScroll;
    }

    @NotNull
    public final ViewPager2 getViewPager() {
        return this.viewPager;
    }

    /**
     * create only calls the public constructor. createDefault takes the factory as an explicit
     * first argument and ignores marker.
     */
    public static final class TabListenerFactory {
        public TabListenerFactory(DefaultConstructorMarker marker) {
            this();
        }

        public TabListenerFactory() {
        }

        @NotNull
        public final ViewPagerTabListener create(@NotNull ViewPager2 viewPager, @Nullable DslTabLayout tabLayout, @Nullable Boolean smoothScroll) {
            Intrinsics.checkNotNullParameter(viewPager, "viewPager");
            return new ViewPagerTabListener(viewPager, tabLayout, smoothScroll);
        }

        /**
         * Bit 4 of mask means smoothScroll was not given, so it falls back to null and adjacent-only
         * animation.
         */
        public static ViewPagerTabListener createDefault(TabListenerFactory factory, ViewPager2 viewPager, DslTabLayout tabLayout, Boolean smoothScroll, int mask, Object marker) {
            if ((mask & 4) != 0) {
                smoothScroll = null;
            }
            return factory.create(viewPager, tabLayout, smoothScroll);
        }
    }
}

package app.phone2phone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.angcyo.tablayout.DslTabLayout;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.angcyo.tablayout.ViewPagerDelegate;

/**
 * Keeps a ViewPager2 and an optional DslTabLayout in step in both directions: page events go to
 * the tabs, and tab selections move the pager.
 */
public class ViewPagerTabListener extends ViewPager2.OnPageChangeCallback implements ViewPagerDelegate {
    @NotNull
    public final ViewPager2 viewPager;

    @Nullable
    public final DslTabLayout tabLayout;

    @Nullable
    public final Boolean smoothScroll;

    public static final TabListenerFactory factory = new TabListenerFactory(null);

    /**
     * Registers itself on the pager and binds the tab layout as a side effect. Creating a second
     * instance for the same pager adds a second callback.
     */
    public ViewPagerTabListener(@NotNull ViewPager2 viewPager, @Nullable DslTabLayout tabLayout, @Nullable Boolean smoothScroll) {
        super();
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.smoothScroll = smoothScroll;
        viewPager.registerOnPageChangeCallback(this);
        if (tabLayout != null) {
            tabLayout.setupViewPager(this);
        }
    }

    // Kotlin default-argument constructor: bit 4 leaves smoothScroll unset
    public ViewPagerTabListener(ViewPager2 viewPager, DslTabLayout tabLayout, Boolean smoothScroll, int mask, DefaultConstructorMarker marker) {
        this(viewPager, tabLayout, (mask & 4) != 0 ? null : smoothScroll);
    }

    @Override
    public void onSetCurrentItem(int i, int i2, boolean z, boolean z2) {
        // The pager moves only when the last flag is true. A null smoothScroll animates only
        // between neighbouring pages: 2 to 3 scrolls, 0 to 3 jumps.
        if (z2) {
            Boolean bool = this.smoothScroll;
            this.viewPager.setCurrentItem(i2, (bool != null ? bool.booleanValue() : Math.abs(i2 - i) <= 1));
        }
    }

    @Override
    public int onGetCurrentIndex() {
        return this.viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        DslTabLayout dslTabLayout = this.tabLayout;
        if (dslTabLayout != null) {
            dslTabLayout.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        DslTabLayout dslTabLayout = this.tabLayout;
        if (dslTabLayout != null) {
            dslTabLayout.onPageScrolled(i, f, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        DslTabLayout dslTabLayout = this.tabLayout;
        if (dslTabLayout != null) {
            dslTabLayout.onPageSelected(i);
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
         * Bit 4 of i means smoothScroll was not given, so it falls back to null and adjacent-only
         * animation.
         */
        public static ViewPagerTabListener createDefault(TabListenerFactory tabListenerFactory, ViewPager2 viewPager2, DslTabLayout dslTabLayout, Boolean bool, int i, Object obj) {
            if ((i & 4) != 0) {
                bool = null;
            }
            return tabListenerFactory.create(viewPager2, dslTabLayout, bool);
        }
    }
}

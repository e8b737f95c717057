/*
 * Shows the device tabs: a ViewPager2 whose pages are the computer list and, only when
 * BuildInfo.IS_TRUE_FLAG is set, the phone list, with the tab bar kept in step by
 * ViewPagerTabListener. onViewCreated sets up the pager, then the header menu click, then the red
 * dot. The red dot and the guide dialog share one KvStore flag, "small_red_point_phone_list".
 * While it is false the dot is shown beside the phone tab, and the first visit to the phone page
 * shows the guide and sets the flag to true. The header menu is visible only on the computer page
 * and forwards its clicks to that page's fragment.
 */
package com.prinono.cloud.view.computer;

import app.util.DpUtils;
import com.blankj.utilcode.util.BarUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import teldero.TeldeRoTracker;
import app.config.BuildInfo;
import app.phone2phone.ViewPagerTabListener;
import app.storage.KvStore;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FragAllDeviceBinding;
import com.ld.projectcore.base.LDFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import com.prinono.cloud.view.dialog.Phone2phoneGuideDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * All 标签
 */
public final class ALLDeviceFragment extends LDFragment<FragAllDeviceBinding> {

    /**
     * Supplies the pages. The page count follows the size of the fragments list, 2 with the flag
     * on and 1 with it off. createFragment maps position 0 to the computer list and any other
     * position to the phone list.
     */
    public static final class ALLDeviceAdapter extends FragmentStateAdapter {

        @NonNull
        public final List<Fragment> fragments = BuildInfo.IS_TRUE_FLAG ? CollectionsKt.listOf(
                new TabComputerFragment(),
                new PhoneListFragment()
        ) : CollectionsKt.listOf(
                new TabComputerFragment()
        );

        public ALLDeviceAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Builds a new instance on every call, so the pager never receives a Fragment object
            // it has used before.
            return position == 0 ? new TabComputerFragment() : new PhoneListFragment();
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public final @NonNull List<Fragment> getFragments() {
            return fragments;
        }
    }

    /**
     * Set by initViewPager and null until the view has been created.
     */
    @Nullable
    public ALLDeviceAdapter adapter;

    @NonNull
    @Override
    public FragAllDeviceBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return FragAllDeviceBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height keeps the menu row from being drawn under the
        // status bar.
        binding.menuLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        initViewPager();
        initListener();
        initRedPoint();
    }


    /**
     * Shows the phone-to-phone guide only while the shared flag is still false; this method reads
     * the flag but never sets it.
     */
    public final void showGuide() {
        boolean isGuide = KvStore.getBoolean("small_red_point_phone_list", false);
        if (!isGuide) {
            Phone2phoneGuideDialog.create(getContext()).show();
        }
    }

    public final void initViewPager() {
        // Without the flag the phone tab label is made INVISIBLE rather than GONE, so it still
        // takes its space in the tab row, and no indicator is drawn.
        if (BuildInfo.IS_TRUE_FLAG) {
            binding.tvComputer.setVisibility(View.VISIBLE);
            binding.tvPhone.setVisibility(View.VISIBLE);
            binding.tabLayout.setDrawIndicator(true);
        } else {
            binding.tvComputer.setVisibility(View.VISIBLE);
            binding.tvPhone.setVisibility(View.INVISIBLE);
            binding.tabLayout.setDrawIndicator(false);
        }
        adapter = new ALLDeviceAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // TabLayout 与 ViewPager 的绑定
        ViewPagerTabListener.TabListenerFactory.createDefault(ViewPagerTabListener.factory, binding.viewPager, binding.tabLayout, null, 4, null);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0: {
                        binding.headerMenu.setVisibility(View.VISIBLE);
                        break;
                    }
                    // The guide is checked before the flag is written just below; reversing the
                    // order would mean it never appears. After this first visit both the guide and
                    // the red dot stay off.
                    case 1: {
                        binding.headerMenu.setVisibility(View.INVISIBLE);
                        binding.smallRedPoint.setVisibility(View.INVISIBLE);
                        showGuide();
                        KvStore.putBoolean("small_red_point_phone_list", true);
                        TeldeRoTracker.track$default(TeldeRoTracker.INSTANCE, null, 1, null);
                        break;
                    }
                }
            }
        });
    }

    public final void initRedPoint() {
        if (!BuildInfo.IS_TRUE_FLAG) return;
        try {
            boolean isGuide = KvStore.getBoolean("small_red_point_phone_list", false);
            if (!isGuide) {
                // Posting waits until the layout pass has run, so the phone label's position and
                // measured width are known. The dot then goes 5dp past the label's right end and
                // 10dp below its top. The binding check stops the work if the binding has been
                // cleared before the post runs.
                binding.rootView.post(() -> {
                    if (binding == null) {
                        return;
                    }
                    TextView tv_phone = binding.rootView.findViewById(R.id.tv_phone);
                    float x = tv_phone.getX();
                    float y = tv_phone.getY();
                    binding.smallRedPoint.setX(x + tv_phone.getMeasuredWidth() + DpUtils.dpToPx(5f));
                    binding.smallRedPoint.setY(y + DpUtils.dpToPx(10f));
                    binding.smallRedPoint.setVisibility(View.VISIBLE);
                });
            } else {
                binding.smallRedPoint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        binding.headerMenu.setOnClickListener(v -> {
            int position = binding.viewPager.getCurrentItem();
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
            // is the position, so this finds the page now on screen; only the computer page reacts
            // to the click.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + position);
            if (fragment instanceof TabComputerFragment) {
                TabComputerFragment tabComputerFragment = (TabComputerFragment) fragment;
                tabComputerFragment.onActionClick(v);
            }
        });
    }

}

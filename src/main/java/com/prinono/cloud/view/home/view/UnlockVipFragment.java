/*
 * Shows a group-unlock screen for the user passed in the fragment arguments. Each time the
 * fragment resumes, and each time the toolbar refresh button is tapped, loadSpellGroup asks
 * AccountApiClient for that user's spell group. The callback hands the reply to
 * onSpellGroupLoaded, which stores groupCode, writes an HTML tip into ticketText and passes a
 * member list, padded to the group size, to showMembers. Only loads started by the refresh button
 * show a success or failure toast.
 */
package com.prinono.cloud.view.home.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.databinding.FragmentUnlockVipBinding;
import com.ld.sdk.account.entry.vip.SpellGroupDetailList;
import com.ld.sdk.account.entry.vip.SpellGroupInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.ToastUtils;
import sdk.account.AccountApiClient;

public class UnlockVipFragment extends LDFragment<FragmentUnlockVipBinding> {
    /**
     * Set from each successful reply and left empty until the first one arrives.
     */
    public String groupCode = "";
    public UserInfo userInfo;

    @Override
    public FragmentUnlockVipBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentUnlockVipBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and hold a UserInfo under "userInfo", since loadSpellGroup
        // reads userId and token from it on every load.
        userInfo = (UserInfo) getArguments().getSerializable("userInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false keeps resume-time loads silent: neither toast is shown.
        loadSpellGroup(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks on this view.
            }
        });
    }

    private void onSpellGroupLoaded(boolean isRefresh, ApiResponse<SpellGroupInfo> response, Throwable throwable) {
        // A throwable, a null reply, an unsuccessful status or missing data all take the else
        // branch, which leaves groupCode, the tip and the grid unchanged.
        if (throwable == null && response != null && response.isSuccess() && response.data != null) {
            groupCode = response.data.spellGroupCode;
            // Both format arguments receive groupTotalNum as a string, and the formatted text is
            // parsed as HTML so markup in the resource renders as styling.
            String tips = getString(R.string.you_have_one_ticket,
                    "" + response.data.groupTotalNum,
                    "" + response.data.groupTotalNum);
            getBinding().ticketText.setText(Html.fromHtml(tips));
            List<SpellGroupDetailList> members = new ArrayList<>();
            // spellGroupDetailList must be non-null here, because ArrayList.addAll throws on a
            // null collection.
            members.addAll(response.data.spellGroupDetailList);
            // Pad with empty slots up to the group size.
            for (int i = members.size(); i < response.data.groupTotalNum; i++) {
                members.add(new SpellGroupDetailList());
            }
            showMembers(members);
            if (isRefresh) {
                ToastUtils.show(getString(R.string.refresh_finish));
            }
        } else {
            if (isRefresh) {
                ToastUtils.show(getString(R.string.refresh_fail));
            }
        }
    }

    public final void loadSpellGroup(boolean isRefresh) {
        AccountApiClient accountApi = AccountApiClient.getInstance(activity);
        // The callback captures isRefresh, so the toast choice matches the call that started this
        // request.
        accountApi.getSpellGroupInfo(userInfo.userId, userInfo.token, (response, throwable) -> {
            // A reply that arrives after the user left the screen finds no view to show it in.
            if (getView() != null) {
                onSpellGroupLoaded(isRefresh, response, throwable);
            }
        });
    }

    public final void showMembers(List<SpellGroupDetailList> members) {
        // A new adapter and layout manager replace the previous ones on every successful load.
        FriendAdapter adapter = new FriendAdapter();
        adapter.setNewData(members);
        // The column count equals the member count, capped at 4: 3 members give 3 columns in one
        // row, and 6 give 4 columns over two rows.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(activity, members.size() <= 4 ? members.size() : 4));
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.get_friends_to_unlock_members));
        toolbar.getRightButton().setVisibility(View.VISIBLE);
        toolbar.getRightButton().setImageResource(R.drawable.ic_refresh_vip);
        toolbar.getRightButton().setOnClickListener(v -> {
            loadSpellGroup(true);
        });
    }

    public class FriendAdapter extends BaseQuickAdapter<SpellGroupDetailList, BaseViewHolder> {
        public FriendAdapter() {
            super(R.layout.user_join_item);
        }

        @Override
        public void convert(BaseViewHolder holder, SpellGroupDetailList item) {
            // An empty username marks a padding slot, so the name is blanked and a transparent
            // drawable replaces any avatar that a recycled view still shows.
            if (TextUtils.isEmpty(item.username)) {
                holder.setText(R.id.name, "");
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                imageView.setImageResource(R.drawable.shape_trans);
            } else {
                holder.setText(R.id.name, item.username);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                ImageLoader.load(getActivity(), imageView, item.headPortraitUrl,
                        R.drawable.default_head_portrait);
            }
        }
    }
}

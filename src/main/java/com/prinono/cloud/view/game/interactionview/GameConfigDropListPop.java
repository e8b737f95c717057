package com.prinono.cloud.view.game.interactionview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.SceneRecyclerViewBinding;
import com.lxj.xpopup.core.AttachPopupView;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;

import java.util.List;

/**
 * The scene switcher's drop list: picking a layout makes it the one in use; the last entry hides
 * the switcher.
 */
public class GameConfigDropListPop extends AttachPopupView {

    public interface OnDropListListener {
        void onDismiss();

        void onConfigSelected(GameKeyConfig gameKeyConfig);
    }

    public final List<GameKeyConfig> configs;
    public final OnDropListListener listener;

    public GameConfigDropListPop(@NonNull Context context, List<GameKeyConfig> configs, OnDropListListener listener) {
        super(context);
        this.configs = configs;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.scene_recycler_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SceneRecyclerViewBinding binding = SceneRecyclerViewBinding.bind(contentView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<GameKeyConfig, BaseViewHolder> adapter = new BaseQuickAdapter<GameKeyConfig, BaseViewHolder>(R.layout.game_recycler_view_item, configs) {
            @Override
            protected void convert(BaseViewHolder helper, GameKeyConfig item) {
                helper.setText(R.id.tv_text, item instanceof GameKeyConfig.HideGameKeyConfigPlaceHolder
                        ? getContext().getString(R.string.game_key_hide_name) : item.configName);
                helper.itemView.setOnClickListener(v -> {
                    if (item instanceof GameKeyConfig.HideGameKeyConfigPlaceHolder) {
                        listener.onDismiss();
                    } else {
                        GameConfigManager.getInstance().setCurrentConfig(item);
                        listener.onConfigSelected(item);
                    }
                    dismiss();
                });
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }
}

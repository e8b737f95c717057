/*
 * Shows a centered popup that lists saved key configurations in a two-column grid, with a name
 * filter, an add button and a close button. setupViews loads the list from GameConfigManager once
 * into configs. On each edit, the filter's text watcher rebuilds the adapter's data from that
 * list. Tapping a row stores it as the manager's current config, reports it to the listener,
 * redraws the grid and closes the popup. Add and close also report to the listener before closing.
 * In convert, the manager's current config decides which row shows the selection flag.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.EmptyTextWatcher;
import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class DialogGameSelectKeyConfig extends CenterPopupView {

    public GameSelectKeyConfigListener listener;
    public GameKeyConfigAdapter adapter;
    /**
     * Full list loaded in setupViews. The filter always searches this list, not the adapter's
     * filtered data, so narrowing and then widening a query brings rows back.
     */
    public List<GameKeyConfig > configs;
    public GameConfigManager configManager;
    /**
     * Passed back unchanged as the argument of onAddConfig when the add button is tapped.
     */
    public int configType;
    public DialogGameSelectKeyConfig(@NonNull Context context,int configType, GameSelectKeyConfigListener listener) {
        super(context);
        this.configType = configType;
        this.listener = listener;
         configManager = GameConfigManager.getInstance();

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_game_select_key_config;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText edit_config_name = findViewById(R.id.edit_config_name);
        // Keep the soft keyboard hidden until the field is tapped
        edit_config_name.setInputType(InputType.TYPE_NULL);
        // Switching to TYPE_CLASS_TEXT on tap is what lets the keyboard opened by showSoftInput
        // type into the field.
        edit_config_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                edit_config_name.setInputType(InputType.TYPE_CLASS_TEXT);
                imm.showSoftInput(v, 0);
            }
        });
        edit_config_name.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on configName. An empty query matches every
                // config, so clearing the field restores the full list. With configs null the grid
                // is emptied instead.
                final List<GameKeyConfig> lst = new ArrayList<>();
                if (configs == null) {
                    adapter.setNewData(lst);
                    return;
                }
                for (GameKeyConfig config : configs) {
                    if(config.configName.toLowerCase().contains(s.toString().toLowerCase())){
                        lst.add(config);
                    }
                }
                adapter.setNewData(lst);

            }
        });
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        // setupViews creates the adapter that the text watcher above writes to, so it has to run
        // before any text is entered.
        setupViews();
    }

    private void setupViews() {

        RTextView add_config_btn = findViewById(R.id.add_config_btn);
        add_config_btn.setText("+"+ResourceUtils.getString(R.string.add_key_config));
        add_config_btn.setOnClickListener(v -> {

            listener.onAddConfig(configType);
            dismiss();
        });
        adapter = new GameKeyConfigAdapter();
        RecyclerView keyconfig_recyclerview = findViewById(R.id.keyconfig_recyclerview);
        // Fetched once when the popup is created; filtering never reloads from the manager.
        configs = GameConfigManager.getKeyConfigs(1711276032);
        keyconfig_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        keyconfig_recyclerview.setAdapter(adapter);
        adapter.setNewData(configs);
    }

    private void onCloseClicked(View view) {

        listener.onDismiss();
        dismiss();
    }

    public interface GameSelectKeyConfigListener {
        void onConfigSelected(int gameid,GameKeyConfig config);
        void onDismiss();
        void onAddConfig(int gameid);
    }


    public class GameKeyConfigAdapter extends BaseQuickAdapter<GameKeyConfig,BaseViewHolder> {

        public GameKeyConfigAdapter() {
            super(R.layout.game_config_recycler_view_item_new);
        }

        @Override
        public void convert(BaseViewHolder helper, GameKeyConfig item) {
            TextView tv_text = helper.getView(R.id.tv_text);

            String control = app.util.AppContextHolder.context.getString(R.string.game_controller);
            String keyboard = app.util.AppContextHolder.context.getString(R.string.keyboard);
            ImageView imageView = helper.getView(R.id.select_flag);
            // config model 0 is a keyboard layout, anything else a game controller layout
            if(item.configModel == 0){
                tv_text.setTextColor(Color.parseColor("#000000"));
                tv_text.setText(Html.fromHtml("<font color='#000000'>"+item.configName+"</font><font color='#CCCCCC'> ("+keyboard+")</font>"));
            }else{
                tv_text.setTextColor(Color.parseColor("#006FFF"));
                tv_text.getPaint().setFakeBoldText(true);
                tv_text.setText(Html.fromHtml("<font color='#006FFF'>"+item.configName+"</font><font color='#CCCCCC'> ("+control+")</font>"));
            }

            // Matched by keyConfigId, so a different object with the same id still counts as
            // selected. With no current config, every row's flag is hidden.
            final GameKeyConfig gameKeyConfig = configManager.getCurrentConfig();

            if(gameKeyConfig != null && gameKeyConfig.keyConfigId.equals(item.keyConfigId)){
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }

            helper.itemView.setOnClickListener(v -> onItemClick(item,v));
        }
        public final void onItemClick(GameKeyConfig item,View v){

            // The current config is set before notifyDataSetChanged so the rebind moves the flag
            // to this row. The listener receives item.gameID as its first argument.
            configManager.setCurrentConfig(item);
            listener.onConfigSelected(item.gameID,item);
            notifyDataSetChanged();
            dismiss();
        }


    }

}

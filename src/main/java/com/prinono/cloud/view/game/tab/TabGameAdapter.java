/*
 * Binds the game tab's rows, each a GamePlayer. HeaderPlayer rows title one device's games,
 * ordinary rows show a game with a launch or enter button, and a row with one fixed gameId acts as
 * a footer. Because rows are recycled, convert first resets the spacer and divider, and each
 * branch then sets the visibility of every section it uses; with BaseViewHolder.setGone, true
 * shows a view and false hides it. Click handling is left to the owner through addOnClickListener,
 * with the bound item stored as tags on the row and on the launch button.
 */
package com.prinono.cloud.view.game.tab;

import app.storage.KvStore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.device.GamePlayer;
import com.noober.background.drawable.DrawableCreator;

import app.config.ServerMode;

public class TabGameAdapter extends BaseQuickAdapter<GamePlayer, BaseViewHolder> {
    public Context context;

    public TabGameAdapter(Context context) {
        super(R.layout.recycler_item_game);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GamePlayer item) {

        // Backgrounds for the launch button: a filled one for a running game and an outlined one
        // otherwise, both with a large 1000 corner radius that rounds the ends.
        Drawable drawableOn = new DrawableCreator.Builder().setCornersRadius(1000)
                .setSolidColor(Color.parseColor("#ff4D70FF"))
                .build();
        Drawable drawableOff = new DrawableCreator.Builder()
                .setStrokeWidth(DpUtils.dpToPxInContext(context, 1))
                .setStrokeColor(Color.parseColor("#FF006FFF"))
                .setCornersRadius(1000)
                .setSolidColor(Color.parseColor("#ffffffff"))
                .build();

        // Tagging the whole row with its item lets listeners recover the bound GamePlayer from the
        // view.
        helper.itemView.setTag(item);
        helper.setGone(R.id.spacer, false);
        helper.setGone(R.id.line, true);
        if (item instanceof GamePlayer.HeaderPlayer) {//设备名
            helper.setGone(R.id.game_item, false);
            helper.setGone(R.id.game_qq_group, false);
            helper.setGone(R.id.title, true);
            helper.setGone(R.id.game_item_help, false);
            helper.setGone(R.id.line, false);
            View itemView = helper.getView(R.id.title);
            TextView textView = helper.getView(R.id.name);
            textView.setText(Html.fromHtml(ResourceUtils.formatString(R.string.games_on_my_computer, item.playerName)));
            // A size of 1 swaps the title for the help section; this check runs after the header
            // defaults above, so it wins.
            if (((GamePlayer.HeaderPlayer) item).size == 1) {//当前设备没有游戏的时候显示帮助图标
                helper.setGone(R.id.game_item, false);
                helper.setGone(R.id.title, true);
                helper.setGone(R.id.game_item_help, true);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Every header except the first gets the spacer above it to separate device groups.
            if (helper.getLayoutPosition() != 0) {//分割条
                helper.setGone(R.id.spacer, true);
            }

            // The top margin is 0 only for the first row while the stored showGameFragementHelp
            // flag is true, which is its default; in every other case it is 10dp. Both cases are
            // set because the layout params belong to a recycled view.
            if (!(helper.getLayoutPosition() == 0 && KvStore.getBoolean("showGameFragementHelp", true))) {
                layoutParams.topMargin = (int) DpUtils.dpToPxInContext(itemView.getContext(), 10);
            } else {
                layoutParams.topMargin = 0;
            }
        } else if (item instanceof GamePlayer) {//游戏Item
            // Rows with this gameId hide the game, title and help sections; they show only the
            // join-group footer, and only when they are the last row.
            if (item.gameId == 1711276032) {
                helper.setGone(R.id.game_item, false);
                helper.setGone(R.id.title, false);
                helper.setGone(R.id.game_item_help, false);
                helper.setGone(R.id.game_qq_group, false);

                View helpView = helper.getView(R.id.game_item_help);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helpView.getLayoutParams();


                // Reset before the position check, since a recycled view may still carry the 10dp
                // margin from an earlier last-row bind.
                layoutParams.bottomMargin = 0;
                if (helper.getLayoutPosition() == getItemCount() - 1) {
                    layoutParams.bottomMargin = (int) DpUtils.dpToPxInContext(helpView.getContext(), 10);
                    helper.setGone(R.id.game_qq_group, true);
                    helper.setGone(R.id.line, false);
                    TextView qqGroupNo = helper.getView(R.id.join_game_qq);
                    qqGroupNo.setText(Html.fromHtml(ResourceUtils.formatString(R.string.adding_keyboard_configuration, AppConfig.config.gameQQ)));
                    helper.addOnClickListener(R.id.join_game_qq);
                    // Debug builds hide the footer again, so there only the bottom margin and the
                    // divider change remain.
                    if (ServerMode.isDebugBuild())
                        helper.setGone(R.id.game_qq_group, false);

                }
                return;
            }

            // The row just before the final row drops its divider.
            if (helper.getLayoutPosition() == getItemCount() - 2) {
                helper.setGone(R.id.line, false);
            }
            //更换背景
            TextView btnLaunch = helper.getView(R.id.launch);


            // Either running state shows the filled enter button; any other status shows the
            // outlined launch button.
            if (item.status == LdMessage.GameStatusChangeNotify.Status.game_is_running.getNumber() || item.status == LdMessage.GameStatusChangeNotify.Status.game_window_appear.getNumber()) {
                btnLaunch.setBackground(drawableOn);
                btnLaunch.setText(R.string.game_enter);
                btnLaunch.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                btnLaunch.setBackground(drawableOff);
                btnLaunch.setText(R.string.launch);
                btnLaunch.setTextColor(Color.parseColor("#FF006FFF"));
            }


            helper.addOnClickListener(R.id.launch);
            // Tagged under R.id.item so the launch click can read the game without a position
            // lookup.
            btnLaunch.setTag(R.id.item, item);


            helper.setGone(R.id.game_item, true);
            helper.setGone(R.id.game_qq_group, false);
            helper.setGone(R.id.title, false);
            helper.setGone(R.id.game_item_help, false);
            helper.setText(R.id.game_name, item.name);

            // Status 0 hides the game info line; any other status shows it.
            helper.setGone(R.id.game_info, item.status != 0);


            // An empty or null icon URL falls back to the bundled default icon instead of loading
            // an image.
            if (TextUtils.isEmpty(item.icon)) {
                helper.setImageResource(R.id.game_icon, R.drawable.default_game_icon);
            } else {
                ImageLoader.loadImage(context, helper.getView(R.id.game_icon), item.icon);
            }
        }
    }

}

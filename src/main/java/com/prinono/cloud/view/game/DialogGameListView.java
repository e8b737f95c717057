/*
 * Bottom popup that lists the games of each online device in the current group. From it the user
 * can launch a game, delete one by long press, or reach a configured QQ group link.
 * buildPlayerList flattens the device controller's group devices into one GamePlayer list for
 * TabGameAdapter. initListeners then attaches the long-press and child-click handlers to that
 * adapter, so it must run after the list is built. A launch starts PreviewActivity and dismisses,
 * and every dismissal reports back through GameListListener.onDismiss.
 */
package com.prinono.cloud.view.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppContextHolder;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.playstream.R;
import com.ld.projectcore.analysis.Analysis;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.game.tab.TabGameAdapter;
import com.prinono.cloud.view.preview.PreviewActivity;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

public class DialogGameListView extends BottomPopupView {

    public static final String TAG = "DialogGameListView--";

    public GameListListener listener;
    public TabGameAdapter adapter;
    /**
     * Captured once, when the popup is constructed.
     */
    public DeviceController deviceManager = AppContext.getInstance().getDeviceManager();
    public List<String> gameNames = new ArrayList<>();

    public DialogGameListView(@NonNull Context context, GameListListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface GameListListener {
        void onGameSelected(String gameName, int gameId);

        void onDismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.game_list_pop_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        buildPlayerList();
        initListeners();
    }


    private void buildPlayerList() {

        // The size is taken once, while the loop re-reads getGroupDevices() for each index, so the
        // list must not shrink during the build.
        int total = deviceManager.getGroupDevices().size();

        List<GamePlayer> players = new ArrayList<>();
        for (int index = 0; index < total; index++) {
            if (deviceManager.getGroupDevices().get(index).online) {
                List<GamePlayer> gamePlayers = new ArrayList<>();
                // Each online device gets a header entry with the fixed id 1711276032, expanded.
                // Its size counts all of that device's game players, including any with that id.
                GamePlayer.HeaderPlayer headerPlayer = new GamePlayer.HeaderPlayer();
                headerPlayer.playerName = deviceManager.
                        getGroupDevices().get(index).name;
                headerPlayer.size = deviceManager.getGroupDevices().get(index).
                        gamePlayers.size();
                headerPlayer.expand = true;

                headerPlayer.deviceId = deviceManager.getGroupDevices().get(index).id;
                headerPlayer.gameId = 1711276032;
                Player gamePlayer = DeviceController.findPlayer(headerPlayer.deviceId, 1711276032);
                // The header is added only when a player with that id exists on the device and has
                // a link; otherwise the device's games follow with no header.
                if (gamePlayer!=null&&gamePlayer.link!=null){
                    gamePlayers.add(headerPlayer);
                }
                for (GamePlayer gamePlayer1 : deviceManager.getGroupDevices().get(index).
                        gamePlayers.values()) {
                    // Players with the header's id are skipped, so that id appears only through
                    // the header.
                    if (gamePlayer1.gameId == 1711276032) {
                        continue;
                    }
                    gamePlayers.add(gamePlayer1);
                }
                players.addAll(gamePlayers);

            }
        }

        // A nameless entry with the same id always closes the list, even when no device is online,
        // so the adapter never gets an empty list.
        GamePlayer playerAdd = new GamePlayer();
        playerAdd.playerName = "";
        playerAdd.gameId = 1711276032;
        players.add(playerAdd);

        RecyclerView recyclerView = findViewById(R.id.gameListRecyclerView);
        adapter = new TabGameAdapter(getContext());
        adapter.setNewData(players);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void initListeners() {
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tag must be a Player or the cast throws. Entries with the reserved id, the
                // headers and the trailing entry included, get no menu, and every path returns
                // false.
                Player objects = (Player) view.getTag();
                if (objects instanceof GamePlayer) {
                    GamePlayer gamePlayer = (GamePlayer) view.getTag();
                    if (gamePlayer.gameId == 1711276032) {
                        return false;
                    }
                    // gameId is passed as the menu's status, so DialogDeleteGameMenu allows
                    // deletion only when gameId >> 24 is 103. The confirmed delete goes to the
                    // controller with the player's deviceId and gameId.
                    DialogHelper.showDeleteMenu((Activity) getContext(), view, gamePlayer.gameId, new DialogDeleteGameMenu.DeleteConfirmListener() {
                        @Override
                        public void onConfirm() {
                            AppContext.getInstance().getDeviceManager().deleteGame(gamePlayer.deviceId, gamePlayer.gameId);
                        }
                    });
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    public final void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.launch) {
            if (view.getId() == R.id.launch) {
                Object object = view.getTag(R.id.item);
                if (object instanceof GamePlayer) {
                    GamePlayer gamePlayer1 = (GamePlayer) object;
                    int gameId = gamePlayer1.gameId;
                }
            }
            // Uses the GamePlayer in the view's R.id.item tag. The event reports its id as a
            // string before PreviewActivity starts with that player's deviceId, playerIndex and
            // gameId.
            GamePlayer gamePlayer = (GamePlayer) view.getTag(R.id.item);
            Analysis.event("enter_game_from_gamelist").put("gameid", gamePlayer.gameId + "").report();
            PreviewActivity.start((Activity) getContext(), gamePlayer.deviceId, gamePlayer.playerIndex, 3, gamePlayer.gameId, false);
            dismiss();
        }
        if (view.getId() == R.id.join_game_qq) {
            Analysis.event("join_game_qq")
                    .report();
            copyQqGroup((Activity) getContext());
        }
    }

    public static void copyQqGroup(Activity activity) {
        // Tries to open gameOpenUri followed by gameQQTokenKey; only if that fails is gameQQ
        // copied to the clipboard with a toast.
        if (launchUri(activity, AppConfig.config.gameQQTokenKey))
            return;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, AppConfig.config.gameQQ));
        ToastUtils.show(AppContextHolder.context.getString(R.string.qq_copied));
    }

    public static boolean launchUri(Activity activity, @NonNull String uuid) {
        // The intent carries only a data URI, with no action. Any exception from startActivity,
        // such as no matching activity, yields false instead of propagating.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse(AppConfig.config.gameOpenUri + uuid));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every close through dismiss(), including after a game launch, hides the view and notifies the
        // listener.
        super.dismiss();
        setVisibility(GONE);
        // listener must be non-null, since it is called on every dismissal.
        listener.onDismiss();
    }

}

/*
 * Drives a swipe-out side menu over a remote-device preview: it binds the up, mid and down menu
 * views, fills the shortcut list, the system-action list, the player list and a PC chooser, and
 * turns gesture callbacks into injected keys and listener calls. setActionListener and
 * setDeviceMode must run before initView, because initView stores actionListener in MenuViews and
 * refreshes the player list from it right away. Shortcut items come from the saved
 * "userEditMenuList" or, in game mode, from the current GameKeyConfig. Edits arrive through
 * addMenuItem, removeMenuItem and onItemsUpdated, which persist the change and rebuild the top
 * adapter. The deviceId and playerIndex fields pick the target of every injected key and the
 * highlighted row.
 */
package app.preview.menu;

import app.keys.KeyArrays;

import app.storage.KvStore;

import devices.DeviceItem;

import app.listener.DeviceGroup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.core.control.keyboard.gesture.ScrollMenuGesture;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.interactionview.KeyControlEditView;
import com.prinono.cloud.view.preview.FlagTextView;
import com.prinono.cloud.view.preview.guide.PCQuickGuideLearnActivity;
import com.prinono.cloud.view.preview.menu.EditMenuDialog;
import com.prinono.cloud.view.preview.menu.EditMenuItem;
import com.prinono.cloud.view.preview.menu.GestureCourseDialog;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import app.input.KeyInjector;
import app.input.MenuCallback;
import app.input.SyncStatus;

import device.DeviceNameResolver;

import cloud.alvanex.CloudLog;

import confirm.ConfirmDialog;

import app.input.InputDispatcher;

import app.AppContext;

import app.control.PlayerUtils;

import app.gesture.MenuViews;

/**
 * Implements EditMenuListener so EditMenuDialog can hand the edited selection back through
 * onItemsUpdated.
 */
public class LeftMenuView implements EditMenuListener {

    /**
     * Besides being default shortcut key sets, these five arrays decide which clicked items flash
     * the tip banner in ImageAdapter.
     */
    public static final int[] CUT_KEYS = {LdMessage.KeyEvent.LD_CTRL.getNumber(), LdMessage.KeyEvent.LD_X.getNumber()};
    public static final int[] COPY_KEYS = {LdMessage.KeyEvent.LD_CTRL.getNumber(), LdMessage.KeyEvent.LD_C.getNumber()};
    public static final int[] PASTE_KEYS = {LdMessage.KeyEvent.LD_CTRL.getNumber(), LdMessage.KeyEvent.LD_V.getNumber()};
    public static final int[] UNDO_KEYS = {LdMessage.KeyEvent.LD_CTRL.getNumber(), LdMessage.KeyEvent.LD_Z.getNumber()};
    public static final int[] DELETE_KEYS = {LdMessage.KeyEvent.LD_DELETE.getNumber()};

    /**
     * Set first in initView; loadUserMenuItems and initSystemMenuItems read it, so initView
     * assigns it before calling them.
     */
    public Context context;

    public View tipView;

    public ImageView upMenuPress;
    public ImageView midMenuPress;
    public ImageView upCursorMouse;
    public TextView upCursorText;
    public ImageView midCursorMouse;
    public TextView midCursorText;
    public TextView midMenuTitle;
    public ImageView midMenuMore;
    public View midMenuLayout;
    public RecyclerView midMenuPcList;
    public ImageView midMenuIcon;

    public RTextView tipText;
    public String tipPrefix;

    /**
     * Switches hover handling between the cursor press images and the plain hover callbacks; set
     * only through setCursorMode.
     */
    public boolean cursorMode;
    public boolean firstGestureShown;
    /**
     * When screenWidth is below viewWidth, updateCursorViews narrows the cursor labels and removes
     * the mouse icons.
     */
    public int screenWidth;
    public int viewWidth;
    public ImageAdapter menuAdapter;
    public ImageAdapter downMenuAdapter;
    public DeviceAdapter deviceAdapter;
    public WinListAdapter winListAdapter;
    /**
     * Target of every sendKeys call and the key used to highlight the current row; updated through
     * setDevice.
     */
    public String deviceId;
    /**
     * The PC picked in the chooser; when null, WinListAdapter falls back to deviceId to mark the
     * selected PC.
     */
    public DeviceGroup currentDevice;
    public int playerIndex;
    public ScrollMenuGesture gesture;
    public MenuActionListener actionListener;
    /**
     * Read by refreshPlayerList, getPlayerLabel, rebootDevice and shutdownDevice; values 2 and 3
     * take separate branches and anything else uses the selected device group.
     */
    public int deviceMode;
    public MenuCallback menuListener;
    /**
     * Non-null once the shortcut event observers are registered, so a second initView on the same
     * instance does not observe twice.
     */
    public Observer<EditMenuItem> shortcutObserver;


    public boolean gameMode;
    /**
     * May be the same list object as defaultMenuItems when nothing is saved, so appending here
     * also appends to the defaults.
     */
    public List<EditMenuItem> userMenuItems;
    public List<EditMenuItem> defaultMenuItems = new ArrayList<>();
    public List<EditMenuItem> systemMenuItems = new ArrayList<>();
    /**
     * Copied from the device manager in refreshPlayerList; its size decides whether the PC chooser
     * arrow is offered.
     */
    public List<DeviceGroup> pcDevices = new ArrayList<>();
    public List<Player> playerList = new ArrayList<>();


    /**
     * Must run after setActionListener: the click handlers, the gesture listener and
     * refreshPlayerList all dereference actionListener, and the adapters it creates are what
     * refreshPlayerList and the edit methods later fill.
     */
    public void initView(Context context, View root, View touchView, int viewWidth, int screenWidth, View tipView, RTextView tipText, boolean gameMode, boolean scrollMenu) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.viewWidth = viewWidth;
        this.gameMode = gameMode;

        loadUserMenuItems();
        initSystemMenuItems(context);
        tipPrefix = context.getString(R.string.menu_tip);
        this.tipView = tipView;
        this.tipText = tipText;
        // The flag persists across launches, so the gesture course dialog on a mid-menu hover
        // appears only until it has been shown once.
        firstGestureShown = KvStore.getBoolean("firstGestureKey", false);
        MenuViews views = new MenuViews();
        View layoutView = root.findViewById(R.id.layoutView);
        View visibleView = root.findViewById(R.id.visibleView);

        views.listener = actionListener;
        views.touchView = touchView;
        views.layoutView = layoutView;
        views.visibleView = visibleView;
        views.scrollMenuView = root.findViewById(R.id.scrollMenuView);
        views.horizontalMenuView = root.findViewById(R.id.horizontalMenuView);
        views.menuBackgroundLayout = root.findViewById(R.id.menuBackgroundLayout);
        // 上菜单
        views.upMenuView = root.findViewById(R.id.upMenuView);
        views.upMenuTipView = root.findViewById(R.id.upMenuTipView);
        views.upMenuPressView = upMenuPress = root.findViewById(R.id.upMenuPressView);
        RecyclerView recyclerView = root.findViewById(R.id.upMenuRecyclerView);
        // 中菜单
        views.midMenuView = root.findViewById(R.id.midMenuView);
        views.midMenuTipView = root.findViewById(R.id.midMenuTipView);
        views.midMenuPressView = midMenuPress = root.findViewById(R.id.midMenuPressView);
        // 下菜单
        views.downMenuView = root.findViewById(R.id.downMenuView);
        views.downMenuTipView = root.findViewById(R.id.downMenuTipView);
        views.downMenuPressView = root.findViewById(R.id.downMenuPressView);
        RecyclerView downRecyclerView = root.findViewById(R.id.downMenuRecyclerView);
        // 设备列表
        RecyclerView devicesView = root.findViewById(R.id.midMenuRecyclerView);
        // 光标视图区域
        upCursorMouse = root.findViewById(R.id.upCursorMouseView);
        upCursorText = root.findViewById(R.id.upCursorTextView);
        midCursorMouse = root.findViewById(R.id.midCursorMouseView);
        midCursorText = root.findViewById(R.id.midCursorTextView);
        midMenuTitle = root.findViewById(R.id.midMenuTitle);
        midMenuLayout = root.findViewById(R.id.midMenuLayout);
        midMenuMore = root.findViewById(R.id.midMenuMore);
        midMenuIcon = root.findViewById(R.id.midMenuIcon);
        midMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionListener.isEnabled()) {
                    return;
                }

                // With the tag at false, "false" parses to false, so newStatus is true and the
                // chooser opens; showPcMenu and hidePcMenu also write the tag, keeping it in step
                // when they are called directly.
                boolean newStatus = !Boolean.valueOf(v.getTag().toString());
                if (newStatus) {
                    showPcMenu();
                } else {
                    hidePcMenu();
                }
                v.setTag(newStatus);
            }
        });
        midMenuLayout.setTag(false);


        // A zero viewWidth removes the error touch area from layout entirely.
        if (viewWidth == 0) {
            root.findViewById(R.id.errorTouchView).setVisibility(View.GONE);
        }
        // scrollMenu sizes the visible area by width, the other layout by height, both to
        // screenWidth; requestLayout then applies the changed params.
        if (visibleView != null) {
            if (scrollMenu) {
                visibleView.getLayoutParams().width = screenWidth;
            } else {
                visibleView.getLayoutParams().height = screenWidth;
            }
        }
        root.requestLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ImageAdapter adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);

        // Game mode shows the fixed keys plus the game config's menu keys; otherwise the saved or
        // default user shortcuts.
        if (gameMode) {
            List<EditMenuItem> gameMenuItems = buildGameMenuItems();
            adapter.setNewData(gameMenuItems);
        } else {
            adapter.setNewData(userMenuItems);
        }
        menuAdapter = adapter;

        View customizeView = View.inflate(context, R.layout.item_scroll_edit_menu, null);
        ImageLoader.load(context, customizeView.findViewById(R.id.icon), R.mipmap.ic_menu_edit_custom);
        TextView name = customizeView.findViewById(R.id.name);
        name.setText(ResourceUtils.getString(R.string.customize));
        // The footer "customize" entry opens EditMenuDialog with the current list; see
        // onCustomizeClick.
        customizeView.setOnClickListener((v) -> this.onCustomizeClick(scrollMenu, v));
        adapter.setFooterView(customizeView);


        // 设备列表
        devicesView.setLayoutManager(new LinearLayoutManager(context));
        DeviceAdapter devicesAdapter = new DeviceAdapter();
        devicesView.setAdapter(devicesAdapter);
        deviceAdapter = devicesAdapter;

        // PC列表
        midMenuPcList = root.findViewById(R.id.midMenuPCRecyclerView);
        LinearLayoutManager pcLayoutManager = new LinearLayoutManager(context);
        midMenuPcList.setLayoutManager(pcLayoutManager);
        WinListAdapter pcAdapter = new WinListAdapter();
        midMenuPcList.setAdapter(pcAdapter);
        winListAdapter = pcAdapter;

        // 下菜单列表
        downRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ImageAdapter downAdapter = new ImageAdapter();
        downAdapter.setNewData(systemMenuItems);
        downRecyclerView.setAdapter(downAdapter);
        downMenuAdapter = downAdapter;

        this.refreshPlayerList();

        initGesture(context, views, gameMode, scrollMenu);

        // The casts require the hosting context to be a LifecycleOwner, otherwise a
        // ClassCastException is thrown here; the observers live as long as that owner.
        if (shortcutObserver == null) {
            shortcutObserver = item -> {
                this.removeMenuItem(item);
            };
            // A delete event removes the item and a save event adds it; both handlers ignore items
            // whose isGameMode differs from this view's mode.
            EventDefineOfShortcutKeyUpDataEvent.deleteCustomShortcutKey().observe((LifecycleOwner) context, shortcutObserver);

            EventDefineOfShortcutKeyUpDataEvent.saveCustomShortcutKey().observe((LifecycleOwner) context, item -> {
                this.addMenuItem(item);
            });
        }
    }

    /**
     * Clearing currentDevice makes the PC chooser highlight follow the new deviceId until a PC is
     * picked again.
     */
    public void setDevice(String deviceId, int index) {
        this.deviceId = deviceId;
        this.playerIndex = index;
        currentDevice = null;
    }

    /**
     * Ids "21", "22" and "23" are intercepted by ImageAdapter clicks, so their empty key arrays
     * are never injected; "20" falls through and sends its key pair.
     */
    public final void initSystemMenuItems(Context context) {
        systemMenuItems.clear();
        systemMenuItems.add(new EditMenuItem("20", context.getString(R.string.edit_shortcut_pc_lock), "Win+L", new int[]{LdMessage.KeyEvent.LD_LWIN.getNumber(), LdMessage.KeyEvent.LD_L.getNumber()}, null, false));
        systemMenuItems.add(new EditMenuItem("21", context.getString(R.string.restart), "Root", new int[]{}, null, false));
        systemMenuItems.add(new EditMenuItem("22", context.getString(R.string.shutdown), "Shut down", new int[]{}, null, false));
        systemMenuItems.add(new EditMenuItem("23", context.getString(R.string.windows_keyboard), "Windows keyboard", new int[]{}, null, false));
    }


    /**
     * A null or empty saved list falls back to the defaults, so the top menu is never empty
     * outside game mode.
     */
    public final void loadUserMenuItems() {
        // 加载本地配置
        userMenuItems = EditMenuItem.load(context, "userEditMenuList");
        if (userMenuItems == null || userMenuItems.isEmpty()) {
            //用户没有自定义菜单，加载默认配置
            initDefaultMenuItems(context);
            userMenuItems = defaultMenuItems;
        }
    }

    /**
     * The ids double as icon lookups through EditMenuItem.getResId in ImageAdapter.
     */
    public final void initDefaultMenuItems(Context context) {
        defaultMenuItems.clear();
        defaultMenuItems.add(new EditMenuItem("0", context.getString(R.string.edit_shortcut_shear), "Ctrl+X", CUT_KEYS, null, false));
        defaultMenuItems.add(new EditMenuItem("1", context.getString(R.string.edit_shortcut_copy), "Ctrl+C", COPY_KEYS, null, false));
        defaultMenuItems.add(new EditMenuItem("2", context.getString(R.string.edit_shortcut_paste), "Ctrl+V", PASTE_KEYS, null, false));
        defaultMenuItems.add(new EditMenuItem("3", context.getString(R.string.edit_shortcut_select_all), "Ctrl+A", new int[]{LdMessage.KeyEvent.LD_CTRL.getNumber(), LdMessage.KeyEvent.LD_A.getNumber()}, null, false));
        defaultMenuItems.add(new EditMenuItem("4", context.getString(R.string.edit_shortcut_cancel), "Ctrl+Z", UNDO_KEYS, null, false));
        defaultMenuItems.add(new EditMenuItem("6", context.getString(R.string.edit_shortcut_rename), "F2", new int[]{LdMessage.KeyEvent.LD_F2.getNumber()}, null, false));
        defaultMenuItems.add(new EditMenuItem("7", context.getString(R.string.edit_shortcut_setting), "Alt+Enter", new int[]{LdMessage.KeyEvent.LD_ALT.getNumber(), LdMessage.KeyEvent.LD_ENTER.getNumber()}, null, false));
    }


    /**
     * Both gesture kinds are used through the ScrollMenuGesture type, so SimpleGesture must extend
     * it; every callback below forwards to actionListener or injects keys for the current target.
     */
    public void initGesture(Context context, MenuViews views, boolean gameMode, boolean scrollMenu) {
        if (scrollMenu) {
            gesture = new ScrollMenuGesture();
        } else {
            gesture = new SimpleGesture();
        }

        gesture.init(context, views, gameMode);
        gesture.setListener(new ScrollMenuGesture.Listener() {

            public int lastMenuType = 0;

            // Forwards each touch to the listener; an ACTION_UP event additionally reports
            // position 4 to menuListener.
            @Override
            public void onTouchDown(MotionEvent event) {
                actionListener.onTouchDown(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    notifyMenuSelected(4);
                }
            }

            @Override
            public void onTouchUp(MotionEvent event) {
                actionListener.onTouchUp(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    notifyMenuSelected(4);
                }
            }

            // The raw menu type goes to actionListener first, then is mapped for menuListener: 13
            // gives 7, 11 gives 6, and 12 refreshes the player list before reporting 5, so the
            // list is current when that menu shows.
            @Override
            public void onHorizontalScrollMenu(int menuType) {
                Log.d("WinLeftMenuView", "mTouchGesture::onHorizontalScrollMenu mScrollMenu:" + menuType + " mLastMenuType:" + lastMenuType);
                actionListener.onMenuSelected(menuType);
                if (menuType == 13) {
                    notifyMenuSelected(7);
                }
                if (menuType == 12) {
                    refreshPlayerList();
                    notifyMenuSelected(5);
                } else if (menuType == 11) {
                    notifyMenuSelected(6);
                }
            }



            // Sends a vertical scroll key with deltaY as the third value to the current device and
            // player.
            @Override
            public void onVerticalScroll(float deltaY) {
                List<LdMessage.KeyEvent> keys = new ArrayList<>();
                keys.add(LdMessage.KeyEvent.LD_SCROLL_VERTICAL);
                KeyInjector.sendKeys(deviceId, playerIndex, keys, 0, 0, deltaY);
            }

            @Override
            public void onScrollStart() {
                actionListener.onSwipeActive(true);
            }

            // An empty key list with zero values is sent when scrolling stops, before the swipe is
            // reported inactive.
            @Override
            public void onScrollEnd() {
                List<LdMessage.KeyEvent> keys = new ArrayList<>();
                KeyInjector.sendKeys(deviceId, playerIndex, keys, 0, 0, 0);
                actionListener.onSwipeActive(false);
            }

            // Only types 31 and 12 are handled; any other type does nothing.
            @Override
            public void onMenuClick(int menuType) {
                if (menuType == 31) {
                    if (actionListener != null) {
                        actionListener.onCursorTap();
                    }
                } else if (menuType == 12) {
                    if (actionListener != null) {
                        actionListener.onPanelClose();
                    }
                }

            }

            // In cursor mode the up and mid press images are kept visible and swapped between
            // pressed and normal art by isOnCenter; otherwise only the hover callbacks fire.
            @Override
            public void onMenuHover(ScrollMenuGesture.Menu menu, boolean isOnCenter) {
                if (menu == ScrollMenuGesture.Menu.UP) {
                    if (cursorMode) {
                        upMenuPress.setVisibility(View.VISIBLE);
                        if (actionListener != null) {
                            actionListener.onUpMenuCursorHover(isOnCenter);
                        }
                        if (isOnCenter) {
                            upMenuPress.setImageResource(R.mipmap.ic_menu_up_right_press);
                        } else {
                            upMenuPress.setImageResource(R.mipmap.ic_menu_up_right_normal);
                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onUpMenuHover(isOnCenter);
                        }
                    }
                } else if (menu == ScrollMenuGesture.Menu.MID) {
                    // First-hover course: in portrait the whole mid-hover handling stops here,
                    // including the listener call; in landscape the dialog shows once unless the
                    // guide activity is the host, which neither shows it nor marks it shown.
                    if (!cursorMode && !firstGestureShown && !LeftMenuView.this.gameMode) {
                        boolean portrait = (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
                        if (portrait) {
                            return;
                        } else if (!(context instanceof PCQuickGuideLearnActivity)) {
                            firstGestureShown = true;
                            KvStore.putBoolean("firstGestureKey", true);
                            GestureCourseDialog.show(context);
                        }
                    }
                    if (cursorMode) {
                        midMenuPress.setVisibility(View.VISIBLE);
                        if (actionListener != null) {
                            actionListener.onMidMenuCursorHover(isOnCenter);
                        }
                        if (isOnCenter) {
                            midMenuPress.setImageResource(R.mipmap.ic_menu_up_left_press);
                        } else {
                            midMenuPress.setImageResource(R.mipmap.ic_menu_up_left_normal);
                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onMidMenuHover(isOnCenter);
                        }
                    }
                } else if (menu == ScrollMenuGesture.Menu.DOWN) {
                    if (actionListener != null) {
                        if (isOnCenter) {
                            actionListener.onDownMenuHover(true);
                        } else {
                            actionListener.onDownMenuHover(false);
                        }
                    }
                }
            }
        });
    }


    /**
     * Passes the top adapter's current data and the inverse of scrollMenu to the dialog; the
     * edited result returns through onItemsUpdated.
     */
    public final void onCustomizeClick(boolean scrollMenu, View v) {
        EditMenuDialog.newInstance(context, gameMode, menuAdapter.getData(), !scrollMenu, this::onItemsUpdated);
    }

    /**
     * Game mode turns the item into a GameKey with applyMenuItem and deletes the first menuKeyList
     * entry that matches it, then saves and rebuilds; otherwise it deletes from storage and
     * reloads, so removing the last saved item brings the defaults back.
     */
    public final void removeMenuItem(EditMenuItem data) {
        if (data.isGameMode != gameMode) {
            return;
        }

        if (gameMode) {
            GameKeyConfig.GameKey key = new GameKeyConfig.GameKey();
            KeyControlEditView.applyMenuItem(key, data);

            EditMenuItem.delete(context, "userEditMenuList", data);
            GameKeyConfig config = GameConfigManager.getInstance().getCurrentConfig();
            // Single keys match on keyCode and keyName; combos match on keyName, equal length and
            // equal codes position by position, so codes [A,B] do not match [B,A]. The break after
            // the removal also ends iteration before the list is walked again.
            for (GameKeyConfig.GameKey menuKey : config.menuKeyList) {
                if (menuKey.combineKeyList.size() == 0) {
                    if (menuKey.keyCode == key.keyCode
                            && menuKey.keyName.equals(key.keyName)) {
                        config.menuKeyList.remove(menuKey);
                        break;
                    }
                } else {
                    if (menuKey.combineKeyList.size() == key.combineKeyList.size()
                            && menuKey.keyName.equals(key.keyName)) {
                        boolean same = true;
                        for (int i = 0; i < menuKey.combineKeyList.size(); i++) {
                            GameKeyConfig.GameKey.SingleKeyConfig config1 = menuKey.combineKeyList.get(i);
                            GameKeyConfig.GameKey.SingleKeyConfig config2 = key.combineKeyList.get(i);
                            if (config1.keyCode != config2.keyCode) {
                                same = false;
                                break;
                            }
                        }
                        if (same) {
                            config.menuKeyList.remove(menuKey);
                            break;
                        }
                    }
                }
            }

            config.menuKeyList.remove(key);
            GameConfigManager.getInstance().saveConfig(GameConfigManager.getInstance().getCurrentConfig());
            List<EditMenuItem> gameMenuItems = buildGameMenuItems();
            menuAdapter.setNewData(gameMenuItems);
        } else {
            EditMenuItem.delete(context, "userEditMenuList", data);
            loadUserMenuItems();
            menuAdapter.setNewData(userMenuItems);
        }
    }


    /**
     * Game mode appends a new config key without the shown-item check that onItemsUpdated does, so
     * each call adds an entry; otherwise the item is appended and saved through onItemsUpdated.
     */
    public final void addMenuItem(EditMenuItem item) {
        if (item.isGameMode != gameMode) {
            return;
        }

        if (gameMode) {
            GameKeyConfig.GameKey key = new GameKeyConfig.GameKey();
            KeyControlEditView.applyMenuItem(key, item);
            key.keyName = item.name;
            key.describe = item.des;
            GameConfigManager.getInstance().getCurrentConfig().menuKeyList.add(key);
            GameConfigManager.getInstance().saveConfig(GameConfigManager.getInstance().getCurrentConfig());
            List<EditMenuItem> gameMenuItems = buildGameMenuItems();
            menuAdapter.setNewData(gameMenuItems);
        } else {
            // userMenuItems may alias defaultMenuItems, so the appended defaults are what gets
            // saved on first use.
            userMenuItems.add(item);
            onItemsUpdated(true, userMenuItems);
        }
    }

    @Override
    public void onItemsUpdated(boolean update, List<EditMenuItem> items) {
        if (update) {
            if (gameMode) {
                GameKeyConfig config = GameConfigManager.getInstance().getCurrentConfig();
                // Each item not yet in the menu is appended to menuKeyList and entries already
                // there are kept, so a selection reported again (the fixed Esc, Space and Enter
                // entries too) adds nothing twice. When update is false nothing changes and
                // nothing is saved.
                List<EditMenuItem> shown = buildGameMenuItems();
                for (EditMenuItem item : items) {
                    if (isShown(shown, item)) {
                        continue;
                    }
                    GameKeyConfig.GameKey key = new GameKeyConfig.GameKey();
                    KeyControlEditView.applyMenuItem(key, item);
                    key.keyName = item.name;
                    key.describe = item.des;
                    config.menuKeyList.add(key);
                }
                GameConfigManager.getInstance().saveConfig(GameConfigManager.getInstance().getCurrentConfig());
                List<EditMenuItem> gameMenuItems = buildGameMenuItems();
                menuAdapter.setNewData(gameMenuItems);
            } else {
                userMenuItems = items;
                EditMenuItem.save(context, "userEditMenuList", items);
                menuAdapter.setNewData(userMenuItems);
            }
        }
    }

    /**
     * Matches by name and by key arrays through KeyArrays.matches; used so a selection containing
     * the three fixed entries or existing config keys does not duplicate them.
     */
    private static boolean isShown(List<EditMenuItem> shown, EditMenuItem item) {
        for (EditMenuItem entry : shown) {
            if (entry.name.equals(item.name) && KeyArrays.matches(entry.keyEvents, item.keyEvents)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also records the mode for onMenuHover and updates the cursor hint views; leaving cursor mode
     * restores the plain press images and hides them.
     */
    public void setCursorMode(boolean cursorMode) {
        CloudLog.infoFormatted("Preview---PreviewPageView", "padmode onCursorMode_MenuView:" + cursorMode);
        if (cursorMode) {
            upMenuPress.setVisibility(View.VISIBLE);
            upMenuPress.setImageResource(R.mipmap.ic_menu_up_right_normal);
            midMenuPress.setVisibility(View.VISIBLE);
            midMenuPress.setImageResource(R.mipmap.ic_menu_up_left_normal);
        } else {
            upMenuPress.setVisibility(View.INVISIBLE);
            upMenuPress.setImageResource(R.mipmap.ic_menu_up_press);
            midMenuPress.setVisibility(View.INVISIBLE);
            midMenuPress.setImageResource(R.mipmap.ic_menu_mid_press);
        }

        this.cursorMode = cursorMode;
        updateCursorViews(cursorMode);
    }


    /**
     * The gesture null checks here and below cover calls made before initView has created a
     * gesture.
     */
    public void stopGesture() {
        if (this.gesture != null) {
            this.gesture.stop();
        }
    }

    public void startGesture() {
        if (this.gesture != null) {
            this.gesture.reset(true);
        }
    }

    /**
     * Lets the host feed scroll deltas into the gesture as if they came from touch.
     */
    public void dispatchScroll(float dx, float dy) {
        if (gesture != null) {
            gesture.onScroll(dx, dy);
        }
    }


    public void onDetach() {
    }



    /**
     * Replaces the top list with buildGameMenuItems output whenever the adapter exists; it does
     * not consult gameMode or userMenuItems.
     */
    public void refreshMenuItems() {
        if (menuAdapter != null) {
            List<EditMenuItem> gameMenuItems = buildGameMenuItems();
            menuAdapter.setNewData(gameMenuItems);
        }
    }

    /**
     * The three fixed keys always come first, then one item per menuKeyList entry: a combo yields
     * its keyCodes in list order, a plain key a one-element array. With a null config only the
     * three fixed items are returned.
     */
    public final List<EditMenuItem> buildGameMenuItems() {
        List<EditMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new EditMenuItem("", context.getString(R.string.key_esc), context.getString(R.string.key_esc), new int[]{27}, null, true));
        menuItems.add(new EditMenuItem("", context.getString(R.string.key_space), "Space", new int[]{32}, null, true));
        menuItems.add(new EditMenuItem("", context.getString(R.string.key_enter), "Enter", new int[]{13}, null, true));
        GameKeyConfig config = GameConfigManager.getInstance().getCurrentConfig();
        if (config != null) {
            for (GameKeyConfig.GameKey key : config.menuKeyList) {
                if (key.combineKeyList.size() > 0) {
                    int[] keys = new int[key.combineKeyList.size()];
                    for (int i = 0; i < key.combineKeyList.size(); i++) {
                        keys[i] = key.combineKeyList.get(i).keyCode;
                    }
                    menuItems.add(new EditMenuItem("", key.keyName, key.describe, keys, key, true));
                } else {
                    menuItems.add(new EditMenuItem("", key.keyName, key.describe, new int[]{key.keyCode}, key, true));
                }
            }
        }
        return menuItems;
    }

    /**
     * Mode 2 uses buildName for Windows players and the resolver otherwise, mode 3 always
     * buildName; other modes give non-Windows players their device name and Windows players a
     * monitor label, suffixed with "-" plus the link device name when the selected group holds
     * several devices.
     */
    public String getPlayerLabel(Player player) {
        if (deviceMode == 2) {
            if (player.isWindows()) {
                return PlayerUtils.buildName(player);
            }
            return DeviceNameResolver.getName(player);
        }
        if (deviceMode == 3) {
            return PlayerUtils.buildName(player);
        }
        if (!player.isWindows()) {
            return PlayerUtils.buildDeviceName(player);
        }
        String label = PlayerUtils.buildMonitorLabel(player);
        DeviceGroup deviceGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
        if (deviceGroup != null && !deviceGroup.isSingleDevice()) {
            return label + "-" + player.link.deviceName;
        }
        return label;
    }

    /**
     * Always hides the PC chooser first. Needs deviceAdapter, so calls before initView has built
     * it return early. Modes 2 and 3 take players from actionListener and disable the mid header;
     * the default branch uses the selected group.
     */
    public final void refreshPlayerList() {
        if (midMenuPcList != null) {
            midMenuPcList.setVisibility(View.GONE);
        }
        if (deviceAdapter == null) {
            return;
        }
        if (deviceMode == 2) {
            playerList.clear();
            List<Player> players = actionListener.getPlayers();
            playerList = players;
            deviceAdapter.setNewData(players);
            if (midMenuMore != null) {
                midMenuIcon.setVisibility(View.GONE);
                midMenuMore.setVisibility(View.INVISIBLE);
                midMenuLayout.setEnabled(false);
            }
        } else if (deviceMode == 3) {
            List<Player> players = actionListener.getPlayers();
            playerList = players;
            deviceAdapter.setNewData(players);
            currentDevice = null;
            if (midMenuMore != null) {
                midMenuMore.setVisibility(View.INVISIBLE);
                midMenuLayout.setEnabled(false);
            }
        } else {
            playerList.clear();
            DeviceGroup deviceGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
            if (deviceGroup == null) {
                return;
            }
            // For a computer group the PC whose id equals deviceId is loaded through
            // updatePcDevice; if none matches, playerList stays cleared and the adapter keeps its
            // previous data.
            if (deviceGroup.isComputer()) {
                pcDevices = new ArrayList<>(AppContext.getInstance().getDeviceManager().getGroupDevices());
                if (pcDevices.isEmpty()) {
                    return;
                }
                for (DeviceGroup device : pcDevices) {
                    if (device.id.equals(deviceId)) {
                        updatePcDevice(device);
                        break;
                    }
                }
            } else {
                List<Player> players = actionListener.getPlayers();
                playerList = players;
                deviceAdapter.setNewData(players);
                midMenuLayout.setEnabled(false);
                midMenuIcon.setVisibility(View.GONE);
                midMenuMore.setVisibility(View.INVISIBLE);
                midMenuTitle.setText(deviceGroup.name);
            }
        }
    }

    /**
     * Writes the tag too so the header's toggle sees the chooser as open, and flips the arrow icon
     * up.
     */
    public final void showPcMenu() {
        if (winListAdapter != null && midMenuPcList != null) {
            midMenuPcList.setVisibility(View.VISIBLE);
            midMenuLayout.setTag(true);
            midMenuMore.setImageResource(R.drawable.ic_pc_more_up);
            winListAdapter.setNewData(pcDevices);
        }
    }


    /**
     * Clearing the adapter data empties the chooser; the tag goes back to false so the next header
     * click opens it again.
     */
    public final void hidePcMenu() {
        if (winListAdapter != null && midMenuPcList != null) {
            midMenuPcList.setVisibility(View.GONE);
            midMenuMore.setImageResource(R.drawable.ic_pc_more_down);
            midMenuLayout.setTag(false);
            winListAdapter.setNewData(null);
        }
    }


    /**
     * Keeps only players whose playerStatus is 1, then titles the header with the device name and
     * the formatted count, for example three kept players format count_of_phone with 3 inside the
     * parentheses.
     */
    public final void updatePcDevice(DeviceGroup device) {
        currentDevice = device;
        playerList.clear();
        for (Player player : device.getPlayers()) {
            if (player.playerStatus != 1) {
                continue;
            }
            playerList.add(player);
        }
        if (midMenuTitle != null) {
            String tip = "(" + context.getString(R.string.count_of_phone) + ")";
            tip = String.format(tip, playerList.size());
            midMenuTitle.setText(device.name + tip);
        }

        // With exactly one PC the chooser arrow is hidden and the header click disabled; any other
        // count shows the arrow and enables the header.
        if (midMenuMore != null) {
            if (pcDevices.size() == 1) {
                midMenuMore.setVisibility(View.INVISIBLE);
                midMenuLayout.setEnabled(false);
            } else {
                midMenuMore.setVisibility(View.VISIBLE);
                midMenuLayout.setEnabled(true);
            }
        }
        deviceAdapter.setNewData(playerList);
    }

    /**
     * Returns early if any cursor view is missing. In the narrow case the mouse icons end up GONE
     * and labels one em wide even when enable is true.
     */
    public final void updateCursorViews(boolean enable) {
        if (upCursorMouse == null || upCursorText == null || midCursorMouse == null || midCursorText == null) {
            return;
        }
        if (enable) {
            upCursorMouse.setVisibility(View.VISIBLE);
            upCursorText.setVisibility(View.VISIBLE);
            midCursorMouse.setVisibility(View.VISIBLE);
            midCursorText.setVisibility(View.VISIBLE);
        } else {
            upCursorMouse.setVisibility(View.INVISIBLE);
            upCursorText.setVisibility(View.INVISIBLE);
            midCursorMouse.setVisibility(View.INVISIBLE);
            midCursorText.setVisibility(View.INVISIBLE);
        }
        if (screenWidth < viewWidth) {
            upCursorText.setEms(1);
            midCursorText.setEms(1);
            upCursorMouse.setVisibility(View.GONE);
            midCursorMouse.setVisibility(View.GONE);
        }
    }

    public void resumeGesture() {
        if (gesture != null) {
            gesture.resume();
        }
    }

    /**
     * Shared by the top shortcut list and the bottom system list; the label falls back to des when
     * name is empty.
     */
    public class ImageAdapter extends BaseQuickAdapter<EditMenuItem, BaseViewHolder> {
        public ImageAdapter() {
            super(R.layout.item_scroll_edit_menu);
        }

        @Override
        public void convert(BaseViewHolder holder, EditMenuItem item) {
            String name = item.name;
            String des = item.des;

            TextView nameView = holder.getView(R.id.name);
            if (ResourceUtils.isNotEmpty(name)) {
                nameView.setText(name);
            } else {
                nameView.setText(des);
            }


            int resId = EditMenuItem.getResId(item.editMenuId, true);
            ImageView imageView = holder.getView(R.id.icon);
            ImageLoader.load(mContext, imageView, resId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the listener reports disabled; ids 21 and 22 go to
                    // reboot and shutdown, 23 to onCustomize, and every other item injects its
                    // keys.
                    if (!actionListener.isEnabled()) {
                        return;
                    }
                    if ("21".equals(item.editMenuId)) {
                        rebootDevice(deviceId);
                    } else if ("22".equals(item.editMenuId)) {
                        shutdownDevice(deviceId);
                    } else if ("23".equals(item.editMenuId)) {
                        if (actionListener != null) {
                            actionListener.onCustomize(true);
                        }
                    } else {
                        // Only cut, copy, paste, undo and delete items show the tip banner, which
                        // hides itself after 2000 ms.
                        if (KeyArrays.matches(item.keyEvents, CUT_KEYS) || KeyArrays.matches(item.keyEvents, COPY_KEYS) || KeyArrays.matches(item.keyEvents, PASTE_KEYS) || KeyArrays.matches(item.keyEvents, UNDO_KEYS) || KeyArrays.matches(item.keyEvents, DELETE_KEYS)) {
                            tipView.setVisibility(View.VISIBLE);
                            tipText.setText(tipPrefix + item.name);
                            tipView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tipView.setVisibility(View.INVISIBLE);
                                }
                            }, 2000);
                        }


                        List<LdMessage.KeyEvent> keys = new ArrayList<>();
                        for (int code : item.keyEvents) {
                            keys.add(LdMessage.KeyEvent.forNumber(code));
                        }
                        // Items backed by a style 3 game key go through the joystick path; all
                        // others send their keys, then a second sendKeys with a null list follows
                        // the press.
                        if (item.key != null && item.key.style == 3) {
                            List<Number> numbers = InputDispatcher.getJoystickValues(item.key);
                            InputDispatcher.sendJoystick(deviceId, playerIndex, null, numbers, -1, 0, 0);
                        } else {
                            KeyInjector.sendKeys(deviceId, playerIndex, keys, 0, 0, 0);
                            KeyInjector.sendKeys(deviceId, playerIndex, null, 0, 0, 0);
                        }
                        // Resetting the gesture after an action closes the swipe, and the return
                        // skips the tip below, which only the id 21, 22 and 23 branches reach.
                        gesture.reset(true);
                        return;
                    }

                    tipView.setVisibility(View.VISIBLE);
                    tipText.setText(tipPrefix + item.name);
                    tipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipView.setVisibility(View.INVISIBLE);
                        }
                    }, 2000);
                    gesture.reset(true);
                }
            });
        }
    }


    public class WinListAdapter extends BaseQuickAdapter<DeviceGroup, BaseViewHolder> {
        public WinListAdapter() {
            super(R.layout.item_scroll_winlist_menu);
        }

        /**
         * Highlights the row whose id equals currentDevice, or deviceId when no PC has been
         * picked; clicking a row closes the chooser and loads that PC's players.
         */
        @Override
        public void convert(BaseViewHolder holder, DeviceGroup device) {
            TextView nameView = holder.getView(R.id.name);
            nameView.setText(device.name);
            int[] colors = new int[]{Color.parseColor("#D2EFFF"), Color.parseColor("#FFFFFF")};
            String deviceId = LeftMenuView.this.deviceId;
            if (currentDevice != null) {
                deviceId = currentDevice.id;
            }
            RLinearLayout itemLayout = (RLinearLayout) holder.itemView;
            if (device.id.equals(deviceId)) {
                itemLayout.getHelper().setBackgroundColorNormal(colors[0]);
                holder.getView(R.id.select).setVisibility(View.VISIBLE);
            } else {
                itemLayout.getHelper().setBackgroundColorNormal(colors[1]);
                holder.getView(R.id.select).setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePcMenu();
                    updatePcDevice(device);
                }
            });
        }
    }


    public class DeviceAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.item_cut_device_list);
        }

        @Override
        public void convert(BaseViewHolder holder, Player player) {
            FlagTextView flagView = (FlagTextView) holder.getView(R.id.deviceName);
            flagView.updateFlag(player.playerIndex, getPlayerLabel(player), 14, Color.parseColor("#FFFFFF"), 0);
            if (!player.deviceId.equals(deviceId) || player.playerIndex != playerIndex) {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_item_list_selected);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        if (player.deviceId.equals(deviceId) && player.playerIndex == playerIndex) {
                            return;
                        }
                        actionListener.onPlayerSelected(player);
                        gesture.reset(true);
                    }
                }
            });
            SyncStatus syncStatus = AppContext.getInstance().getDeviceManager().getSyncStatus();
            TextView syncTip = holder.getView(R.id.syncTip);
            // The sync tip shows only while a sync is running and this device and player index are
            // among its targets.
            if (syncStatus != null && syncStatus.isSyncing() && syncStatus.isSyncTarget(player.deviceId, player.playerIndex)) {
                syncTip.setVisibility(View.VISIBLE);
            } else {
                syncTip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A result of 0 shows the success toast; any other value shows the failure toast. The other
     * result handlers below follow the same rule.
     */
    public static void onRebootPcResult(DeviceGroup device, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    public static void onRebootPlayerResult(Player device, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    public static void onShutdownPcResult(DeviceGroup device, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.shutdown_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.shutdown_fail));
        }
    }

    public static void onPlayerRebootDone(Player device, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    /**
     * First looks the id up as a PC and confirms a PC reboot; failing that, mode 2 looks for the
     * player with this id and playerIndex in the selected group. Other modes with no PC match do
     * nothing.
     */
    public void rebootDevice(String deviceId) {
        DeviceGroup targetDevice = AppContext.getInstance().getDeviceManager().findDevice(deviceId);
        if (targetDevice != null) {
            new ConfirmDialog(context, ResourceUtils.getString(R.string.sure_to_reboot_computer), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.restart), () -> {
                rebootPc(targetDevice);
            });
        } else if (deviceMode == 2) {
            DeviceGroup currentDevice = AppContext.getInstance().getDeviceManager().getSelectedDevice();
            if (currentDevice == null) {
                return;
            }
            Player player = currentDevice.getPlayer(deviceId, playerIndex);
            if (player != null) {
                new ConfirmDialog(context, ResourceUtils.getString(R.string.sure_to_reboot_computer),
                        ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.restart), () -> {
                    rebootPlayer(player);
                });
            }
        }
    }

    /**
     * The cast requires the group to be a DeviceItem; the result is reported through
     * onRebootPcResult.
     */
    public static void rebootPc(DeviceGroup device) {
        AppContext.getInstance().getDeviceManager().rebootDevice((DeviceItem) device, (deviceGroup, result) -> onRebootPcResult(deviceGroup, result));
    }

    public static void rebootPlayer(Player player) {
        AppContext.getInstance().getDeviceManager().rebootPlayer(player, (p, result) -> onRebootPlayerResult(p, result));
    }


    public static void rebootPlayerAndNotify(Player player) {
        AppContext.getInstance().getDeviceManager().rebootPlayer(player, (p, result) -> onPlayerRebootDone(p, result));
    }

    /**
     * A PC whose link info fails isAdaptPCGameVer gets a warning toast and no dialog; in mode 2
     * the player must exist and have a link, otherwise nothing happens.
     */
    public void shutdownDevice(String deviceId) {
        DeviceGroup device = AppContext.getInstance().getDeviceManager().findDevice(deviceId);
        if (device != null) {
            if (!device.linkInfo.isAdaptPCGameVer()) {
                ToastUtils.showWarningToast(ResourceUtils.getString(R.string.shutdown_error));
                return;
            }
            new ConfirmDialog(context, ResourceUtils.getString(R.string.sure_to_shutdown_computer), ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.shutdown), () -> {
                shutdownPc(device);
            });

        } else if (deviceMode == 2) {
            DeviceGroup currentDevice = AppContext.getInstance().getDeviceManager().getSelectedDevice();
            if (currentDevice == null) {
                return;
            }
            Player player = currentDevice.getPlayer(deviceId, playerIndex);
            if (player != null) {
                if (player.link != null) {
                    if (!player.link.isAdaptPCGameVer()) {
                        ToastUtils.showWarningToast(ResourceUtils.getString(R.string.shutdown_error));
                        return;
                    }
                    new ConfirmDialog(context, ResourceUtils.getString(R.string.sure_to_reboot_computer),
                            ResourceUtils.getString(R.string.cancel),
                            ResourceUtils.getString(R.string.restart), () -> {
                        rebootPlayerAndNotify(player);
                    });
                }
            }
        }
    }

    public static void shutdownPc(DeviceGroup device) {
        AppContext.getInstance().getDeviceManager().shutdownDevice((DeviceItem) device, (d, result) -> {
            onShutdownPcResult(d, result);
        });
    }

    /**
     * Does nothing until setMenuListener has been called.
     */
    public final void notifyMenuSelected(int position) {
        if (menuListener != null) {
            menuListener.onMenuSelected(position);
        }
    }

    public void setMenuListener(MenuCallback listener) {
        this.menuListener = listener;
    }

    /**
     * Call before initView, which captures this listener into MenuViews and uses it during the
     * first player refresh.
     */
    public void setActionListener(MenuActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Call before initView or refreshPlayerList so the player list is built for the intended mode.
     */
    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    /**
     * Implemented by the host; supplies players for the mid list, gates clicks through isEnabled
     * and receives the gesture, hover and selection events.
     */
    public interface MenuActionListener {

        List<Player> getPlayers();

        boolean isEnabled();

        /**
         * Receives the raw gesture menu type before it is mapped to a position for menuListener.
         */
        void onMenuSelected(int menuType);

        void onPlayerSelected(Player player);

        void onSwipeActive(boolean active);

        void onPlayerChanged(Player player);

        void onCursorTap();

        void onScrollIndexChanged(int index);

        void onTouchDown(MotionEvent event);

        void onTouchUp(MotionEvent event);

        void onPanelClose();

        void onCustomize(boolean enable);

        void onMidMenuHover(boolean hover);

        void onUpMenuHover(boolean hover);

        void onDownMenuHover(boolean hover);

        void onUpMenuCursorHover(boolean hover);

        void onMidMenuCursorHover(boolean hover);

    }

}

package com.ld.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.home.HomePageView;

import com.bralavan.connect.main.MainActivity;
import com.bralavan.connect.update.AppTipsDialog;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.group.GroupPlayerAddActivity;
import com.prinono.cloud.view.home.DeviceSettingFragment;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.preview.PreviewActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;

/** The main screen after login: the home tab (the PC's page with its phone tiles, its title, menus and tiles) and the computers tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends SignedInWithPhones {

    private MainActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> find("Office PC(2 phones)") != null && find("Phone B") != null);
    }

    @Test
    public void thePcIsAPageWithATilePerPhoneAndAPullFetchesTheList() {
        assertNotNull(find("Phone A"));
        cloud.addDevice(UserSession.getUid(), "1002", "aa:bb:cc:dd:ee:02", "Home PC");
        pullTheHomeList();
        click(activity.findViewById(R.id.title_layout));
        assertNotNull(find("Home PC"));
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find("Home PC(" + activity.getString(R.string.offline) + ")"));
    }

    @Test
    public void deletingTheOnlyPcLeavesTheConnectANewComputerState() {
        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.delete_computer));
        click(activity.getString(R.string.delete));
        await(() -> activity.getString(R.string.del_windows_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(find(activity.getString(R.string.connect_new_computer)));
    }

    @Test
    public void aGroupIsAddedRenamedAndDeletedItsEmptyPageAddsPhonesAndAnEmptyNameIsRefused() {
        click(activity.findViewById(R.id.title_layout));
        click(activity.findViewById(R.id.add_new_group));
        enter("");
        assertEquals(activity.getString(R.string.input_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cloud.stored(UserSession.getUid(), "groups").size());
        enter("Team");
        await(() -> find("Team(0 phones)") != null);
        assertEquals("Team", cloud.stored(UserSession.getUid(), "groups").get(0).get("groupname"));
        click(activity.getString(R.string.add_cloud_phone));
        assertEquals(GroupPlayerAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.group_rename));
        enter("Crew");
        await(() -> find("Crew(0 phones)") != null);
        assertEquals("Crew", cloud.stored(UserSession.getUid(), "groups").get(0).get("groupname"));
        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.del_group));
        click(shown(R.id.tv_confirm));
        await(() -> cloud.stored(UserSession.getUid(), "groups").isEmpty());
    }

    @Test
    public void thePcIsRenamedAndRestartedFromTheMenu() {
        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.computer_rename));
        enter("Work PC");
        await(() -> find("Work PC(2 phones)") != null);
        assertEquals("Work PC", cloud.stored(UserSession.getUid(), "devices").get(0).get("devicename"));

        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.reset_computer));
        click(shown(R.id.tv_confirm));
        await(() -> activity.getString(R.string.roboot_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewPhoneIsCreatedAndAnotherRefusedWhileItIsBeingCreated() {
        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.newly_build_phone));
        click(shown(R.id.create));
        await(() -> controller.findDevice(PC).players.size() == 4);
        assertEquals(activity.getString(R.string.create_cloud_phone_success), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.newly_build_phone));
        assertEquals(activity.getString(R.string.creating_cloud_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shown(R.id.create));
    }

    @Test
    public void aDoubleTapOnCreateAsksTheComputerForOnePhone() {
        click(activity.findViewById(R.id.menu_button));
        click(activity.getString(R.string.newly_build_phone));
        View create = shown(R.id.create);
        create.performClick();
        click(create);
        await(() -> controller.findDevice(PC).players.size() >= 4);
        assertEquals(1, deviceServer.getReceived().stream().filter(m -> m.getCommandReq().getParameter().startsWith("add ")).count());
    }

    @Test
    public void aPhoneTileIsRenamedAndShutDownFromItsMenuAndPoweredOnFromItsButton() {
        click(((View) find("Phone A").getParent()).findViewById(R.id.menu_button));
        click(activity.getString(R.string.modify_name));
        enter("Game Phone");
        await(() -> find("Game Phone") != null);

        click(((View) find("Phone B").getParent()).findViewById(R.id.menu_button));
        click(activity.getString(R.string.shutdown));
        await(() -> deviceServer.getReceived().stream().anyMatch(m -> m.getCommandReq().getParameter().startsWith("quit --index 1")));
        await(() -> find(activity.getString(R.string.starting_up)) != null);
        click(activity.getString(R.string.starting_up));
        await(() -> deviceServer.getReceived().stream().anyMatch(m -> m.getCommandReq().getParameter().startsWith("launch --index 1")));
        await(() -> find(activity.getString(R.string.starting_up)) == null && controller.findDevice(PC).getPlayer(PC, 1).playerStatus == 1);
    }

    @Test
    public void aPhoneSettingThatThePcRefusesIsToldAsAFailure() {
        click(((View) find("Phone B").getParent()).findViewById(R.id.menu_button));
        click(activity.getString(R.string.setting));
        LDFragmentActivity page = Robolectric.buildActivity(LDFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        deviceServer.setDevices(Collections.singletonMap(PC, Collections.singletonList("Phone A"))); // Phone B was deleted at the PC meanwhile
        ViewGroup form = (ViewGroup) ((DeviceSettingFragment) page.getSupportFragmentManager().getFragments().get(0)).binding.getRoot();
        ((EditText) form.getChildAt(2)).setText("720,1280,320");
        click(form.getChildAt(form.getChildCount() - 1));
        await(() -> activity.getString(R.string.setting_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A playing tile shows its frames over its screenshot's placeholder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlayingTileShowsItsFrames() {
        View tile = (View) find("Phone A").getParent().getParent().getParent();
        MyVideoView video = tile.findViewById(R.id.video_view);
        await(() -> video.getBitmap() != null);
        View layers = tile.findViewById(R.id.video_layout);
        Bitmap shown = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
        layers.draw(new Canvas(shown));
        assertEquals(video.getBitmap().getPixel(0, 0), shown.getPixel(layers.getWidth() / 2, layers.getHeight() / 2));
    }

    @Test
    public void theDesktopTileOpensTheViewerAsThePcWithItsSideMenu() {
        RecyclerView tiles = (RecyclerView) shown(R.id.recycler_view);
        tiles.scrollToPosition(2); // the desktop comes after the phones
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View tile = find(tiles, "Desktop");
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        click(tile);
        PreviewActivity viewer = Robolectric.buildActivity(PreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertNotNull(viewer.leftMenuView);
        assertNull(viewer.toolLayout);
    }

    @Test
    public void anOfflinePcsMenuOffersOnlyDeleteAndScan() throws Exception {
        deviceServer.setDevices(Collections.emptyMap());
        await(() -> find("Office PC(" + activity.getString(R.string.offline) + ")") != null);
        click(activity.findViewById(R.id.menu_button));
        assertNotNull(find(activity.getString(R.string.delete_computer)));
        assertNotNull(find(activity.getString(R.string.scan)));
        assertNull(find(activity.getString(R.string.computer_rename)));
        assertNull(find(activity.getString(R.string.newly_build_phone)));
    }

    @Test
    public void aPcClientNeedingANewerAppOffersTheAppUpdate() throws Exception {
        cloud.appRelease = 2000000;
        deviceServer.setClientVersion(2000000, 2);
        deviceServer.pushMsg(PC, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.OnlineNotify).setDeviceID(PC).build());
        await(() -> find(activity.getString(R.string.one_click_update)) != null);
        assertNotNull(find(activity.getString(R.string.your_app_vsersion_is_old_need_update)));
        click(activity.getString(R.string.one_click_update));
        await(() -> ShadowDialog.getLatestDialog() instanceof AppTipsDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOlderPcClientIsUpdatedFromItsStateWhichThenClears() throws Exception {
        deviceServer.setClientVersion(900000, 1040000);
        deviceServer.pushMsg(PC, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.OnlineNotify).setDeviceID(PC).build());
        await(() -> find(activity.getString(R.string.pc_need_update)) != null);
        click(activity.getString(R.string.one_click_update));
        click(activity.getString(R.string.update_now));
        await(() -> deviceServer.getReceived().stream().anyMatch(m -> m.getType() == LdMessage.Msg.Type.UpgradeLDRemoteReq));
        await(() -> shown(R.id.state_view).getVisibility() == View.GONE);
    }

    @Test
    public void theComputersTabShowsThePcScreenAndItsMenuRenamesIt() {
        click(activity.tabViews.get(1));
        await(() -> find("Office PC") != null);
        click(((View) find("Office PC").getParent()).findViewById(R.id.menu_button));
        click(activity.getString(R.string.computer_rename));
        enter("Lab PC");
        await(() -> find(shown(R.id.rv), "Lab PC") != null);
        assertEquals("Lab PC", cloud.stored(UserSession.getUid(), "devices").get(0).get("devicename"));
        click(activity.tabViews.get(0));
        assertNotNull(find("Lab PC(2 phones)"));
    }

    @Test
    public void aPhoneIsSharedWithAUserAndAnUnknownAccountIsRefused() {
        UserInfo me = UserSession.getSession();
        UserInfo friend = signIn(cloud, "13700009001");
        UserSession.setSession(me);
        View share = ((View) find("Phone A").getParent().getParent().getParent()).findViewById(R.id.room_badge);
        click(share);
        enter("nobody");
        await(() -> "not a user".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cloud.stored(me.userId, "shares").isEmpty());
        click(share);
        enter(friend.userName);
        await(() -> activity.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(friend.userId, cloud.stored(me.userId, "shares").get(0).get("uid"));
    }

    @Test
    public void aDragPastTheEndOfTheHomeAndComputersListsDoesNotCrash() {
        drag(shown(R.id.recycler_view));
        click(activity.tabViews.get(1));
        await(() -> find("Office PC") != null);
        drag(shown(R.id.rv));
    }

    /** On a 360x640dp screen the computers tab's list fills the page, so a second PC is laid out below the first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theComputersTabLaysOutBothPcs() {
        cloud.addDevice(UserSession.getUid(), "1002", "aa:bb:cc:dd:ee:02", "Home PC");
        deviceServer.bringOnline("1002");
        pullTheHomeList();
        await(() -> controller.findDevice("1002") != null && controller.findDevice("1002").players.size() == 1);
        click(activity.tabViews.get(1));
        await(() -> find(shown(R.id.rv), "Office PC") != null && find(shown(R.id.rv), "Home PC") != null);
    }

    /** Pulls the home tab's list down, which fetches the computers again. */
    private void pullTheHomeList() {
        View refresh = activity.findViewById(R.id.refresh_layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 600, 0));
        }
        await(() -> HomePageView.devices.size() == 2);
    }

    /** A finger drags a list up past its last tile and lifts, then touches it again. */
    private static void drag(View list) {
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 150, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 750, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down + 200, down + 200, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down + 200, down + 220, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The last shown view with this text, so a popup's comes before the page's. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    private void click(String text) {
        View view = find(text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Types into the shown input dialog and confirms it. */
    private void enter(String text) {
        ((EditText) shown(R.id.tv_content)).setText(text);
        click(shown(R.id.tv_confirm));
    }

    /** The last shown view with this id, a popup's before the page's. */
    private View shown(int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = shown(((ViewGroup) view).getChildAt(i), id);
                found = child != null ? child : found;
            }
        }
        return found;
    }
}

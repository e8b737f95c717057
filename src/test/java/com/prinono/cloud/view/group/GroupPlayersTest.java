package com.prinono.cloud.view.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.playstream.R;
import com.prinono.cloud.view.SignedInWithPhones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiClient;
import devices.DeviceItem;

/** J17: the phones of a group are added and removed on the group's screens. */
@RunWith(RobolectricTestRunner.class)
public class GroupPlayersTest extends SignedInWithPhones {
    private int groupId;
    private DeviceItem group;

    @Before
    public void createGroup() {
        AtomicInteger id = new AtomicInteger(-1);
        controller.createGroup("Team", (key, code) -> id.set(key));
        await(() -> id.get() != -1);
        groupId = id.get();
        group = controller.findDevice(String.valueOf(groupId));
        controller.selectDevice(group);
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("groupId", groupId).putExtra("groupName", "Team")
                .putExtra("groupAction", 10030);
    }

    private static void click(RecyclerView list, int position, int childId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    private int membersOnServer() {
        return ApiClient.getInstance().getGroupPlayers(String.valueOf(groupId)).blockingFirst().data.size();
    }

    @Test
    public void phonesAreAddedAndRemoved() {
        Intent intent = fromHomeMenu("Team", R.string.manager_group);
        ActivityController<GroupPlayerManagerActivity> screen = Robolectric.buildActivity(GroupPlayerManagerActivity.class, intent).setup();
        GroupPlayerManagerActivity manager = screen.get();
        manager.findViewById(R.id.add_device).performClick();
        GroupPlayerAddActivity add = Robolectric.buildActivity(GroupPlayerAddActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        click(add.findViewById(R.id.add_player_recycler), 0, 0);
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        assertEquals(1, group.players.size());
        assertEquals(1, membersOnServer());

        screen.pause().resume();
        RecyclerView list = manager.findViewById(R.id.add_player_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list, 0, R.id.remove_user);
        await(() -> group.players.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, membersOnServer());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.empty).getVisibility());
        manager.findViewById(R.id.iv_back).performClick();
        assertEquals(10030, shadowOf(manager).getResultCode());
    }

    @Test
    public void addingNoPhoneIsRefused() {
        AtomicInteger code = new AtomicInteger(-1);
        controller.addGroupItem(groupId, java.util.Collections.singletonList(controller.findDevice(PC).getPlayers().get(0)), (key, c) -> code.set(c));
        await(() -> code.get() == 0);

        GroupPlayerAddActivity add = Robolectric.buildActivity(GroupPlayerAddActivity.class, intent(GroupPlayerAddActivity.class)).setup().get();
        RecyclerView list = add.findViewById(R.id.add_player_recycler);
        click(list, 0, 0); // unselects the group's only phone
        add.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operate_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, group.players.size());
        assertEquals(1, membersOnServer());
    }
}

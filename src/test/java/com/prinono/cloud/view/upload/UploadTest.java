package com.prinono.cloud.view.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.file.FileManager;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.upload.select.FileExplorerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import app.AppContext;
import app.listener.PushStatus;
import upload.UploadFile;
import upload.UploadTask;

/** J16: a file from the device is uploaded to the cloud and pushed to a phone. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends SignedInWithPhones {
    private static final byte[] CONTENT = "game data".getBytes(StandardCharsets.UTF_8);
    private File downloads;

    @Before
    public void storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void clickRow(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();
    }

    @Test
    public void aFileIsUploadedAndPushedToAPhone() throws Exception {
        Files.write(new File(downloads, "game.txt").toPath(), CONTENT);
        Intent intent = fromHomeMenu(null, R.string.upload_app);
        assertEquals(UploadFileFragment.class.getName(), intent.getStringExtra(LDFragmentActivity.EXTRA_FRAGMENT));
        LDFragmentActivity uploads = Robolectric.buildActivity(LDFragmentActivity.class, intent).setup().get();
        uploads.findViewById(R.id.empty_upload_btn).performClick();

        FileExplorerActivity explorer = next(uploads, FileExplorerActivity.class);
        clickRow(explorer, R.id.file_list);
        explorer.findViewById(R.id.btn_confirm).performClick();
        FileManager files = AppContext.getInstance().getFileManager();
        await(() -> files.getUploadFiles().size() == 1 && files.getUploadTasks().isEmpty());
        UploadFile uploaded = files.getUploadFiles().get(0);
        assertArrayEquals(CONTENT, cloud.upload("upload/file/" + uploaded.path + "/game.txt"));
        assertEquals(1, ((RecyclerView) uploads.findViewById(R.id.file_list)).getAdapter().getItemCount());

        clickRow(uploads, R.id.file_list);
        LDFragmentActivity phones = next(uploads, LDFragmentActivity.class);
        clickRow(phones, R.id.device_list);
        phones.findViewById(R.id.install_all_btn).performClick();
        Player phone = controller.findDevice(PC).getPlayers().get(0);
        await(() -> {
            PushStatus status = controller.getTaskManager().getPushStatus(uploaded.kind, phone);
            return status != null && status.isFinished();
        });
        assertTrue(deviceServer.getReceived().stream().anyMatch(m -> m.getType() == LdMessage.Msg.Type.CommandReq
                && m.getCommandReq().getParameter().equals("push --index 0 " + uploaded.extra + " game.txt")));
    }

    @Test
    public void selectAllPicksEveryPhoneNotPushedToYet() throws Exception {
        File file = new File(downloads, "both.txt");
        Files.write(file.toPath(), CONTENT);
        FileManager files = AppContext.getInstance().getFileManager();
        files.addUploadTask(file);
        await(() -> files.getUploadFiles().size() == 1 && files.getUploadTasks().isEmpty());
        int phoneListeners = controller.getTaskManager().listeners.size(), fileListeners = files.listeners.size();
        ActivityController<LDFragmentActivity> uploadScreen = Robolectric.buildActivity(LDFragmentActivity.class, fromHomeMenu(null, R.string.upload_app)).setup();
        LDFragmentActivity uploads = uploadScreen.get();
        clickRow(uploads, R.id.file_list);
        ActivityController<LDFragmentActivity> phoneScreen = Robolectric.buildActivity(LDFragmentActivity.class, shadowOf(uploads).getNextStartedActivity()).setup();
        LDFragmentActivity phones = phoneScreen.get();
        SyncFileFragment sync = (SyncFileFragment) phones.getSupportFragmentManager().getFragments().get(0);
        clickRow(phones, R.id.device_list);
        phones.findViewById(R.id.install_all_btn).performClick();
        await(() -> {
            PushStatus status = controller.getTaskManager().getPushStatus(sync.targetFile.kind, sync.devices.get(0));
            return status != null && status.isFinished();
        });
        sync.selectAllText.performClick();
        assertEquals(Set.of(sync.devices.get(1)), sync.selectedPlayers);

        // leaving both screens releases what they listened to
        phoneScreen.pause().stop().destroy();
        uploadScreen.pause().stop().destroy();
        assertEquals(phoneListeners, controller.getTaskManager().listeners.size());
        assertEquals(fileListeners, files.listeners.size());
    }

    @Test
    public void aFailedUploadSurvivesARestartAndIsRetried() throws Exception {
        File file = new File(downloads, "later.txt");
        FileManager manager = new FileManager(RuntimeEnvironment.getApplication());
        UploadTask task = manager.addUploadTask(file);
        await(() -> task.status == UploadTask.STATE_FAILED);

        FileManager restarted = new FileManager(RuntimeEnvironment.getApplication());
        UploadTask stored = restarted.getUploadTasks().get(0);
        assertEquals(task.taskId, stored.taskId);
        assertEquals(UploadTask.STATE_FAILED, stored.status);

        Files.write(file.toPath(), CONTENT);
        restarted.retryTask(stored);
        await(() -> restarted.getUploadTasks().isEmpty() && restarted.getUploadFiles().size() == 1);
        assertEquals("later.txt", restarted.getUploadFiles().get(0).name);
        assertTrue(new FileManager(RuntimeEnvironment.getApplication()).getUploadTasks().isEmpty());
    }
}

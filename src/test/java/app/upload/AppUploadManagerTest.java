package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.AppInfo;

/** Picking apps to upload: five at most and 4 GiB in all. */
@RunWith(RobolectricTestRunner.class)
public class AppUploadManagerTest {

    private final BaseQuickAdapter<SelectableApp, BaseViewHolder> adapter = new BaseQuickAdapter<SelectableApp, BaseViewHolder>(0) {
        @Override
        protected void convert(BaseViewHolder helper, SelectableApp item) {
        }
    };

    private static SelectableApp app(String packageName, long size) {
        SelectableApp row = new SelectableApp();
        row.app = new AppInfo();
        row.app.packageName = packageName;
        row.app.size = size;
        return row;
    }

    @Test
    public void aSixthAppAndAnOversizedOneAreRefused() {
        TextView status = new TextView(RuntimeEnvironment.getApplication());
        AppUploadManager manager = new AppUploadManager(status, "apps");
        for (int i = 0; i < 5; i++) {
            manager.toggleSelection(adapter, app("app" + i, 1024), i);
        }
        assertEquals(5, manager.getSelectedApps().size());
        SelectableApp sixth = app("app5", 1024);
        manager.toggleSelection(adapter, sixth, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, manager.getSelectedApps().size());
        assertEquals("Upload at most 5 apps at a time", ShadowToast.getTextOfLatestToast());

        SelectableApp first = app("app0", 1024);
        first.selected = true;
        manager.toggleSelection(adapter, first, 0);
        manager.toggleSelection(adapter, app("big", 4L << 30), 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSelectedApps().size());
        assertEquals("Not enough space", ShadowToast.getTextOfLatestToast());
        assertTrue(status.getText().toString().startsWith("apps: 4 files"));
    }
}

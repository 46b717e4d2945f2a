package me.drarebex.leafnote.async.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static me.drarebex.leafnote.view.setting.SettingsTest.click;
import static me.drarebex.leafnote.view.setting.SettingsTest.hub;
import static me.drarebex.leafnote.view.setting.SettingsTest.open;
import static me.drarebex.leafnote.view.setting.SettingsTest.page;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.compat.ExportWorker;
import app.extensions.ResourceUtils;
import app.sync2.DataSourceManager;
import files.FileUtils;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.ExportManager;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.setting.SettingDataSource;

/**
 * Data source and backup jobs (F9, F10). Both are premium-only and the native stand-in grants no premium,
 * so these follow a free user through the app's own entries and check that nothing changes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /** F9: Settings › Data source opens; for a free user the page leaves out the source picker and the export entry (its premium check). */
    @Test
    public void dataSourcePageHidesThePickerFromAFreeUser() {
        FragmentContainer source = open(click(hub(), "__data_source__"));
        assertTrue(page(source) instanceof SettingDataSource);
        assertNull(page(source).findPreference("__pick_data_source__"));
        assertNull(page(source).findPreference(source.getString(R.string.stringIdExportPref)));
        assertNotNull(page(source).findPreference(source.getString(R.string.stringIdFlomoPref)));
    }

    /** F10 rule: the export the settings page starts writes nothing for a free user and says nothing was exported. */
    @Test
    public void exportForAFreeUserWritesNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        File folder = new File(NoteFileUtils.getRoot(), "backup");
        folder.mkdirs();
        Files.write(new File(folder, "a.md").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        try {
            Intent export = new Intent(RuntimeEnvironment.getApplication(), ExportService.class)
                    .setAction(ExportService.ACTION_DATA_EXPORT);
            Robolectric.buildService(ExportService.class, export).create().startCommand(0, 1);
            String empty = ResourceUtils.getString(R.string.stringIdExportEmpty);
            waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(empty, ShadowToast.getTextOfLatestToast());
            assertFalse(new File(ExportManager.rootPath, "backup/a.md").exists());
        } finally {
            FileUtils.deleteDir(folder.getPath());
        }
    }

    /** F10 rule: an export asked for again before the first has begun is refused, so one run finishes. */
    @Test
    public void secondExportBeforeTheFirstBeginsIsRefused() throws Exception {
        ExportWorker worker = new ExportWorker(ExportManager.INSTANCE);
        List<List<String>> finished = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 2; i++) {
            worker.export(progress -> Unit.INSTANCE, files -> {
                finished.add(files);
                return Unit.INSTANCE;
            });
        }
        waitFor(() -> !finished.isEmpty());
        Thread.sleep(300);
        idle();
        assertEquals(1, finished.size());
    }
}

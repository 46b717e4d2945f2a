/*
 * Exercises the image screens under Robolectric. The in-app image browser and the home list each
 * open GalleryActivity on the tapped image, and the viewer toggles its slideshow and saves a typed
 * description. The edit page rotates an image and hands it to the crop page, and the capture
 * action goes through TakePhotoActivity to the images page. Tests write real PNG files with png()
 * and record files to remove in written; tearDown deletes them and resets the date setting and
 * FileProvider's cache. setUp primes that cache with the folders the storage singletons keep
 * between tests in this JVM, and helpers read started intents and adapter data to find which file
 * a screen shows.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.CaptureJobsTest.startApplicationNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.clickText;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.DrawerJobsTest.startMain;
import static me.drarebex.leafnote.view.DrawerJobsTest.startNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.blur.MenuDialog;
import app.feedback.ImageSlideLayerHelper;
import app.homepage.NoteListManager;
import app.image.CropFragment;
import app.image.ImageFragment;
import app.image.ImagesFragment;
import app.imagepick.ImagePickFragment;
import app.notes.repo.NotesRepo;
import eltetro.ListItem;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.ImagePickImage;
import me.drarebex.leafnote.view.homepage.NoteListScreen;
import me.drarebex.leafnote.view.homepage.NotesAdapter;
import me.drarebex.uix.image.widget.CropImageView;
import me.drarebex.uix.pages.image.GalleryActivity;
import me.drarebex.uix.pages.image.ImageTimeSwitcher;
import me.drarebex.uix.pages.image.TakePhotoActivity;
import me.drarebex.utils.UtilsApp;

/** Image screens: the in-app image browser (I4), the viewer (I5), edit and crop (I6), the camera (I7). */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @Test
    public void browserListsTheFolderImagesAndOpensOne() throws Exception {
        // The image goes into the current notes folder before the activity starts, so the sync
        // started next can find it.
        File image = png(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "browsed.png", 64);
        written.add(image);
        MainActivity main = startMain();
        // startSync has the repo rescan storage; the browser's grid below waits until the new file
        // appears in its data.
        NotesRepo.Companion.getInstance().startSync();
        ImagePickFragment.Companion.startBrowse(main);
        AppCompatActivity page = startNext(main);
        // The browser is a separate activity, and its grid is the R.id.rv of that page, not of the
        // home screen.
        RecyclerView grid = page.findViewById(R.id.rv);
        waitFor(() -> indexOf(grid, image) >= 0);
        rowAt(grid, indexOf(grid, image)).performClick();

        // Tapping a grid cell starts GalleryActivity instead of showing the image in place;
        // shownPath turns the intent's uris and init_pos back into a file path.
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(image.getPath(), shownPath(gallery));
    }

    @Test
    public void tappedImageOpensTheViewerOnIt() throws Exception {
        File image = png(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "viewed.png", 64);
        written.add(image);
        // The list shows a folder's images under the note-list setting that lists them with the dates.
        NoteListManager.setShowDate(true);
        MainActivity main = startMain();
        NotesRepo.Companion.getInstance().startSync();
        RecyclerView list = main.findViewById(R.id.rv);
        // The image reaches the home list only after the sync, so the wait polls imageRow until
        // the row exists.
        waitFor(() -> imageRow(list, image) >= 0);
        // imageRow counts data items only, so the adapter's header count is added to get the
        // adapter position; with one header, data index 3 becomes position 4.
        int row = imageRow(list, image) + ((NotesAdapter) list.getAdapter()).getHeaderLayoutCount();
        // Scrolling lays rows out on the next frames, so the clock moves on while waiting.
        NoteListScreen.waitFor(() -> {
            list.scrollToPosition(row);
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        // The view holder is not null here, because the wait above ended only once it was laid
        // out.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        // The gallery is built from the intent the list recorded, so the viewer runs on exactly
        // what the tap sent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        idle();
        ViewPager pager = gallery.findViewById(android.R.id.list);
        assertTrue(pager.getAdapter().getCount() >= 1);
        assertEquals(image.getPath(), shownPath(next));
        // init_pos must equal the page the pager actually shows, not merely be a valid index.
        assertEquals(pager.getCurrentItem(), next.getIntExtra("init_pos", -1));

        // The play button pauses the slideshow (it plays once the pager settles) and resumes it.
        ImageTimeSwitcher switcher = gallery.findViewById(R.id.its);
        // The starting state is read rather than assumed, so the test holds whether or not the
        // slideshow has begun; each click must flip it.
        boolean playing = switcher.isRunning();
        gallery.findViewById(R.id.iv_play).performClick();
        assertEquals(!playing, switcher.isRunning());
        gallery.findViewById(R.id.iv_play).performClick();
        assertEquals(playing, switcher.isRunning());

        // A description typed into the comment editor is saved and shown under the image, and again
        // when the viewer opens the image anew.
        gallery.findViewById(R.id.iv_more).performClick();
        idle();
        // The comment editor is a MenuDialog fragment tagged "image-comment-editor"; its EditText
        // is searched for in the dialog's window, which is outside the activity's view tree.
        Fragment editor = gallery.getSupportFragmentManager().findFragmentByTag("image-comment-editor");
        findType(((MenuDialog) editor).getDialog().getWindow().getDecorView(), EditText.class).setText("Harbour at dusk");
        // The confirm control is found by its label text in the editor.
        clickText(editor, gallery.getString(R.string.stringIdImageTitle2));
        TextView comment = gallery.findViewById(R.id.tv_comment);
        waitFor(() -> "Harbour at dusk".contentEquals(comment.getText()));
        assertEquals("Harbour at dusk", comment.getText().toString());
        assertEquals(View.VISIBLE, comment.getVisibility());
        // A second GalleryActivity built from the same intent must show the description, which
        // proves it was stored and not only set on the first viewer.
        TextView reopened = Robolectric.buildActivity(GalleryActivity.class, next).setup().get().findViewById(R.id.tv_comment);
        waitFor(() -> "Harbour at dusk".contentEquals(reopened.getText()));
        assertEquals("Harbour at dusk", reopened.getText().toString());
        assertEquals(View.VISIBLE, reopened.getVisibility());
    }

    /**
     * The app's storage singletons (the notes root of NotesRepo, UtilsApp) keep the folders of an
     * earlier test's Application in this JVM, as one app process would; FileProvider's static path
     * cache is primed with those same folders.
     */
    @Before
    public void setUp() throws Exception {
        sameProcessFileProvider();
    }

    /** Primes FileProvider with the folders the app's storage singletons hold (see above). */
    public static void sameProcessFileProvider() throws Exception {
        // Clearing first makes getUriForFile below build each authority's path strategy from the
        // context given here instead of an earlier one.
        providerCache().clear();
        // files is the parent directory of the repo's current folder, used below as the files dir.
        File files = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath()).getParentFile();
        // The wrapper reports that directory as the files dir and the singleton app's cache dir as
        // the cache dir, so FileProvider resolves its configured paths against the folders the app
        // actually writes to.
        Context sameProcess = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return files;
            }

            @Override
            public File getCacheDir() {
                return UtilsApp.getApp().getCacheDir();
            }
        };
        // FileProvider caches a path strategy per authority on first use, so one getUriForFile
        // call for each of the two authorities primes the cache; the returned URI is discarded.
        for (String authority : new String[]{"me.drarebex.leafnote.provider", "me.example.leafnote.provider"}) {
            FileProvider.getUriForFile(sameProcess, authority, new File(files, "notes"));
        }
    }

    /** Images written where the app keeps them; later tests list those folders. */
    private final java.util.List<File> written = new java.util.ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Show-date is a static setting, and resetting it keeps later tests from inheriting it.
        NoteListManager.setShowDate(false);
        providerCache().clear();
        // delete returns false for a file that is already gone, so the loop goes on past it.
        for (File f : written) f.delete();
    }

    /**
     * Reads FileProvider's private static field by reflection; get(null) works because the field
     * is static, and the map returned is the cache object itself, so clear() acts on
     * FileProvider's own state.
     */
    public static Map<?, ?> providerCache() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return (Map<?, ?>) cache.get(null);
    }

    @Test
    public void imagePageEditsAndCropsTheImage() throws Exception {
        // A 300-pixel square image in the cache dir, large enough for the edit and crop pages to
        // work on.
        File image = png(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "edited.png", 300);
        MainActivity main = startMain();
        ImagesFragment.insertImages(main, Collections.singletonList(image.getPath()), NotesRepo.Companion.getInstance().getCurrentFolder());
        AppCompatActivity page = startApplicationNext();
        // The images page is the activity's first fragment, and the edit page for the single image
        // is the first child fragment inside it.
        Fragment images = page.getSupportFragmentManager().getFragments().get(0);
        ImageFragment edit = (ImageFragment) images.getChildFragmentManager().getFragments().get(0);
        images.requireView().findViewById(R.id.idRotateRight).performClick();
        // One right-rotate click sets the edit page's effect to 90 degrees.
        assertEquals(90, edit.getEffect().getRotateDegree());
        ImageView photo = edit.requireView().findViewById(R.id.idPhotoView);
        // The photo view loads its drawable after the click, so the test waits before asserting.
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        // The length before cropping is kept so that a save that rewrites the file shows up as a
        // new size.
        long before = image.length();
        // 7 is the request code; the crop page is then built from the intent started for a result.
        CropFragment.Companion.openForResult(edit, image.getPath(), 7);
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        AppCompatActivity cropPage = Robolectric.buildActivity(activityOf(crop.intent), crop.intent).setup().get();
        Fragment cropper = cropPage.getSupportFragmentManager().getFragments().get(0);
        CropImageView cropView = cropper.requireView().findViewById(R.id.iv_crop);
        // isReady waits for the crop view; the sleep then lets time pass before save is clicked.
        waitFor(cropView::isReady);
        Thread.sleep(600);
        cropper.requireView().findViewById(R.id.ll_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        // A non-empty file whose length has changed shows the crop wrote new bytes over the image.
        assertTrue(image.length() > 0 && image.length() != before);
    }

    @Test
    public void cornerOfAFrameBelowTheMinimumSizeCanBeDragged() throws Exception {
        // A strip a few pixels high: the crop frame starts on the whole image, lower than the frame's minimum.
        File image = png(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "strip.png", 600, 8);
        // An 8-pixel-high strip, 600 wide; the path with "__origin.jpg" appended is also listed
        // for deletion in tearDown.
        written.add(image);
        written.add(new File(image.getPath() + "__origin.jpg"));
        MainActivity main = startMain();
        ImagesFragment.insertImages(main, Collections.singletonList(image.getPath()), NotesRepo.Companion.getInstance().getCurrentFolder());
        AppCompatActivity page = startApplicationNext();
        ImageFragment edit = (ImageFragment) page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        CropFragment.Companion.openForResult(edit, image.getPath(), 7);
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        AppCompatActivity cropPage = Robolectric.buildActivity(activityOf(crop), crop).setup().get();
        Fragment cropper = cropPage.getSupportFragmentManager().getFragments().get(0);
        CropImageView cropView = cropper.requireView().findViewById(R.id.iv_crop);
        waitFor(cropView::isReady);

        // The frame's top-left corner, dragged right and down.
        float y = cropView.getHeight() / 2f;
        // The gesture goes down at x=1 and half the view's height, moves 20 pixels right and 20
        // down to (21, y + 20), and lifts there; event times 0, 10 and 20 keep the order.
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 21, y + 20, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 21, y + 20, 0));
        Thread.sleep(600);
        cropper.requireView().findViewById(R.id.ll_save).performClick();
        // RESULT_OK after the drag shows that a frame below the minimum size can still be moved
        // and saved.
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
    }

    @Test
    public void widgetCaptureTakesAPhotoAndOpensItForTheFolder() throws Exception {
        // Storage permissions are granted up front so the capture flow does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The system camera app is a device; it is present, and writes the photo where it is told.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity that matches IMAGE_CAPTURE with CATEGORY_DEFAULT lets the implicit capture
        // intent resolve, because implicit activity starts only match filters that carry the
        // default category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, captures);

        // Started with ACTION_CAPTURE, MainActivity starts TakePhotoActivity for a result, and
        // that activity in turn starts the capture intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_CAPTURE)).setup().get();
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
        TakePhotoActivity taking = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(taking).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The photo's target path comes from the "uix.photo.file" extra; the test plays the camera
        // by copying a 64-pixel PNG to that path.
        File photo = new File(take.intent.getStringExtra("uix.photo.file"));
        written.add(photo);
        Files.copy(png(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "shot.png", 64).toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // A RESULT_OK from the camera makes TakePhotoActivity finish.
        shadowOf(taking).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(taking.isFinishing());

        // Robolectric does not pass results between activities by itself, so TakePhotoActivity's
        // result code and intent are handed to main here.
        shadowOf(main).receiveResult(take.intent, shadowOf(taking).getResultCode(), shadowOf(taking).getResultIntent());
        AppCompatActivity page = startApplicationNext();
        Fragment images = page.getSupportFragmentManager().getFragments().get(0);
        // The images page shows one image of one, named after the photo file.
        assertEquals("1/1", ((TextView) images.requireView().findViewById(R.id.idNumberText)).getText().toString());
        assertEquals(photo.getName(), ((TextView) images.requireView().findViewById(R.id.idNameText)).getText().toString());
    }

    /**
     * Loads the class named in the intent's component, so Robolectric can build the activity the
     * code asked to start.
     */
    @SuppressWarnings("unchecked")
    private static Class<AppCompatActivity> activityOf(Intent intent) throws ClassNotFoundException {
        return (Class<AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The file behind the page the gallery opens on. */
    private static String shownPath(Intent gallery) {
        // The intent carries every image URI plus the start index init_pos; resolvePaths maps the
        // URIs to paths, and the index picks one, so uris for a.png and b.png with init_pos 1 give
        // b.png's path. A missing init_pos becomes -1, and get throws.
        ArrayList<Uri> uris = gallery.getParcelableArrayListExtra("uris");
        return ImageSlideLayerHelper.instance.resolvePaths(uris).get(gallery.getIntExtra("init_pos", -1));
    }

    /**
     * Data index in the browser grid of the ImagePickImage whose path equals the image's, or -1;
     * entries of other types fail the instanceof test and are skipped.
     */
    private static int indexOf(RecyclerView grid, File image) {
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ImagePickImage && image.getPath().equals(((ImagePickImage) items.get(i)).getImage().getPath())) return i;
        }
        return -1;
    }

    /**
     * Data index, headers not counted, of the home-list row whose image path equals the file's, or
     * -1.
     */
    private static int imageRow(RecyclerView list, File image) {
        List<ListItem> items = ((NotesAdapter) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getImage() != null && image.getPath().equals(items.get(i).getImage().getPath())) return i;
        }
        return -1;
    }

    /** A real PNG of [size] pixels square, half orange. */
    static File png(String dir, String name, int size) throws IOException {
        return png(dir, name, size, size);
    }

    /** A real PNG [width] by [height] pixels, its left half orange. */
    static File png(String dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        // mkdirs lets callers name a folder that does not exist yet.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.ORANGE);
        // Only the left half is filled, so a width of 600 gives 300 orange columns; the rest keeps
        // TYPE_INT_RGB's zero pixels, black.
        g.fillRect(0, 0, width / 2, height);
        g.dispose();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Writes the square PNG into the app's cache dir.
     */
    public static File png(String name, int size) throws IOException {
        return png(RuntimeEnvironment.getApplication().getCacheDir().getPath(), name, size);
    }
}

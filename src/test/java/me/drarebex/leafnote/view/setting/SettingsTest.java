package me.drarebex.leafnote.view.setting;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import app.config.AppLockManager;
import app.drarerio.AppLockController;
import app.lorvara.LorvaRaManager;
import app.converter.AppDatabaseHolder;
import app.notes.repo.ImageRepo;
import kotlin.Unit;
import me.drarebex.leafnote.model.ImageModel;
import app.homepage.NoteListManager;
import app.imagehost.ImageHostManager;
import app.locale.LocaleWrapper;
import app.syredex.ThemeSettingsFragment;
import me.drarebex.leafnote.PanGu;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.async.ChangeKeyService;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.model.FileNaming;
import me.drarebex.leafnote.model.NoteArg;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.compose.ComposeActivity;
import me.drarebex.leafnote.view.compose.ComposeActivityTest;
import me.drarebex.leafnote.view.setting.debug.SettingDebug;
import me.drarebex.uix.pages.lock.LockActivity;
import me.drarebex.utils.store.KV;
import notemanager.NoteManagerHolder;

/** The settings hub and the screens it opens (jobs G1-G14, the encrypted notes of C11): each opens from its entry and its choice is read back by its consumer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Each test runs a fresh Application: the key-value store must open that one's file, not a previous test's. */
    @org.junit.Before
    public void freshStore() throws Exception {
        java.lang.reflect.Field instance = KV.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** G1: the drawer's settings icon opens the hub; a free user sees neither Sync nor the AI lab. */
    @Test
    public void drawerSettingsIconOpensTheHubWithoutVipEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingMain.class, intent.getSerializableExtra("__args_key_class"));

        PreferenceFragment hub = page(open(intent));
        assertNotNull(hub.findPreference("__data_source__"));
        assertNotNull(hub.findPreference("pref_security_lock"));
        assertNull(hub.findPreference("__ai_lab__"));
        assertNull(hub.findPreference(hub.getString(R.string.stringIdSync)));
    }

    /** G1 rule: even reached directly, the sync page's global switch will not turn on for a free user; the premium dialog shows. */
    @Test
    public void globalSyncSwitchRefusesAFreeUser() {
        FragmentContainer sync = open(FragmentContainer.create(SettingSync.class, R.string.stringIdSyncTitle)
                .toIntent(Robolectric.buildActivity(MainActivity.class).setup().get()));
        click(sync, "__set_global_sync__");
        assertFalse(((SwitchPreference) page(sync).findPreference("__set_global_sync__")).isChecked());
        assertFalse(me.drarebex.leafnote.manager.impl.SyncManager.isGlobalSyncEnabled());
        boolean dialog = false;
        for (Fragment f : sync.getSupportFragmentManager().getFragments()) dialog |= f instanceof DialogFragment;
        assertTrue(dialog);
    }

    /** G2: Theme & style › Theme lists the themes; picking one makes it the app's theme. */
    @Test
    public void pickedThemeBecomesTheAppTheme() {
        FragmentContainer style = open(click(hub(), "pref_theme_and_Style"));
        FragmentContainer themes = open(click(style, style.getString(R.string.stringIdTheme)));
        Fragment fragment = themes.getSupportFragmentManager().findFragmentById(R.id.idFragmentContainer);
        assertTrue(fragment instanceof ThemeSettingsFragment);

        clickRow(fragment, ThemeStyle.BLUE_DARK);
        assertEquals(ThemeStyle.BLUE_DARK, ThemeUtils.getInstance().getTheme());
    }

    /** G3: Theme & style › CSS opens the CSS list. */
    @Test
    public void cssEntryOpensTheCssList() {
        FragmentContainer style = open(click(hub(), "pref_theme_and_Style"));
        FragmentContainer css = open(click(style, style.getString(R.string.stringIdCss)));
        assertTrue(css.getSupportFragmentManager().findFragmentById(R.id.idFragmentContainer) instanceof CSSListFragment);
    }

    /** G4: Theme & style › Code style opens the code style list. */
    @Test
    public void codeStyleEntryOpensTheCodeStyleList() {
        FragmentContainer style = open(click(hub(), "pref_theme_and_Style"));
        FragmentContainer code = open(click(style, style.getString(R.string.stringIdCodeStyle)));
        assertTrue(code.getSupportFragmentManager().findFragmentById(R.id.idFragmentContainer) instanceof CodeStyleSettingFragment);
    }

    /** G5: a free user is offered no premium editor style; a free one picked is the editor's style. */
    @Test
    public void pickedEditorStyleIsTheEditorsStyle() {
        FragmentContainer style = open(click(hub(), "pref_theme_and_Style"));
        FragmentContainer editor = open(click(style, style.getString(R.string.stringIdEditorStyles)));
        Fragment fragment = editor.getSupportFragmentManager().findFragmentById(R.id.idFragmentContainer);
        EditorStyle free = null;
        for (Object row : rows(fragment)) {
            if (row instanceof EditorStyle) {
                assertFalse(((EditorStyle) row).premiumRequired);
                if (row != EditorStyle.DEFAULT) free = (EditorStyle) row;
            }
        }
        clickRow(fragment, free);
        boolean dark = ThemeUtils.getInstance().getTheme().isDarkTheme();
        assertEquals(free, me.drarebex.leafnote.manager.Shield.getEditorStyle(dark, 27));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** G6: the font entry needs VIP: a free user gets no font picker. */
    @Test
    public void fontPickerIsRefusedToAFreeUser() {
        FragmentContainer style = open(click(hub(), "pref_theme_and_Style"));
        assertNull(click(style, "__set_font__"));
    }

    /** G7: the image settings' host switch is what the image host manager reads. */
    @Test
    public void imageHostSwitchIsReadByTheHostManager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingImage.Companion.start(main);
        FragmentContainer image = open(shadowOf(main).getNextStartedActivity());
        boolean before = ImageHostManager.INSTANCE.isEnabled();
        click(image, "key_set_image_host_enable");
        assertEquals(!before, ImageHostManager.INSTANCE.isEnabled());
    }

    /** G8: text once recognised from an image is kept and handed back without asking the OCR service again. */
    @Test
    public void recognisedImageTextIsServedFromTheStore() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ImageModel model = ImageModel.get("/sdcard/scan.jpg");
        model.setText("{\"words_result\":[{\"words\":\"hello\"}]}");
        Thread insert = new Thread(() -> AppDatabaseHolder.getInstance().getImageDao().insert(model));
        insert.start();
        insert.join();

        AtomicReference<ImageModel> loaded = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        ImageRepo.Companion.getInstance().loadImage("/sdcard/scan.jpg",
                m -> { loaded.set(m); return Unit.INSTANCE; }, (code, msg) -> { error.set(msg); return Unit.INSTANCE; });
        for (int i = 0; i < 1000 && loaded.get() == null && error.get() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNull(error.get());
        assertEquals(model.getText(), loaded.get().getText());
    }

    /** G9: Note list › show date is read by the note list. */
    @Test
    public void showDateSwitchIsReadByTheNoteList() {
        FragmentContainer list = open(click(hub(), hub().getString(R.string.stringIdNoteList)));
        boolean before = NoteListManager.INSTANCE.isShowDate();
        click(list, list.getString(R.string.key_note_list_show_date));
        assertEquals(!before, NoteListManager.INSTANCE.isShowDate());
    }

    /** G10: File › file naming: the chosen naming is the one new notes are named by. */
    @Test
    public void chosenFileNamingIsStored() {
        FragmentContainer file = open(click(hub(), "__key_set_file"));
        click(file, "__set_file_naming__");
        clickText(file, FileNaming.UNTITLED_NOTE.getTitle());
        assertEquals(FileNaming.UNTITLED_NOTE, NoteFileUtils.getFileNaming());
    }

    /** G11: Note › auto encoding is read by the note manager. */
    @Test
    public void autoEncodingSwitchIsReadByTheNoteManager() {
        FragmentContainer note = open(click(hub(), hub().getString(R.string.stringIdNotePref)));
        boolean before = NoteManagerHolder.getNoteManager().isAutoEncoding();
        click(note, note.getString(R.string.key_set_note_auto_note_encoding));
        assertEquals(!before, NoteManagerHolder.getNoteManager().isAutoEncoding());
    }

    /** G12: Security › app lock goes through the lock page, which sets the password; the launcher started again shows the lock page first, which refuses a wrong password and lets the right one in. */
    @Test
    public void appLockSetOnTheLockPageGuardsTheLauncher() {
        FragmentContainer security = open(click(hub(), "pref_security_lock"));
        Intent lock = click(security, "__app_lock__");
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertFalse(AppLockManager.isLockEnabled());
        LockActivity setPage = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        setPage.submit("2468");
        assertTrue(setPage.submit("2468"));
        shadowOf(security).receiveResult(lock, shadowOf(setPage).getResultCode(), new Intent());
        idle();
        assertTrue(AppLockManager.isLockEnabled());
        assertTrue(((SwitchPreference) page(security).findPreference("__app_lock__")).isChecked());

        AppLockController.setLockHandled(false); // a new process
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent relock = shadowOf(main).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), relock.getComponent().getClassName());
        LockActivity lockPage = Robolectric.buildActivity(LockActivity.class, relock).setup().get();
        assertFalse(lockPage.submit("1357"));
        assertFalse(lockPage.isFinishing());
        assertTrue(lockPage.submit("2468"));
        shadowOf(main).receiveResult(relock, shadowOf(lockPage).getResultCode(), null);
        assertFalse(main.isFinishing());
        assertTrue(AppLockManager.isAppLocked()); // unlocked for this process

        AppLockManager.setLockEnabled(false);
        AppLockManager.setAppLocked(false);
        AppLockController.setLockHandled(false);
    }

    /** C11: Security › encrypt new notes asks for a key first (the key dialog); a note written in the editor is saved encrypted and opens with that key; a new key set in the dialog re-encrypts it. */
    @Test
    public void encryptedNotesTurnOnWithAKeyThatChanges() throws Exception {
        FragmentContainer security = open(click(hub(), "pref_security_lock"));
        click(security, "__encrypt_note_write_key__"); // off: the key's sealed copy needs the built-in public key, whose hidden text stays undecoded here
        click(security, "__encrypt_note_authentication_required__"); // off: no unlock before an encrypted note opens
        click(security, "__encrypt_note__");
        typeKey(security, "firstKey123");
        assertTrue(((SwitchPreference) page(security).findPreference("__encrypt_note__")).isChecked());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        ComposeActivity compose = ComposeActivityTest.editorStartedBy(main);
        NoteArg arg = (NoteArg) compose.getIntent().getSerializableExtra(ComposeActivity.EXTRA_NOTE_ARG);
        String path = arg.getIdentifiedBy();
        ((EditText) compose.findViewById(R.id.eme)).setText("kept secret");
        compose.onBackPressed();
        waitFor(() -> LorvaRaManager.decryptFile(path, "firstKey123").getData().contains("kept secret"));
        assertTrue(path, NoteFileUtils.isLntxtPath(path));
        assertFalse(new String(Files.readAllBytes(Paths.get(path)), "ISO-8859-1").contains("kept secret"));
        ComposeActivity.launch(main, arg, null, null, 4, true);
        assertEquals("kept secret", ((EditText) ComposeActivityTest.editorStartedBy(main).findViewById(R.id.eme)).getText().toString().trim());

        click(security, "__encrypt_note_key_edit__");
        typeKey(security, "secondKey456");
        Robolectric.buildService(ChangeKeyService.class, shadowOf(security).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> LorvaRaManager.decryptFile(path, "secondKey456").isSuccess());
        assertTrue(LorvaRaManager.decryptFile(path, "secondKey456").getData().contains("kept secret"));
        assertFalse(LorvaRaManager.decryptFile(path, "firstKey123").isSuccess());

        LorvaRaManager.setEncryptEnabled(false);
        LorvaRaManager.saveEncryptKey("");
        KV.get().remove("__encrypt_note_write_key__");
        KV.get().remove("__encrypt_note_authentication_required__");
        new File(path).delete();
    }

    /** Types [key] and a mnemonic into the key dialog and confirms it. */
    private static void typeKey(FragmentContainer c, String key) {
        View dialog = ((DialogFragment) c.getSupportFragmentManager().findFragmentByTag("encrypt-key-dialog")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_key)).setText(key);
        ((EditText) dialog.findViewById(R.id.et_mnemonic)).setText("my hint");
        clickText(c, c.getString(R.string.stringIdPositive));
    }

    /** G13: Language: the chosen language is stored under the key the locale wrapper reads. */
    @Test
    public void chosenLanguageIsStoredForTheLocaleWrapper() {
        FragmentContainer hub = hub();
        click(hub, hub.getString(R.string.stringIdLanguage));
        clickText(hub, java.util.Locale.forLanguageTag("zh-TW").getDisplayName(java.util.Locale.forLanguageTag("zh-TW")));
        assertEquals("zh-TW", KV.get().getString(LocaleWrapper.KEY, ""));
        assertEquals("zh-TW", locale.LocaleUtils.getAppLanguage().toLanguageTag());
    }

    /** H5: the hub's help entry opens the help page in the app's language. */
    @Test
    public void helpEntryOpensTheHelpPageInTheAppsLanguage() {
        FragmentContainer hub = hub();
        String url = click(hub, "__help__").getStringExtra("__args_key_url");
        assertTrue(url, url.contains("lang=" + hub.getString(R.string.language_code) + "&"));
    }

    /** G14: the debug entry shows only in dev builds; the debug page it opens lists its switches. */
    @Test
    public void debugEntryOnlyInDevBuilds() {
        assertFalse(PanGu.INSTANCE.isDevBuild());
        assertNull(page(hub()).findPreference("__debug__"));
        FragmentContainer debug = open(FragmentContainer.Companion.forClassWithTitle(SettingDebug.class, "开发者选项")
                .toIntent(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertNotNull(page(debug).findPreference("__set_uetool__"));
    }

    // helpers

    public static FragmentContainer hub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingMain.Companion.start(main);
        return open(shadowOf(main).getNextStartedActivity());
    }

    public static FragmentContainer open(Intent intent) {
        FragmentContainer c = Robolectric.buildActivity(FragmentContainer.class, intent).setup().get();
        idle();
        return c;
    }

    public static PreferenceFragment page(FragmentContainer c) {
        return (PreferenceFragment) c.getFragmentManager().findFragmentById(R.id.idFragmentContainer);
    }

    /** Clicks the list row of the preference with this key, as a tap does; returns the activity it started, if any. */
    public static Intent click(FragmentContainer c, String key) {
        ListView list = page(c).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return shadowOf(c).getNextStartedActivity();
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static java.util.List<?> rows(Fragment fragment) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) findType(fragment.getView(), RecyclerView.class).getAdapter()).getData();
    }

    private static void clickRow(Fragment fragment, Object item) {
        RecyclerView rv = findType(fragment.getView(), RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        int pos = rows(fragment).indexOf(item);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /** Clicks the text in whichever dialog shows it. */
    private static void clickText(FragmentContainer c, String text) {
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                TextView tv = findText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (tv != null) {
                    tv.performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type in the tree under v (depth first), or null. */
    public static <T> T findType(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

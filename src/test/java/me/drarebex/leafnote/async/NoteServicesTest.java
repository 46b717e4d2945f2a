/*
 * Checks two note services end to end under Robolectric. Each test calls the service's own
 * launcher, takes the intent it queued with getNextStartedService, then builds and starts the
 * service from that intent by hand, because Robolectric only records started services. Both tests
 * then poll until the result shows in the note's file and finally until the service has stopped
 * itself. NoteListScreen supplies the note and its file. The @After hook puts back the encryption
 * key read when the test instance was built and clears the write-key flag that one test sets.
 */
package me.drarebex.leafnote.async;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.lorvara.LorvaRaManager;
import me.drarebex.leafnote.view.homepage.NoteListScreen;
import me.drarebex.utils.store.KV;

/** The note services: the background safe save writes the note's file (C12); a key change re-encrypts the encrypted notes (C11). */
@RunWith(RobolectricTestRunner.class)
public class NoteServicesTest {

    private static String text(NoteListScreen screen) {
        try {
            // Rereads the file on every call so a polling condition sees the service's latest
            // write; IO errors are rethrown unchecked so the method can be used inside a
            // BooleanSupplier lambda.
            return new String(Files.readAllBytes(screen.file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void launchedSaveWritesTheNoteFile() throws Exception {
        NoteListScreen screen = new NoteListScreen("kept safe.md", "first draft\n");
        Application app = RuntimeEnvironment.getApplication();

        // The launcher only queues the start intent; nothing is saved until the service below is
        // built from that intent and given a start command.
        SafeSaveService.Companion.launch(app, "saved in the background\n", "kept safe", screen.note);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SafeSaveService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1; the file content is
        // then checked by polling rather than right after this line.
        ServiceController<SafeSaveService> service = Robolectric.buildService(SafeSaveService.class, intent).create().startCommand(0, 1);

        waitFor(() -> text(screen).contains("saved in the background"));
        assertTrue(text(screen), text(screen).contains("saved in the background"));
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * JUnit builds a new instance for each test method, so this field holds the key that was in
     * force before that test changed it, and restoreKey puts it back.
     */
    private final String keyBefore = LorvaRaManager.getEncryptKey();

    @After
    public void restoreKey() {
        LorvaRaManager.saveEncryptKey(keyBefore);
        KV.get().remove("__encrypt_note_write_key__");
    }

    @Test
    public void changedKeyReEncryptsTheEncryptedNotes() throws Exception {
        NoteListScreen screen = new NoteListScreen("diary.lnmd", "");
        KV.get().put("__encrypt_note_write_key__", false); // the key's RSA copy needs the hidden public key
        // The file is encrypted with oldKey1234 and that key is saved as the current one, so the
        // service starts from a matching pair that it can decrypt and then re-encrypt.
        LorvaRaManager.writeEncryptedFile(screen.file, "dear diary\n", "oldKey1234");
        LorvaRaManager.saveEncryptKey("oldKey1234");
        Application app = RuntimeEnvironment.getApplication();

        ChangeKeyService.startChangeKey(app, "oldKey1234", "newKey5678");
        ServiceController<ChangeKeyService> service = Robolectric.buildService(ChangeKeyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        waitFor(() -> LorvaRaManager.decryptFile(screen.file.getPath(), "newKey5678").isSuccess());
        assertEquals("dear diary\n", LorvaRaManager.decryptFile(screen.file.getPath(), "newKey5678").getData());
        // Both checks are needed: the file opening under the new key and no longer under the old
        // one shows its content was re-encrypted.
        assertFalse(LorvaRaManager.decryptFile(screen.file.getPath(), "oldKey1234").isSuccess());
        // The service must also store the new key as current, not only rewrite the file.
        assertEquals("newKey5678", LorvaRaManager.getEncryptKey());
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

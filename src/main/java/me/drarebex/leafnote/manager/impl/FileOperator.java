/*
 * Gives the app read and write access to one user-picked storage folder through the Storage Access
 * Framework, then reads, writes and resolves files inside that folder by slash-separated paths.
 * The picker flow starts in startPicker or an attach method, which launches the folder-tree
 * intent. onActivityResult saves the chosen tree URI in KV, takes a persistable grant and sets the
 * static documentFile root. Later, hasAllFilesAccess can rebuild that root from the saved URI.
 * Every path method walks down from documentFile one segment at a time and returns null while no
 * root is set.
 */
package me.drarebex.leafnote.manager.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import extensions.UriExtensionsKt;

import io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

import permission.PermissionHost;
import permission.PermissionUtils;

import ai.AppHost;

/**
 * The SAF file operator implementation
 */
public final class FileOperator implements AppHost {

    /**
     * Single shared instance; the root it works on lives in the static documentFile field.
     */
    public static final FileOperator INSTANCE = new FileOperator();

    /**
     * Passed to every picker launch here and matched in onActivityResult, so results carrying
     * other request codes are ignored.
     */
    private static final int REQUEST_CODE_FOR_DIR = 17895697;

    /**
     * Root of all path lookups, shared by every caller. It is set only by onActivityResult, or by
     * hasAllFilesAccess when the saved tree is readable and writable, and stays null until then.
     */
    public static DocumentFile documentFile;

    @Override
    public <T extends AppCompatActivity & PermissionHost> void startPicker(
            T activity,
            Function0<Unit> onGetPermission) {
        // On Android 11 or higher, the callback runs right away only if the saved tree is usable.
        // Otherwise the picker is launched and the callback is not invoked here, so the caller
        // learns of the result only through onActivityResult. Below Android 11 the callback is
        // handed to PermissionUtils.
        if (AppManager.isAndroid11OrHigher()) {
            if (!hasAllFilesAccess()) {
                attachActivity(activity);
            } else {
                onGetPermission.invoke();
            }
        } else {
            PermissionUtils.checkStoragePermission(activity, () -> onGetPermission.invoke());
        }
    }

    @Override
    @RequiresApi(26)
    public void attachActivity(AppCompatActivity activity) {
        activity.startActivityForResult(buildOpenTreeIntent(activity), REQUEST_CODE_FOR_DIR);
    }

    @Override
    @RequiresApi(26)
    public void attachFragment(Fragment fragment) {
        // getContext on a platform Fragment can return null when the fragment is not attached, and
        // requireNonNull turns that into an immediate NullPointerException instead of building the
        // intent without a context.
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        fragment.startActivityForResult(buildOpenTreeIntent(context), REQUEST_CODE_FOR_DIR);
    }

    @Override
    @RequiresApi(26)
    public void attachSupportFragment(androidx.fragment.app.Fragment fragment) {
        Context context = fragment.requireContext();
        fragment.startActivityForResult(buildOpenTreeIntent(context), REQUEST_CODE_FOR_DIR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass: a cancelled picker or a result for another request code leaves
        // documentFile and the saved key unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_DIR) {
                try {
                    Uri tree = data != null ? data.getData() : null;
                    if (tree == null) {
                        return;
                    }
                    // The URI is stored before the permission is taken. If taking it throws, the
                    // key is still saved, but hasAllFilesAccess later reports false because the
                    // tree cannot be read or written.
                    KV.get().put("__external_storage_path", tree.toString());
                    UtilsApp.getApp().getContentResolver().takePersistableUriPermission(tree,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Reached only if taking the grant did not throw, so on failure documentFile
                    // keeps its previous value.
                    documentFile = DocumentFile.fromTreeUri(UtilsApp.getApp(), tree);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @RequiresApi(26)
    public boolean hasAllFilesAccess() {
        // An empty or missing saved URI means the picker never completed, so access is reported as
        // false without touching any document.
        String directoryPath = KV.get().getString("__external_storage_path");
        if (TextUtils.isEmpty(directoryPath)){
            return false;
        } else {
            Uri contentUri = Uri.parse(directoryPath);
            DocumentFile docFile = DocumentFile.fromTreeUri(UtilsApp.getApp(), contentUri);
            boolean result = docFile != null && docFile.canRead() && docFile.canWrite();
            // documentFile is only replaced on success, so a tree that has become unreadable never
            // overwrites a working root, and a failed check does not clear it either.
            if (result) {
                documentFile = docFile;
            }
            return result;
        }
    }

    @Override
    public boolean copyFileTo(File source, DocumentFile targetDocument) {
        InputStream inputStream;
        try {
            // A null target or a provider that yields no stream gives false instead of an
            // exception.
            if (targetDocument == null) return false;
            OutputStream outputStream = UtilsApp.getApp().getContentResolver().openOutputStream(targetDocument.getUri());
            if (outputStream == null) return false;
            try {
                inputStream = new FileInputStream(source);
            } catch (FileNotFoundException e) {
                // The output stream is closed here only because copyStream, which normally closes
                // both streams, is never reached when the source cannot be opened.
                IoUtils.closeQuietly(outputStream);
                throw e;
            }
            return copyStream(outputStream, inputStream);
        } catch (FileNotFoundException e) {
            // A missing source or target surfaces as an undeclared FileNotFoundException rather
            // than as false.
            throw rethrow(e);
        }
    }

    @Override
    public byte[] readBytes(DocumentFile sourceDocument) throws FileNotFoundException {
        // Reading is refused, with null, while no root is set, even though only sourceDocument's
        // own URI is opened.
        if (documentFile != null && sourceDocument != null) {
            InputStream inputStream = UtilsApp.getApp().getContentResolver().openInputStream(sourceDocument.getUri());
            return IoUtils.readAll(inputStream);
        } else {
            return null;
        }
    }

    @Override
    public boolean writeText(String text, DocumentFile targetDocument) {
        if (targetDocument == null) return false;
        OutputStream outputStream;
        try {
            // Opening the target rethrows FileNotFoundException unchecked, while a failure during
            // the write only returns false after the stack trace is printed.
            outputStream = UtilsApp.getApp().getContentResolver().openOutputStream(targetDocument.getUri());
        } catch (FileNotFoundException e) {
            throw rethrow(e);
        }
        if (outputStream == null) return false;
        try {
            // The text is always encoded as UTF-8, which matches the decoding in readDocumentText.
            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return true;
    }

    @Override
    public boolean writeBytes(byte[] bytes, DocumentFile targetDocument) throws FileNotFoundException {
        if (targetDocument == null) return false;
        // Unlike writeText, this declares FileNotFoundException instead of hiding it, and it does
        // not require a root to be set.
        OutputStream outputStream = UtilsApp.getApp().getContentResolver().openOutputStream(targetDocument.getUri());
        if (outputStream == null) return false;
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return true;
    }

    @Override
    public String readDocumentText(DocumentFile sourceDocument) throws FileNotFoundException {
        if (documentFile != null && sourceDocument != null) {
            InputStream inputStream = UtilsApp.getApp().getContentResolver().openInputStream(sourceDocument.getUri());
            byte[] rawBytes = IoUtils.readAll(inputStream);
            // A null result from readAll fails here with a NullPointerException, not with a null
            // return.
            Objects.requireNonNull(rawBytes);
            return new String(rawBytes, StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Finds an existing file by its path, without creating anything. */
    @Override
    public DocumentFile findDocument(String documentPath) {
        if (documentFile == null) return null;
        ArrayList<String> parts = new ArrayList<>();
        // Splitting on the quoted separator treats it literally, and empty pieces are dropped. So
        // "/notes//a.txt" becomes ["notes", "a.txt"], and leading, trailing or doubled separators
        // have no effect.
        for (String it : documentPath.split(Pattern.quote(File.separator))) {
            if (it.length() > 0) {
                parts.add(it);
            }
        }

        DocumentFile parentDocument = documentFile;
        for (int i = 0, len = parts.size(); i < len; i++) {
            String part = parts.get(i);
            // Every segment but the last must match a directory and the last must match a file.
            // With "notes/a.txt", a file named notes or a directory named a.txt does not match, so
            // the result is null.
            if (i != len - 1) {
                DocumentFile child = null;
                DocumentFile[] files = parentDocument != null ? parentDocument.listFiles() : null;
                if (files == null) return null;
                for (DocumentFile file : files) {
                    if (part.equals(file.getName()) && file.isDirectory()) {
                        child = file;
                        break;
                    }
                }
                if (child == null) return null;

                parentDocument = child;
            } else {
                DocumentFile[] files = parentDocument != null ? parentDocument.listFiles() : null;
                if (files != null) {
                    for (DocumentFile file : files) {
                        if (part.equals(file.getName()) && file.isFile()) {
                            return file;
                        }
                    }
                }
                return null;
            }
        }
        // Reached only when the path has no segments, as with "" or "/", so such a path never
        // resolves to the root.
        return null;
    }

    /** Walks the directory path, creating the directories that are missing. */
    @Override
    public DocumentFile openDocument(String dirPath) {
        if (documentFile == null) return null;
        ArrayList<String> parts = new ArrayList<>();
        for (String it : dirPath.split(Pattern.quote(File.separator))) {
            if (it.length() > 0) {
                parts.add(it);
            }
        }

        DocumentFile parent = documentFile;
        for (String part : parts) {
            DocumentFile target = null;
            // Each segment reuses an existing directory of that name or creates one. For
            // "notes/work", a missing work directory is created under notes.
            DocumentFile[] files = parent != null ? parent.listFiles() : null;
            if (files != null) {
                for (DocumentFile file : files) {
                    if (part.equals(file.getName()) && file.isDirectory()) {
                        target = file;
                        break;
                    }
                }
            }
            if (target == null) {
                // If createDirectory returns null, parent becomes null. Every later segment then
                // skips both listing and creating, and the method returns null.
                target = parent != null ? parent.createDirectory(part) : null;
            }
            parent = target;
        }
        // A path with no segments returns the root itself.
        return parent;
    }

    /** Walks the directory path without creating anything. */
    @Override
    public DocumentFile queryDocument(String dirPath) {
        if (documentFile == null) return null;
        ArrayList<String> parts = new ArrayList<>();
        for (String it : dirPath.split(Pattern.quote(File.separator))) {
            if (it.length() > 0) {
                parts.add(it);
            }
        }
        DocumentFile parent = documentFile;
        for (String part : parts) {
            DocumentFile[] files = parent != null ? parent.listFiles() : null;
            // A segment that is missing, or that names a file rather than a directory, ends the
            // walk with null; nothing is ever created.
            if (files == null) {
                return null;
            }
            DocumentFile target = null;
            for (DocumentFile file : files) {
                if (part.equals(file.getName()) && file.isDirectory()) {
                    target = file;
                    break;
                }
            }
            if (target == null) {
                return null;
            }
            parent = target;
        }
        return parent;
    }

    @Override
    public String getRootPath() {
        if (documentFile != null) {
            Uri u = documentFile.getUri();
            String raw = u != null ? u.toString() : null;
            if (raw != null) {
                raw = StringsKt.trim((CharSequence) raw).toString(); // trim
            }
            String decode = raw != null ? UriExtensionsKt.decodeUrl(raw) : null;
            // The limit of -1 keeps trailing empty pieces, so a string ending in a colon yields ""
            // rather than the piece before it.
            String[] ss = decode != null ? decode.split(":", -1) : null;
            String last = ss != null ? ss[ss.length - 1] : null;
            return last != null ? last : "";
        } else {
            return "";
        }
    }

    /** Finds the file by its path, creating the missing directories and the file itself. */
    @Override
    public DocumentFile createDocument(String path, String mimeType) {
        if (documentFile == null) return null;
        ArrayList<String> parts = new ArrayList<>();
        for (String it : path.split(Pattern.quote(File.separator))) {
            if (it.length() > 0) {
                parts.add(it);
            }
        }

        DocumentFile parent = documentFile;
        for (int i = 0, len = parts.size(); i < len; i++) {
            String part = parts.get(i);
            // Intermediate segments are found or created as directories. The last segment returns
            // an existing file of that name, or else creates one with the given MIME type.
            if (i != len - 1) {
                DocumentFile child = null;
                DocumentFile[] files = parent != null ? parent.listFiles() : null;
                if (files != null) {
                    for (DocumentFile file : files) {
                        if (part.equals(file.getName()) && file.isDirectory()) {
                            child = file;
                            break;
                        }
                    }
                }

                if (child == null) {
                    child = parent != null ? parent.createDirectory(part) : null;
                }

                // A directory that can be neither found nor created stops the walk here, so no
                // file is created at a wrong level.
                if (child == null) {
                    return null;
                }

                parent = child;
            } else {
                DocumentFile[] files = parent != null ? parent.listFiles() : null;
                if (files != null) {
                    for (DocumentFile file : files) {
                        if (part.equals(file.getName()) && file.isFile()) {
                            return file;
                        }
                    }
                }

                return parent != null ? parent.createFile(mimeType, part) : null;
            }
        }

        // Reached only for a path with no segments; no file is created in that case.
        return null;
    }

    @Override
    public DocumentFile createDocumentInDir(String dirPath, String filename) {
        if (documentFile == null) return null;
        // Only looks up: the directory comes from queryDocument and the file from findFile, so a
        // missing directory or file gives null and nothing is created.
        DocumentFile dir = queryDocument(dirPath);
        DocumentFile docFile = null;
        if (dir != null) {
            docFile = dir.findFile(filename);
        }
        // A match that is a directory rather than a file is also reported as null.
        boolean exists = docFile != null && docFile.isFile();
        return exists ? docFile : null;
    }

    @Override
    public DocumentFile createDocumentPath(String dirPath, String mimeType, String fileName) {
        if (documentFile == null) return null;
        // Unlike createDocumentInDir, missing directories are created on the way through
        // openDocument. An existing file named fileName is reused; otherwise a new file is created
        // with the given MIME type.
        DocumentFile directory = openDocument(dirPath);
        DocumentFile docFile = null;
        if (directory != null) {
            docFile = directory.findFile(fileName);
        }
        if (docFile != null && docFile.isFile()) {
            return docFile;
        } else {
            return directory != null ? directory.createFile(mimeType, fileName) : null;
        }
    }

    @RequiresApi(26)
    public Intent buildOpenTreeIntent(Context context) {
        // The initial URI points the picker at the primary external storage tree; if fromTreeUri
        // yields null, a null extra is passed and the picker opens at its default location.
        DocumentFile primary = DocumentFile.fromTreeUri(context,
                Uri.parse("content://com.android.externalstorage.documents/tree/primary"));
        Uri continuePathUri = primary != null ? primary.getUri() : null;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable grant requested here is what lets onActivityResult call
        // takePersistableUriPermission on the returned tree.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, continuePathUri);
        return intent;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, then closes both streams in every outcome.
     * The result is true only if every read and write succeeded and the buffered output closed
     * cleanly.
     */
    public boolean copyStream(OutputStream outputStream, InputStream inputStream) {
        boolean copyResult = false;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            int read;
            byte[] buffer = new byte[8192];
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            copyResult = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // A failure closing the input is only printed, because all data has already been
                // read, so it does not change the result.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bufferedOutputStream != null) bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Closing the buffered stream flushes its last bytes, so a failure here can mean
                // the copy is incomplete and the result is forced to false.
                copyResult = false;
            }
        }
        return copyResult;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original checked exception is thrown
        // unchanged. Callers write "throw rethrow(e)" so the compiler sees that branch end and T
        // is inferred as an unchecked type that needs no throws clause.
        throw (T) thrown;
    }
}

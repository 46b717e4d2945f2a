/*
 * Keeps an export copy of note files in a folder outside the app. When isAndroid11OrHigher is true
 * the folder is reached through the AppHost backend, otherwise through plain File paths under
 * rootPath, and every file method checks that flag first to pick a branch. Change detection
 * compares md5 hashes of the export copy, the internal file and an expected hash. A ".export" text
 * file in the export root holds a key:value map that loadMap and saveMap read and write. Export
 * conflicts are kept as a string set in KV, and each change to that set is posted to the
 * registered ItemSetListener objects on the main thread.
 */
package me.drarebex.leafnote.manager.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import app.common2.GlobalCustomKt;
import app.sync2.DataSourceManager;
import ai.AppHost;
import ai.DisplayItem;
import ai.ItemSetListener;
import ai.NoteFileStore;
import dirs.AppDirs;
import files.FileUtils;
import io.IoUtils;
import app.extensions.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.drarebex.leafnote.R;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;

public final class ExportManager implements NoteFileStore {

    @NotNull
    public static final ExportManager INSTANCE;

    @NotNull
    public static final AppHost backend;

    @NotNull
    public static final String folderName;

    @NotNull
    public static String rootPath;

    /**
     * Registered callbacks; addListener skips one already present, so each listener is notified
     * once per change.
     */
    @NotNull
    public static final List<ItemSetListener> listeners;

    /**
     * Static helper the posted Runnable calls; it passes the set straight to onItemsSelected.
     */
    public static final void notifyListener(ItemSetListener listener, Set<String> failed) {
        listener.onItemsSelected(failed);
    }

    static {
        ExportManager exportManager = new ExportManager();
        INSTANCE = exportManager;
        backend = FileOperator.INSTANCE;
        folderName = DataSourceManager.getInternalRoot();
        // The legacy root is <data dir>/LeafNote/<folderName>, so with folderName "notes" the path
        // ends in LeafNote/notes; rootPath is not final and is read on every legacy call.
        String path = new File(AppDirs.getDataDir(), "LeafNote" + File.separator + folderName).getPath();
        rootPath = path;
        listeners = new ArrayList();
    }

    @Override
    public List<DisplayItem> list(String relativePath) {
        // Both branches return an empty list, never null, when the folder is absent or cannot be
        // listed; each entry keeps only the name and the directory flag.
        List<DisplayItem> result = new ArrayList<>();
        // From Android 11 on, the export folder is reached through the document backend
        if (AppManager.isAndroid11OrHigher()) {
            // The document key is folderName joined to relativePath with the file separator, the
            // same form the other backend calls use.
            DocumentFile document = backend.queryDocument(folderName + File.separator + relativePath);
            if (document != null) {
                DocumentFile[] targets = document.listFiles();
                if (targets != null) {
                    for (DocumentFile target : targets) {
                        String itemName = target.getName();
                        boolean isDirectory = target.isDirectory();
                        result.add(new DisplayItem(itemName, isDirectory));
                    }
                }
            }
        } else {
            File[] targets2 = new File(rootPath, relativePath).listFiles();
            if (targets2 != null) {
                for (File target2 : targets2) {
                    String name = target2.getName();
                    boolean isDirectory2 = target2.isDirectory();
                    result.add(new DisplayItem(name, isDirectory2));
                }
            }
        }
        return result;
    }

    @Override
    public String getBasePath() {
        // Gives the base that matches the branch the file methods take: the backend's root on
        // Android 11+, the local rootPath before that.
        return AppManager.isAndroid11OrHigher() ? backend.getRootPath() : getRootPath();
    }

    @Override
    public void clearAll() {
        String folderName2 = folderName;
        if (AppManager.isAndroid11OrHigher()) {
            backend.openDocument(folderName2);
        } else {
            FileUtils.deleteDir(rootPath);
        }
    }

    /** Returns true when the exported file exists and its md5 differs from the expected hash. */
    @Override
    public boolean renameFile(String relativePath, String expectedHash) throws FileNotFoundException {
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            DocumentFile document = appHost.findDocument(folderName + File.separator + relativePath);
            if (document == null) {
                return false;
            }
            // The document's text is hashed with EncryptUtils.md5, while the legacy branch hashes
            // the file itself with getFileMd5.
            return !TextUtils.equals(EncryptUtils.md5(appHost.readDocumentText(document)), expectedHash);
        }
        return !TextUtils.equals(GlobalCustomKt.getFileMd5(new File(rootPath, relativePath)), expectedHash);
    }

    @Override
    public String getRootPath() {
        return rootPath;
    }

    @Override
    public boolean copyFileTo(File internalFile, String expectedHash) {
        // A missing internal file counts as unchanged (false); otherwise true means its md5 no
        // longer equals expectedHash.
        if (internalFile.exists()) {
            return !TextUtils.equals(GlobalCustomKt.getFileMd5(internalFile), expectedHash);
        }
        return false;
    }

    @Override
    public boolean moveFileTo(File internalFile, String relativePath) throws FileNotFoundException {
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            // Hashes the export document's text and the internal file, returning true when the two
            // copies differ.
            return !TextUtils.equals(EncryptUtils.md5(appHost.readDocumentText(appHost.findDocument(folderName + File.separator + relativePath))), GlobalCustomKt.getFileMd5(internalFile));
        }
        // true ^ x equals !x, so this is true when the export file and the internal file hash
        // differently.
        return true ^ TextUtils.equals(GlobalCustomKt.getFileMd5(new File(rootPath, relativePath)), GlobalCustomKt.getFileMd5(internalFile));
    }

    @Override
    public void deleteFile(String path) {
        // Takes the stored conflict set, drops path from it and writes it back under the same key,
        // then notifies with the smaller set; a path not in the set still causes a rewrite and a
        // notification.
        Set<String> stringSet = KV.get().getStringSet(ResourceUtils.getString(R.string.key_export_conflicts));
        KV.get().remove(ResourceUtils.getString(R.string.key_export_conflicts));
        stringSet.remove(path);
        KV.get().put(ResourceUtils.getString(R.string.key_export_conflicts), stringSet);
        notifyListeners(stringSet);
    }

    @Override
    public void deleteAll(List<String> conflicts) {
        // Replaces the whole conflict set with conflicts, duplicates collapsing into one entry,
        // and stamps the current date-time under a separate key.
        KV.get().put(ResourceUtils.getString(R.string.key_export_conflicts), CollectionsKt.toSet(conflicts));
        KV.get().put(ResourceUtils.getString(R.string.key_export_conflict_time), GlobalCustomKt.formatDate(new Date(), app.common2.DateFormatStyle.DATE_TIME, null, false));
        // Listeners get a set built by its own toSet call, apart from the one passed to KV.
        notifyListeners(CollectionsKt.toSet(conflicts));
    }

    public final void notifyListeners(Set<String> deleted) {
        for (final ItemSetListener listener : listeners) {
            // Each listener gets its own post to the main looper, so callbacks run later on the
            // main thread rather than on the caller's thread, all receiving the same set instance.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ExportManager.notifyListener(listener, deleted);
                }
            });
        }
    }

    @Override
    public void removeListener(ItemSetListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ItemSetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Reads the ".export" file, one "key:value" pair per line. */
    @Override
    public Map<String, String> loadMap() throws FileNotFoundException {
        String fileStr;
        Map<String, String> result = new LinkedHashMap<>();
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            // On Android 11+ the map file comes from createDocumentInDir; a null document or null
            // text is read as an empty file, giving an empty map.
            DocumentFile mapFile = appHost.createDocumentInDir(folderName, ".export");
            fileStr = mapFile != null ? appHost.readDocumentText(mapFile) : null;
            if (fileStr == null) {
                fileStr = "";
            }
        } else {
            File mapFile2 = new File(rootPath, ".export");
            // A missing legacy file also yields an empty map.
            fileStr = mapFile2.exists() ? IoUtils.readText(mapFile2) : "";
        }
        List<String> lines = StringsKt.lines(fileStr);
        for (String line : lines) {
            // Lines without a colon are skipped. Splitting keeps only the first two parts, so "a :
            // b:c" gives key "a" and value "b"; a repeated key overwrites the earlier value but
            // keeps its first position in the LinkedHashMap.
            if (StringsKt.indexOf(line, ':', 0, false) >= 0) {
                List<String> list = StringsKt.split(line, new char[]{':'}, false, 0);
                if (list.size() >= 2) {
                    result.put(StringsKt.trim((String) list.get(0)).toString(), StringsKt.trim((String) list.get(1)).toString());
                }
            }
        }
        return result;
    }

    @Override
    public void saveMap(Map<String, String> map) {
        // Each entry becomes one trimmed "key:value" line in the map's iteration order, matching
        // what loadMap parses; a value holding a colon comes back cut at that colon.
        String content = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = StringsKt.trim((String) entry.getKey()).toString();
            String value = StringsKt.trim((String) entry.getValue()).toString();
            content = content + key + ":" + value + "\n";
        }
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            // Android 11+ writes through createDocument with the "application/txt" type; older
            // versions write rootPath/.export.
            appHost.writeText(content, appHost.createDocument(folderName + File.separator + ".export", "application/txt"));
        } else {
            IoUtils.writeText(new File(rootPath, ".export"), content);
        }
    }

    @Override
    public void writeFile(String relativePath, File internalFile) throws FileNotFoundException {
        // Pulls the export copy into internalFile: on Android 11+ the document's bytes are written
        // into the internal file.
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            DocumentFile document = appHost.findDocument(folderName + File.separator + relativePath);
            IoUtils.writeBytes(internalFile, appHost.readBytes(document));
            return;
        }
        File file = new File(rootPath, relativePath);
        // Argument order here is the reverse of writeFileFrom, which sends the internal file out
        // to the export folder.
        FileUtils.copyFile(file, internalFile);
    }

    @Override
    public void writeFileFrom(File internalFile, String relativePath) throws FileNotFoundException {
        if (AppManager.isAndroid11OrHigher()) {
            AppHost appHost = backend;
            DocumentFile document = appHost.createDocument(folderName + File.separator + relativePath, "*/*");
            byte[] bytes = IoUtils.readBytes(internalFile);
            appHost.writeBytes(bytes, document);
            return;
        }
        File file = new File(rootPath, relativePath);
        FileUtils.copyFile(internalFile, file);
    }
}

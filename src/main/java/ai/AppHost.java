/*
 * Declares the storage and activity contract the rest of the app calls: resolving a root path,
 * creating, finding and querying DocumentFile entries, reading and writing their bytes or text,
 * copying a File into one, and forwarding activity results. Three of the I/O methods, readBytes,
 * writeBytes and readDocumentText, declare FileNotFoundException, so callers must catch or rethrow
 * it.
 */
package ai;

import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permission.PermissionHost;

public interface AppHost {
    @NotNull
    String getRootPath();

    @Nullable
    DocumentFile createDocumentInDir(@NotNull String rootPath, @NotNull String fileName);

    /**
     * The attach methods and hasAllFilesAccess are marked as needing API level 30, so lint expects
     * callers to guard them with an SDK version check.
     */
    @RequiresApi(30)
    void attachFragment(@NotNull Fragment fragment);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    /**
     * writeText, writeBytes and copyFileTo all accept a null target and report the outcome as a
     * boolean rather than by throwing.
     */
    boolean writeText(@NotNull String content, @Nullable DocumentFile target);

    @RequiresApi(30)
    void attachSupportFragment(@NotNull androidx.fragment.app.Fragment fragment);

    boolean writeBytes(@NotNull byte[] bytes, @Nullable DocumentFile target) throws FileNotFoundException;

    @RequiresApi(30)
    void attachActivity(@NotNull AppCompatActivity activity);

    boolean copyFileTo(@NotNull File src, @Nullable DocumentFile target);

    @RequiresApi(30)
    boolean hasAllFilesAccess();

    @Nullable
    DocumentFile findDocument(@NotNull String path);

    @Nullable
    byte[] readBytes(@Nullable DocumentFile target) throws FileNotFoundException;

    @Nullable
    DocumentFile createDocument(@NotNull String name, @NotNull String mimeType);

    @Nullable
    String readDocumentText(@Nullable DocumentFile target) throws FileNotFoundException;

    @Nullable
    DocumentFile openDocument(@NotNull String createParents);

    @Nullable
    DocumentFile queryDocument(@NotNull String path);

    @Nullable
    DocumentFile createDocumentPath(@NotNull String rootPath, @NotNull String fileName, @NotNull String createParents);

    <T extends AppCompatActivity & PermissionHost> void startPicker(@NotNull T activity, @NotNull Function0<Unit> callback);
}

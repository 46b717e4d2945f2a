/*
 * Fills an empty note root with three sample markdown files read from the app's assets, then
 * records in the key-value store that this was done. The job acts only when the storage root holds
 * no files, the data source is the internal default and the stored flag is unset. A static
 * in-progress flag stops repeat runs within the process. Each sample is read in the device
 * language, with an English fallback.
 */
package app.loader.chain;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

import app.extensions.ResourceUtils;
import app.sync2.DataSourceManager;

import files.FileUtils;
import io.IoUtils;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import loader.Chain;

public final class SampleCreateJob implements Chain.Job {

    @NotNull
    public static final String INTRO_NAME = "intro";
    @NotNull
    public static final SampleCreateJob INSTANCE = new SampleCreateJob();

    @NotNull
    public static final String MARKDOWN_NAME = "markdown";
    @NotNull
    public static final String SAMPLE_CREATED_KEY = "__sample_created__";

    @NotNull
    public static final String USAGE_NAME = "usage";
    /**
     * Volatile so every thread sees the flag. It is set before writing and never cleared here, so
     * later calls in the same process return before writing.
     */
    public static volatile boolean sampleInProgress;

    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        boolean sampleCreated = KV.get().getBoolean(SAMPLE_CREATED_KEY);
        // The emptiness check lists NoteFileUtils.getRoot(), not the path of the folder passed in.
        int size = FileUtils.listFiles(NoteFileUtils.getRoot()).size();
        boolean zIsUsingInternalDefault = DataSourceManager.isUsingInternalDefault();
        if (size == 0 && zIsUsingInternalDefault && !sampleCreated) {
            if (sampleInProgress) {
                return;
            }
            sampleInProgress = true;
            loadAssetSample("markdown", root);
            loadAssetSample("usage", root);
            loadAssetSample("intro", root);
            // The flag is stored only after all three writes, so if a write throws, it stays
            // unset.
            KV.get().put(SAMPLE_CREATED_KEY, true);
        }
    }

    public final void loadAssetSample(String name, Folder root) {
        try {
            String text = readSample(name);
            // Example: name usage writes usage.md directly in the root folder's path.
            String fileName = name + ".md";
            IoUtils.writeText(new FileOutputStream(new File(root.getPath(), fileName)), text);
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Localized asset first, then the English one, else an empty text.
    public final String readSample(String name) {
        String language = ResourceUtils.getString(R.string.language_code);
        AssetManager assets = UtilsApp.getApp().getAssets();
        // Example: language code de and name intro try intro/de.md first, then intro/en.md.
        String localizedPath = name + "/" + language + ".md";
        String fallbackPath = name + "/en.md";
        String text = readAsset(assets, localizedPath);
        if (text == null) {
            text = readAsset(assets, fallbackPath);
            if (text == null) {
                text = "";
            }
        }
        return text;
    }

    public static final String readAsset(AssetManager manager, String path) {
        try {
            InputStream inputStreamOpen = manager.open(path);
            Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, charset);
            BufferedReader bufferedReader2 = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
            String text;
            try {
                text = TextStreamsKt.readText(bufferedReader2);
            } catch (Throwable th) {
                // The reader is closed on both paths. A read failure is rethrown here and then
                // caught below.
                CloseableKt.closeFinally(bufferedReader2, th);
                throw th;
            }
            CloseableKt.closeFinally(bufferedReader2, null);
            return text;
        } catch (Exception th) {
            // Any exception, such as a missing asset, yields null, which readSample treats as not
            // found.
            return null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

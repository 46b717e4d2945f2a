/*
 * Contract for text recognition. recognize takes an image path and wraps its RecognizeResult in a
 * Result, and observeText returns a Result of String. The API info and the TypeTopProvider
 * settings each have a getter and a setter. isAvailable and two dialog methods, each taking a
 * FragmentManager and a callback, complete it.
 */
package ai;

import androidx.fragment.app.FragmentManager;

import me.drarebex.leafnote.net.model.OCRAPIInfo;
import me.drarebex.leafnote.net.ocr.RecognizeResult;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.bean.Result;

import org.jetbrains.annotations.NotNull;

public interface OcrRepository {
    void showDialog(@NotNull FragmentManager fragmentManager, @NotNull Function0<Unit> callback);

    boolean isAvailable();

    @NotNull
    OCRAPIInfo getApiInfo();

    @NotNull
    TypeTopProvider getSettings();

    @NotNull
    Result<RecognizeResult> recognize(@NotNull String imagePath);

    @NotNull
    Result<String> observeText();

    void setSettings(@NotNull TypeTopProvider settings);

    void setApiInfo(@NotNull OCRAPIInfo apiInfo);

    void showApiDialog(@NotNull FragmentManager fragmentManager, @NotNull Function0<Unit> callback);
}

/*
 * Decodes a JSON string literal, such as a quoted value returned as text, into plain text. It
 * first lets org.json parse the literal as the value of a wrapping object. If that throws, it
 * falls back to stripping quotes and undoing two escapes by hand.
 */
package app.webview.markdown;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class JsonStringDecoder implements StringDecoder {

    @Override
    @NotNull
    public String decode(@NotNull String origin) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        return parseValue(origin);
    }

    public final String unescapeJson(String str) {
        String s = StringsKt.removePrefix(str, "\"");
        s = StringsKt.removeSuffix(s, "\"");
        s = StringsKt.replace(s, "\\u003C", "<", false);
        s = StringsKt.replace(s, "\\\"", "\"", false);
        return s;
    }

    public final String parseValue(String str) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // Wrapping the input as the value of a one-key object lets JSONObject parse a bare
            // literal. For example, the input "a\nb" with its quotes yields a, a newline, then b.
            result = new JSONObject("{\"value\":" + str + "}").getString("value");
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // Any exception from parsing is printed and not rethrown.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        String value = (String) ((result instanceof Result.Failure) ? null : result);
        if (value == null) value = unescapeJson(str);
        return value;
    }
}

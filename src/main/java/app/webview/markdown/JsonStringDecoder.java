package app.webview.markdown;

import org.json.JSONObject;

import f5.NotNull;

import u1d54u2ca.Result;
import u1d54u2ca.ResultKt;

import u1d62u2cb.Intrinsics;

import u1d62uff9e.StringsKt;

public final class JsonStringDecoder implements StringDecoder {

    @Override
    @NotNull
    public String decode(@NotNull String origin) {
        Intrinsics.ٴ(origin, "origin");
        return parseValue(origin);
    }

    public final String unescapeJson(String str) {
        String s = StringsKt.ˊᵔ(str, "\"");
        s = StringsKt.ˋʻ(s, "\"");
        s = StringsKt.ʿᵔ(s, "\\u003C", "<", false, 4, null);
        s = StringsKt.ʿᵔ(s, "\\\"", "\"", false, 4, null);
        return s;
    }

    public final String parseValue(String str) {
        Object result;
        try {
            Result.Companion companion = Result.ʻᵔ;
            // str is placed unquoted as the value, so it must itself be a JSON value, such as a
            // quoted string with escapes.
            result = Result.ʼ(new JSONObject("{\"value\":" + str + "}").getString("value"));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.ʻᵔ;
            result = Result.ʼ(ResultKt.ʻ(th));
        }
        Throwable error = Result.ʿ(result);
        if (error != null) {
            error.printStackTrace();
        }
        String value = (String) (Result.ˋ(result) ? null : result);
        // Any parse failure, including unquoted input, falls back to unescapeJson after the stack
        // trace is printed.
        if (value == null) value = unescapeJson(str);
        return value;
    }
}

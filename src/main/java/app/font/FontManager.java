/*
 * Lets a premium user import a font file through the system document picker, copies it into the
 * app's fonts directory, and applies it to text views, edit texts and HTML shown in a markdown web
 * viewer. The chosen file name is kept in the KV store under "__set_font__", and each apply path
 * resolves it against getFontDir before using it. For web content, getFontCss emits an @font-face
 * rule that points at FONT_URL_PREFIX, and registerFontInterceptor must be installed on the viewer
 * so that URL is answered from disk. Importing or resetting the font calls notifyListeners so
 * registered listeners can reapply it.
 */
package app.font;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.drarebex.common.utils.JSON;
import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.PanGu;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import app.dialog2.DialogCustomKt;
import extensions.StringExtensions;
import files.FileNameUtils;
import logging.LogUtils;
import user.repo.AppRepo;
import dirs.AppDirs;
import files.FileUtils;

public final class FontManager {

    /**
     * pickFont and handleFontPickResult use the literal 1 rather than this constant, so the three
     * values must stay equal.
     */
    public static final int FONT_PICK_REQUEST_CODE = 1;
    /**
     * getFontCss and interceptFontRequest repeat this prefix as a literal, so a change here must
     * be made there too.
     */
    public static final String FONT_URL_PREFIX = "https://local.fonts/";
    /**
     * Gives static code access to the instance methods resolveFileName and notifyListeners.
     */
    public static final FontManager INSTANCE = new FontManager();
    /**
     * A shared static list that notifyListeners walks. addOnFontChangeListener keeps duplicates
     * out by using equals.
     */
    public static final List<FontChangeListener> listeners = new ArrayList<>();

    private FontManager() {
        super();
    }

    /**
     * Does nothing for non-premium users. Unlike applyFontToTextView, it leaves the current
     * typeface alone when no font is set. Any failure, such as an unreadable font file, is printed
     * rather than passed to the caller.
     */
    public static void applyFontToEditText(EditText iv) {
        try {
            boolean vip = isVipUser();
            boolean svip = isSVipUser();
            if (svip || vip) {
                String fontName = KV.get().getString("__set_font__");
                if (fontName == null || fontName.length() == 0) {
                    LogUtils.d("font not set");
                    return;
                }
                File dir = getFontDir();
                File fontFile = new File(dir, fontName);
                if (!fontFile.isFile() || !fontFile.exists()) {
                    LogUtils.d("font file not found");
                    return;
                }
                // createFromFile reads the file again on each call, because no Typeface is cached.
                iv.setTypeface(Typeface.createFromFile(fontFile));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-premium users keep whatever typeface the view already has. Only premium users with no
     * stored font are reset to Typeface.DEFAULT.
     */
    public static void applyFontToTextView(TextView tv) {
        try {
            boolean vip = isVipUser();
            boolean svip = isSVipUser();
            if (!svip && !vip) {
                return;
            }
            String fontName = KV.get().getString("__set_font__");
            if (fontName == null || fontName.length() == 0) {
                // No custom font: fall back to the default typeface
                Typeface typeface = tv.getTypeface();
                Typeface defaultTypeface = Typeface.DEFAULT;
                // Only assigns the typeface when it differs, so repeated calls do not set it
                // again.
                if (!Objects.equals(typeface, defaultTypeface)) {
                    tv.setTypeface(defaultTypeface);
                }
                return;
            }
            File dir = getFontDir();
            File fontFile = new File(dir, fontName);
            if (!fontFile.isFile() || !fontFile.exists()) {
                LogUtils.d("font file not found");
                return;
            }
            tv.setTypeface(Typeface.createFromFile(fontFile));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-premium users get no interceptor, so their requests to FONT_URL_PREFIX are not served
     * from disk. getFontCss returns "" for them as well, so no such request is made.
     */
    public static void registerFontInterceptor(EasyMarkViewer emv) {
        boolean vip = isVipUser();
        boolean svip = isSVipUser();
        if (!svip && !vip) {
            return;
        }
        emv.setOnInterceptRequestListener((view, request) -> interceptFontRequest(view, request));
    }

    // Serves the selected font file for requests to the local font URL used in the CSS
    public static WebResourceResponse interceptFontRequest(WebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            // Any URL under the prefix is answered with the currently stored font, whatever
            // follows the prefix. Returning null lets the WebView load other URLs normally.
            if (url.startsWith("https://local.fonts/")) {
                String fontName = KV.get().getString("__set_font__");
                File dir = getFontDir();
                File fontFile = new File(dir, fontName);
                if (fontFile.isFile() && fontFile.exists()) {
                    // A page loading a font from another origin needs this CORS header, or the
                    // browser rejects the @font-face source.
                    Map<String, String> headers = Collections.singletonMap("Access-Control-Allow-Origin", "*");
                    // The MIME type is fixed as font/ttf, even when the stored file is an OTF. The
                    // FileInputStream is handed to the WebView, which reads the font data from it.
                    return new WebResourceResponse("font/ttf", "utf-8", 200, "OK", headers, new FileInputStream(fontFile));
                }
            }
            return null;
        } catch (Throwable e) {
            // Rethrows checked exceptions unchanged without declaring them.
            throw sneakyThrow(e);
        }
    }

    /**
     * Once the key is removed, hasCustomFont returns false and the apply methods find no font
     * name.
     */
    public static void resetFont() {
        KV.get().remove("__set_font__");
        INSTANCE.notifyListeners();
    }

    public static String getFontName() {
        // The "" default gives callers an empty string rather than null when no font was chosen.
        String fontName = KV.get().getString("__set_font__", "");
        return fontName;
    }

    /**
     * Creates the directory if it is missing, so callers can write into the returned File straight
     * away.
     */
    public static File getFontDir() {
        String appDir = AppDirs.getAppDir();
        File dir = new File(appDir, "fonts");
        FileUtils.createOrExistsDir(dir.getPath());
        return dir;
    }

    public static String getFontCss() {
        try {
            boolean vip = isVipUser();
            boolean svip = isSVipUser();
            String css;
            if (!svip && !vip) {
                css = "";
            } else {
                String fontName = KV.get().getString("__set_font__");
                if (fontName != null && fontName.length() != 0) {
                    File dir = getFontDir();
                    File fontFile = new File(dir, fontName);
                    if (fontFile.isFile() && fontFile.exists()) {
                        css = "<style>\n@font-face {\n    font-family: 'custom';\n    src: url(\"https://local.fonts/"
                                + fontName
                                + "\");\n}\nbody, * {\n    font-family: 'custom' !important;\n}\n</style>";
                    } else {
                        LogUtils.d("font file not found");
                        css = "";
                    }
                } else {
                    LogUtils.d("font not set");
                    css = "";
                }
            }
            return css;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void handleFontPickResult(int requestCode, int resultCode, Intent data) {
        try {
            // A resultCode of -1 is Activity.RESULT_OK. Requests with other codes, cancelled picks
            // and a null Intent are ignored.
            if (requestCode == 1 && resultCode == -1 && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    InputStream stream = PanGu.getApplication().getContentResolver().openInputStream(uri);
                    File dir = getFontDir();
                    FontManager manager = INSTANCE;
                    // getName strips directory parts from the resolved name, so "dir/Foo.ttf"
                    // becomes "Foo.ttf".
                    String name = new File(manager.resolveFileName(uri)).getName();
                    // An empty name falls back to the current epoch milliseconds plus ".ttf".
                    String fileName = name.length() == 0 ? new Date().getTime() + ".ttf" : name;
                    File fontFile = new File(dir, fileName);
                    // Requires the target's canonical parent to be the fonts directory itself. For
                    // example, a name of ".." resolves above that directory and throws an
                    // IOException before anything is written.
                    File parent = fontFile.getCanonicalFile().getParentFile();
                    if (parent == null || !parent.equals(dir.getCanonicalFile())) {
                        throw new IOException("Invalid font file name: " + fileName);
                    }
                    if (stream != null) {
                        // Try-with-resources closes both streams. A file with the same name in the
                        // fonts directory is overwritten.
                        try (InputStream input = stream; FileOutputStream output = new FileOutputStream(fontFile)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            // read returns -1 at end of stream, which ends the loop.
                            while ((read = input.read(buffer)) >= 0) {
                                output.write(buffer, 0, read);
                            }
                        }
                    }
                    // Only the bare file name is stored, and each reader resolves it against
                    // getFontDir again.
                    KV.get().put("__set_font__", fontFile.getName());
                    manager.notifyListeners();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean hasCustomFont() {
        return !TextUtils.isEmpty(getFontName());
    }

    public static void addOnFontChangeListener(FontChangeListener listener) {
        List<FontChangeListener> list = listeners;
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void pickFont(Fragment fragment) {
        // The premium check runs only when AppRepo says VIP is required; otherwise anyone can open
        // the picker. When the host is not an AppCompatActivity, the method returns without
        // showing a dialog.
        if (AppRepo.Companion.getInstance().isVipRequired()) {
            boolean vip = isVipUser();
            boolean svip = isSVipUser();
            if (!svip && !vip) {
                Activity activity = fragment.getActivity();
                AppCompatActivity appCompatActivity;
                if (activity instanceof AppCompatActivity) {
                    appCompatActivity = (AppCompatActivity) activity;
                } else {
                    appCompatActivity = null;
                }
                if (appCompatActivity != null) {
                    DialogCustomKt.showPremiumRequired(appCompatActivity);
                }
                return;
            }
        }
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES",
                new String[]{"font/ttf", "font/otf", "application/x-font-ttf", "application/octet-stream"});
        fragment.startActivityForResult(intent, 1);
    }

    public static void removeOnFontChangeListener(FontChangeListener listener) {
        List<FontChangeListener> list = listeners;
        if (list.contains(listener)) {
            list.remove(listener);
        }
    }

    public final String resolveFileName(Uri uri) {
        // Tries FileUtils.queryFileName first. When that gives nothing, it URL-decodes the whole
        // URI string and passes it to FileNameUtils.getFileName.
        String name = FileUtils.queryFileName(uri);
        if (TextUtils.isEmpty(name)) {
            String url = uri.toString();
            return FileNameUtils.getFileName(StringExtensions.urlDecode(url));
        }
        return name;
    }

    /**
     * Calls listeners in registration order on the caller's thread.
     */
    public final void notifyListeners() {
        for (FontChangeListener listener : listeners) {
            listener.onFontChanged();
        }
    }

    /**
     * All checks must pass. Shield's premium type must report isVip and be one of the four listed
     * types, the stored user's VIP type must be in the same list, and the token from
     * Shield.isUserPremium must pass isValidToken.
     */
    private static boolean isVipUser() {
        AppGoodsType premiumType = Shield.getPremiumType();
        AppGoodsType userType = readUserVipType();
        List<AppGoodsType> vipTypes = Arrays.asList(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP);
        return isValidToken(Shield.isUserPremium())
                && premiumType.isVip() && vipTypes.indexOf(premiumType) >= 0
                && userType != null && vipTypes.indexOf(userType) >= 0;
    }

    /**
     * Mirrors isVipUser with the five SVIP types, isSVip, and the token from Shield.isUserPro.
     */
    private static boolean isSVipUser() {
        AppGoodsType premiumType = Shield.getPremiumType();
        AppGoodsType userType = readUserVipType();
        List<AppGoodsType> svipTypes = Arrays.asList(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY);
        return isValidToken(Shield.isUserPro())
                && premiumType.isSVip() && svipTypes.indexOf(premiumType) >= 0
                && userType != null && svipTypes.indexOf(userType) >= 0;
    }

    /**
     * Returns null when "__user" is empty, when the JSON parse yields null, or when the user has
     * no VIP info.
     */
    private static AppGoodsType readUserVipType() {
        String json = KV.get().getString("__user");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DeviceUserVo user = JSON.fromJson(json, DeviceUserVo.class);
        if (user == null) {
            return null;
        }
        VipInfoVo vipInfo = user.getVipInfo();
        return vipInfo != null ? vipInfo.getType() : null;
    }

    // Token format: "true_<timestamp>_<sha256(timestamp + "####")>", valid for one minute
    private static boolean isValidToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // The -1 limit keeps trailing empty fields. "true_123_" therefore splits into three parts
        // with an empty hash, which then fails the comparison.
        String[] parts = token.split("_", -1);
        if (parts.length == 0 || parts.length != 3 || !"true".equalsIgnoreCase(parts[0])) {
            return false;
        }
        Long time = toLongOrNull(parts[1]);
        if (time == null) {
            return false;
        }
        long timestamp = time;
        // Accepts a timestamp up to 60000 ms either side of the current clock, so a token 10000 ms
        // old passes and one 61000 ms old fails. The hash is recomputed from the parsed long, so a
        // part of "0123" is hashed as "123####".
        return Math.abs(System.currentTimeMillis() - timestamp) <= 60000L
                && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), parts[2]);
    }

    /**
     * Returns null for non-numeric text and for values outside the long range, since parseLong
     * throws NumberFormatException in both cases.
     */
    private static Long toLongOrNull(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown as is. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
     * treats the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called after a font is stored or removed. It carries no arguments, so listeners read the new
     * state through getFontName or the apply methods.
     */
    public interface FontChangeListener {

        void onFontChanged();
    }
}

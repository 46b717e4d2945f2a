/*
 * Static helpers that reach the app-wide Context, resource strings, logging state, the night-mode
 * setting, the launcher and a metadata value, and that fingerprint the installed APK. isnm, s and
 * so all get their Context from a(). s and so both look up this package's ApplicationInfo to find
 * the APK at sourceDir. On any lookup, parse or read failure they return an empty result instead
 * of throwing. s runs apksig verification and hashes one signer certificate, while so opens the
 * APK as a JAR and hashes the bytes of each .so entry.
 */
package me.drarebex.leafnote.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.ImageView;

import com.android.apksig.ApkVerifier;
import com.android.apksig.apk.ApkFormatException;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.app.AppUtils;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.data.StringUtils;
import kotlin.io.ByteStreamsKt;
import ktx.ResourceStrings;
import strings.StringDecoder;

public class A {

    public static Context a() {
        return UtilsApp.getApp();
    }

    public static String c(int id) {
        return ResourceStrings.getString(id);
    }

    public static boolean d() {
        return logging.LogUtils.isEnabled();
    }

    /**
     * Night mode is read from the night bits of the current Configuration's uiMode. A null
     * Resources or Configuration yields false rather than an exception.
     */
    public static boolean isnm() {
        boolean nightMode = false;
        Resources resources = a().getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                nightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            }
        }
        return nightMode;
    }

    public static String l() {
        return AppUtils.getAppLauncher();
    }

    /**
     * No charset is passed, so the bytes are decoded with the platform default charset.
     */
    public static String toString(byte[] bytes) {
        //noinspection RedundantStringConstructorCall
        return new String(bytes);
    }

    /**
     * The scale type is set before the Glide load so the loaded image fills the view by cropping
     * rather than letterboxing.
     */
    public static void loadImage(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(url).into(imageView);
    }

    public static boolean d2() {
        return false;
    }

    public static String me() {
        // The metadata key is built at runtime by StringDecoder from the short array and then
        // looked up through AppUtils.
        return AppUtils.getMetaData(StringDecoder.decode(new short[]{17742, 22016}));
    }

    // SHA-1 of the certificate the installed APK is signed with.
    public static String s() {
        ApplicationInfo applicationInfo;
        try {
            String packageName = AppUtils.getPackageName();
            // GET_META_DATA is requested, but only sourceDir, the path of the installed base APK,
            // is used below.
            applicationInfo = a().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        File file = new File(applicationInfo.sourceDir);
        // A missing, non-regular or zero-length APK file returns an empty string without
        // attempting verification.
        if (file.isFile() && file.exists() && file.length() != 0) {
            ApkVerifier.Result result;
            try {
                ApkVerifier verifier = new ApkVerifier.Builder(file).build();
                // verify() parses the APK's signing blocks. An unreadable or malformed APK, or a
                // missing digest algorithm, ends in an empty string.
                result = verifier.verify();
            } catch (IOException | NoSuchAlgorithmException | ApkFormatException e) {
                e.printStackTrace();
                return "";
            }

            List<ApkVerifier.Result.V1SchemeSignerInfo> v1Signers = result.getV1SchemeSigners();
            List<ApkVerifier.Result.V2SchemeSignerInfo> v2Signers = result.getV2SchemeSigners();
            List<ApkVerifier.Result.V3SchemeSignerInfo> v3Signers = result.getV3SchemeSigners();
            List<X509Certificate> certificates = result.getSignerCertificates();

            // The first signer of the newest scheme present wins, in the order v3, v2, v1, then
            // the general signer certificate list. For example, with both a v3 and a v2 signer
            // present, only the v3 certificate is hashed.
            Certificate certificate = null;
            if (v3Signers != null && !v3Signers.isEmpty()) {
                certificate = v3Signers.get(0).getCertificate();
            } else if (v2Signers != null && !v2Signers.isEmpty()) {
                certificate = v2Signers.get(0).getCertificate();
            } else if (v1Signers != null && !v1Signers.isEmpty()) {
                certificate = v1Signers.get(0).getCertificate();
            } else if (certificates != null && !certificates.isEmpty()) {
                certificate = certificates.get(0);
            }
            if (certificate == null) return "";
            try {
                String target = StringDecoder.decode(new short[]{10303, 15421, 23344, 11577, 16685, 18013, 31538, 32041, 23344,
                        11577, 16685, 18013, 31538, 32000});
                String replacement = StringDecoder.decode(new short[]{14884, 12288});
                // The hex SHA-1 of the DER-encoded certificate goes through replaceAll. The
                // decoded target is therefore treated as a regular expression, and the replacement
                // may contain group references.
                return EncryptUtils.sha1(certificate.getEncoded())
                        .replaceAll(target, replacement);
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    // Sorted SHA-256 hashes of the native libraries packed in the installed APK.
    public static List<String> so() {
        ApplicationInfo applicationInfo;
        try {
            String packageName = AppUtils.getPackageName();
            applicationInfo = a().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
        File file = new File(applicationInfo.sourceDir);
        if (file.isFile() && file.exists() && file.length() != 0) {
            // try-with-resources closes the JarFile on both the normal return and the IOException
            // path.
            try (JarFile jarFile = new JarFile(file)) {
                Enumeration<JarEntry> entries = jarFile.entries();
                Map<String, String> map = new HashMap<>();
                while (entries.hasMoreElements()) {
                    JarEntry jarEntry = entries.nextElement();
                    if (!jarEntry.getName().endsWith(".so")) continue;
                    // Each .so entry is read fully into memory before hashing, so memory use grows
                    // with the largest library.
                    byte[] bytes = ByteStreamsKt.readBytes(jarFile.getInputStream(jarEntry));
                    String key = EncryptUtils.sha256(bytes);
                    // The map is keyed by hash, so two libraries with identical bytes collapse
                    // into one entry that keeps only the name seen later.
                    map.put(key, jarEntry.getName());
                }
                List<String> hashes = new ArrayList<>(map.keySet());
                // Sorting with String.compareTo makes the result independent of entry order in the
                // APK. For example, hashes starting "b1" and "0f" come out with the "0f" one
                // first.
                Collections.sort(hashes, String::compareTo);
                List<String> libs = new ArrayList<>();
                for (String hash : hashes) libs.add(map.get(hash));
                StringUtils.join(libs, ", ");
                return hashes;
            } catch (IOException e) {
                e.printStackTrace();
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }
}

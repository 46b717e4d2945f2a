/*
 * Loads note text from a file path or a content URI, and reports whether a note changed locally or
 * in cloud sync. readNote sends a path to readContent and a URI to readUri. Both read the raw
 * bytes and choose a charset: the caller's, then one stored in the database for that path or URI,
 * then a UTF-8 round-trip check followed by ICU detection. Detected non-UTF-8 charsets are stored
 * for later reads, and decodeText always falls back to UTF-8. Read failures come back as
 * ReadContent error codes, which readNote turns into a NoteException inside a failed Result.
 * checkChangeState compares MD5 hashes of the local file and, when sync is allowed, of the remote
 * copy against the last sync record.
 */
package app.lorvara;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import io.IoUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.PanGu;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.manager.impl.SyncManager;
import me.drarebex.leafnote.model.ArticleEncode;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteLastSyncState;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.device.NetworkUtils;
import me.drarebex.utils.store.KV;

import app.common2.GlobalCustomKt;
import app.converter.AppDatabaseHolder;
import app.dao.ArticleEncodeDao;
import app.extensions.CharsetUtilsKt;
import app.extensions.ResourceUtils;
import app.image3.NoteManager;
import app.image3.NoteParserImpl;


import sync.helper.SyncHelper;

@SourceDebugExtension({"SMAP\nNoteReader.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NoteReader.kt\nme/drarebex/leafnote/manager/note/NoteReader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 SecurityExt.kt\nme/drarebex/leafnote/utils/SecurityExtKt\n+ 4 ShieldKtx.kt\nme/drarebex/leafnote/manager/ShieldKtxKt\n+ 5 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,395:1\n1#2:396\n36#3,15:397\n51#3,3:441\n47#4,29:412\n11065#5:444\n11400#5,3:445\n12285#5,2:448\n*S KotlinDebug\n*F\n+ 1 NoteReader.kt\nme/drarebex/leafnote/manager/note/NoteReader\n*L\n112#1:397,15\n112#1:441,3\n112#1:412,29\n289#1:444\n289#1:445,3\n307#1:448,2\n*E\n"})
public final class NoteReader {

    // Charset name that detectEncoding reports for input that survives a UTF-8 round trip; the
    // read paths use the same literal to decide that a detected charset is not stored.
    @NotNull
    public static final String CHARSET_UTF_8 = "UTF-8";

    // Error codes carried in ReadContent and NoteException; readContent and readUri pass the same
    // values as literals, so changing a value here alone does not change what those methods
    // return.
    @NotNull
    public static final String ERROR_FILE_NOT_FOUND = "-1";

    @NotNull
    public static final String ERROR_IO = "-2";

    // Codes -101 and -102 are the only ones getErrorMessage maps to a localized string.
    @NotNull
    public static final String ERROR_CODE_101 = "-101";

    @NotNull
    public static final String ERROR_CODE_102 = "-102";

    @NotNull
    public static final String ERROR_CODE_103 = "-103";

    // Returned by readContent when a path accepted by isLntxtPath is read but no encryption key is
    // available.
    @NotNull
    public static final String ERROR_KEY_MISS = "-104";

    @NotNull
    public static final String ERROR_CODE_105 = "-105";

    // Shared instance through which the static methods reach the instance helpers; the class keeps
    // no mutable state.
    @NotNull
    public static final NoteReader INSTANCE = new NoteReader();

    // Decoded text paired with the charset name actually used; a null encoding means decodeText
    // used UTF-8, either because no charset was requested or because the requested one could not
    // be resolved.
    public static final class TextContent {

        @Nullable
        public final String encoding;

        @NotNull
        public final String text;

        public TextContent(@NotNull String text, @Nullable String encoding) {
            this.text = text;
            this.encoding = encoding;
        }

        @Nullable
        public final String getEncoding() {
            return this.encoding;
        }

        @NotNull
        public final String getText() {
            return this.text;
        }
    }

    // Successful readNote payload: content is the decoded text, headlessContent is the same text
    // after NoteParserImpl.resolveImageLink, and encodings lists the charset candidates behind the
    // chosen encoding.
    public static final class NoteContent {

        @NotNull
        public static final Companion Companion = new Companion(null);

        @Nullable
        public final String encoding;

        @NotNull
        public final List<String> encodings;

        @NotNull
        public final String headlessContent;

        @NotNull
        public final String content;

        public NoteContent(@NotNull String content, @NotNull String headlessContent,
                @Nullable String encoding, @NotNull List<String> encodings) {
            this.content = content;
            this.headlessContent = headlessContent;
            this.encoding = encoding;
            this.encodings = encodings;
        }

        @Override
        public int hashCode() {
            // Folds content, headlessContent, encoding and encodings with factor 31, counting a
            // null encoding as 0, so equal instances under equals hash alike.
            return ((((this.content.hashCode() * 31 + this.headlessContent.hashCode()) * 31) + (this.encoding == null ? 0 : this.encoding.hashCode())) * 31) + this.encodings.hashCode();
        }

        @NotNull
        public final String getContent() {
            return this.content;
        }

        @NotNull
        public final String getHeadlessContent() {
            return this.headlessContent;
        }

        @Nullable
        public final String getEncoding() {
            return this.encoding;
        }

        @NotNull
        public final List<String> getEncodings() {
            return this.encodings;
        }

        @Override
        @NotNull
        public String toString() {
            return "NoteContent(content=" + this.content + ", headlessContent=" + this.headlessContent + ", encoding=" + this.encoding + ", encodings=" + this.encodings + ")";
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NoteContent)) {
                return false;
            }
            NoteContent that = (NoteContent) other;
            return Intrinsics.areEqual(this.content, that.content) && Intrinsics.areEqual(this.headlessContent, that.headlessContent) && Intrinsics.areEqual(this.encoding, that.encoding) && Intrinsics.areEqual(this.encodings, that.encodings);
        }

        /**
         * Copy helper where each set mask bit keeps the original field: 1 content, 2
         * headlessContent, 4 encoding, 8 encodings; for example mask 6 keeps headlessContent and
         * encoding and takes content and encodings from the arguments.
         */
        public static NoteContent copy$default(NoteContent noteContent, String content, String headlessContent, String encoding, List encodings, int mask, Object marker) {
            if ((mask & 1) != 0) {
                content = noteContent.content;
            }
            if ((mask & 2) != 0) {
                headlessContent = noteContent.headlessContent;
            }
            if ((mask & 4) != 0) {
                encoding = noteContent.encoding;
            }
            if ((mask & 8) != 0) {
                encodings = noteContent.encodings;
            }
            return noteContent.copy(content, headlessContent, encoding, encodings);
        }

        @JvmStatic
        @NotNull
        public static final NoteContent empty() {
            return Companion.empty();
        }

        @NotNull
        public final NoteContent copy(@NotNull String content, @NotNull String headlessContent, @Nullable String encoding, @NotNull List<String> encodings) {
            return new NoteContent(content, headlessContent, encoding, encodings);
        }

        /**
         * Alias getters return the same fields as the plain getters above.
         */
        @NotNull
        public final String getContentText() {
            return this.content;
        }

        @Nullable
        public final String getEncodingName() {
            return this.encoding;
        }

        @NotNull
        public final List<String> getEncodingList() {
            return this.encodings;
        }

        @NotNull
        public final String getHeadlessText() {
            return this.headlessContent;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            @JvmStatic
            @NotNull
            public final NoteContent empty() {
                // Empty value with blank text, no encoding and an empty candidate list.
                return new NoteContent("", "", null, CollectionsKt.emptyList());
            }

            public Companion() {
            }
        }
    }

    // Unchecked exception readNote throws when a ReadContent reports an error; the message is
    // errorMsg, the code is kept separately, and readNote's own catch turns it into a failed
    // Result.
    public static final class NoteException extends RuntimeException {

        @NotNull
        public final String errorCode;

        @NotNull
        public final String errorMsg;

        public NoteException(@NotNull String errorCode, @NotNull String errorMsg) {
            super(errorMsg);
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @NotNull
        public final String getErrorCode() {
            return this.errorCode;
        }

        @Override
        @NotNull
        public String toString() {
            // Prints as the code and message in brackets, for example [-2:io error] for a file
            // whose bytes could not be read.
            return "[" + this.errorCode + ":" + this.errorMsg + "]";
        }
    }

    // Outcome of reading one source without throwing: on success content and charset data are
    // filled and error is false; on failure error is true, content is empty, and errorCode,
    // errorMsg and an optional throwable explain why.
    public static final class ReadContent {

        @NotNull
        public static final Companion Companion = new Companion(null);

        @NotNull
        public final String content;

        @Nullable
        public final String encoding;

        /**
         * In results from this class's read methods, this list is empty exactly when encoding is
         * null.
         */
        @NotNull
        public final List<String> encodings;

        @NotNull
        public final String errorCode;

        @NotNull
        public final String errorMsg;

        public final boolean error;

        @Nullable
        public final Throwable throwable;

        /**
         * Mask 127 sets all seven bits, so every field takes its default.
         */
        public ReadContent() {
            this(null, null, null, false, null, null, null, 127, null);
        }

        /**
         * Each set mask bit replaces the matching argument with a default: 1 content empty string,
         * 2 encoding null, 4 encodings empty list, 8 error false, 16 errorCode empty string, 32
         * errorMsg empty string, 64 throwable null.
         */
        public ReadContent(String content, String encoding, List encodings, boolean error, String errorCode, String errorMsg, Throwable throwable, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : content, (mask & 2) != 0 ? null : encoding, (mask & 4) != 0 ? CollectionsKt.emptyList() : encodings, (mask & 8) != 0 ? false : error, (mask & 16) != 0 ? "" : errorCode, (mask & 32) != 0 ? "" : errorMsg, (mask & 64) != 0 ? null : throwable);
        }

        @NotNull
        public final String getContent() {
            return this.content;
        }

        @Nullable
        public final String getEncoding() {
            return this.encoding;
        }

        @NotNull
        public final List<String> getEncodings() {
            return this.encodings;
        }

        public final boolean isError() {
            return this.error;
        }

        @NotNull
        public final String getErrorCode() {
            return this.errorCode;
        }

        @NotNull
        public final String getErrorMsg() {
            return this.errorMsg;
        }

        @Nullable
        public final Throwable getThrowable() {
            return this.throwable;
        }

        @Override
        public int hashCode() {
            // Folds all seven fields with factor 31 in constructor order, mapping a null encoding
            // or throwable to 0. Throwable uses identity equality, so two failures with equal
            // codes but distinct throwables are unequal.
            return (((((((((((this.content.hashCode() * 31) + (this.encoding == null ? 0 : this.encoding.hashCode())) * 31) + this.encodings.hashCode()) * 31) + Boolean.hashCode(this.error)) * 31) + this.errorCode.hashCode()) * 31) + this.errorMsg.hashCode()) * 31) + (this.throwable == null ? 0 : this.throwable.hashCode());
        }

        @Override
        @NotNull
        public String toString() {
            return "ReadContent(content=" + this.content + ", encoding=" + this.encoding + ", encodings=" + this.encodings + ", error=" + this.error + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ", throwable=" + this.throwable + ")";
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReadContent)) {
                return false;
            }
            ReadContent that = (ReadContent) other;
            return Intrinsics.areEqual(this.content, that.content) && Intrinsics.areEqual(this.encoding, that.encoding) && Intrinsics.areEqual(this.encodings, that.encodings) && this.error == that.error && Intrinsics.areEqual(this.errorCode, that.errorCode) && Intrinsics.areEqual(this.errorMsg, that.errorMsg) && Intrinsics.areEqual(this.throwable, that.throwable);
        }

        /**
         * Same bit layout as the masked constructor, but a set bit keeps this instance's field
         * instead of a default; for example mask 8 keeps error and takes every other field from
         * the arguments.
         */
        public static ReadContent copy$default(ReadContent readContent, String content, String encoding, List encodings, boolean error, String errorCode, String errorMsg, Throwable throwable, int mask, Object marker) {
            if ((mask & 1) != 0) {
                content = readContent.content;
            }
            if ((mask & 2) != 0) {
                encoding = readContent.encoding;
            }
            if ((mask & 4) != 0) {
                encodings = readContent.encodings;
            }
            if ((mask & 8) != 0) {
                error = readContent.error;
            }
            if ((mask & 16) != 0) {
                errorCode = readContent.errorCode;
            }
            if ((mask & 32) != 0) {
                errorMsg = readContent.errorMsg;
            }
            if ((mask & 64) != 0) {
                throwable = readContent.throwable;
            }
            return readContent.copy(content, encoding, encodings, error, errorCode, errorMsg, throwable);
        }

        @JvmStatic
        @NotNull
        public static final ReadContent empty() {
            return Companion.empty();
        }

        @JvmStatic
        @NotNull
        public static final ReadContent failure(@NotNull String code, @NotNull String msg, @Nullable Throwable throwable) {
            return Companion.failure(code, msg, throwable);
        }

        @JvmStatic
        @NotNull
        public static final ReadContent success(@NotNull String text, @Nullable String encoding, @NotNull List<String> encodings) {
            return Companion.success(text, encoding, encodings);
        }

        @NotNull
        public final ReadContent copy(@NotNull String content, @Nullable String encoding, @NotNull List<String> encodings, boolean error, @NotNull String errorCode, @NotNull String errorMsg, @Nullable Throwable throwable) {
            return new ReadContent(content, encoding, encodings, error, errorCode, errorMsg, throwable);
        }

        @NotNull
        public final String getContentText() {
            return this.content;
        }

        @Nullable
        public final String getEncodingName() {
            return this.encoding;
        }

        @NotNull
        public final List<String> getEncodingList() {
            return this.encodings;
        }

        public final boolean isErrorFlag() {
            return this.error;
        }

        @NotNull
        public final String getErrorCodeText() {
            return this.errorCode;
        }

        @NotNull
        public final String getErrorMessageText() {
            return this.errorMsg;
        }

        @Nullable
        public final Throwable getErrorThrowable() {
            return this.throwable;
        }

        public ReadContent(@NotNull String content, @Nullable String encoding, @NotNull List<String> encodings, boolean error, @NotNull String errorCode, @NotNull String errorMsg, @Nullable Throwable throwable) {
            this.content = content;
            this.encoding = encoding;
            this.encodings = encodings;
            this.error = error;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.throwable = throwable;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Only bit 4 matters here: it drops the throwable argument, which is how the
             * not-found, key-miss and I/O failures are built without a cause.
             */
            public static ReadContent failure$default(Companion companion, String code, String msg, Throwable throwable, int mask, Object marker) {
                return companion.failure(code, msg, (mask & 4) != 0 ? null : throwable);
            }

            @JvmStatic
            @NotNull
            public final ReadContent empty() {
                return new ReadContent(null, null, null, false, null, null, null, 127, null);
            }

            @JvmStatic
            @NotNull
            public final ReadContent failure(@NotNull String code, @NotNull String msg, @Nullable Throwable throwable) {
                // Failures always carry empty text, no encoding and no candidates, so callers must
                // check the error flag before using content.
                return new ReadContent("", null, CollectionsKt.emptyList(), true, code, msg, throwable);
            }

            @JvmStatic
            @NotNull
            public final ReadContent success(@NotNull String text, @Nullable String encoding, @NotNull List<String> encodings) {
                // Mask 120 (8+16+32+64) defaults only the flag, code, message and throwable, so
                // text, encoding and encodings come from the arguments; success with text hi
                // yields error false with empty code and message.
                return new ReadContent(text, encoding, encodings, false, null, null, null, 120, null);
            }

            public Companion() {
            }
        }
    }

    // Result of checkChangeState: isRemoteChanged compares the cloud copy with the last sync, and
    // isLocalChanged compares the file on disk with it. The constructor takes the remote flag
    // first, which is the reverse of the field order.
    public static final class NoteChangeState {

        public final boolean isLocalChanged;

        public final boolean isRemoteChanged;

        public NoteChangeState(boolean isRemoteChanged, boolean isLocalChanged) {
            this.isRemoteChanged = isRemoteChanged;
            this.isLocalChanged = isLocalChanged;
        }

        public static NoteChangeState copy$default(NoteChangeState noteChangeState, boolean isRemoteChanged, boolean isLocalChanged, int mask, Object marker) {
            if ((mask & 1) != 0) {
                isRemoteChanged = noteChangeState.isRemoteChanged;
            }
            if ((mask & 2) != 0) {
                isLocalChanged = noteChangeState.isLocalChanged;
            }
            return noteChangeState.copy(isRemoteChanged, isLocalChanged);
        }

        @Override
        public int hashCode() {
            return (Boolean.hashCode(this.isRemoteChanged) * 31) + Boolean.hashCode(this.isLocalChanged);
        }

        @Override
        @NotNull
        public String toString() {
            return "NoteChangeState(isRemoteChanged=" + this.isRemoteChanged + ", isLocalChanged=" + this.isLocalChanged + ")";
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof NoteChangeState) {
                    if (this.isRemoteChanged != ((NoteChangeState) other).isRemoteChanged) {
                        return false;
                    }
                    if (this.isLocalChanged != ((NoteChangeState) other).isLocalChanged) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Positional accessors follow constructor order: component1 is the remote flag and
         * component2 is the local flag.
         */
        public final boolean component1() {
            return this.isRemoteChanged;
        }

        public final boolean component2() {
            return this.isLocalChanged;
        }

        @NotNull
        public final NoteChangeState copy(boolean isRemoteChanged, boolean isLocalChanged) {
            return new NoteChangeState(isRemoteChanged, isLocalChanged);
        }

        public final boolean isLocalChanged() {
            return this.isLocalChanged;
        }

        public final boolean isRemoteChanged() {
            return this.isRemoteChanged;
        }
    }

    // Output of detectEncoding: charset is the best candidate or null, and encodings lists every
    // candidate name best first, or is null when the detector threw.
    public static final class DetectResult {

        @Nullable
        public final String charset;

        @Nullable
        public final List<String> encodings;

        public DetectResult(@Nullable String charset, @Nullable List<String> encodings) {
            this.charset = charset;
            this.encodings = encodings;
        }

        @Nullable
        public final String getCharset() {
            return this.charset;
        }

        @Nullable
        public final List<String> getEncodings() {
            return this.encodings;
        }
    }

    // Maps -101 and -102 to their localized strings; every other code, including the -1, -2 and
    // -104 read errors, yields an empty string.
    @JvmStatic
    @NotNull
    public static final String getErrorMessage(@NotNull String code) {
        return Intrinsics.areEqual(code, ERROR_CODE_101) ? ResourceUtils.getString(R.string.w3)
                : Intrinsics.areEqual(code, ERROR_CODE_102) ? ResourceUtils.getString(R.string.x3) : "";
    }

    // Computes a NoteChangeState and wraps it in a Result; any throwable from hashing, the
    // database or the sync client becomes a failed Result instead of propagating.
    @JvmStatic
    @NotNull
    public static final Result<NoteChangeState> checkChangeState(@NotNull Note note) {
        Result<NoteChangeState> result;
        try {
            Result.Companion companion = Result.Companion;
            NoteReader reader = INSTANCE;
            reader.log(RemoteReadLog.INSTANCE);
            File file = new File(note.getPath());
            NoteChangeState changeState;
            // Labelled block so the two remote branches can jump past the fallback that reports no
            // remote change.
            check:
            {
                // Only a note backed by an existing regular file is checked; an empty path, a
                // missing file or a directory yields no change on either side.
                if (!TextUtils.isEmpty(note.getPath()) && file.isFile() && file.exists()) {
                    // Local change means the file's current MD5 differs from the MD5 recorded at
                    // the last sync; with no sync record the comparison is against an empty
                    // string, so a file with a hash counts as changed.
                    String localFileMd5 = GlobalCustomKt.getFileMd5(file);
                    // The sync state table and the sync client are both keyed by the form
                    // SyncHelper.pathRelative produces, not by the absolute path; only the first
                    // matching record is used.
                    String encodePath = SyncHelper.pathRelative(note.getPath());
                    NoteLastSyncState syncState = (NoteLastSyncState) CollectionsKt.firstOrNull(
                            AppDatabaseHolder.Provider.getInstance().getSyncStateDao().findByPath(encodePath));
                    String lastSyncMd5 = "";
                    String recordedMd5;
                    if (syncState == null || (recordedMd5 = syncState.getLastSyncMd5()) == null) {
                        recordedMd5 = "";
                    }
                    boolean localChanged = !TextUtils.equals(localFileMd5, recordedMd5);
                    // The remote comparison needs every gate below to pass: global sync on, a
                    // valid token from Shield, an accepted premium type from both Shield and the
                    // stored user record, a network connection, network sync allowed and an
                    // available sync client. Failing any one falls through to the local-only
                    // result.
                    if (SyncManager.isGlobalSyncEnabled()) {
                        AppGoodsType premiumType = Shield.getPremiumType();
                        // The stored user record is JSON; when it is empty or yields no user or
                        // VIP info, userPremiumType stays null and the remote check is skipped.
                        String proUserStatus = KV.get().getString("__user");
                        boolean empty = TextUtils.isEmpty(proUserStatus);
                        AppGoodsType userPremiumType = null;
                        if (!empty) {
                            DeviceUserVo deviceUserVo = JSON.fromJson(proUserStatus, DeviceUserVo.class);
                            if (deviceUserVo != null) {
                                VipInfoVo vipInfo = deviceUserVo.getVipInfo();
                                if (vipInfo != null) {
                                    userPremiumType = vipInfo.getType();
                                }
                            }
                        }
                        // Accepted premium types; the indexOf >= 0 tests below are membership
                        // checks against this list.
                        List premiumTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP,
                                AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                                AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                        String usPro = Shield.isUserPro();
                        if (!TextUtils.isEmpty(usPro)) {
                            // token is "true_<timestamp>_<sha256(timestamp + "####")>", valid for one minute
                            List tokens = StringsKt.split(usPro, new String[]{"_"}, false, 0);
                            // The token must split into exactly three parts, and the first must
                            // equal true in any letter case.
                            if (!tokens.isEmpty() && tokens.size() == 3
                                    && StringsKt.equals("true", (String) tokens.get(0), true)) {
                                Long timeStamp = StringsKt.toLongOrNull((String) tokens.get(1));
                                if (timeStamp != null) {
                                    long time = timeStamp;
                                    // The timestamp may differ from the device clock by at most
                                    // 60,000 ms in either direction, so a token made 61 seconds
                                    // ago or 61 seconds ahead fails.
                                    if (Math.abs(System.currentTimeMillis() - time) <= 60000L
                                            && TextUtils.equals(EncryptUtils.sha256(time + "####"),
                                            (CharSequence) tokens.get(2)) && premiumType.isSVip()
                                            && premiumTypes.indexOf(premiumType) >= 0 && userPremiumType != null
                                            && premiumTypes.indexOf(userPremiumType) >= 0
                                            && NetworkUtils.isAvailable() && SyncManager.isNetworkSyncAllowed()
                                            && SyncManager.getCurrentSyncClient().isAvailable()) {
                                        // Reads the remote copy of the note; a null payload is
                                        // logged and reported as no remote change, while the local
                                        // flag is kept.
                                        byte[] remoteBytes = (byte[]) SyncManager.getCurrentSyncClient().read(encodePath).getData();
                                        if (remoteBytes == null) {
                                            reader.log(CloudIoFailedLog.INSTANCE);
                                        }
                                        if (remoteBytes == null) {
                                            changeState = new NoteChangeState(false, localChanged);
                                            break check;
                                        }
                                        String remoteMd5 = EncryptUtils.md5(remoteBytes);
                                        if (syncState != null) {
                                            String syncedMd5 = syncState.getLastSyncMd5();
                                            if (syncedMd5 != null) {
                                                lastSyncMd5 = syncedMd5;
                                            }
                                        }
                                        // Remote change means the MD5 of the remote bytes differs
                                        // from the last-sync MD5; with no sync record the
                                        // comparison is against an empty string, so the remote
                                        // copy counts as changed.
                                        boolean remoteChanged = !TextUtils.equals(remoteMd5, lastSyncMd5);
                                        changeState = new NoteChangeState(remoteChanged, localChanged);
                                        break check;
                                    }
                                }
                            }
                        }
                    }
                    // Reached whenever any remote gate fails; the local flag computed above still
                    // stands.
                    reader.log(EnvUnavailableLog.INSTANCE);
                    changeState = new NoteChangeState(false, localChanged);
                } else {
                    reader.log(ExternalNoteLog.INSTANCE);
                    changeState = new NoteChangeState(false, false);
                }
            }
            result = KotlinResults.success(changeState);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = KotlinResults.failure(e);
        }
        return result;
    }

    // Default-argument entry: bit 4 of mask forces record to false, and readNote calls it with
    // mask 4.
    public static ReadContent readContent$default(String path, String encoding, boolean record, int mask, Object marker) {
        if ((mask & 4) != 0) {
            record = false;
        }
        return readContent(path, encoding, record);
    }

    // Reads a note file into a ReadContent without throwing for expected failures: a missing file
    // gives -1, a missing key for an encrypted path gives -104, unreadable bytes give -2, and a
    // failed decryption passes on the decryptor's code, message and throwable.
    @JvmStatic
    @NotNull
    public static final ReadContent readContent(@NotNull String path, @Nullable String encoding, boolean record) {
        File file = new File(path);
        if (!file.exists()) {
            return ReadContent.Companion.failure$default(ReadContent.Companion, "-1", "file not found", null, 4, null);
        }
        // Paths accepted by isLntxtPath are decrypted whole by LorvaRaManager and skip charset
        // handling, so their result has no encoding and no candidates; a null decrypted text
        // becomes an empty string.
        if (NoteFileUtils.isLntxtPath(path)) {
            String key = LorvaRaManager.getEncryptKey();
            if (TextUtils.isEmpty(key)) {
                return ReadContent.Companion.failure$default(ReadContent.Companion, "-104", "key miss", null, 4, null);
            }
            app.bean.Result<String> decrypted = LorvaRaManager.decryptFile(path, key);
            ReadContent readContentWithDecrypt;
            if (decrypted.isSuccess()) {
                ReadContent.Companion companion = ReadContent.Companion;
                String text = decrypted.getData();
                readContentWithDecrypt = companion.success(text == null ? "" : text, null, CollectionsKt.emptyList());
            } else {
                ReadContent.Companion companion = ReadContent.Companion;
                String code = decrypted.getCode();
                String message = decrypted.getMessage();
                readContentWithDecrypt = companion.failure(code, message, decrypted.getThrowable());
            }
            return readContentWithDecrypt;
        }
        byte[] byteArray = IoUtils.readFileBytes(file);
        if (byteArray == null) {
            return ReadContent.Companion.failure$default(ReadContent.Companion, "-2", "io error", null, 4, null);
        }
        // When the caller gives no charset and record is false, a charset stored for this path
        // wins, then plain UTF-8 when NoteManager reports no storage, otherwise detection. With a
        // caller charset or record true, the caller's value is used directly.
        if (TextUtils.isEmpty(encoding) && !record) {
            AppDatabaseHolder.Provider provider = AppDatabaseHolder.Provider;
            List<ArticleEncode> appStateEncodes = provider.getInstance().getAppMessageDao().get(path);
            ArticleEncode articleEncode;
            String articleEncodeType;
            if (appStateEncodes != null && (articleEncode = (ArticleEncode) CollectionsKt.firstOrNull(appStateEncodes)) != null) {
                articleEncodeType = articleEncode.getEncode();
            } else {
                articleEncodeType = null;
            }
            if (!TextUtils.isEmpty(articleEncodeType)) {
                TextContent textContent = INSTANCE.decodeText(byteArray, articleEncodeType);
                // The candidate list holds only the charset actually used, or is empty when
                // decodeText fell back to UTF-8.
                List encodings = textContent.getEncoding() != null ? CollectionsKt.listOf(textContent.getEncoding()) : CollectionsKt.emptyList();
                return ReadContent.Companion.success(textContent.getText(), textContent.getEncoding(), encodings);
            }
            // Without storage, detection and the database write are skipped, and the text is
            // decoded as UTF-8 with no encoding reported.
            if (!NoteManager.INSTANCE.hasStorage()) {
                TextContent textContent = INSTANCE.decodeText(byteArray, null);
                return ReadContent.Companion.success(textContent.getText(), null, CollectionsKt.emptyList());
            }
            NoteReader reader = INSTANCE;
            DetectResult detectResult = reader.detectEncoding(byteArray);
            List encodings = detectResult.getEncodings();
            String detectCharset = detectResult.getCharset();
            // remember encodings other than UTF-8 for the next read
            if (!TextUtils.isEmpty(detectCharset) && !CharsetUtilsKt.isSameCharset("UTF-8", String.valueOf(detectCharset))) {
                // The record is written before decoding and holds whatever name detection chose;
                // UTF-8 results are never stored, so such files go through isUtf8 again on every
                // read.
                ArticleEncodeDao appMessageDao = provider.getInstance().getAppMessageDao();
                ArticleEncode newEncode = new ArticleEncode();
                newEncode.setPath(path);
                newEncode.setEncode(detectCharset);
                appMessageDao.insert(newEncode);
            }
            TextContent textContent = reader.decodeText(byteArray, detectCharset);
            // A null encoding after decoding means the detected name could not be applied and
            // UTF-8 was used instead, so the detector's candidates are dropped rather than
            // reported for a charset that was not used.
            if (textContent.getEncoding() == null) {
                encodings = CollectionsKt.emptyList();
            }
            // A detector that threw leaves encodings null, which becomes an empty list here.
            return ReadContent.Companion.success(textContent.getText(), textContent.getEncoding(), encodings == null ? CollectionsKt.emptyList() : encodings);
        }
        // Caller-supplied charset, or record true: the bytes are decoded directly, and a null or
        // unsupported name falls back to UTF-8 with no encoding reported.
        TextContent textContent = INSTANCE.decodeText(byteArray, encoding);
        List encodings = textContent.getEncoding() != null ? CollectionsKt.listOf(textContent.getEncoding()) : CollectionsKt.emptyList();
        return ReadContent.Companion.success(textContent.getText(), textContent.getEncoding(), encodings);
    }

    // Reads a note's text and wraps it in a Result: an error ReadContent is rethrown as
    // NoteException and caught along with every other throwable, so callers see failures only
    // through the Result.
    @JvmStatic
    @NotNull
    public static final Result<NoteContent> readNote(@NotNull Note note) {
        Result<NoteContent> result;
        try {
            Result.Companion companion = Result.Companion;
            NoteReader reader = INSTANCE;
            reader.log(LocalReadLog.INSTANCE);
            ReadContent content;
            // A non-empty path is read from disk with record false; otherwise the note's file URI
            // is parsed and read through the content resolver.
            if (!TextUtils.isEmpty(note.getPath())) {
                content = readContent$default(note.getPath(), note.getEncoding(), false, 4, null);
            } else {
                Uri parse = Uri.parse(note.getFileUri());
                content = reader.readUri(parse, note.getEncoding());
            }
            // Any cause is printed before the code and message move into a NoteException, which
            // does not keep the throwable itself.
            if (content.isErrorFlag()) {
                Throwable errorThrowable = content.getErrorThrowable();
                if (errorThrowable != null) {
                    errorThrowable.printStackTrace();
                }
                throw new NoteException(content.getErrorCodeText(), content.getErrorMessageText());
            }
            // The note is changed only after a successful read: it stores the encoding actually
            // used, which is null after a UTF-8 fallback, and path-based notes get their hash set
            // to the file's MD5, or an empty string when that is null.
            note.setEncoding(content.getEncodingName());
            // resolveImageLink receives the note after its encoding is updated; its output becomes
            // headlessContent, while content keeps the decoded text unchanged.
            String realContent = NoteParserImpl.INSTANCE.resolveImageLink(note, content.getContentText());
            if (!TextUtils.isEmpty(note.getPath())) {
                String fileHash = GlobalCustomKt.getFileMd5(new File(note.getPath()));
                if (fileHash == null) {
                    fileHash = "";
                }
                note.setHash(fileHash);
            }
            result = KotlinResults.success(new NoteContent(content.getContentText(), realContent, content.getEncodingName(), content.getEncodingList()));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = KotlinResults.failure(e);
            e.printStackTrace();
        }
        return result;
    }

    // Default-argument entry: bit 2 of mask replaces the charset with null, which means plain
    // UTF-8.
    public static TextContent decodeText$default(NoteReader noteReader, byte[] bytes, String charset, int mask, Object marker) {
        if ((mask & 2) != 0) {
            charset = null;
        }
        return noteReader.decodeText(bytes, charset);
    }

    // Input that survives a UTF-8 round trip, including pure ASCII and empty input, is reported as
    // UTF-8 alone. Anything else goes to ICU detectAll, whose matches come best first, so the
    // first name becomes charset and all names become encodings.
    public final DetectResult detectEncoding(byte[] bytes) {
        if (isUtf8(bytes)) {
            return new DetectResult("UTF-8", CollectionsKt.listOf("UTF-8"));
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = new CharsetDetector().setText(bytes).detectAll();
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        // A detector exception is printed and yields a null charset and null encodings; an empty
        // match array yields a null charset with an empty list.
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            exception.printStackTrace();
        }
        boolean failed = (result instanceof Result.Failure);
        ArrayList<String> encodings = null;
        CharsetMatch[] matches = (CharsetMatch[]) (failed ? null : result);
        CharsetMatch firstMatch;
        String charset;
        if (matches != null && (firstMatch = (CharsetMatch) ArraysKt.firstOrNull(matches)) != null) {
            charset = firstMatch.getName();
        } else {
            charset = null;
        }
        if (matches != null) {
            encodings = new ArrayList<>(matches.length);
            for (CharsetMatch match : matches) {
                encodings.add(match.getName());
            }
        }
        return new DetectResult(charset, encodings);
    }

    // Returns false at the first byte with the high bit set, which Java holds as a negative value
    // such as 0xC3; an empty array counts as ASCII.
    public final boolean isAscii(byte[] bytes) {
        boolean ascii = false;
        for (byte b : bytes) {
            if (b < 0 || b >= 128) {
                return ascii;
            }
        }
        ascii = true;
        return ascii;
    }

    // Decoding replaces malformed sequences with U+FFFD, so the re-encoded bytes no longer match:
    // the single byte 0xFF decodes to U+FFFD and re-encodes as EF BF BD, giving false, while valid
    // UTF-8 round-trips exactly.
    public final boolean isUtf8(byte[] bytes) {
        try {
            return Arrays.equals(new String(bytes, Charsets.UTF_8).getBytes(Charsets.UTF_8), bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Takes a message supplier and invokes it only in dev builds, so release builds neither call
    // it nor print anything.
    public final void log(Function0<String> msg) {
        if (PanGu.isDevBuild()) {
            Log.d("NoteReader>>", msg.invoke());
        }
    }

    // Follows the plain-file flow of readContent, keyed by the URI string: a stream that cannot be
    // opened gives -2, a caller charset is applied directly, then a stored charset, then UTF-8
    // without storage, then detection with non-UTF-8 results stored.
    public final ReadContent readUri(Uri uri, String encoding) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = UtilsApp.getApp().getContentResolver().openInputStream(uri);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            exception.printStackTrace();
        }
        // A null stream from the resolver and an exception while opening it both end in the same
        // -2 failure.
        InputStream input = (InputStream) ((result instanceof Result.Failure) ? null : result);
        if (input == null) {
            return ReadContent.Companion.failure$default(ReadContent.Companion, "-2", "io error", null, 4, null);
        }
        byte[] byteArray = IoUtils.readStreamBytes(input);
        // There is no record flag on this route, so only a non-empty caller charset bypasses the
        // stored and detected ones.
        if (!TextUtils.isEmpty(encoding)) {
            TextContent textContent = decodeText(byteArray, encoding);
            List encodings = textContent.getEncoding() != null ? CollectionsKt.listOf(textContent.getEncoding()) : CollectionsKt.emptyList();
            return ReadContent.Companion.success(textContent.getText(), textContent.getEncoding(), encodings);
        }
        String uriFileName = uri.toString();
        AppDatabaseHolder.Provider provider = AppDatabaseHolder.Provider;
        List<ArticleEncode> appStateEncodes = provider.getInstance().getAppMessageDao().get(uriFileName);
        ArticleEncode articleEncode;
        String articleEncodeType;
        if (appStateEncodes != null && (articleEncode = (ArticleEncode) CollectionsKt.firstOrNull(appStateEncodes)) != null) {
            articleEncodeType = articleEncode.getEncode();
        } else {
            articleEncodeType = null;
        }
        // A charset stored for this URI by an earlier detection takes precedence over detecting
        // again.
        if (articleEncodeType != null) {
            TextContent textContent2 = decodeText(byteArray, articleEncodeType);
            List encodings2 = textContent2.getEncoding() != null ? CollectionsKt.listOf(textContent2.getEncoding()) : CollectionsKt.emptyList();
            return ReadContent.Companion.success(textContent2.getText(), textContent2.getEncoding(), encodings2);
        }
        if (!NoteManager.INSTANCE.hasStorage()) {
            TextContent textContent3 = decodeText(byteArray, null);
            return ReadContent.Companion.success(textContent3.getText(), null, CollectionsKt.emptyList());
        }
        DetectResult detectResult = detectEncoding(byteArray);
        List encodings3 = detectResult.getEncodings();
        String scodeReal = detectResult.getCharset();
        // remember encodings other than UTF-8 for the next read
        if (!TextUtils.isEmpty(scodeReal) && !CharsetUtilsKt.isSameCharset("UTF-8", String.valueOf(scodeReal))) {
            ArticleEncodeDao appMessageDao = provider.getInstance().getAppMessageDao();
            ArticleEncode newEncode = new ArticleEncode();
            newEncode.setPath(uriFileName);
            newEncode.setEncode(scodeReal);
            appMessageDao.insert(newEncode);
        }
        // As in readContent, a null encoding after decoding means the fallback ran, so the
        // candidate list is cleared.
        TextContent textContent4 = decodeText(byteArray, scodeReal);
        if (textContent4.getEncoding() == null) {
            encodings3 = CollectionsKt.emptyList();
        }
        return ReadContent.Companion.success(textContent4.getText(), textContent4.getEncoding(), encodings3 == null ? CollectionsKt.emptyList() : encodings3);
    }

    // Never throws for a bad charset: a null name decodes as UTF-8 with a null encoding, a name
    // that resolves is used and echoed back, and a name Charset.forName rejects, such as
    // x-unknown, is printed and replaced by UTF-8 with a null encoding.
    public final TextContent decodeText(byte[] bytes, String charset) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            TextContent decoded;
            if (charset == null) {
                Charset utf8 = Charsets.UTF_8;
                String string = new String(bytes, utf8);
                decoded = new TextContent(string, null);
            } else {
                Charset named = Charset.forName(charset);
                String string2 = new String(bytes, named);
                decoded = new TextContent(string2, charset);
            }
            result = decoded;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            exception.printStackTrace();
        }
        TextContent textContent = (TextContent) ((result instanceof Result.Failure) ? null : result);
        if (textContent == null) {
            Charset utf8 = Charsets.UTF_8;
            String string3 = new String(bytes, utf8);
            textContent = new TextContent(string3, null);
        }
        return textContent;
    }
}

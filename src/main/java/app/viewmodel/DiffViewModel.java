/*
 * Produces text diffs and resolves sync failures for a diff screen, delegates the work to
 * FailureManager and publishes each result into BaseViewModel state. readArguments fills the
 * shared fields sync, failure, current and history from a Bundle. refresh then reruns whatever
 * those fields allow: a failure diff, a two-text comparison, or both. The sync flag chooses
 * between the local-and-remote path and the local-only path, and only the sync path sets a loading
 * state first. Diff results are keyed by FailureManager.DiffResult, and resolution outcomes by
 * CharSequence.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.Unit;

import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import app.sync.SyncFailure;
import ai.FailureManager;
import app.bean.Result;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.BaseViewModel;

/**
 * 差异的ViewModel
 */
@SourceDebugExtension("SMAP\nDiffViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DiffViewModel.kt\nme/drarebex/leafnote/vm/DiffViewModel\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,87:1\n1#2:88\n*E\n")
public final class DiffViewModel extends BaseViewModel {
    /**
     * Read by syncFailure and showFailure to choose remote or local handling. It defaults to
     * false, which is also what readArguments stores when the flag is absent from the Bundle.
     */
    public boolean sync;
    @Nullable
    public SyncFailure failure;
    @Nullable
    public String current;
    @Nullable
    public String history;

    public DiffViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Diffs the file at the failure's path. The single callback below serves both branches, so
     * both publish under the same DiffResult key.
     */
    public final void syncFailure(SyncFailure syncFailure) {
        Function1<Result<FailureManager.DiffResult>, Unit> function1 = new Function1<Result<FailureManager.DiffResult>, Unit>() {
            @Override
            public Unit invoke(Result<FailureManager.DiffResult> diffResultResult) {
                onResult(diffResultResult);
                return Unit.INSTANCE;
            }

            private void onResult(@NotNull Result<FailureManager.DiffResult> result) {
                Intrinsics.checkNotNullParameter(result, "res");
                // A result that is neither success nor failed publishes nothing.
                if (result.isSuccess()) {
                    BaseViewModel.setSuccess(DiffViewModel.this, FailureManager.DiffResult.class, result.getData(), null, false, null, null, null, null, null, 508, null);
                } else if (result.isFailed()) {
                    BaseViewModel.setFailed(DiffViewModel.this, FailureManager.DiffResult.class, result.getCode(), result.getMessage(), null, false, null, null, null, null, null, 1016, null);
                }
            }
        };
        if (sync) {
            BaseViewModel.setLoading(this, FailureManager.DiffResult.class, null, false, null, null, null, null, null, 254, null);
            FailureManager.diffLocalAndRemoteFiles(syncFailure.getPath(), function1);
        } else {
            FailureManager.diffLocalFiles(syncFailure.getPath(), function1);
        }
    }

    /**
     * 检查，返回差异
     */
    public final void compareVersions(String str, String str2) {
        // Compares two given texts directly, with no sync branch and no loading state. It writes
        // the same DiffResult key as syncFailure, so when refresh runs both methods, both
        // callbacks write to that key.
        FailureManager.diffTexts(str, str2, new Function1<Result<FailureManager.DiffResult>, Unit>() {
            @Override
            public Unit invoke(Result<FailureManager.DiffResult> res) {
                onResult(res);
                return Unit.INSTANCE;
            }

            private void onResult(@NotNull Result<FailureManager.DiffResult> res) {
                Intrinsics.checkNotNullParameter(res, "res");
                if (res.isSuccess()) {
                    BaseViewModel.setSuccess(DiffViewModel.this, FailureManager.DiffResult.class, res.getData(), null, false, null, null, null, null, null, 508, null);
                } else if (res.isFailed()) {
                    BaseViewModel.setFailed(DiffViewModel.this, FailureManager.DiffResult.class, res.getCode(), res.getMessage(), null, false, null, null, null, null, null, 1016, null);
                }
            }
        });
    }

    @Nullable
    public final String getCurrent() {
        return this.current;
    }

    @Nullable
    public final SyncFailure getFailure() {
        return this.failure;
    }

    @Nullable
    public final String getHistory() {
        return this.history;
    }

    /**
     * 从参数中读取同步标志、失败记录和两个版本
     */
    public final void readArguments(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "arguments");
        this.sync = bundle.getBoolean("__arg_key_sync__");
        // getSerializable yields null for a missing key, and any value that is not a SyncFailure
        // also becomes null, so failure ends up either a SyncFailure or null.
        Serializable serializable = bundle.getSerializable("__arg_key_failure__");
        this.failure = serializable instanceof SyncFailure ? (SyncFailure) serializable : null;
        // getString returns null for a missing key, and refresh treats that as nothing to compare.
        this.current = bundle.getString("__arg_key_current__");
        this.history = bundle.getString("__arg_key_history__");
    }

    /**
     * 重新刷新页面
     */
    public final void refresh() {
        // The two branches are independent. With failure set and both current and history
        // non-null, refresh starts two diffs; if only one of current or history is set, no
        // comparison runs.
        SyncFailure syncFailure = this.failure;
        if (syncFailure != null) {
            syncFailure(syncFailure);
        }
        String str = this.current;
        if (str != null) {
            String str2 = this.history;
            if (str2 != null) {
                compareVersions(str, str2);
            }
        }
    }

    public final void setCurrent(@Nullable String str) {
        this.current = str;
    }

    public final void setFailure(@Nullable SyncFailure syncFailure) {
        this.failure = syncFailure;
    }

    public final void setHistory(@Nullable String str) {
        this.history = str;
    }

    /**
     * 使用指定内容处理同步失败
     */
    public final void showFailure(@NotNull Context context, @NotNull String str, @NotNull SyncFailure syncFailure) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "content");
        Intrinsics.checkNotNullParameter(syncFailure, "failure");
        Function1<Result<SyncFailure>, Unit> function1 = new Function1<Result<SyncFailure>, Unit>() {
            @Override
            public Unit invoke(Result<SyncFailure> syncFailureResult) {
                onResult(syncFailureResult);
                return Unit.INSTANCE;
            }

            private void onResult(@NotNull Result<SyncFailure> result) {
                Intrinsics.checkNotNullParameter(result, "res");
                if (result.isSuccess()) {
                    // Success publishes an empty CharSequence instead of the returned SyncFailure,
                    // so observers learn only that the resolution succeeded.
                    BaseViewModel.setSuccess(DiffViewModel.this, CharSequence.class, "", null, false, null, null, null, null, null, 508, null);
                } else if (result.isFailed()) {
                    BaseViewModel.setFailed(DiffViewModel.this, CharSequence.class, result.getCode(), result.getMessage(), null, false, null, null, null, null, null, 1016, null);
                }
            }
        };
        // Only the sync path uses the Context and sets a loading state. The local path passes the
        // content and the failure straight to resolveLocalFailure.
        if (this.sync) {
            BaseViewModel.setLoading(this, CharSequence.class, null, false, null, null, null, null, null, 254, null);
            FailureManager.resolveNoteFailure(context, syncFailure, str, function1);
        } else {
            FailureManager.resolveLocalFailure(syncFailure, str, function1);
        }
    }
}

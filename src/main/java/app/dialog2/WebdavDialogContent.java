/*
 * Provides a WebDAV login form with four fields, mapped in order to host (et1), account (et2),
 * password (et3) and path (et4). setupContent prefills them from the constructor values. It gives
 * et1, et2 and et4 a clear drawable, and the password field gets none. Callers read trimmed values
 * through the getters. They can flag a bad field with the matching show…Error method, which sets
 * the shared input_error string on that field alone.
 */
package app.dialog2;

import android.content.Context;

import app.common2.GlobalCustomKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogTableInputWebdavBinding;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

import app.extensions.ResourceUtils;


/**
 * Webdav login dialog content
 */
public final class WebdavDialogContent extends BindingDialog<DialogTableInputWebdavBinding> {

    /**
     * These are initial values only. The getters return the edited field contents, not these
     * fields.
     */
    @NotNull
    private final String host;
    @NotNull
    private final String account;
    @NotNull
    private final String password;
    @NotNull
    private final String path;

    public WebdavDialogContent(@NotNull String host, @NotNull String account, @NotNull String password, @NotNull String path) {
        this.host = host;
        this.account = account;
        this.password = password;
        this.path = path;
    }

    @Override
    public void setupContent(@NotNull Context ctx) {
        DialogTableInputWebdavBinding binding = getBinding();
        binding.et1.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));
        binding.et2.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));
        binding.et4.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));

        binding.et1.setText(host);
        binding.et2.setText(account);
        binding.et3.setText(password);
        binding.et4.setText(path);
    }

    public final void showHostError() {
        getBinding().et1.setError(ResourceUtils.getString(R.string.input_error));
    }

    public final void showAccountError() {
        getBinding().et2.setError(ResourceUtils.getString(R.string.input_error));
    }

    public final void showPasswordError() {
        getBinding().et3.setError(ResourceUtils.getString(R.string.input_error));
    }

    public final void showPathError() {
        getBinding().et4.setError(ResourceUtils.getString(R.string.input_error));
    }

    @NotNull
    public final String getHost() {
        // Leading and trailing whitespace is removed, so " host " becomes "host". The password
        // getter trims in the same way.
        return StringsKt.trim(GlobalCustomKt.textOf(getBinding().et1)).toString();
    }

    @NotNull
    public final String getAccount() {
        return StringsKt.trim(GlobalCustomKt.textOf(getBinding().et2)).toString();
    }

    @NotNull
    public final String getPassword() {
        return StringsKt.trim(GlobalCustomKt.textOf(getBinding().et3)).toString();
    }

    @NotNull
    public final String getPath() {
        return StringsKt.trim(GlobalCustomKt.textOf(getBinding().et4)).toString();
    }


}

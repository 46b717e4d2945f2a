/*
 * Builds and shows the app's themed dialogs through static helpers. Each helper takes a
 * MenuDialog.NoteDialogBuilder, sets one part of it (title, message, input field, list, settings
 * grid, buttons or background) and returns the same builder, so calls chain before build(). Theme
 * colours and dark mode are read from ThemeUtils when each helper runs, so a builder reflects the
 * theme that was current while it was assembled. Each *Defaults companion takes a bit mask in
 * which a set bit swaps the matching argument for a fixed default before it calls the full method.
 * buildDialog and createDialogWithDismiss combine these helpers into a finished confirm/cancel
 * dialog, while showMessage builds a loading-style dialog and shows it at once.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BaseViewHolderKt;

import com.chad.library.adapter.base.BaseViewHolder;

import widget.InputView;
import content.SelectableList;
import content.SimpleList;
import content.SimpleRecycler;
import widget.TextInputView;
import app.widget.TypeTopProvider;

import drawable.BackgroundKt;

import app.dialog.ButtonPanel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.uix.widget.rv.EmptyView;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import app.menu.SettingItemBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import popup.LoadingDialog;
import app.blur.MenuDialog;

import app.dialog.DialogAction;
import title.DraggableTitle;
import app.dialog.action.SimpleTitle;

import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;

public final class DialogCustomKt {

    /**
     * Shows the premium-required message dialog with no custom text, using the fragment tag
     * "premium-required" with the activity's support fragment manager.
     */
    public static final void showPremiumRequired(@NotNull AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Mask 1 sets the message to null, so messageDialog wraps a null text in its
        // PremiumRequiredContent.
        messageDialogDefaults(null, 1, null).show(activity.getSupportFragmentManager(), "premium-required");
    }

    /**
     * Bit 1 of mask replaces message with null; the result is whatever messageDialog builds for
     * that text.
     */
    public static MenuDialog messageDialogDefaults(CharSequence message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            message = null;
        }
        return messageDialog(message);
    }

    /**
     * 提供dialog工厂方法
     *
     * @param dark 夜间模式
     */
    @NotNull
    public static final MenuDialog.NoteDialogBuilder createDialogBuilder(@Nullable Boolean dark, boolean singleColumn) {
        // Reads the current theme once. Its dark flag is used only when dark is null, and its
        // background colour is blended with the palette tint to form the dialog background.
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();

        MenuDialog.NoteDialogBuilder builder = new MenuDialog.NoteDialogBuilder();
        // A non-null dark argument wins over the theme; for example, passing false while the theme
        // is dark still yields a light builder.
        builder.setDarkMode(dark != null ? dark : theme.isDarkTheme());
        builder.setBackground(BackgroundKt.withAlphaOverlay(theme.getBackgroundColor(), MenuDialog.Palette.INSTANCE.tintColor()));
        int flag;
        // singleColumn forces one column; otherwise the count comes from getDarkModeFlag, which
        // depends on the device form and orientation.
        if (singleColumn) {
            flag = 1;
        } else {
            flag = getDarkModeFlag();
        }
        builder.setColumnCount(flag);
        return builder;
    }

    /**
     * Bit 1 clears dark so the theme decides. Bit 2 forces singleColumn to false, letting the
     * device-based column count apply.
     */
    public static MenuDialog.NoteDialogBuilder createDialogBuilderDefaults(Boolean dark, boolean singleColumn, int mask, Object marker) {
        if ((mask & 1) != 0) {
            dark = null;
        }
        if ((mask & 2) != 0) {
            singleColumn = false;
        }
        return createDialogBuilder(dark, singleColumn);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder addMessage(@NotNull MenuDialog.NoteDialogBuilder builder, @NotNull CharSequence message, int gravity) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // Wraps the message in a TypeTopProvider whose text style carries only the requested
        // gravity, then sets it as the builder's content.
        TypeTopProvider.Builder bui = new TypeTopProvider.Builder();
        bui.setMessage(message);
        TextStyleBeanBuilder textStyle = new TextStyleBeanBuilder();
        textStyle.withGravity(gravity);
        bui.setStyle(textStyle.build());
        builder.setContent(bui.build());
        return builder;
    }

    /**
     * Bit 2 replaces gravity with 17; message has no default and must still be non-null.
     */
    public static MenuDialog.NoteDialogBuilder addMessageDefaults(MenuDialog.NoteDialogBuilder builder, CharSequence message, int gravity, int mask, Object marker) {
        if ((mask & 2) != 0) {
            gravity = 17;
        }
        return addMessage(builder, message, gravity);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder setTitle(@NotNull MenuDialog.NoteDialogBuilder builder, @NotNull String title, int gravity) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        // Puts a SimpleTitle into the builder's title slot, styled bold at the given gravity;
        // setBoldTitle does the same with a DraggableTitle.
        SimpleTitle.Builder bui = new SimpleTitle.Builder();
        bui.setTitle(title);
        TextStyleBeanBuilder textStyle = new TextStyleBeanBuilder();
        textStyle.withGravity(gravity);
        textStyle.withTypeFace(Typeface.BOLD);
        bui.setStyle(textStyle.build());
        builder.setTitleItem(bui.build());
        return builder;
    }

    /**
     * Bit 2 replaces gravity with 17.
     */
    public static MenuDialog.NoteDialogBuilder setTitleDefaults(MenuDialog.NoteDialogBuilder builder, String title, int gravity, int mask, Object marker) {
        if ((mask & 2) != 0) {
            gravity = 17;
        }
        return setTitle(builder, title, gravity);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder setBoldTitle(@NotNull MenuDialog.NoteDialogBuilder builder, @NotNull String title, int gravity) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        // The title item here is a DraggableTitle. Like setTitle, it uses a bold typeface and the
        // given gravity.
        DraggableTitle.Builder bui = new DraggableTitle.Builder();
        bui.setTitle(title);
        TextStyleBeanBuilder textStyle = new TextStyleBeanBuilder();
        textStyle.withGravity(gravity);
        textStyle.withTypeFace(Typeface.BOLD);
        bui.setStyle(textStyle.build());
        builder.setTitleItem(bui.build());
        return builder;
    }

    /**
     * Bit 2 replaces gravity with 17.
     */
    public static MenuDialog.NoteDialogBuilder setBoldTitleDefaults(MenuDialog.NoteDialogBuilder builder, String title, int gravity, int mask, Object marker) {
        if ((mask & 2) != 0) {
            gravity = 17;
        }
        return setBoldTitle(builder, title, gravity);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder addInputField(
            @NotNull MenuDialog.NoteDialogBuilder builder,
            @NotNull Context ctx,
            @ColorInt int textColor,
            @NotNull String hint,
            @NotNull String text,
            boolean singleLine,
            int maxLines,
            int maxLength,
            boolean isPassword
    ) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(hint, "hint");
        Intrinsics.checkNotNullParameter(text, "content");

        // Gathers every input option into a TextInputView and makes it the dialog content. The
        // options are single line, text, hint, length and line limits, the password flag,
        // background and text colour.
        TextInputView.Builder bui = new TextInputView.Builder();
        bui.setSingleLine(singleLine);
        bui.setText(text);
        bui.setHint(hint);
        bui.setMaxLength(maxLength);
        bui.setMaxLines(maxLines);
        bui.setPassword(isPassword);
        // The background is resolved through ctx, so its tint follows that context's theme
        // attribute rather than the ThemeUtils theme.
        bui.setBackground(getBackgroundDrawable(ctx));
        bui.setTextColor(textColor);
        builder.setContent(bui.build());
        return builder;
    }

    /**
     * Bits map to the parameters after ctx: 2 sets text colour -16777216, 4 an empty hint, 8 empty
     * text, 16 single line, 32 maxLines 2, 64 maxLength 100 and 128 not a password. For example,
     * mask 4|8 = 12 gives an empty field with no hint while keeping the caller's other options.
     */
    public static MenuDialog.NoteDialogBuilder addInputFieldDefaults(MenuDialog.NoteDialogBuilder builder, Context ctx, int textColor, String hint, String text, boolean singleLine, int maxLines, int maxLength, boolean isPassword, int mask, Object marker) {
        return addInputField(builder, ctx, (mask & 2) != 0 ? -16777216 : textColor, (mask & 4) != 0 ? "" : hint, (mask & 8) != 0 ? "" : text, (mask & 16) != 0 ? true : singleLine, (mask & 32) != 0 ? 2 : maxLines, (mask & 64) != 0 ? 100 : maxLength, (mask & 128) != 0 ? false : isPassword);
    }

    /**
     * These pass-throughs let the cancel flags be set in the same chained style, returning the
     * builder.
     */
    @NotNull
    public static final MenuDialog.NoteDialogBuilder setCanceledOnTouchOutside(@NotNull MenuDialog.NoteDialogBuilder builder, boolean canceledOnTouchOutside) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return builder;
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder setCancelable(@NotNull MenuDialog.NoteDialogBuilder builder, boolean cancelable) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.setCancelable(cancelable);
        return builder;
    }

    @NotNull
    public static final SimpleRecycler.Builder setEmptyView(@NotNull SimpleRecycler.Builder bui, @NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(bui, "<this>");
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Attaches the themed placeholder built by createEmptyView and returns the same recycler
        // builder for chaining.
        bui.setEmptyView(createEmptyView(ctx));

        return bui;
    }

    @NotNull
    public static final EmptyView createEmptyView(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        // The empty-state title and subtitle come from string resources and the text colour is the
        // theme's secondary colour. Top and bottom margins are zeroed, so the placeholder adds no
        // spacing of its own.
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();

        EmptyView.Builder bui = new EmptyView.Builder();
        bui.setTitle(ResourceUtils.getString(R.string.stringIdEmptyTitle));
        bui.setSubtitle(ResourceUtils.getString(R.string.stringIdEmptyMessage));
        bui.setTextColor(theme.getTextColorSecondary());
        bui.setTopMargin(0);
        bui.setBottomMargin(0);

        return bui.build(ctx);
    }

    /**
     * Generate a dialog with specified header and message.
     *
     * @param header    the header
     * @param message   the message
     * @param confirm   the confirm text
     * @param cancel    the cancel text
     * @param gravity   the text gravity
     * @param onConfirm the confirm handler
     * @param onCancel  the cancel handler
     * @param onDismiss the dismiss handler
     * @param dark      is dark mode, not required
     * @return the menu dialog object
     */
    @NotNull
    public static final MenuDialog buildDialog(
            @Nullable String header,
            @Nullable String message,
            @NotNull String confirm,
            @NotNull String cancel,
            int gravity,
            @NotNull Function1<? super MenuDialog, Unit> onConfirm,
            @NotNull Function1<? super MenuDialog, Unit> onCancel,
            @NotNull Function1<? super MenuDialog, Unit> onDismiss,
            @Nullable Boolean dark
    ) {
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(cancel, "cancel");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");

        // Starts from the default builder with the caller's dark flag. The next line then
        // overrides the column count with 0, replacing the device-based value that
        // createDialogBuilder chose.
        MenuDialog.NoteDialogBuilder note = createDialogBuilderDefaults(dark, false, 2, null);
        note.setColumnCount(0);

        // Header and message are both optional: a null header leaves the title slot unset and a
        // null message leaves the content unset. Passing both as null yields a dialog with only
        // the button panel. Both texts share the same gravity.
        if (header != null) {
            setTitle(note, header, gravity);
        }
        if (message != null) {
            addMessage(note, message, gravity);
        }
        // onDismiss goes to the builder as given, while the confirm and cancel handlers are
        // adapted below.
        note.setOnDismiss(onDismiss);
        // The button panel calls back with (dialog, action, input view). These adapters drop the
        // action and view and pass on only the dialog, so the caller's handlers decide whether to
        // dismiss.
        addConfirmCancelButtons(note, confirm, cancel,
                new Function3<MenuDialog, DialogAction, InputView, Unit>() {
                    @Override
                    public Unit invoke(MenuDialog menuDialog, DialogAction action, InputView inputView) {
                        Intrinsics.checkNotNullParameter(menuDialog, "dlg");
                        onConfirm.invoke(menuDialog);
                        return Unit.INSTANCE;
                    }
                },
                new Function3<MenuDialog, DialogAction, InputView, Unit>() {
                    @Override
                    public Unit invoke(MenuDialog menuDialog, DialogAction action, InputView inputView) {
                        Intrinsics.checkNotNullParameter(menuDialog, "dlg");
                        onCancel.invoke(menuDialog);
                        return Unit.INSTANCE;
                    }
                }
        );
        return note.build();
    }

    /**
     * Bit meanings: 1 sets header null, 2 message null, 4 and 8 load the confirm and cancel labels
     * from string resources, 16 sets gravity 17, 32 and 64 supply handlers that just dismiss, 128
     * a dismiss handler that does nothing, and 256 sets dark null so the theme decides. For
     * example, mask 508 (4+8+16+32+64+128+256) keeps only the caller's header and message.
     */
    public static MenuDialog buildDialogDefaults(String header, String message, String confirm, String cancel, int gravity, Function1<? super MenuDialog, Unit> onConfirm, Function1<? super MenuDialog, Unit> onCancel, Function1<? super MenuDialog, Unit> onDismiss, Boolean dark, int mask, Object marker) {
        if ((mask & 1) != 0) {
            header = null;
        }
        String message_ = (mask & 2) != 0 ? null : message;
        String confirm_ = (mask & 4) != 0 ? ResourceUtils.getString(R.string.stringIdConfirm) : confirm;
        String cancel_ = (mask & 8) != 0 ? ResourceUtils.getString(R.string.stringIdCancel) : cancel;
        int gravity_ = (mask & 16) != 0 ? 17 : gravity;
        // The default confirm and cancel handlers both dismiss, so a caller relying on defaults
        // gets a dialog that closes on either button.
        Function1<? super MenuDialog, Unit> onConfirm_ = (mask & 32) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                Intrinsics.checkNotNullParameter(menuDialog, "dlg");
                menuDialog.dismiss();
                return Unit.INSTANCE;
            }
        } : onConfirm;
        Function1<? super MenuDialog, Unit> onCancel_ = (mask & 64) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                Intrinsics.checkNotNullParameter(menuDialog, "dlg");
                menuDialog.dismiss();
                return Unit.INSTANCE;
            }
        } : onCancel;
        Function1<? super MenuDialog, Unit> onDismiss_ = (mask & 128) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                Intrinsics.checkNotNullParameter(menuDialog, "it");
                return Unit.INSTANCE;
            }
        } : onDismiss;
        if ((mask & 256) != 0) {
            dark = null;
        }
        return buildDialog(header, message_, confirm_, cancel_, gravity_, onConfirm_, onCancel_, onDismiss_, dark);
    }

    /**
     * get drawable
     */
    @NotNull
    public static final Drawable getBackgroundDrawable(@NotNull Context ctx) {
        // Tints the input-background drawable with the colour at the icon-colour attribute of
        // ctx's theme; addInputField uses this as its field background.
        Intrinsics.checkNotNullParameter(ctx, "context");
        return BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableInputBackground), ResourceUtils.getAttrColor(ctx, R.attr.attrIconColor));
    }

    /**
     * The same drawable tinted with the secondary text color of the given theme.
     */
    @NotNull
    public static final Drawable getTintedBackgroundDrawable(@NotNull ThemeStyle themeStyle) {
        Intrinsics.checkNotNullParameter(themeStyle, "themeStyle");
        // Uses the same drawable as getBackgroundDrawable, but takes the tint from a ThemeStyle's
        // secondary text colour instead of a context attribute, so no Context is needed.
        return BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.drawableInputBackground), themeStyle.getTextColorSecondary());
    }

    /**
     * Returns the column count that createDialogBuilder uses when singleColumn is false: tablet in
     * landscape 2, tablet in portrait 3, phone in landscape 3, phone in portrait 1.
     */
    public static final int getDarkModeFlag() {
        return AppManager.INSTANCE.isTablet() ? AppManager.INSTANCE.isLandscape() ? 2 : 3 : AppManager.INSTANCE.isLandscape() ? 3 : 1;
    }

    /**
     * Follows the same default scheme as buildDialogDefaults shifted down one bit, because there
     * is no header. The bits are: 1 text null, 2 confirm label, 4 cancel label, 8 gravity 17, 16
     * and 32 dismissing handlers, 64 a dismiss handler that does nothing, and 128 dark null.
     */
    public static MenuDialog createDialogWithDismissDefaults(String text, String confirm, String cancel, int gravity, Function1 onConfirm, Function1 onCancel, Function1 onDismiss, Boolean dark, int mask, Object marker) {
        if ((mask & 1) != 0) {
            text = null;
        }
        if ((mask & 2) != 0) {
            confirm = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        String cancel_ = (mask & 4) != 0 ? ResourceUtils.getString(R.string.stringIdCancel) : cancel;
        int gravity_ = (mask & 8) != 0 ? 17 : gravity;
        Function1 onConfirm_ = (mask & 16) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public final Unit invoke(MenuDialog dlg) {
                Intrinsics.checkNotNullParameter(dlg, "dlg");
                dlg.dismiss();
                return Unit.INSTANCE;
            }
        } : onConfirm;
        Function1 onCancel_ = (mask & 32) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public final Unit invoke(MenuDialog dlg) {
                Intrinsics.checkNotNullParameter(dlg, "dlg");
                dlg.dismiss();
                return Unit.INSTANCE;
            }
        } : onCancel;
        Function1 onDismiss_ = (mask & 64) != 0 ? new Function1<MenuDialog, Unit>() {
            @Override
            public final Unit invoke(MenuDialog it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            }
        } : onDismiss;
        if ((mask & 128) != 0) {
            dark = null;
        }
        return createDialogWithDismiss(text, confirm, cancel_, gravity_, onConfirm_, onCancel_, onDismiss_, dark);
    }

    @NotNull
    public static final MenuDialog createDialogWithDismiss(
            @Nullable String text,
            @NotNull String confirm,
            @NotNull String cancel,
            int gravity,
            @NotNull Function1<? super MenuDialog, Unit> onConfirm,
            @NotNull Function1<? super MenuDialog, Unit> onCancel,
            @NotNull Function1<? super MenuDialog, Unit> onDismiss,
            @Nullable Boolean dark
    ) {
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(cancel, "cancel");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");

        // Delegates to buildDialog with a null header, so the result has no title item, and the
        // text, if non-null, becomes the message content.
        return buildDialog(
                null,    // 标题
                text, // 提示文本
                confirm,    // 确定按钮文字
                cancel,    // 取消按钮文字
                gravity, // 文字对齐方式
                onConfirm, // 确定按钮事件
                onCancel,
                onDismiss,
                dark
        );
    }

    /**
     * Adds a grid of setting items; premium badges depend on the user's membership.
     */
    @NotNull
    public static final MenuDialog.NoteDialogBuilder addSettingGrid(
            @NotNull MenuDialog.NoteDialogBuilder builder,
            @NotNull List<? extends SettingItemBase> items,
            int i,
            @NotNull Function2<? super MenuDialog, ? super SettingItemBase, Unit> onSelect
    ) {
        // Decides once whether premium is unlocked by running two checks, one for the VIP family
        // of goods types and one for the SVIP family; either check can set premium. It then builds
        // a grid list of the items with that flag fixed into the row binding.
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");

        // ---- premium membership check ----
        AppGoodsType premiumType = Shield.getPremiumType();
        // The stored user's membership type comes from the "__user" JSON. It stays null when the
        // string is empty, when parsing yields null or when the user has no VIP info.
        String userJson = KV.get().getString("__user");
        AppGoodsType userType = null;
        if (!TextUtils.isEmpty(userJson)) {
            DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
            if (user == null) {
                userType = null;
            } else {
                VipInfoVo vip = user.getVipInfo();
                if (vip == null) {
                    userType = null;
                } else {
                    userType = vip.getType();
                }
            }
        }
        // Lists the four goods types that count as the VIP family for the first check. Both the
        // shield's type and the stored user's type must be in this list.
        List<AppGoodsType> vips = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP});


        int premium = 0;
        // The value from Shield.isUserPremium must hold three parts separated by "_": "true" in
        // any case, a millisecond timestamp, and a SHA-256 of that timestamp followed by a fixed
        // suffix. The timestamp must lie within 60,000 ms of the device clock, before or after, so
        // a token made 30 s ago passes and one made 90 s ago fails.
        String userPremium = Shield.isUserPremium();
        if (!TextUtils.isEmpty(userPremium)) {
            // A limit of 0 means no limit on splits, so a value with more than two underscores
            // yields more than three parts and fails the size check.
            List parts = StringsKt.split(userPremium, new String[]{"_"}, false, 0);
            if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String) parts.get(0), true)) {
                // toLongOrNull returns null for non-numeric text, which ends the check without an
                // exception.
                Long timestamp = StringsKt.toLongOrNull((String) parts.get(1));
                if (timestamp != null) {
                    long timeToUserPremium = timestamp.longValue();
                    if (Math.abs(System.currentTimeMillis() - timeToUserPremium) <= 60000) {
                        String signSource = timeToUserPremium + "####";
                        String signature = EncryptUtils.sha256(signSource);
                        // All conditions must hold: the signature matches, the shield's type
                        // reports isVip and is in the VIP list, and the stored user has a type
                        // that is also in that list. The two types need not be equal.
                        if (TextUtils.equals(signature, (CharSequence) parts.get(2)) && premiumType.isVip() && vips.indexOf(premiumType) >= 0 && userType != null && vips.indexOf(userType) >= 0) {
                            premium = 1;
                        }
                    }
                }
            }
        }

        // ---- pro membership check ----
        AppGoodsType premiumType2 = Shield.getPremiumType();
        // The second pass repeats the same steps for the SVIP family, using Shield.isUserPro and
        // isSVip. It can only raise premium to 1 and never resets it, so unlocking in either pass
        // is enough.
        String userJson2 = KV.get().getString("__user");
        AppGoodsType userType2 = null;
        if (!TextUtils.isEmpty(userJson2)) {
            DeviceUserVo user2 = JSON.fromJson(userJson2, DeviceUserVo.class);
            if (user2 == null) {
                userType2 = null;
            } else {
                VipInfoVo vip = user2.getVipInfo();
                if (vip == null) {
                    userType2 = null;
                } else {
                    userType2 = vip.getType();
                }
            }
        }
        // Five goods types, the yearly one among them, count as the SVIP family.
        List<AppGoodsType> svips = CollectionsKt.listOf(
                new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
        String userPro = Shield.isUserPro();
        if (!TextUtils.isEmpty(userPro)) {
            List parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
            if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String) parts.get(0), true)) {
                Long timestamp = StringsKt.toLongOrNull((String) parts.get(1));
                if (timestamp != null) {
                    long timeToUserPro = timestamp.longValue();
                    if (Math.abs(System.currentTimeMillis() - timeToUserPro) <= 60000) {
                        String signSource = timeToUserPro + "####";
                        String signature = EncryptUtils.sha256(signSource);
                        if (TextUtils.equals(signature, (CharSequence) parts.get(2)) && premiumType2.isSVip() && svips.indexOf(premiumType2) >= 0 && userType2 != null && svips.indexOf(userType2) >= 0) {
                            premium = 1;
                        }
                    }
                }
            }
        }
        // Captured as a final local so the bind callback can read it; the value stays fixed for
        // the life of this grid.
        final boolean premiumUnlocked = premium != 0;


        SimpleList.Builder bui = new SimpleList.Builder<>();
        bui.setLayoutRes(R.layout.layoutSettingGrid);
        // i is the grid's column count, which addSettingGridDefaults sets to 5 when the caller
        // leaves it out.
        bui.setColumnCount(i);
        bui.setItems(items);
        bui.setOnBind(new Function2<BaseViewHolder, SettingItemBase, Unit>() {
            @Override
            public Unit invoke(BaseViewHolder holder, SettingItemBase settingItemBase) {
                Intrinsics.checkNotNullParameter(holder, "helper");
                Intrinsics.checkNotNullParameter(settingItemBase, "item");
                holder.setText(R.id.idTitle, settingItemBase.getTitle());
                holder.setImageDrawable(R.id.idIcon, settingItemBase.getIcon());
                // The premium badge is visible when the item is not premium, or when it is premium
                // and premium is unlocked. It is hidden only for a premium item while premium is
                // locked, e.g. isPremium=true with premiumUnlocked=false gives false.
                BaseViewHolderKt.setViewVisible(holder, R.id.idPremiumBadge, (!settingItemBase.isPremium() || (premiumUnlocked && settingItemBase.isPremium())));
                // The beta badge is visible exactly when isBeta returns false.
                BaseViewHolderKt.setViewVisible(holder, R.id.idBetaBadge, !settingItemBase.isBeta());
                return Unit.INSTANCE;
            }
        });
        // Forwards the tapped item and its dialog to the caller. No premium check is applied here,
        // so any gating of items is up to onSelect.
        bui.setOnSelect(new Function2<MenuDialog, SettingItemBase, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, SettingItemBase settingItemBase) {
                Intrinsics.checkNotNullParameter(settingItemBase, "item");
                onSelect.invoke(menuDialog, settingItemBase);
                return Unit.INSTANCE;
            }
        });
        builder.setContent(bui.build());
        return builder;
    }

    /**
     * Bit 2 sets the column count to 5.
     */
    public static MenuDialog.NoteDialogBuilder addSettingGridDefaults(MenuDialog.NoteDialogBuilder builder, List<? extends SettingItemBase> items, int i, Function2<? super MenuDialog, ? super SettingItemBase, Unit> onSelect, int mask, Object marker) {
        if ((mask & 2) != 0) {
            i = 5;
        }
        return addSettingGrid(builder, items, i, onSelect);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder addSimpleList(
            @NotNull MenuDialog.NoteDialogBuilder builder,
            @NotNull List<SelectableList.Item> list,
            boolean showIcon,
            @NotNull Function2<? super MenuDialog, ? super SelectableList.Item, Unit> callback
    ) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Builds a SelectableList from the items, with icons shown or hidden for the whole list,
        // and forwards each selection to callback together with the owning dialog.
        SelectableList.Builder bui = new SelectableList.Builder();
        bui.setItems(list);
        bui.setShowIcon(showIcon);
        bui.setOnItemSelected(new Function2<MenuDialog, SelectableList.Item, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, SelectableList.Item item) {
                Intrinsics.checkNotNullParameter(item, "item");
                callback.invoke(menuDialog, item);
                return Unit.INSTANCE;
            }
        });
        builder.setContent(bui.build());
        return builder;
    }

    /**
     * Bit 2 turns icons on. Bit 4 installs a callback that ignores selections.
     */
    public static MenuDialog.NoteDialogBuilder addSimpleListDefaults(MenuDialog.NoteDialogBuilder builder, List list, boolean showIcon, Function2 callback, int mask, Object marker) {
        return addSimpleList(builder, list, (mask & 2) != 0 ? true : showIcon, (mask & 4) != 0 ? new Function2<MenuDialog, SelectableList.Item, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, SelectableList.Item item) {
                Intrinsics.checkNotNullParameter(menuDialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(item, "<anonymous parameter 1>");
                return Unit.INSTANCE;
            }
        } : callback);
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder addConfirmCancelButtons(
            @NotNull MenuDialog.NoteDialogBuilder builder,
            @NotNull String confirm,
            @NotNull String cancel,
            @NotNull Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onConfirm,
            @NotNull Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onCancel
    ) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(cancel, "cancel");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");

        // Colours come from the current theme: the panel uses the theme background, and only the
        // cancel label gets an accent-colour text style, while the confirm label keeps
        // ButtonPanel's own styling.
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();

        ButtonPanel.Builder bui = new ButtonPanel.Builder();
        bui.setBackgroundColor(theme.getBackgroundColor());
        bui.setCancelText(cancel);
        bui.setConfirmText(confirm);
        TextStyleBeanBuilder confirm_ = new TextStyleBeanBuilder();
        confirm_.withColor(theme.getAccentColor());
        bui.setCancelStyle(confirm_.build());
        // Each handler receives the dialog, the action and the content view, so a confirm handler
        // can read input, such as addInputField's TextInputView, before dismissing. Nothing here
        // dismisses on its own.
        bui.setOnCancel(new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, DialogAction action, InputView content) {
                onCancel.invoke(dialog, action, content);
                return Unit.INSTANCE;
            }
        });
        bui.setOnConfirm(new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, DialogAction action, InputView content) {
                onConfirm.invoke(dialog, action, content);
                return Unit.INSTANCE;
            }
        });
        builder.setButtons(bui.build());
        return builder;
    }

    /**
     * Bits 1 and 2 load the confirm and cancel labels from string resources. Bit 4 gives a confirm
     * handler that does nothing, so the dialog stays open, while bit 8 gives a cancel handler that
     * dismisses.
     */
    public static MenuDialog.NoteDialogBuilder addConfirmCancelButtonsDefaults(MenuDialog.NoteDialogBuilder builder, String confirm, String cancel, Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onConfirm, Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onCancel, int mask, Object marker) {
        if ((mask & 1) != 0) {
            confirm = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        String cancel_ = (mask & 2) != 0 ? ResourceUtils.getString(R.string.stringIdCancel) : cancel;
        Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onConfirm_ = (mask & 4) != 0 ? new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, DialogAction action, InputView content) {
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                return Unit.INSTANCE;
            }
        } : onConfirm;
        Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onCancel_ = (mask & 8) != 0 ? new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dialog, DialogAction action, InputView content) {
                Intrinsics.checkNotNullParameter(dialog, "dlg");
                dialog.dismiss();
                return Unit.INSTANCE;
            }
        } : onCancel;
        return addConfirmCancelButtons(builder, confirm, cancel_, onConfirm_, onCancel_);
    }

    /**
     * Report the premium required
     */
    @NotNull
    public static final MenuDialog messageDialog(@Nullable CharSequence msg) {
        // Mask 3 lets the theme choose dark mode and keeps the device-based column count. The
        // content is a PremiumRequiredContent wrapping msg, which may be null, and no title or
        // buttons are added here.
        MenuDialog.NoteDialogBuilder builder = setContent(createDialogBuilderDefaults(null, false, 3, null), new PremiumRequiredContent(msg));
        return builder.build();
    }

    /**
     * Add the content to Dialog
     */
    @NotNull
    public static final MenuDialog.NoteDialogBuilder setContent(@NotNull MenuDialog.NoteDialogBuilder builder, @NotNull InputView view) {
        // Accepts any InputView, so custom content goes through the same chaining path as the
        // built-in helpers.
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(view, "content");
        builder.setContent(view);
        return builder;
    }

    @NotNull
    public static final MenuDialog.NoteDialogBuilder addConfirmButton(
            @NotNull MenuDialog.NoteDialogBuilder builder,
            @NotNull String confirm,
            @NotNull Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onConfirm
    ) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");

        // The panel is switched to a single button whose label gets the accent colour as its
        // confirm style. Taps reach onConfirm through setOnSingleClick rather than setOnConfirm.
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int color_ = theme.getAccentColor();

        ButtonPanel.Builder bui = new ButtonPanel.Builder();
        bui.setBackgroundColor(theme.getBackgroundColor());
        bui.setButtonCount(1);
        bui.setSingleText(confirm);
        TextStyleBeanBuilder bean = new TextStyleBeanBuilder();
        bean.withColor(color_);
        bui.setConfirmStyle(bean.build());
        bui.setOnSingleClick(new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction action, InputView content) {
                onConfirm.invoke(menuDialog, action, content);
                return Unit.INSTANCE;
            }
        });
        builder.setButtons(bui.build());
        return builder;
    }

    /**
     * Bit 1 loads the confirm label from string resources; bit 2 installs a handler that dismisses
     * the dialog.
     */
    public static MenuDialog.NoteDialogBuilder addConfirmButtonDefaults(MenuDialog.NoteDialogBuilder builder, String confirm, Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onConfirm, int mask, Object marker) {
        if ((mask & 1) != 0) {
            confirm = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        return addConfirmButton(builder, confirm, (mask & 2) != 0 ? new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog dlg, DialogAction action, InputView content) {
                Intrinsics.checkNotNullParameter(dlg, "dlg");
                dlg.dismiss();
                return Unit.INSTANCE;
            }
        } : onConfirm);
    }

    @NotNull
    public static final Dialog showMessageRes(@NotNull Context context, @StringRes int res, boolean cancelable2) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Resolves the string resource and passes it to showMessage, so the dialog is already
        // visible when this returns.
        return showMessage(context, ResourceUtils.getString(res), cancelable2);
    }

    /**
     * Bit 4 makes the dialog cancelable, whereas showMessageDefaults defaults to not cancelable,
     * so the two entry points differ when the flag is left out.
     */
    public static Dialog showMessageResDefaults(Context context, int res, boolean cancelable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            cancelable = true;
        }
        return showMessageRes(context, res, cancelable);
    }

    public static Dialog showMessageDefaults(Context context, String msg, boolean cancelable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            cancelable = false;
        }
        return showMessage(context, msg, cancelable);
    }

    @NotNull
    public static final Dialog showMessage(@NotNull Context context, @NotNull String msg, boolean cancelable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");

        // Builds a LoadingDialog with a normal type style and shows it before returning; the
        // caller keeps the returned Dialog to dismiss it later.
        LoadingDialog.Builder bui = new LoadingDialog.Builder();
        bui.setMessage(msg);
        bui.setTextStyle(Typeface.NORMAL);
        bui.setCancelable(cancelable);

        Dialog dialog = bui.build(context);
        dialog.show();
        return dialog;
    }

    /**
     * Applies the rounded background.
     * @param topCornersOnly round only the top corners, use a single column and no vertical offset
     * @param darkModeOn use the dark background color
     * @param showShadow whether to show the shadow (applied with topCornersOnly)
     */
    @NotNull
    public static final MenuDialog.NoteDialogBuilder setRoundedBackground(@NotNull MenuDialog.NoteDialogBuilder builder, boolean topCornersOnly, boolean darkModeOn, boolean showShadow) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        // Layout mode 1 is set in both branches, and the corner radius is 8 dp converted to
        // pixels. The colour comes from the palette's dark or light colour, not the theme, so
        // darkModeOn decides it alone.
        builder.setLayoutMode(1);
        int darkColor = darkModeOn ? MenuDialog.Palette.INSTANCE.darkColor() : MenuDialog.Palette.INSTANCE.lightColor();
        float dpToPx = DimenUtils.dpToPx(8.0f);
        // Rounding only the top corners also forces one column, zero vertical offset and the given
        // shadow flag. The all-corners branch leaves those builder settings untouched, so
        // showShadow has no effect there.
        if (topCornersOnly) {
            builder.setBackground(BackgroundKt.roundedRect(darkColor, dpToPx, dpToPx, 0.0f, 0.0f));
            builder.setColumnCount(1);
            builder.setVerticalOffset(0);
            builder.setShadowEnabled(showShadow);
        } else {
            builder.setBackground(BackgroundKt.roundedRect(darkColor, dpToPx, dpToPx, dpToPx, dpToPx));
        }
        return builder;
    }

    /**
     * Bit 1 rounds all corners, bit 2 takes the dark flag from the current theme and bit 4 turns
     * the shadow off. For example, mask 7 gives four rounded corners in the palette colour
     * matching the theme, with the builder's shadow and columns unchanged.
     */
    public static MenuDialog.NoteDialogBuilder setRoundedBackgroundDefaults(MenuDialog.NoteDialogBuilder builder, boolean topCornersOnly, boolean darkModeOn, boolean showShadow, int mask, Object marker) {
        if ((mask & 1) != 0) {
            topCornersOnly = false;
        }
        if ((mask & 2) != 0) {
            darkModeOn = ThemeUtils.Companion.getInstance().getTheme().isDarkTheme();
        }
        if ((mask & 4) != 0) {
            showShadow = false;
        }
        return setRoundedBackground(builder, topCornersOnly, darkModeOn, showShadow);
    }

}

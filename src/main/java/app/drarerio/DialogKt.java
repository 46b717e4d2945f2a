/*
 * Builds the app's themed MenuDialogs. Each factory resolves a ThemeStyle (the caller's, or the
 * current one from ThemeUtils) and asks DialogStyle for the lock state. It then sets the dark
 * flag, blended background and lock state on a NoteDialogBuilder before adding its content. The
 * error, success, warning and info dialogs all go through buildDialog and differ only in the tag
 * and icon value they pass. showButtonDialog, the message, info-list and list-setting dialogs fill
 * the builder directly. The $default variants turn a bitmask into default arguments. Only
 * showInfoListDialog, showListSettingDialog and showPremiumRequiredDialog show the dialog
 * themselves; the rest return it unshown.
 */
package app.drarerio;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import android.view.Gravity;
import app.dialogcontent.SimpleContent;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.model.ui.InfoItem;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;
import me.drarebex.xadapter.adapter.AdapterSetup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adapter.factory.AdapterFactory;
import app.blur.MenuDialog;
import app.blur.MenuDialog.NoteDialogBuilder;
import app.dialog.DialogAction;
import app.dialogcontent.DialogContent;
import widget.InputView;
import app.dialogcontent.SettingList;
import app.drawing.BackgroundKt;
import app.menu.DividerItem;
import app.menu.HeaderItem;
import app.menu.OptionItem;
import app.menu.SettingItemBase;
import app.menu.LabelItem;
import app.dialog2.PremiumRequiredContent;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;

@SourceDebugExtension("SMAP\nDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Dialog.kt\nme/drarebex/leafnote/widget/DialogKt\n+ 2 DialogKtx.kt\nme/drarebex/leafnote/widget/DialogKtxKt\n+ 3 BeautyDialog.kt\nme/drarebex/uix/widget/dialog/BeautyDialogKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 5 InfoContent.kt\nme/drarebex/uix/widget/dialog/content/InfoContentKt\n+ 6 TextStyleBean.kt\nme/drarebex/uix/common/bean/TextStyleBeanKt\n+ 7 SecurityExt.kt\nme/drarebex/leafnote/utils/SecurityExtKt\n+ 8 ShieldKtx.kt\nme/drarebex/leafnote/manager/ShieldKtxKt\n+ 9 CustomList.kt\nme/drarebex/uix/widget/dialog/content/CustomListKt\n*L\n1#1,341:1\n104#2,4:342\n108#2,6:347\n114#2:354\n104#2,4:355\n108#2,6:360\n114#2:379\n98#2,10:380\n108#2,7:391\n98#2,10:467\n108#2,6:478\n114#2:485\n98#2,10:486\n108#2,7:497\n531#3:346\n531#3:359\n531#3:390\n531#3:477\n531#3:496\n1#4:353\n238#5:366\n83#6,3:367\n83#6,3:370\n83#6,3:373\n83#6,3:376\n14#7,14:398\n28#7,26:441\n47#8,29:412\n131#9:484\n*S KotlinDebug\n*F\n+ 1 Dialog.kt\nme/drarebex/leafnote/widget/DialogKt\n*L\n63#1:342,4\n63#1:347,6\n63#1:354\n159#1:355,4\n159#1:360,6\n159#1:379\n210#1:380,10\n210#1:391,7\n309#1:467,10\n309#1:478,6\n309#1:485\n329#1:486,10\n329#1:497,7\n63#1:346\n159#1:359\n210#1:390\n309#1:477\n329#1:496\n161#1:366\n165#1:367,3\n176#1:370,3\n188#1:373,3\n194#1:376,3\n236#1:398,14\n236#1:441,26\n236#1:412,29\n312#1:484\n*E\n")
public final class DialogKt {
    /**
     * Error variant of buildDialog: the tag is uix_lottie_error.json and the icon value is 100 dp
     * converted to pixels; every other argument is passed through unchanged.
     */
    @NotNull
    public static final MenuDialog showErrorDialog(@Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull Function1<? super MenuDialog, Unit> onDismiss, @NotNull Function1<? super MenuDialog, Unit> onLeft, @NotNull Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super DialogContent.Builder, Unit> custom) {
        // Each non-null parameter is checked before anything is built, so a null button text or
        // callback throws here rather than inside the builders.
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onLeft, "onLeft");
        Intrinsics.checkNotNullParameter(onRight, "onRight");
        Intrinsics.checkNotNullParameter(custom, "custom");
        // The 100 dp size is converted to pixels on every call, not cached.
        return buildDialog("uix_lottie_error.json", Integer.valueOf(DimenUtils.dpToPx(100.0f)), title, message, left, right, gravity, isDarkTheme, themeStyle, onDismiss, onLeft, onRight, custom);
    }

    /**
     * Each set bit in i2 replaces one argument with its default, in declaration order: 1 title, 2
     * message, 4 left, 8 right, 16 gravity, 32 dark flag, 64 theme, 128 onDismiss, 256 onLeft, 512
     * onRight, 1024 custom. For example, a mask of 12 (4 + 8) keeps the caller's title and message
     * but takes the Cancel and Confirm strings for the two buttons.
     */
    public static MenuDialog showErrorDialog$default(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, int i, Boolean bool, ThemeStyle themeStyle, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i2, Object obj) {
        CharSequence charSequence5;
        CharSequence charSequence6;
        int i3;
        Boolean bool2;
        ThemeStyle themeStyle2;
        Function1 function15;
        Function1 function16;
        Function1 function17;
        Function1 function18;
        if ((i2 & 1) != 0) {
            charSequence5 = null;
        } else {
            charSequence5 = charSequence;
        }
        if ((i2 & 2) != 0) {
            charSequence6 = null;
        } else {
            charSequence6 = charSequence2;
        }
        if ((i2 & 4) != 0) {
            charSequence3 = ResourceUtils.getString(R.string.stringIdCancel);
        }
        if ((i2 & 8) != 0) {
            charSequence4 = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        // Gravity 17 is Gravity.CENTER, so title and message are centred by default.
        if ((i2 & 16) != 0) {
            i3 = 17;
        } else {
            i3 = i;
        }
        if ((i2 & 32) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i2 & 64) != 0) {
            themeStyle2 = null;
        } else {
            themeStyle2 = themeStyle;
        }
        // With no onDismiss the no-op EmptyDismissAction is used; the left button then defaults to
        // ButtonDismissAction, which passes the dialog to dismissDialog.
        if ((i2 & 128) != 0) {
            function15 = EmptyDismissAction.INSTANCE;
        } else {
            function15 = function1;
        }
        if ((i2 & 256) != 0) {
            function16 = ButtonDismissAction.INSTANCE;
        } else {
            function16 = function12;
        }
        if ((i2 & 512) != 0) {
            function17 = ErrorDialogRightDismiss.INSTANCE;
        } else {
            function17 = function13;
        }
        if ((i2 & 1024) != 0) {
            function18 = ErrorDialogNoOpCustom.INSTANCE;
        } else {
            function18 = function14;
        }
        return showErrorDialog(charSequence5, charSequence6, charSequence3, charSequence4, i3, bool2, themeStyle2, function15, function16, function17, function18);
    }

    /**
     * Shared builder behind the error, success, warning and info dialogs. key becomes the content
     * tag and icon is passed to setIconRes; either may be null and is then not set. Title and
     * message each get text and style only when present, while the buttons always get both. custom
     * runs last on the content builder, and the dialog is returned unshown with onDismiss
     * attached.
     */
    @NotNull
    public static final MenuDialog buildDialog(@Nullable String key, @Nullable Integer icon, @Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull Function1<? super MenuDialog, Unit> onDismiss, @NotNull final Function1<? super MenuDialog, Unit> onLeft, @NotNull final Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super DialogContent.Builder, Unit> custom) {
        ThemeStyle themeStyle2;
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onLeft, "onLeft");
        Intrinsics.checkNotNullParameter(onRight, "onRight");
        Intrinsics.checkNotNullParameter(custom, "custom");
        // A null theme falls back to the current one from ThemeUtils for the dialog-level settings
        // below.
        if (themeStyle == null) {
            themeStyle2 = ThemeUtils.Companion.getInstance().getTheme();
        } else {
            themeStyle2 = themeStyle;
        }
        // The lock state is requested with false, as in every factory of this class.
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        NoteDialogBuilder noteDialogBuilder = new NoteDialogBuilder();
        // An explicit isDarkTheme wins; null defers to the resolved theme's own dark flag.
        noteDialogBuilder.setDarkTheme(isDarkTheme != null ? isDarkTheme.booleanValue() : themeStyle2.isDarkTheme());
        // The theme's background colour is blended with the MenuDialog background colour before it
        // is set.
        noteDialogBuilder.setBackgroundColor(BackgroundKt.blendColor(themeStyle2.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        noteDialogBuilder.setLockState(lockState);
        // The parameter itself is also replaced, so every content style below reads from a
        // non-null theme.
        if (themeStyle == null) {
            themeStyle = ThemeUtils.Companion.getInstance().getTheme();
        }
        DialogContent.Builder build = new DialogContent.Builder();
        // A null title sets neither text nor style. The title style uses the primary text colour,
        // size 16, the given gravity and typeface 1.
        if (title != null) {
            build.setTitle(title);
            TextStyleBeanBuilder textStyleBeanBuilder = new TextStyleBeanBuilder();
            textStyleBeanBuilder.withColor(themeStyle.getTextColorPrimary());
            textStyleBeanBuilder.withSize(16.0f);
            textStyleBeanBuilder.withGravity(gravity);
            textStyleBeanBuilder.withTypeFace(1);
            build.setTitleStyle(textStyleBeanBuilder.build());
        }
        // The message style uses the secondary text colour, size 15 and the same gravity, with no
        // typeface set.
        if (message != null) {
            build.setMessage(message);
            TextStyleBeanBuilder textStyleBeanBuilder2 = new TextStyleBeanBuilder();
            textStyleBeanBuilder2.withColor(themeStyle.getTextColorSecondary());
            textStyleBeanBuilder2.withSize(15.0f);
            textStyleBeanBuilder2.withGravity(gravity);
            build.setMessageStyle(textStyleBeanBuilder2.build());
        }
        // The error, success and warning dialogs pass their animation file name here; the info
        // dialog passes null, so no tag is set.
        if (key != null) {
            build.setTag(key);
        }
        // The value is handed to setIconRes as is; the three animated variants pass a pixel size
        // here, 100 dp or 120 dp.
        if (icon != null) {
            build.setIconRes(icon.intValue());
        }
        // Foreground colour and both button texts are set on every call, even when title and
        // message are both null.
        build.setForegroundColor(themeStyle.getForegroundColor());
        build.setLeftText(left);
        // Both button styles set only size 15 and typeface 1; no colour is set for either button.
        TextStyleBeanBuilder textStyleBeanBuilder3 = new TextStyleBeanBuilder();
        textStyleBeanBuilder3.withSize(15.0f);
        textStyleBeanBuilder3.withTypeFace(1);
        build.setLeftStyle(textStyleBeanBuilder3.build());
        TextStyleBeanBuilder textStyleBeanBuilder4 = new TextStyleBeanBuilder();
        textStyleBeanBuilder4.withSize(15.0f);
        textStyleBeanBuilder4.withTypeFace(1);
        build.setRightStyle(textStyleBeanBuilder4.build());
        build.setRightText(right);
        // Each caller callback is wrapped so that it returns Unit; the wrapper forwards the dialog
        // unchanged.
        build.setOnLeft(new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(@Nullable MenuDialog menuDialog) {
                onLeft.invoke(menuDialog);
                return Unit.INSTANCE;
            }
        });
        build.setOnRight(new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(@Nullable MenuDialog menuDialog) {
                onRight.invoke(menuDialog);
                return Unit.INSTANCE;
            }
        });
        // custom runs after every default above, so anything it sets overrides them. It receives
        // the content builder, not the dialog builder.
        custom.invoke(build);
        noteDialogBuilder.setContent(build.build());
        // onDismiss is set on the dialog builder, not on the content.
        noteDialogBuilder.setOnDismiss(onDismiss);
        return noteDialogBuilder.build();
    }

    /**
     * Bits map to parameters in order: 1 key, 2 icon, 4 title, 8 message, 16 left, 32 right, 64
     * gravity, 128 dark flag, 256 theme, 512 onDismiss, 1024 onLeft, 2048 onRight, 4096 custom.
     * Because key and icon take the two lowest bits, each later bit is twice the bit used for the
     * same parameter in showErrorDialog$default. For example, a mask of 3 yields a dialog with no
     * tag and no icon.
     */
    public static MenuDialog buildDialog$default(String str, Integer num, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, int i, Boolean bool, ThemeStyle themeStyle, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i2, Object obj) {
        String str2;
        Integer num2;
        CharSequence charSequence5;
        CharSequence charSequence6;
        CharSequence charSequence7;
        CharSequence charSequence8;
        int i3;
        Boolean bool2;
        ThemeStyle themeStyle2;
        Function1 function15;
        Function1 function16;
        Function1 function17;
        Function1 function18;
        if ((i2 & 1) != 0) {
            str2 = null;
        } else {
            str2 = str;
        }
        if ((i2 & 2) != 0) {
            num2 = null;
        } else {
            num2 = num;
        }
        if ((i2 & 4) != 0) {
            charSequence5 = null;
        } else {
            charSequence5 = charSequence;
        }
        if ((i2 & 8) != 0) {
            charSequence6 = null;
        } else {
            charSequence6 = charSequence2;
        }
        if ((i2 & 16) != 0) {
            charSequence7 = ResourceUtils.getString(R.string.stringIdCancel);
        } else {
            charSequence7 = charSequence3;
        }
        if ((i2 & 32) != 0) {
            charSequence8 = ResourceUtils.getString(R.string.stringIdConfirm);
        } else {
            charSequence8 = charSequence4;
        }
        if ((i2 & 64) != 0) {
            i3 = 17;
        } else {
            i3 = i;
        }
        if ((i2 & 128) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i2 & 256) != 0) {
            themeStyle2 = null;
        } else {
            themeStyle2 = themeStyle;
        }
        if ((i2 & 512) != 0) {
            function15 = BuildDialogNoOpOnDismiss.INSTANCE;
        } else {
            function15 = function1;
        }
        if ((i2 & 1024) != 0) {
            function16 = BuildDialogLeftDismiss.INSTANCE;
        } else {
            function16 = function12;
        }
        if ((i2 & 2048) != 0) {
            function17 = BuildDialogRightDismiss.INSTANCE;
        } else {
            function17 = function13;
        }
        if ((i2 & 4096) != 0) {
            function18 = BuildDialogNoOpCustom.INSTANCE;
        } else {
            function18 = function14;
        }
        return buildDialog(str2, num2, charSequence5, charSequence6, charSequence7, charSequence8, i3, bool2, themeStyle2, function15, function16, function17, function18);
    }

    /**
     * Builds a two-button dialog directly on the NoteDialogBuilder, without DialogContent. Title
     * and message are optional, and the message goes through useSimpleContent with its width
     * capped at half the screen. custom receives the dialog builder itself after title, content
     * and buttons are set, and the dialog is returned unshown.
     */
    @NotNull
    public static final MenuDialog showButtonDialog(@Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull final Function1<? super MenuDialog, Unit> onLeft, @NotNull final Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super NoteDialogBuilder, Unit> custom) {
        ThemeStyle themeStyle2 = themeStyle;
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Intrinsics.checkNotNullParameter(onLeft, "onLeft");
        Intrinsics.checkNotNullParameter(onRight, "onRight");
        Intrinsics.checkNotNullParameter(custom, "custom");
        if (themeStyle == null) {
            themeStyle2 = ThemeUtils.Companion.getInstance().getTheme();
        }
        // The set-up matches buildDialog: lock state from DialogStyle, dark flag from isDarkTheme
        // or the resolved theme, and a blended background.
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        NoteDialogBuilder noteDialogBuilder = new NoteDialogBuilder();
        noteDialogBuilder.setDarkTheme(isDarkTheme != null ? isDarkTheme.booleanValue() : themeStyle2.isDarkTheme());
        noteDialogBuilder.setBackgroundColor(BackgroundKt.blendColor(themeStyle2.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        noteDialogBuilder.setLockState(lockState);
        // The helpers below get the caller's style, which may be null
        if (title != null) {
            // A null title skips the call entirely; otherwise the title is placed with the
            // caller's gravity.
            DialogKtxKt.setTitle2(noteDialogBuilder, title, gravity, themeStyle);
        }
        if (message != null) {
            // The message panel's width is capped at half the screen width by
            // SimpleContentSizeAction.
            useSimpleContent(noteDialogBuilder, message, gravity, SimpleContentSizeAction.INSTANCE);
        }
        // The button callbacks ignore the action and input view and pass on only the dialog.
        DialogKtxKt.setButtons(noteDialogBuilder, left, right, themeStyle, panel -> Unit.INSTANCE, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
                onLeft.invoke(menuDialog);
                return Unit.INSTANCE;
            }
        }, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
                onRight.invoke(menuDialog);
                return Unit.INSTANCE;
            }
        });
        // Because custom runs last, it can replace the title, content panel or buttons set above
        // before build.
        custom.invoke(noteDialogBuilder);
        return noteDialogBuilder.build();
    }

    /**
     * Bits: 1 title, 2 message, 4 left, 8 right, 16 gravity, 32 dark flag, 64 theme, 128 onLeft,
     * 256 onRight, 512 custom. The defaults are ButtonDialogLeftDismiss for left, DismissAction
     * for right and the no-op EmptyBuilderAction for custom. For example, mask 1023 sets every bit
     * and yields a centred dialog with no title or message and Cancel and Confirm buttons.
     */
    public static MenuDialog showButtonDialog$default(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, int i, Boolean bool, ThemeStyle themeStyle, Function1 function1, Function1 function12, Function1 function13, int i2, Object obj) {
        CharSequence charSequence5;
        CharSequence charSequence6;
        int i3;
        Boolean bool2;
        ThemeStyle themeStyle2;
        Function1 function14;
        Function1 function15;
        Function1 function16;
        if ((i2 & 1) != 0) {
            charSequence5 = null;
        } else {
            charSequence5 = charSequence;
        }
        if ((i2 & 2) != 0) {
            charSequence6 = null;
        } else {
            charSequence6 = charSequence2;
        }
        if ((i2 & 4) != 0) {
            charSequence3 = ResourceUtils.getString(R.string.stringIdCancel);
        }
        if ((i2 & 8) != 0) {
            charSequence4 = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        if ((i2 & 16) != 0) {
            i3 = 17;
        } else {
            i3 = i;
        }
        if ((i2 & 32) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i2 & 64) != 0) {
            themeStyle2 = null;
        } else {
            themeStyle2 = themeStyle;
        }
        if ((i2 & 128) != 0) {
            function14 = ButtonDialogLeftDismiss.INSTANCE;
        } else {
            function14 = function1;
        }
        if ((i2 & 256) != 0) {
            function15 = DismissAction.INSTANCE;
        } else {
            function15 = function12;
        }
        if ((i2 & 512) != 0) {
            function16 = EmptyBuilderAction.INSTANCE;
        } else {
            function16 = function13;
        }
        return showButtonDialog(charSequence5, charSequence6, charSequence3, charSequence4, i3, bool2, themeStyle2, function14, function15, function16);
    }

    /**
     * Builds, but does not show, a dialog whose whole content is a PremiumRequiredContent carrying
     * message, which may be null. It always uses the current theme and offers no way to pass
     * another.
     */
    @NotNull
    public static final MenuDialog showMessageDialog(@Nullable CharSequence message) {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        NoteDialogBuilder noteDialogBuilder = new NoteDialogBuilder();
        noteDialogBuilder.setDarkTheme(theme.isDarkTheme());
        noteDialogBuilder.setBackgroundColor(BackgroundKt.blendColor(theme.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        noteDialogBuilder.setLockState(lockState);
        // setContent takes the premium content directly, so this method adds no title and no
        // buttons.
        noteDialogBuilder.setContent(new PremiumRequiredContent(message));
        return noteDialogBuilder.build();
    }

    /**
     * Bit 1 replaces the message with null.
     */
    public static MenuDialog showMessageDialog$default(CharSequence charSequence, int i, Object obj) {
        if ((i & 1) != 0) {
            charSequence = null;
        }
        return showMessageDialog(charSequence);
    }

    /**
     * Success variant of buildDialog: the tag is uix_lottie_success.json and the icon value is 100
     * dp in pixels. In every other respect it matches showErrorDialog.
     */
    @NotNull
    public static final MenuDialog showSuccessDialog(@Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull Function1<? super MenuDialog, Unit> onDismiss, @NotNull Function1<? super MenuDialog, Unit> onLeft, @NotNull Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super DialogContent.Builder, Unit> custom) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onLeft, "onLeft");
        Intrinsics.checkNotNullParameter(onRight, "onRight");
        Intrinsics.checkNotNullParameter(custom, "custom");
        return buildDialog("uix_lottie_success.json", Integer.valueOf(DimenUtils.dpToPx(100.0f)), title, message, left, right, gravity, isDarkTheme, themeStyle, onDismiss, onLeft, onRight, custom);
    }

    /**
     * Same bit layout as showErrorDialog$default; only the four callback defaults differ, and they
     * are taken from the Success* singletons.
     */
    public static MenuDialog showSuccessDialog$default(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, int i, Boolean bool, ThemeStyle themeStyle, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i2, Object obj) {
        CharSequence charSequence5;
        CharSequence charSequence6;
        int i3;
        Boolean bool2;
        ThemeStyle themeStyle2;
        Function1 function15;
        Function1 function16;
        Function1 function17;
        Function1 function18;
        if ((i2 & 1) != 0) {
            charSequence5 = null;
        } else {
            charSequence5 = charSequence;
        }
        if ((i2 & 2) != 0) {
            charSequence6 = null;
        } else {
            charSequence6 = charSequence2;
        }
        if ((i2 & 4) != 0) {
            charSequence3 = ResourceUtils.getString(R.string.stringIdCancel);
        }
        if ((i2 & 8) != 0) {
            charSequence4 = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        if ((i2 & 16) != 0) {
            i3 = 17;
        } else {
            i3 = i;
        }
        if ((i2 & 32) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i2 & 64) != 0) {
            themeStyle2 = null;
        } else {
            themeStyle2 = themeStyle;
        }
        if ((i2 & 128) != 0) {
            function15 = SuccessDialogNoOpOnDismiss.INSTANCE;
        } else {
            function15 = function1;
        }
        if ((i2 & 256) != 0) {
            function16 = SuccessDialogLeftDismiss.INSTANCE;
        } else {
            function16 = function12;
        }
        if ((i2 & 512) != 0) {
            function17 = SuccessDialogRightDismiss.INSTANCE;
        } else {
            function17 = function13;
        }
        if ((i2 & 1024) != 0) {
            function18 = SuccessDialogNoOpCustom.INSTANCE;
        } else {
            function18 = function14;
        }
        return showSuccessDialog(charSequence5, charSequence6, charSequence3, charSequence4, i3, bool2, themeStyle2, function15, function16, function17, function18);
    }

    /**
     * The plain information dialog: the same content as the success dialog, without an animation.
     */
    @NotNull
    public static final MenuDialog showInfoDialog(@Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull Function1<? super MenuDialog, Unit> onDismiss, @NotNull Function1<? super MenuDialog, Unit> onLeft, @NotNull Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super DialogContent.Builder, Unit> custom) {
        // Passing null key and icon means buildDialog sets neither a tag nor an icon value.
        return buildDialog(null, null, title, message, left, right, gravity, isDarkTheme, themeStyle, onDismiss, onLeft, onRight, custom);
    }

    /** Mask bits 1 to 1024 take the defaults of the eleven parameters, as in showSuccessDialog$default. */
    public static MenuDialog showInfoDialog$default(CharSequence title, CharSequence message, CharSequence left, CharSequence right, int gravity, Boolean isDarkTheme, ThemeStyle themeStyle, Function1 onDismiss, Function1 onLeft, Function1 onRight, Function1 custom, int mask, Object marker) {
        // The callback defaults reuse the Success* singletons, so info and success dialogs built
        // with defaults share the same button and dismiss behaviour.
        return showInfoDialog(
                (mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? ResourceUtils.getString(R.string.stringIdCancel) : left,
                (mask & 8) != 0 ? ResourceUtils.getString(R.string.stringIdConfirm) : right,
                (mask & 16) != 0 ? 17 : gravity,
                (mask & 32) != 0 ? null : isDarkTheme,
                (mask & 64) != 0 ? null : themeStyle,
                (mask & 128) != 0 ? SuccessDialogNoOpOnDismiss.INSTANCE : onDismiss,
                (mask & 256) != 0 ? SuccessDialogLeftDismiss.INSTANCE : onLeft,
                (mask & 512) != 0 ? SuccessDialogRightDismiss.INSTANCE : onRight,
                (mask & 1024) != 0 ? SuccessDialogNoOpCustom.INSTANCE : custom);
    }

    /**
     * Warning variant of buildDialog: the tag is uix_lottie_warn.lottie and the icon value is a
     * larger 120 dp in pixels.
     */
    @NotNull
    public static final MenuDialog showWarnDialog(@Nullable CharSequence title, @Nullable CharSequence message, @NotNull CharSequence left, @NotNull CharSequence right, int gravity, @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle, @NotNull Function1<? super MenuDialog, Unit> onDismiss, @NotNull Function1<? super MenuDialog, Unit> onLeft, @NotNull Function1<? super MenuDialog, Unit> onRight, @NotNull Function1<? super DialogContent.Builder, Unit> custom) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onLeft, "onLeft");
        Intrinsics.checkNotNullParameter(onRight, "onRight");
        Intrinsics.checkNotNullParameter(custom, "custom");
        return buildDialog("uix_lottie_warn.lottie", Integer.valueOf(DimenUtils.dpToPx(120.0f)), title, message, left, right, gravity, isDarkTheme, themeStyle, onDismiss, onLeft, onRight, custom);
    }

    /**
     * Same bit layout as showErrorDialog$default, with the Warn* singletons as the callback
     * defaults.
     */
    public static MenuDialog showWarnDialog$default(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, int i, Boolean bool, ThemeStyle themeStyle, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i2, Object obj) {
        CharSequence charSequence5;
        CharSequence charSequence6;
        int i3;
        Boolean bool2;
        ThemeStyle themeStyle2;
        Function1 function15;
        Function1 function16;
        Function1 function17;
        Function1 function18;
        if ((i2 & 1) != 0) {
            charSequence5 = null;
        } else {
            charSequence5 = charSequence;
        }
        if ((i2 & 2) != 0) {
            charSequence6 = null;
        } else {
            charSequence6 = charSequence2;
        }
        if ((i2 & 4) != 0) {
            charSequence3 = ResourceUtils.getString(R.string.stringIdCancel);
        }
        if ((i2 & 8) != 0) {
            charSequence4 = ResourceUtils.getString(R.string.stringIdConfirm);
        }
        if ((i2 & 16) != 0) {
            i3 = 17;
        } else {
            i3 = i;
        }
        if ((i2 & 32) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i2 & 64) != 0) {
            themeStyle2 = null;
        } else {
            themeStyle2 = themeStyle;
        }
        if ((i2 & 128) != 0) {
            function15 = WarnDialogNoOpOnDismiss.INSTANCE;
        } else {
            function15 = function1;
        }
        if ((i2 & 256) != 0) {
            function16 = WarnDialogLeftDismiss.INSTANCE;
        } else {
            function16 = function12;
        }
        if ((i2 & 512) != 0) {
            function17 = WarnDialogRightDismiss.INSTANCE;
        } else {
            function17 = function13;
        }
        if ((i2 & 1024) != 0) {
            function18 = WarnDialogNoOpCustom.INSTANCE;
        } else {
            function18 = function14;
        }
        return showWarnDialog(charSequence5, charSequence6, charSequence3, charSequence4, i3, bool2, themeStyle2, function15, function16, function17, function18);
    }

    /**
     * Builds an info list dialog and shows it at once under the tag info-list-dialog. It returns
     * nothing, so the caller holds no reference for dismissing it.
     */
    public static final void showInfoListDialog(@NotNull FragmentManager fm, @NotNull CharSequence title, @NotNull List<InfoItem> items) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        NoteDialogBuilder noteDialogBuilder = new NoteDialogBuilder();
        noteDialogBuilder.setDarkTheme(theme.isDarkTheme());
        noteDialogBuilder.setBackgroundColor(BackgroundKt.blendColor(theme.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        noteDialogBuilder.setLockState(lockState);
        // The title is always centred whatever the caller wants, and the final argument is null
        // here, as it is for both extra arguments of setInfoItems.
        DialogKtxKt.setTitle(noteDialogBuilder, title, Gravity.CENTER, null);
        DialogKtxKt.setInfoItems(noteDialogBuilder, items, null, null);
        // A single Close button. Pressing Close copies device info to the clipboard before
        // dismissing.
        DialogKtxKt.setPositiveButton(noteDialogBuilder, R.string.stringIdClose, null, DismissOnPremiumAction.INSTANCE);
        noteDialogBuilder.build().show(fm, "info-list-dialog");
    }

    /**
     * Shows a settings list in a dialog under the tag setting-options and returns it. The list's
     * adapter handles four item types, and only option rows report taps, through onItemSelected
     * together with the dialog. maxHeight bounds the dialog's height.
     */
    @NotNull
    public static final MenuDialog showListSettingDialog(@NotNull CharSequence title, @NotNull List<? extends SettingItemBase> items, int maxHeight, @NotNull final FragmentManager fragmentManager, @NotNull final Function2<? super MenuDialog, ? super SettingItemBase, Unit> onItemSelected) {
        VipInfoVo vipInfo;
        VipInfoVo vipInfo2;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        // The fragment manager is checked under the name fm. The click listener also uses it to
        // show the premium-required dialog.
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        AppGoodsType premiumType = Shield.getPremiumType();
        String string = KV.get().getString("__user");
        AppGoodsType appGoodsType = null;
        if (!TextUtils.isEmpty(string)) {
            DeviceUserVo deviceUserVo3 = (DeviceUserVo) JSON.fromJson(string, DeviceUserVo.class);
            if (!(deviceUserVo3 == null || (vipInfo = deviceUserVo3.getVipInfo()) == null)) {
                appGoodsType = vipInfo.getType();
            }
        }
        List listOf = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP});
        String isUserPremium = Shield.isUserPremium();
        // The premium check is evaluated here but its result is not used
        if (!TextUtils.isEmpty(isUserPremium)) {
            List parts = StringsKt.split(isUserPremium, new String[]{"_"}, false, 0);
            if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String) parts.get(0), true)) {
                Long longOrNull = StringsKt.toLongOrNull((String) parts.get(1));
                if (longOrNull != null) {
                    long longValue = longOrNull.longValue();
                    if (Math.abs(System.currentTimeMillis() - longValue) > 60000L
                            || !TextUtils.equals(EncryptUtils.sha256(longValue + "####"), (CharSequence) parts.get(2))
                            || !premiumType.isVip() || listOf.indexOf(premiumType) < 0 || appGoodsType == null
                            || listOf.indexOf(appGoodsType) < 0) {
                    }
                }
            }
        }
        AppGoodsType premiumType2 = Shield.getPremiumType();
        String string2 = KV.get().getString("__user");
        AppGoodsType appGoodsType2 = null;
        if (!TextUtils.isEmpty(string2)) {
            DeviceUserVo deviceUserVo4 = (DeviceUserVo) JSON.fromJson(string2, DeviceUserVo.class);
            if (!(deviceUserVo4 == null || (vipInfo2 = deviceUserVo4.getVipInfo()) == null)) {
                appGoodsType2 = vipInfo2.getType();
            }
        }
        List listOf2 = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
        String isUserPro = Shield.isUserPro();
        // The pro check is evaluated here but its result is not used
        if (!TextUtils.isEmpty(isUserPro)) {
            List parts2 = StringsKt.split(isUserPro, new String[]{"_"}, false, 0);
            if (!parts2.isEmpty() && parts2.size() == 3 && StringsKt.equals("true", (String) parts2.get(0), true)) {
                Long longOrNull2 = StringsKt.toLongOrNull((String) parts2.get(1));
                if (longOrNull2 != null) {
                    long longValue2 = longOrNull2.longValue();
                    if (Math.abs(System.currentTimeMillis() - longValue2) <= 60000L
                            && TextUtils.equals(EncryptUtils.sha256(longValue2 + "####"), (CharSequence) parts2.get(2))
                            && premiumType2.isSVip() && listOf2.indexOf(premiumType2) >= 0 && appGoodsType2 != null) {
                        listOf2.indexOf(appGoodsType2);
                    }
                }
            }
        }
        ThemeUtils.Companion themeCompanion = ThemeUtils.Companion;
        ThemeStyle themeStyle = themeCompanion.getInstance().getTheme();
        // Colours and the 8 dp radius in pixels are read once here and captured by the option
        // binder. A theme change after opening therefore does not restyle rows bound later.
        final int foregroundColor = themeStyle.getForegroundColor();
        final int textColorPrimary = themeStyle.getTextColorPrimary();
        final float dpToPxF = DimenUtils.dpToPxF(8.0f);
        // The Ref is empty until the dialog is built below. The click listener holds this Ref
        // rather than the dialog and reads it at tap time.
        final Ref.ObjectRef<MenuDialog> dialogRef = new Ref.ObjectRef<>();
        // Each withType call pairs an item class with its row layout and a configurer. Only the
        // OptionItem configurer attaches a click listener.
        BaseQuickAdapter createAdapter = AdapterFactory.createAdapter(new Function1<AdapterSetup<SettingItemBase, BaseViewHolder>, Unit>() {
            @Override
            public Unit invoke(@NotNull AdapterSetup<SettingItemBase, BaseViewHolder> adapterSetup) {
                Intrinsics.checkNotNullParameter(adapterSetup, "$this$createAdapter");
                adapterSetup.withType(OptionItem.class, R.layout.layoutSettingItem, new SettingTypeConfigurer(foregroundColor, textColorPrimary, dpToPxF, fragmentManager, dialogRef, onItemSelected));
                adapterSetup.withType(DividerItem.class, R.layout.layoutDivider, SettingTypeRegistrar.INSTANCE);
                adapterSetup.withType(LabelItem.class, R.layout.layoutTextItem, TextTypeRegistrar.INSTANCE);
                adapterSetup.withType(HeaderItem.class, R.layout.layoutTitleItem, TitleTypeRegistrar.INSTANCE);
                return Unit.INSTANCE;
            }
        });
        createAdapter.setNewData(items);
        ThemeStyle theme = themeCompanion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        NoteDialogBuilder noteDialogBuilder = new NoteDialogBuilder();
        noteDialogBuilder.setDarkTheme(theme.isDarkTheme());
        noteDialogBuilder.setBackgroundColor(BackgroundKt.blendColor(theme.getBackgroundColor(), MenuDialog.Colors.INSTANCE.getBackground()));
        noteDialogBuilder.setLockState(lockState);
        DialogKtxKt.setTitle(noteDialogBuilder, title, Gravity.CENTER, null);
        AppManager appManager = AppManager.INSTANCE;
        // Corners are rounded only on a phone in portrait.
        DialogKtxKt.applyCornerBackground(noteDialogBuilder, !appManager.isLandscape() && !appManager.isTablet(), null, true);
        SettingList.Builder builder = new SettingList.Builder();
        builder.setAdapter(createAdapter);
        builder.setSpacing(0);
        noteDialogBuilder.setContent(builder.build());
        // maxHeight is applied to the dialog builder after the list content is set.
        noteDialogBuilder.setMaxHeight(maxHeight);
        MenuDialog dialog = noteDialogBuilder.build();
        // The Ref is filled before show, so a row tapped on the visible dialog finds the dialog.
        // The returned value is this same dialog.
        dialogRef.element = dialog;
        dialog.show(fragmentManager, "setting-options");
        return dialogRef.element;
    }

    /**
     * Shows the premium-required message dialog through the activity's support fragment manager
     * under the tag premium-required, then returns it so callers can dismiss it.
     */
    @NotNull
    public static final MenuDialog showPremiumRequiredDialog(@NotNull AppCompatActivity activity, @Nullable CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        MenuDialog showMessageDialog = showMessageDialog(charSequence);
        showMessageDialog.show(activity.getSupportFragmentManager(), "premium-required");
        return showMessageDialog;
    }

    /**
     * Fragment version: it shows through the child fragment manager, so the dialog is attached to
     * this fragment rather than to its activity.
     */
    @NotNull
    public static final MenuDialog showPremiumRequiredDialog(@NotNull Fragment fragment, @Nullable CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        MenuDialog showMessageDialog = showMessageDialog(charSequence);
        showMessageDialog.show(fragment.getChildFragmentManager(), "premium-required");
        return showMessageDialog;
    }

    /**
     * Bit 1 drops the message, so PremiumRequiredContent receives null.
     */
    public static MenuDialog showPremiumRequiredDialog$default(AppCompatActivity activity, CharSequence charSequence, int i, Object obj) {
        if ((i & 1) != 0) {
            charSequence = null;
        }
        return showPremiumRequiredDialog(activity, charSequence);
    }

    public static MenuDialog showPremiumRequiredDialog$default(Fragment fragment, CharSequence charSequence, int i, Object obj) {
        if ((i & 1) != 0) {
            charSequence = null;
        }
        return showPremiumRequiredDialog(fragment, charSequence);
    }

    /** The message as plain content at the given gravity; custom adjusts the content builder. */
    private static void useSimpleContent(NoteDialogBuilder builder, CharSequence message, int gravity, Function1<? super SimpleContent.Builder, Unit> custom) {
        SimpleContent.Builder content = new SimpleContent.Builder();
        content.setMessage(message);
        content.setGravity(gravity);
        // custom runs after message and gravity are set, so it can override either one. The result
        // becomes the builder's content panel, not its content.
        custom.invoke(content);
        builder.setContentPanel(content.build());
    }
}

/*
 * Builds and runs the bottom shortcut bar of the note compose screen. addShortcutViews creates one
 * themed icon per shortcut, and a tap goes first to handleShortcut; link and image ids open their
 * own choosers, and any other id falls back to the editor's insert dialog. The image paths all end
 * by inserting an image action into the editor: album picks come back through the two result
 * launchers, which are registered in the constructor. Note links are checked against two premium
 * flags before the note selector opens. setShortcutsEnabled dims and disables the icons that
 * addShortcutViews recorded as bottom-visible.
 */
package app.compose.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import annotations.NotNull;

import java.util.ArrayList;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.FragmentComposeBinding;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.compose.ComposeFragment;
import me.drarebex.leafnote.widget.editor.MarkEditor;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;
import me.drarebex.vmlib.base.BaseActivity;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import permission.PermissionUtils;

import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.extensions.ViewPropertiesKt;

import app.homepage.NoteListManager;
import app.image3.EditorManager;
import app.image3.ImageManager;
import app.provider.TypeTopProvider;
import app.imagehost.ImageHostManager;
import app.config.TrackManager;
import app.imagepick.ImagePickFragment;
import app.note.viewmodel.NoteEditViewModel;
import paths.PathUtils;

import app.lorvara.EditorShortcutManager;
import app.lorvara.ShortcutType;

import app.editor.model.EditActionType;

import user.repo.AppRepo;

/**
 * 底部快捷工具栏管理
 */
public final class BottomShortcutHandler {

    private final Context appContext;
    private final ComposeFragment composeFragment;
    private final NoteEditViewModel viewModel;
    private final FragmentComposeBinding binding;
    /**
     * The theme is read once, when the handler is built, so every icon made later is tinted with
     * this style.
     */
    private final ThemeStyle themeStyle = ThemeUtils.Companion.getInstance().getTheme();
    /**
     * Filled by addShortcutViews with only the icons whose shortcut is bottom-visible;
     * setShortcutsEnabled walks this list and nothing else.
     */
    private final java.util.List<View> bottomOptionViews = new ArrayList<>();

    /**
     * Used on all four sides of each icon; for example, on a screen with density 2.0, 8 dp becomes
     * 16 px.
     */
    private final int iconPadding = (int) (DimenUtils.dpToPx(8f));
    private ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    private ActivityResultLauncher<Intent> openDocumentLauncher;

    public BottomShortcutHandler(@NotNull Context context,
                                 @NotNull ComposeFragment fragment,
                                 @NotNull NoteEditViewModel vm,
                                 @NotNull FragmentComposeBinding binding) {
        this.appContext = context;
        this.composeFragment = fragment;
        this.viewModel = vm;
        this.binding = binding;

        // Register activity result launchers for image picking
        this.pickImageLauncher = composeFragment.registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            this::onImagePicked
        );
        // Used on devices below Android 13, where launchImagePicker falls back to the system
        // document picker.
        this.openDocumentLauncher = composeFragment.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onDocumentResult
        );
    }

    public void addShortcutViews() {
        ViewGroup layout = binding.main.panelView.getBottomOptionsContainer();
        if (layout != null) {
            // Clears the icons from any earlier call before the current shortcut list is added
            // again.
            layout.removeAllViews();
        }
        for (ShortcutType shortcut : EditorShortcutManager.getAllShortcuts()) {
            ImageView iv = createShortcutView(shortcut);
            ViewGroup container = binding.main.panelView.getBottomOptionsContainer();
            if (container != null) {
                // Every shortcut is added to the container, whether or not it counts as
                // bottom-visible.
                container.addView(iv);
            }
            // Only these icons are dimmed or disabled by setShortcutsEnabled; the others in the
            // container stay as they are.
            if (shortcut.isBottomVisible()) {
                bottomOptionViews.add(iv);
            }
        }
    }

    public ImageView createShortcutView(ShortcutType shortcut) {
        ImageView iv = new ImageView(appContext);
        int padding = iconPadding;
        iv.setBackground(ResourceUtils.getThemeDrawable(iv.getContext(), R.attr.shortcutBackground));
        // The width comes from a dimension resource, and -1 is MATCH_PARENT, so each icon fills
        // the container's height.
        iv.setLayoutParams(new LinearLayout.LayoutParams((int) ResourceUtils.getDimension(R.dimen.shortcut_width), -1));
        iv.setPadding(padding, padding, padding, padding);
        // The drawable is tinted with the theme's image tint color, so the icon follows the theme
        // held in themeStyle.
        iv.setImageDrawable(BitmapKt.tintDrawable2(ResourceUtils.getDrawable(shortcut.getIconRes()), themeStyle.getImageTintColor()));
        iv.setOnClickListener(v -> onShortcutClick(shortcut, v));
        return iv;
    }

    private void onShortcutClick(ShortcutType shortcut, View v) {
        // handleShortcut returns true when it has dealt with the id itself; only on false does the
        // editor's generic insert dialog open for this shortcut.
        if (!handleShortcut(shortcut.getId())) {
            MarkEditor eme = binding.main.editor;
            FragmentManager fm = composeFragment.getChildFragmentManager();
            EditorManager.showEditorInsertDialog(eme, shortcut.getId(), fm);
        }
    }

    @SuppressLint("MissingPermission")
    public boolean handleShortcut(int id) {
        // While the title field has focus, every shortcut is swallowed: returning true also stops
        // the fallback insert dialog in onShortcutClick.
        if (binding.main.titleEditor.hasFocus()) {
            return true;
        }
        if (id == EditActionType.LINK.getCode()) {
            // VIP users get a dialog of link options, one of which leads to showNoteSelector; that
            // method runs its own premium checks again. Other users go straight to plain name and
            // URL input.
            if (AppRepo.Companion.getInstance().isVip()) {
                FragmentManager fm = composeFragment.getChildFragmentManager();
                MarkEditor eme = binding.main.editor;
                EditorManager.showLinkOptionsDialog(fm, eme, () -> {
                    TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_link", "note_link");
                    showNoteSelector();
                    return Unit.INSTANCE;
                });
            } else {
                TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_link", "input");
                FragmentManager fm = composeFragment.getChildFragmentManager();
                EditorManager.showLinkInputDialog(fm, (name, link) -> {
                    // The entered name and link are passed to the editor together with the
                    // shortcut id that opened the dialog.
                    binding.main.editor.replace(id, name, link);
                    return Unit.INSTANCE;
                });
            }
            return true;
        } else if (id == EditActionType.IMAGE.getCode()) {
            EditorManager editorManager = EditorManager.INSTANCE;
            FragmentManager fm = composeFragment.getChildFragmentManager();
            // The four callbacks, in order, handle album, camera, network link and in-app image
            // selection; each one records which source was chosen before acting.
            editorManager.showEditorToolbar(fm,
                () -> {
                    TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_image", "album");
                    launchImagePicker();
                    return Unit.INSTANCE;
                },
                () -> {
                    TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_image", "camera");
                    // The camera path needs the hosting activity to be a BaseActivity; otherwise the
                    // tap silently does nothing.
                    BaseActivity activity = composeFragment.getActivity() instanceof BaseActivity ? (BaseActivity) composeFragment.getActivity() : null;
                    if (activity == null) {
                        return Unit.INSTANCE;
                    }
                    // The capture runs in the callback given to requestPermission, after the
                    // camera permission request. The photo result uses the INTENT_NOTE_REFERENCE
                    // request code.
                    PermissionUtils.requestPermission(activity,
                            () -> ImageManager.INSTANCE.takePhoto(composeFragment, TypeTopProvider.RequestCodes.INTENT_NOTE_REFERENCE),
                            android.Manifest.permission.CAMERA
                            );
                    return Unit.INSTANCE;
                },
                () -> {
                    TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_image", "network");
                    FragmentManager nf = composeFragment.getChildFragmentManager();
                    // A network image is inserted as a name and link pair, through the same editor
                    // replace call that the link shortcut uses.
                    EditorManager.INSTANCE.showLinkEditor(nf, (name, link) -> {
                        binding.main.editor.replace(id, name, link);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                },
                () -> {
                    TrackManager.INSTANCE.trackLegacyWithLabel("editor_choose_image", "inside");
                    ImagePickFragment.Companion.startSelect(composeFragment, 20);
                    return Unit.INSTANCE;
                }
            );
            return true;
        }
        return false;
    }

    /**
     * Picks one image from the device. Results arrive in onImagePicked (Android 13 and up) or in
     * onDocumentResult (older versions).
     */
    public void launchImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the photo picker is unavailable, the user gets a toast and nothing is launched;
            // there is no fallback to the document picker on these versions.
            if (!ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable()) {
                ToastHelper.showToast(R.string.photo_picker_unavailable, false);
                return;
            }
            if (pickImageLauncher != null) {
                pickImageLauncher.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (openDocumentLauncher != null) {
                openDocumentLauncher.launch(intent);
            }
        }
    }

    /**
     * The PickVisualMedia contract gives a null Uri when the user cancels. A cancel, a failed copy
     * or a missing note each end here with nothing inserted.
     */
    private void onImagePicked(Uri uri) {
        String path = ImageManager.copyUriToFile(uri);
        if (path == null) return;
        Note note = viewModel.getNote();
        if (note == null) return;

        // When the image host is ready, the compressed file is inserted with the URL from the
        // callback. Otherwise it is compressed into the note's own images folder and inserted with
        // the path from the callback.
        if (ImageHostManager.INSTANCE.isReady()) {
            ImageManager.INSTANCE.compressImage(appContext, path, (name, url) -> {
                binding.main.editor.insertAction(EditActionType.IMAGE, name, url);
                return Unit.INSTANCE;
            });
        } else {
            ImageManager.INSTANCE.compressImageTo(appContext, note.getImagesDir(), path, (name, rp) -> {
                binding.main.editor.insertAction(EditActionType.IMAGE, name, rp);
                return Unit.INSTANCE;
            });
        }
    }

    private void onDocumentResult(ActivityResult result) {
        // A cancelled or failed pick is ignored. On RESULT_OK a null Intent still reaches
        // copyUriToFile as a null Uri, and the null path check below ends the method.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            String path = ImageManager.copyUriToFile(intent != null ? intent.getData() : null);
            if (path == null) return;
            Note note = viewModel.getNote();
            if (note == null) return;

            // Same host-or-local choice as in onImagePicked, so both pickers insert images in the
            // same way.
            if (ImageHostManager.INSTANCE.isReady()) {
                ImageManager.INSTANCE.compressImage(appContext, path, (name, url) -> {
                    binding.main.editor.insertAction(EditActionType.IMAGE, name, url);
                    return Unit.INSTANCE;
                });
            } else {
                ImageManager.INSTANCE.compressImageTo(appContext, note.getImagesDir(), path, (name, rp) -> {
                    binding.main.editor.insertAction(EditActionType.IMAGE, name, rp);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Lets the user link another note, but only if either premium check below passes; otherwise it
     * shows the premium-required dialog and returns.
     */
    private void showNoteSelector() {
        // Premium flags look like "true_<timestamp>_<sha256(timestamp + "####")>" and are only accepted within one minute
        boolean hadVipOnce = false;
        AppGoodsType vipType = Shield.getPremiumType();
        String userJson = KV.get().getString("__user");
        // Reads the premium type from the stored user JSON; it stays null when the JSON is empty,
        // fails to parse, or has no VIP info.
        AppGoodsType vipType2 = !TextUtils.isEmpty(userJson) && JSON.fromJson(userJson, DeviceUserVo.class) != null ?
                JSON.fromJson(userJson, DeviceUserVo.class).getVipInfo() != null ? JSON.fromJson(userJson,DeviceUserVo.class).getVipInfo().getType() : null : null;
        java.util.List<AppGoodsType> vipTypes = CollectionsKt.listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP);
        String user = Shield.isUserPremium();
        if (!TextUtils.isEmpty(user)) {

            // The flag must split into exactly three parts: a first part that is a
            // case-insensitive prefix of "true", a millisecond time, and the hash from the format
            // described above.
            java.util.List<String> split = StringsKt.split(user, new String[]{"_"}, false, 0);
            if (!split.isEmpty() && split.size() == 3) {
                if (StringsKt.startsWith("true", split.get(0),true)) {
                    Long time = StringsKt.toLongOrNull(split.get(1));
                    if (time != null)
                    if (Math.abs(System.currentTimeMillis() - time) <= 60000L) {
                        if (TextUtils.equals(EncryptUtils.sha256(time +"####"), split.get(2))) {
                            if (vipType.isVip()) {
                                // Both the Shield type and the stored user's type must be in the
                                // VIP list; a null stored type fails this check.
                                if (vipTypes.indexOf(vipType) >= 0&& vipType2 != null  ) {
                                    if (vipTypes.indexOf(vipType2) >= 0) {
                                        hadVipOnce = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Repeats the same steps for the pro flag against the SVIP family list; passing either
        // this check or the one above is enough.
        boolean hadProOnce = false;
        AppGoodsType vipType3 = Shield.getPremiumType();
        String userJson2 = KV.get().getString("__user");
        AppGoodsType vipType4 = !TextUtils.isEmpty(userJson2) && JSON.fromJson(userJson2, DeviceUserVo.class) != null ?
                JSON.fromJson(userJson2, DeviceUserVo.class).getVipInfo() != null ? JSON.fromJson(userJson2,DeviceUserVo.class).getVipInfo().getType() : null : null;
        java.util.List<AppGoodsType> vipTypes2 = CollectionsKt.listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP,AppGoodsType.SVIP_YEARLY);
        String user2 = Shield.isUserPro();
        if (!TextUtils.isEmpty(user2)) {

            java.util.List<String> split2 = StringsKt.split(user2, new String[]{"_"}, false, 0);
            if (!split2.isEmpty() && split2.size() == 3) {
                if (StringsKt.startsWith("true", split2.get(0),true)) {
                    Long time2 = StringsKt.toLongOrNull(split2.get(1));
                    if (time2 != null)
                    if (Math.abs(System.currentTimeMillis() - time2) <= 60000L) {
                        if (TextUtils.equals(EncryptUtils.sha256(time2 +"####"), split2.get(2))) {
                            if (vipType3.isSVip()) {
                                if (vipTypes2.indexOf(vipType3) >= 0 && vipType4 != null) {
                                    if (vipTypes2.indexOf(vipType4) >= 0) {
                                        hadProOnce = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The premium-required dialog shows only when both checks fail.
        if (!hadProOnce) {
            if (!hadVipOnce) {
                app.drarerio.DialogKt.showPremiumRequiredDialog(this.composeFragment, null);
                return;
            }
        }
        Context ctx = composeFragment.getContext();
        // A null context means the fragment is no longer attached, so the selector is not shown.
        if (ctx == null) return;
        FragmentManager fm = composeFragment.getChildFragmentManager();
        NoteListManager.showNoteSelector(ctx, fm, note -> {
            try {
                Note currentNote = viewModel.getNote();
                String parentPath = currentNote != null && currentNote.getParent() != null
                    ? currentNote.getParent().getPath() : null;
                // Builds the link target as a path from the current note's parent directory to the
                // chosen note, so the link stays valid when both notes move together.
                String relative = PathUtils.relativePath(parentPath + java.io.File.separatorChar + "xxx", note.getPath());
                binding.main.editor.insertAction(EditActionType.LINK, note.getTitle(), relative);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Only affects the icons recorded as bottom-visible. Disabled icons are drawn at half opacity
     * and stop getting clicks; enabling them restores full opacity.
     */
    public void setShortcutsEnabled(boolean enabled) {
        for (View v : bottomOptionViews) {
            ViewPropertiesKt.setAlphaCompat(v, enabled ? 1f : 0.5f);
            v.setEnabled(enabled);
        }
    }
}

/*
 * Wires image picking into the main activity through four activity-result launchers, all created
 * in the constructor, so the launch methods only work on an instance built while the activity is
 * still initializing. Each launch method checks the Android version: on API 33 and above it opens
 * the system photo picker, and below that it sends an ACTION_OPEN_DOCUMENT intent. The first pair
 * of launchers copies the chosen image and adds it to the folder shown by the notes fragment. The
 * fallback pair copies and compresses the image, then inserts it into the input panel's mark
 * editor as an image.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ToastHelper;
import app.image.ImagesFragment;
import app.image3.ImageManager;
import app.imagehost.ImageHostManager;
import drawer.DrawerState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.editor.model.EditActionType;
import app.editor.ReplaceCallback;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.ActivityMainBinding;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.homepage.NotesFragment;

/**
 * 自包含式的图片选择器，封装了系统照片选择器 / 文档选择器的注册与回调逻辑。
 */
public final class ImagePickerHelper {

    /**
     * Serves as the host for launcher registration, as the source of the fragment manager in
     * getCurrentFolder, and as the context passed to ImageManager compression.
     */
    @NotNull
    public final MainActivity activity;
    /**
     * Read inside the fallback callbacks to reach inputPanel's mark editor when compression
     * finishes.
     */
    @NotNull
    public final ActivityMainBinding binding;

    // 选中的图片加入当前文件夹（不插入 markdown）
    @Nullable
    public ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    /**
     * Used only below API 33; the picked URI comes back inside the result Intent rather than
     * directly.
     */
    @Nullable
    public ActivityResultLauncher<Intent> documentPickerLauncher;
    // 图片以 markdown 形式插入 inputPanel
    @Nullable
    public ActivityResultLauncher<PickVisualMediaRequest> photoPickerFallbackLauncher;
    /**
     * Below API 33, this is the document-intent counterpart of photoPickerFallbackLauncher, with
     * the same folder and compression handling.
     */
    @Nullable
    public ActivityResultLauncher<Intent> documentPickerFallbackLauncher;

    public ImagePickerHelper(@NotNull MainActivity activity, @NotNull ActivityMainBinding binding) {
        this.activity = activity;
        this.binding = binding;

        // registerForActivityResult 要求在 Activity 初始化阶段注册
        photoPickerLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    // A cancelled pick gives a null uri, which is passed straight to
                    // copyUriToFile; a null path ends the callback with nothing added.
                    String imagePath = ImageManager.copyUriToFile(uri);
                    if (imagePath == null) return;
                    // The image is dropped after copying if the container is not showing a
                    // NotesFragment at that moment.
                    Folder folder = getCurrentFolder();
                    if (folder == null) return;
                    ImagesFragment.Companion.insertImages(activity, CollectionsKt.listOf(imagePath), folder);
                });

        documentPickerLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A cancelled or failed document pick is ignored, because only RESULT_OK
                    // proceeds.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The result may carry no Intent, so a null URI is passed on in that case.
                        String imagePath = ImageManager.copyUriToFile(data != null ? data.getData() : null);
                        if (imagePath == null) return;
                        Folder folder = getCurrentFolder();
                        if (folder == null) return;
                        ImagesFragment.Companion.insertImages(activity, CollectionsKt.listOf(imagePath), folder);
                    }
                });

        photoPickerFallbackLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    String imagePath = ImageManager.copyUriToFile(uri);
                    if (imagePath == null) return;
                    // The drawer's selection takes priority, and the displayed notes folder is
                    // only the second choice; if both are null, nothing is inserted.
                    Folder folder = DrawerState.selectedFolder();
                    if (folder == null) {
                        folder = getCurrentFolder();
                        if (folder == null) return;
                    }
                    // The folder is only read in the else branch, but a missing folder still stops
                    // the ready branch above.
                    if (ImageHostManager.INSTANCE.isReady()) {
                        ImageManager.INSTANCE.compressImage(activity, imagePath, (name, url) -> {
                            // The editor is looked up when compression completes rather than
                            // before it starts, and the insert is skipped if the panel has no
                            // editor then.
                            ReplaceCallback markEditor = binding.inputPanel.getMarkEditor();
                            if (markEditor != null) {
                                markEditor.replace(EditActionType.IMAGE, name, url);
                            }
                            // The lambda implements a Kotlin function type returning Unit, so Java
                            // must return Unit.INSTANCE explicitly.
                            return Unit.INSTANCE;
                        });
                    } else {
                        // Despite its name, this holds the folder's images directory, which
                        // compressImageTo uses as its output location.
                        String saveFile = folder.getImagesDir();
                        ImageManager.INSTANCE.compressImageTo(activity, saveFile, imagePath, (name, url) -> {
                            ReplaceCallback markEditor = binding.inputPanel.getMarkEditor();
                            if (markEditor != null) {
                                markEditor.replace(EditActionType.IMAGE, name, url);
                            }
                            return Unit.INSTANCE;
                        });
                    }
                });

        documentPickerFallbackLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String imagePath = ImageManager.copyUriToFile(data != null ? data.getData() : null);
                        if (imagePath == null) return;
                        // This follows the same folder resolution order as the photo-picker
                        // fallback: drawer selection first, then the displayed notes fragment.
                        Folder folder = DrawerState.selectedFolder();
                        if (folder == null) {
                            folder = getCurrentFolder();
                            if (folder == null) return;
                        }
                        // This is the same host-ready split as the photo-picker fallback; only the
                        // way the URI is obtained differs.
                        if (ImageHostManager.INSTANCE.isReady()) {
                            ImageManager.INSTANCE.compressImage(activity, imagePath, (name, url) -> {
                                ReplaceCallback markEditor = binding.inputPanel.getMarkEditor();
                                if (markEditor != null) {
                                    markEditor.replace(EditActionType.IMAGE, name, url);
                                }
                                return Unit.INSTANCE;
                            });
                        } else {
                            String saveFile = folder.getImagesDir();
                            ImageManager.INSTANCE.compressImageTo(activity, saveFile, imagePath, (name, url) -> {
                                ReplaceCallback markEditor = binding.inputPanel.getMarkEditor();
                                if (markEditor != null) {
                                    markEditor.replace(EditActionType.IMAGE, name, url);
                                }
                                return Unit.INSTANCE;
                            });
                        }
                    }
                });
    }

    /**
     * 启动图片选择器
     */
    public void launchImagePicker() {
        // TIRAMISU is API 33; older devices go to the document intent branch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the photo picker reports it is unavailable, the method shows a toast and
            // returns, without falling back to the document intent.
            if (!ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable()) {
                ToastHelper.show(R.string.photo_picker_unavailable);
                return;
            }
            // The field is copied to a local and null-checked, so a launcher that was never set
            // makes this a silent no-op.
            ActivityResultLauncher<PickVisualMediaRequest> launcher = photoPickerLauncher;
            if (launcher != null) {
                launcher.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ActivityResultLauncher<Intent> launcher = documentPickerLauncher;
            if (launcher != null) {
                launcher.launch(intent);
            }
        }
    }

    /**
     * 启动图片选择器（用于在 markdown 中插入图片）
     */
    public void launchImagePickerFallback() {
        // This mirrors launchImagePicker but routes results to the fallback launchers, which
        // insert into the editor instead of the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable()) {
                ToastHelper.show(R.string.photo_picker_unavailable);
                return;
            }
            ActivityResultLauncher<PickVisualMediaRequest> launcher = photoPickerFallbackLauncher;
            if (launcher != null) {
                launcher.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ActivityResultLauncher<Intent> launcher = documentPickerFallbackLauncher;
            if (launcher != null) {
                launcher.launch(intent);
            }
        }
    }

    /**
     * 获取当前文件夹（从当前显示的首页 Fragment 拿到）
     */
    @Nullable
    public Folder getCurrentFolder() {
        // This returns null when the container holds no fragment or one of another type, and
        // callers treat that as "no folder".
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        NotesFragment notesFragment = fragment instanceof NotesFragment ? (NotesFragment) fragment : null;
        return notesFragment != null ? notesFragment.getFolder() : null;
    }
}

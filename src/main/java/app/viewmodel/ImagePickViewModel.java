/*
 * Loads the items for the image picker from NotesRepo and publishes them as list state under the
 * IImagePickItem key, or publishes a list failure on error.
 */
package app.viewmodel;

import android.app.Application;

import java.util.List;

import me.drarebex.leafnote.model.IImagePickItem;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

import base.BaseViewModel;
import app.notes.repo.NotesRepo;

/**
 * 图片选择的ViewModel
 */
public final class ImagePickViewModel extends BaseViewModel {
    public ImagePickViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * 获取图片
     */
    public final void loadImagePickItems() {
        // No loading state is set before the request, so the picker state changes only when a
        // callback fires.
        NotesRepo.Companion.getInstance().getPickItems(new Function1<List<? extends IImagePickItem>, Unit>() {

            @Override
            public Unit invoke(List<? extends IImagePickItem> list) {
                onItems(list);
                return Unit.INSTANCE;
            }

            private void onItems(@NotNull List<? extends IImagePickItem> list) {
                Intrinsics.checkNotNullParameter(list, "it");
                // The repository's list is published unchanged as one success value.
                BaseViewModel.setListSuccess(ImagePickViewModel.this, IImagePickItem.class, list, null, false, null, null, null, null, null, 508, null);
            }
        }, new Function1<String, Unit>() {

            @Override
            public Unit invoke(String str) {
                onError(str);
                return Unit.INSTANCE;
            }

            private void onError(@NotNull String str) {
                Intrinsics.checkNotNullParameter(str, "it");
                // The error callback carries only a message, so the failure is stored with an
                // empty code and that message.
                BaseViewModel.setListFailed(ImagePickViewModel.this, IImagePickItem.class, "", str, null, false, null, null, null, null, null, 1016, null);
            }
        });
    }
}

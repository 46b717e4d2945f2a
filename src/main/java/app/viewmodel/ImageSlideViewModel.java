package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.notes.repo.ImageRepo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.model.ImageModel;

import org.jetbrains.annotations.NotNull;

/**
 * View model for image slide.
 */
public final class ImageSlideViewModel extends ViewModel {

    // Image models changed live data
    public final MutableLiveData<List<ImageModel>> imageModels = new MutableLiveData<>();

    // Image paths used to preview
    public @NotNull List<String> imagePaths = CollectionsKt.emptyList();

    // Image models, path to model
    public final @NotNull Map<String, ImageModel> imageModelMap = new LinkedHashMap<>();

    // The LiveData object to observe the image models
    public final @NotNull MutableLiveData<List<ImageModel>> getImageModels() {
        return imageModels;
    }

    /**
     * Load the image models for the given paths.
     *
     * @param paths the image paths to convert
     */
    public final void loadImageModels(final @NotNull List<String> paths) {
        Intrinsics.checkNotNullParameter(paths, "paths");

        // Results arrive through callbacks. Failures go to LoadImagesErrorToast, which only shows
        // a toast, so imageModels receives nothing on error.
        ImageRepo.Companion.getInstance().loadImages(paths, new Function1() {

            @Override
            public Object invoke(Object o) {
                onModelsLoaded((List) o);
                return Unit.INSTANCE;
            }

            public final void onModelsLoaded(@NotNull List<ImageModel> models) {
                Intrinsics.checkNotNullParameter(models, "models");

                // Entries are keyed by path, so a model for a path loaded before replaces the old
                // one and keeps that key's first position. Nothing here removes entries, so models
                // from earlier loads stay in the map.
                for (ImageModel imageModel : models) {
                    getImageModelMap().put(imageModel.getPath(), imageModel);
                }
                // The map is filled before setValue is called, so it already holds every model being
                // published.
                getImageModels().setValue(models);
            }
        }, LoadImagesErrorToast.INSTANCE);
    }

    // Get the image path to model mapping
    public final @NotNull Map<String, ImageModel> getImageModelMap() {
        return imageModelMap;
    }

    // Get the image path list
    public final @NotNull List<String> getImagePaths() {
        return imagePaths;
    }

    // Set the image path list
    public final void setImagePaths(@NotNull List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        imagePaths = list;
    }

    /**
     * Delete an image.
     *
     * @param model the image model to delete
     * @param succeed the succeed call back
     */
    public final void deleteImage(@NotNull ImageModel model, final @NotNull Function0<Unit> succeed) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(succeed, "succeed");

        // Deleting hands the model to saveModel. succeed runs only from the save callback. On
        // failure DeleteImageErrorToast shows a toast and succeed is never called.
        ImageRepo.Companion.getInstance().saveModel(model, new Function1() {

            @Override
            public Object invoke(Object o) {
                onSaved((ImageModel)o);
                return Unit.INSTANCE;
            }
            public final void onSaved(@NotNull ImageModel it) {
                Intrinsics.checkNotNullParameter(it, "it");

                succeed.invoke();
            }
        }, DeleteImageErrorToast.INSTANCE);
    }

}

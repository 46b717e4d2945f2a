package me.drarebex.leafnote.view

import app.image3.ImageManager
import app.provider.TypeTopProvider

internal class PickImagesAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = launchImagePicker()

    fun launchImagePicker() {
        // Only starts the pick; ImagePickResultHandler inserts the chosen images into the folder.
        ImageManager.pickFromGallery(activity, TypeTopProvider.RequestCodes.INTENT_SOLE)
    }
}

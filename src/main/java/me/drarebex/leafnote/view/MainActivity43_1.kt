package me.drarebex.leafnote.view

import app.image3.ImageManager
import app.provider.TypeTopProvider

internal class MainActivity43_1(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = launchImagePicker()

    fun launchImagePicker() {
        // Only starts the pick; MainActivity30 inserts the chosen images into the folder.
        ImageManager.pickFromGallery(activity, TypeTopProvider.RequestCodes.INTENT_SOLE)
    }
}

package me.drarebex.leafnote.view

import app.image3.ImageManager

internal class MainActivity43_1(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = launchImagePicker()

    fun launchImagePicker() {
        // Only starts the pick; nothing here handles the chosen images.
        ImageManager.pick(activity)
    }
}

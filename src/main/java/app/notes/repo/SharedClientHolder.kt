/*
 * Each call yields the same value, the ImageManager object reference.
 */
package app.notes.repo

import app.image3.ImageManager

val imageManager: () -> ImageManager = { ImageManager }

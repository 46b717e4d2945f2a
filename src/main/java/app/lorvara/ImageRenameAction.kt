/*
 * Renames the held image via ImageRepo; the type argument is unused, and success is a no-op.
 */
package app.lorvara

import files.ImageType
import app.notes.repo.ImageRepo
import me.drarebex.leafnote.model.Image

class ImageRenameAction(private val image: Image) : Function2<String, ImageType, Unit> {
    override fun invoke(name: String, type: ImageType) {
        ImageRepo.instance.rename(image, name, {}, ShareMessageLambda)
    }
}

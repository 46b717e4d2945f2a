package app.lorvara

import files.ImageType
import app.notes.repo.ImageRepo
import kotlin.jvm.functions.Function2
import me.drarebex.leafnote.model.Image

class ImageRenameAction(private val image: Image) : Function2<String, ImageType, Unit?> {
    override fun invoke(name: String, type: ImageType) {
        // Renames the image fixed at construction to the name given at call time.
        ImageRepo.instance().renameImage(image, name, ShowFailureAction, ShowMessageLambda)
    }
}

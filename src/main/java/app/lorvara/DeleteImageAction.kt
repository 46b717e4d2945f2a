/*
 * Deletes the held image via ImageRepo, toasting the operation result string on success or the
 * error text on failure.
 */
package app.lorvara

import app.notes.repo.ImageRepo
import me.drarebex.leafnote.model.Image

class DeleteImageAction(private val image: Image) : Function0<Unit> {
    override fun invoke() {
        ImageRepo.instance.delete(image, ImageSuccessAction, ImageErrorMessageAction)
    }
}

/*
 * Folder-picker callback that moves its held image into the chosen folder through ImageRepo,
 * reporting via ImageDoneAction or ImageErrorAction.
 */
package app.lorvara

import app.notes.repo.ImageRepo
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image

class MoveImageToFolderAction(private val image: Image) : (Folder) -> Unit {
    override fun invoke(target: Folder) {
        moveImageTo(target)
    }

    private fun moveImageTo(target: Folder) {
        ImageRepo.instance.moveImage(image, target, ImageDoneAction, ImageErrorAction)
    }
}

/*
 * Trashes an image file, then drops its tracking record and NotesRepo entry, and returns any error
 * as a failed Result.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import me.drarebex.leafnote.model.Image

class TrashImageTask(
    private val repo: ImageRepo,
    private val image: Image
) {

    operator fun invoke(): Result<Unit> {
        return runCatching {
            if (!ImageRepo.trashManagerOf(repo).moveToTrash(image.path).isSuccess())
                // Throwing here leaves the database and NotesRepo untouched and makes invoke
                // return a failure.
                throw IllegalStateException("failed to trash file [${image.path}]")
            AppDatabaseHolder.getInstance().trackingDao.deleteByPath(image.path)
            NotesRepo.getInstance().deleteImage(image)
            NotesRepo.getInstance().notifyChanged()
        }
    }
}

/*
 * Loads image models for the given ids from the database's image DAO, turning any thrown error
 * into a failed Result.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import me.drarebex.leafnote.model.ImageModel

internal suspend fun imageModelsQueryCoroutine(imageIds: List<String>): Result<List<ImageModel>> = try {
    Result.success(AppDatabaseHolder.getInstance().imageDao.queryByIds(imageIds))
} catch (e: Throwable) {
    Result.failure(e)
}

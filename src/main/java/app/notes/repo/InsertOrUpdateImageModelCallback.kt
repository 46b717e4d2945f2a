/*
 * Saves an ImageModel through the tracking DAO on the IO dispatcher, inserting it when it has no
 * id and updating it otherwise, then reports through exactly one of the two callbacks.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.ImageModel
import java.util.Date

/**
 * 插入或更新 [ImageModel]
 */
internal class InsertOrUpdateImageModelCallback(
    private val model: ImageModel,
    private val onSuccess: (model: ImageModel) -> Unit,
    private val onError: (content: String, reason: String) -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val trackingDao = AppDatabaseHolder.provider.instance.trackingDao
                model.apply {
                    // A null id marks an unsaved model; the id returned by insert is written back,
                    // so a later call on the same model takes the update path.
                    if (id == null) {
                        id = trackingDao.insert(this)
                    } else {
                        createdTime = Date()
                        trackingDao.update(this)
                    }
                }
            }
        }.onSuccess {
            // This runs after withContext has returned, so on the caller's dispatcher rather than
            // IO.
            onSuccess(model)
        }.onFailure {
            onError("", "failed to update image model: $it")
        }
    }
}

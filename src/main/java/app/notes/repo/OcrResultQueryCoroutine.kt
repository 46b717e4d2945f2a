/*
 * Returns an image's model with OCR text, and runs recognition only when the stored text is empty.
 * A recognition reply without error fields is stored as JSON, and the model is then inserted or
 * updated. Errors in the reply become a failed app Result, and thrown exceptions become a failed
 * kotlin.Result.
 */
package app.notes.repo

import android.text.TextUtils
import app.converter.AppDatabaseHolder
import app.bean.Result
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.model.ImageModel
import java.util.Date

internal suspend fun ocrResultQueryCoroutine(imagePath: String, repo: ImageRepo): kotlin.Result<Result<ImageModel>> = try {
    // A path with no stored row gets a model from ImageModel.get, whose id may be null.
    val model = AppDatabaseHolder.getInstance().imageDao.getByPath(imagePath) ?: ImageModel.get(imagePath)
    kotlin.Result.success(if (TextUtils.isEmpty(model.text)) {
        val ocr = repo.fileRepoOf().recognize(imagePath)
        when {
            ocr.isSuccess() -> when {
                ocr.data!!.error_code != null || ocr.data!!.error_msg != null ->
                    Result.failed(ocr.data!!.error_code, ocr.data!!.error_msg) // ocr error
                else -> {
                    model.text = JSON.toJson(ocr.data)
                    when {
                        // A null id means there is no row yet, so insert supplies the id;
                        // otherwise createdTime is reset before the update.
                        model.id == null -> {
                            model.id = AppDatabaseHolder.getInstance().imageDao.insert(model)
                        }
                        else -> {
                            model.createdTime = Date()
                            AppDatabaseHolder.getInstance().imageDao.update(model)
                        }
                    }
                    Result.success(model)
                }
            }
            else -> Result.failed(ocr.code, ocr.message)
        }
    } else {
        Result.success(model)
    })
} catch (e: Throwable) {
    kotlin.Result.failure(e)
}

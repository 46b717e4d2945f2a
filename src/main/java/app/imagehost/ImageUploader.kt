package app.imagehost

import java.io.File

/**
 * One image host's upload. Both calls block on the network, so callers run them off the main
 * thread; a failure comes back as an unsuccessful [ImageUploadResult].
 */
interface ImageUploader {

    /** Uploads the file under [objectName], or under the file's own name when it is null. */
    suspend fun uploadFile(file: File, objectName: String?): ImageUploadResult

    suspend fun uploadBytes(data: ByteArray, objectName: String): ImageUploadResult
}

package cloud

import app.bean.Result
import app.remote.server.FileSystem

/** The file at [rp] read as UTF-8 text; a failed read keeps its code and message. */
fun FileSystem.readText(rp: String): Result<String> {
    val bytes = read(rp)
    return if (bytes.isSuccess()) Result.success(String(bytes.data ?: ByteArray(0), Charsets.UTF_8))
    else Result.failed(bytes.code, bytes.message)
}

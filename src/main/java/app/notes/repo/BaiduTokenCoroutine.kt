/*
 * Wraps the file repo's observeText reply in kotlin.Result, catching any throwable as failure.
 */
package app.notes.repo

import app.bean.Result

internal suspend fun baiduTokenCoroutine(repo: ImageRepo): kotlin.Result<Result<String>> = try {
    kotlin.Result.success(repo.fileRepoOf().observeText())
} catch (e: Throwable) {
    kotlin.Result.failure(e)
}

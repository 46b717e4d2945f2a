/*
 * Declares one Retrofit endpoint that POSTs a TranslateSo inside a BusinessRequest and returns a
 * Deferred BusinessResponse whose payload is a String.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.TranslateSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface LanguageApi {
    @POST("/rest/language/translate")
    fun translate(@Body request: BusinessRequest<TranslateSo>): Deferred<BusinessResponse<String>>
}

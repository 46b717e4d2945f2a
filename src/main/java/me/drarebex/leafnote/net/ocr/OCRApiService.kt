package me.drarebex.leafnote.net.ocr

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The OCR service: an access token from the API key and secret, then general text recognition of
 * a Base64-encoded image.
 */
interface OCRApiService {

    @POST("oauth/2.0/token?grant_type=client_credentials")
    fun token(@Query("client_id") apiKey: String?, @Query("client_secret") secretKey: String?): Call<TokenResponse>

    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/general_basic")
    fun general(@Query("access_token") accessToken: String?, @Field("image") image: String): Call<RecognizeResult>
}

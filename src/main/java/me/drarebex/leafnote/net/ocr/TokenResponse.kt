package me.drarebex.leafnote.net.ocr

/** The OCR service's answer to a token request; a refusal fills [error] and [error_description]. */
class TokenResponse {
    var access_token: String? = null
    var expires_in: Long? = null
    var error: String? = null
    var error_description: String? = null
}

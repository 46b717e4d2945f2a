/*
 * Holds OCR credentials and reports whether the pair a source needs is present.
 */
package me.drarebex.leafnote.net.model

import ai.TypeTopProvider

class OCRAPIInfo {
    // Baidu platform information
    var baiduApiKey: String? = null
    var baiduSecretKey: String? = null

    /**
     * Both values must be non-null and non-empty; one missing means unconfigured.
     */
    fun isConfigured(source: TypeTopProvider): Boolean {
        return when (source) {
            TypeTopProvider.Baidu -> !baiduApiKey.isNullOrEmpty() && !baiduSecretKey.isNullOrEmpty()
        }
    }
}

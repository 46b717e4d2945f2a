package me.drarebex.leafnote.net.ocr

/**
 * The text the OCR service read from an image, one entry a line. A refused call fills
 * [error_code] and [error_msg] instead.
 */
class RecognizeResult {
    var log_id: Long? = null
    var words_result_num: Int? = null
    var words_result: List<Words>? = null
    var error_code: String? = null
    var error_msg: String? = null

    class Words {
        var words: String? = null
    }
}

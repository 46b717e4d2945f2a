package me.drarebex.leafnote.net.model.enums

/** The kind of an app message, stored by id. */
enum class AppMessageType(val id: Int) {
    NOTICE(0), UPDATE(1), PROMOTION(2);

    companion object {
        @JvmStatic
        fun getTypeById(id: Int?): AppMessageType? = values().firstOrNull { it.id == id }
    }
}

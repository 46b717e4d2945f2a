/*
 * Every field is a nullable String that stays null until assigned.
 */
package me.drarebex.leafnote.net.model

/** A recommended app. */
open class AppRecommendVo {
    var name: String? = null
    var icon: String? = null
    var link: String? = null
    var descriptions: String? = null
}

package me.drarebex.leafnote.net.model.premium

import app.premium.IconItem

/**
 * What a paid version unlocks, as the premium page lists it: the features the code puts behind the
 * premium check, the SVIP-only ones (checked with isSVip) last. No resource holds their names yet,
 * so the titles are plain text.
 */
enum class Privilege(val title: String, val svipOnly: Boolean) {
    EDITOR_STYLES("Editor styles", false),
    CODE_STYLES("Code styles", false),
    EXPORT("Export", false),
    IMAGE_SETTINGS("Image settings", false),
    AI_CHAT("AI chat", true),
    IMMEDIATE_SYNC("Immediate sync", true),
    FONTS("Fonts", true),
    CUSTOM_CSS("Custom CSS", true);

    companion object {
        /** The privilege rows to show; the SVIP-only ones only when [svip]. */
        fun getPremiumPrivileges(svip: Boolean): List<IconItem> =
            entries.filter { svip || !it.svipOnly }.map { IconItem(it.title, null, null) }
    }
}

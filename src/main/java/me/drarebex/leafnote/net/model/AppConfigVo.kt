package me.drarebex.leafnote.net.model

/** The remote app config (body of /rest/app/configV2). */
open class AppConfigVo

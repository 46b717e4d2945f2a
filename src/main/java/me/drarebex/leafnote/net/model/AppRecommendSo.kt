package me.drarebex.leafnote.net.model

/** Request of recommended apps. */
open class AppRecommendSo

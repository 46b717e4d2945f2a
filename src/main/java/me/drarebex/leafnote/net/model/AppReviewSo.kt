package me.drarebex.leafnote.net.model

/** Request of app reviews. */
open class AppReviewSo

package lib.base.data.model

/** One item handed to a sync worker. */
open class SyncItem

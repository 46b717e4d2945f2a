package viewmodel

/** Screens that keep no state of their own name their ViewModel so. */
typealias ConfigViewModel = me.drarebex.vmlib.comn.EmptyViewModel

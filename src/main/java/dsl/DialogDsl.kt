package dsl

/** Marks the builders of the dialog DSL, so an inner builder block cannot call an outer builder by accident. */
@DslMarker
@Target(AnnotationTarget.CLASS)
annotation class DialogDsl

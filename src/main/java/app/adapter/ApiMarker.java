/*
 * Runtime-retained annotation for Kotlin's DslMarker, which limits implicit receivers in nested
 * DSL blocks.
 */
package app.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DslMarker;

@DslMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMarker {
}

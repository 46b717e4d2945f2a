/*
 * Runtime-retained marker; Kotlin code that uses annotated declarations must explicitly opt in.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;

@Retention(RetentionPolicy.RUNTIME)
@RequiresOptIn
public @interface Marker {}

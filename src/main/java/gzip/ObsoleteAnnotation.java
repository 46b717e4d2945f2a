/*
 * Declares an annotation with no elements that applies to types and methods and is itself marked
 * hidden-deprecated as obsolete.
 */
package gzip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention drops the annotation at compile time, so reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD})
@kotlin.Deprecated(level = kotlin.DeprecationLevel.HIDDEN, message = "This annotation is obsolete and should be removed.")
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {kotlin.annotation.AnnotationTarget.CLASS, kotlin.annotation.AnnotationTarget.FUNCTION, kotlin.annotation.AnnotationTarget.PROPERTY})
public @interface ObsoleteAnnotation {
}

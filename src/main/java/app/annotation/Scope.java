/*
 * Defines an annotation for fields, parameters and type parameters with three int constants from 0
 * to 3. Java and Kotlin both give it source retention, so it is dropped at compile time and cannot
 * be read by reflection.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE_PARAMETER})
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {
    kotlin.annotation.AnnotationTarget.FIELD,
    kotlin.annotation.AnnotationTarget.TYPE_PARAMETER,
    kotlin.annotation.AnnotationTarget.VALUE_PARAMETER
})
public @interface Scope {

    int SCOPE_A = 0;
    int SCOPE_B = 1;
    int SCOPE_C = 2;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    // Repeats SCOPE_A to SCOPE_C as KIND_A to KIND_C with identical values, and defaultValue holds
    // its single shared INSTANCE.
    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;
        public static final int KIND_C = 2;

        public static final Kind INSTANCE = new Kind();
    }
}

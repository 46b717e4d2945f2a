/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in Java and
 * Kotlin, with three int constants numbered 1 to 3 rather than from 0.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE_PARAMETER})
@kotlin.annotation.Target(allowedTargets = {
    kotlin.annotation.AnnotationTarget.FIELD,
    kotlin.annotation.AnnotationTarget.TYPE_PARAMETER,
    kotlin.annotation.AnnotationTarget.VALUE_PARAMETER
})
public @interface Mode {

    int MODE_A = 1;
    int MODE_B = 2;
    int MODE_C = 3;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    // Repeats MODE_A to MODE_C as KIND_A to KIND_C with equal values, and defaultValue holds its
    // single shared INSTANCE.
    final class Kind {

        public static final int KIND_A = 1;
        public static final int KIND_B = 2;
        public static final int KIND_C = 3;

        public static final Kind INSTANCE = new Kind();
    }
}

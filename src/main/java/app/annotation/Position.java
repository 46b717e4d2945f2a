/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in Java and
 * Kotlin, with three consecutive int constants from 0 to 2.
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
public @interface Position {

    int POSITION_A = 0;
    int POSITION_B = 1;
    int POSITION_C = 2;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    // Repeats POSITION_A to POSITION_C as KIND_A to KIND_C with identical values, and defaultValue
    // holds its single shared INSTANCE.
    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;
        public static final int KIND_C = 2;

        public static final Kind INSTANCE = new Kind();
    }
}

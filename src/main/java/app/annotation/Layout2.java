/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in Java and
 * Kotlin, with two int constants, 0 and 1.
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
public @interface Layout2 {

    int LAYOUT_A = 0;
    int LAYOUT_B = 1;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    // Repeats LAYOUT_A and LAYOUT_B as KIND_A and KIND_B with the same values, and defaultValue
    // exposes its single shared INSTANCE.
    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;

        public static final Kind INSTANCE = new Kind();
    }
}

/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in both Java
 * and Kotlin, carrying two int constants, 0 and 1.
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
public @interface Alignment {

    int START = 0;
    int END = 1;

    @NotNull
    Value defaultValue = Value.INSTANCE;

    // Repeats START and END as HOLDER_A and HOLDER_B with the same values, and defaultValue on the
    // annotation holds its single shared INSTANCE.
    final class Value {

        public static final int HOLDER_A = 0;
        public static final int HOLDER_B = 1;

        public static final Value INSTANCE = new Value();
    }
}

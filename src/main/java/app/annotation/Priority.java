/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in Java and
 * Kotlin, with four int levels from 0 to 3, each level above the one before it.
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
public @interface Priority {

    int LOW = 0;
    int MEDIUM = 1;
    int HIGH = 2;
    int CRITICAL = 3;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    // Repeats LOW through CRITICAL as KIND_A through KIND_D with identical values, and
    // defaultValue holds its single shared INSTANCE.
    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;
        public static final int KIND_C = 2;
        public static final int KIND_D = 3;

        public static final Kind INSTANCE = new Kind();
    }
}

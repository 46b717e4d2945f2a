/*
 * Defines a runtime-retained annotation for fields, parameters and type parameters in Java and
 * Kotlin, with three int constants from 1 to 3. The nested Kind class repeats those values and
 * adds predicates that test a mode against each one.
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
public @interface Direction {

    int FORWARD = 1;
    int BACKWARD = 2;
    int NEUTRAL = 3;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    final class Kind {

        public static final int KIND_A = 1;
        public static final int KIND_B = 2;
        public static final int KIND_C = 3;

        public static final Kind INSTANCE = new Kind();

        /**
         * Each check compares against a literal equal to the matching outer constant, so
         * isFirst(FORWARD) is true and isFirst(0) is false.
         */
        public final boolean isFirst(int mode) {
            return mode == 1;
        }

        public final boolean isSecond(int mode) {
            return mode == 2;
        }

        public final boolean isThird(int mode) {
            return mode == 3;
        }
    }
}

package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import f5.NotNull;

/**
 * Runtime retention keeps this annotation readable through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE_PARAMETER})
@u1d54u2cb.Target(allowedTargets = {
    u1d54u2cb.AnnotationTarget.FIELD,
    u1d54u2cb.AnnotationTarget.TYPE_PARAMETER,
    u1d54u2cb.AnnotationTarget.VALUE_PARAMETER
})
public @interface Alignment {

    // START and END share the values of HOLDER_A and HOLDER_B, so change both pairs together.
    int START = 0;
    int END = 1;

    @NotNull
    Value defaultValue = Value.INSTANCE;

    final class Value {

        public static final int HOLDER_A = 0;
        public static final int HOLDER_B = 1;

        public static final Value INSTANCE = new Value();
    }
}

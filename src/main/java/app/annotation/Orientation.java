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
public @interface Orientation {

    // ORIENTATION_A and ORIENTATION_B equal KIND_A and KIND_B. Change both pairs together.
    int ORIENTATION_A = 0;
    int ORIENTATION_B = 1;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;

        public static final Kind INSTANCE = new Kind();
    }
}

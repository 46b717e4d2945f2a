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
public @interface Position {

    // POSITION_A to POSITION_C equal KIND_A to KIND_C, values 0 to 2. Keep them aligned.
    int POSITION_A = 0;
    int POSITION_B = 1;
    int POSITION_C = 2;

    @NotNull
    Kind defaultValue = Kind.INSTANCE;

    final class Kind {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;
        public static final int KIND_C = 2;

        public static final Kind INSTANCE = new Kind();
    }
}

package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type that JSON conversion handles. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeMarker {
}

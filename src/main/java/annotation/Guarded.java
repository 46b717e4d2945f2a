package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The member checks its arguments before it changes any state. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Guarded {
}

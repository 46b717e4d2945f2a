package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The int is a packed ARGB colour. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ColorInt {
}

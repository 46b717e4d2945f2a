package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The int is a drawable resource id. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface DrawableRes {
}

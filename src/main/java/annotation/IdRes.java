package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The int is a view id resource. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface IdRes {
}

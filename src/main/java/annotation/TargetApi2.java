package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The element is meant for the given API level and above. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface TargetApi2 {
    int api();
}

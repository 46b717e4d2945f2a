package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Settings of an activity: the direction of its exit transition and its analytics page settings. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityConfig {
    int exitDirection() default 0;

    UmengConfig umeng() default @UmengConfig;
}

package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Settings of an activity: the direction of its exit transition and its analytics page settings. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityTransition {
    int exitDirection() default 0;

    UmengTrack umeng() default @UmengTrack;
}

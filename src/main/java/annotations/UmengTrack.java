package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Analytics page settings of an activity: fragmentActivity means its fragments report the pages. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UmengTrack {
    boolean fragmentActivity() default false;
}

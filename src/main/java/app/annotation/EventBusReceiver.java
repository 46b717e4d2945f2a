package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Whether the class registers with the event bus. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusReceiver {
    boolean useEventBus() default false;
}

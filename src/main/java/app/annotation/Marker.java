package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import u1d54u2ca.u5d9_2;

/**
 * Runtime retention keeps this marker visible through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@u5d9_2
public @interface Marker {}

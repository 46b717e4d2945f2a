package app.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import core.TypeTopProvider;

/**
 * Runtime retention keeps this annotation readable through reflection.
 */
@TypeTopProvider
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMarker {
}

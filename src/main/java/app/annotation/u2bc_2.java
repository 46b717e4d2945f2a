package app.annotation;

/** Marker the dialog content builders carry; read by nothing at run time. */
public @interface u2bc_2 {
}

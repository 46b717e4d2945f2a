/*
 * Build constants: ENABLED is false and the build type is "release".
 */
package app.debug;

public final class DebugConfig {

    public static final boolean ENABLED = false;

    public static final String PACKAGE_NAME = "me.ele.uetool";

    public static final String BUILD_TYPE = "release";
}

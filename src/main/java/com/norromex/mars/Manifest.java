/*
 * Name of the custom push-message permission, held as a string constant.
 */
package com.norromex.mars;

public final class Manifest {
	public static final class permission {
        public static final String JPUSH_MESSAGE="com.norromex.mars.permission.JPUSH_MESSAGE";
    }
}

package com.norromex.mars;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.valdano.grudgeball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

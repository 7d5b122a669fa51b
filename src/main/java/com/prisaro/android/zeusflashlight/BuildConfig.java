package com.prisaro.android.zeusflashlight;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

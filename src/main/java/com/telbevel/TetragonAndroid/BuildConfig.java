package com.telbevel.TetragonAndroid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

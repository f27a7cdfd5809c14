package com.calvelor.edelweiss;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

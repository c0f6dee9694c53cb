package com.quarorel.android.candyfall.lwp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

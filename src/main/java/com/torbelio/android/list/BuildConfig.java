package com.torbelio.android.list;

public final class BuildConfig {

    public static final boolean DEBUG = true;
}

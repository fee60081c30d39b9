package com.jalrirex.likeanimal.myself;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.melverix.bfcsoft;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.fenvotra.hotelhelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

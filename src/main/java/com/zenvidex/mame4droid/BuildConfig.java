package com.zenvidex.mame4droid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.games.fighter_studio_games.arcade2002";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 126;
    public static final String VERSION_NAME = "126.0";
}

package com.zenrafen.vpn;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.zenrafen.vpn.preview";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "0.2.2-preview-debug";
    public static final int VERSION_CODE = 4;
}

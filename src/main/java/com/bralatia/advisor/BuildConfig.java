package com.bralatia.advisor;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final String APPLICATION_ID = "com.bralatia.advisor";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 71;

    public static final String VERSION_NAME = "1.5.4";
}

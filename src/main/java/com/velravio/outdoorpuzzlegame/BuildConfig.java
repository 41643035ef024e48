package com.velravio.outdoorpuzzlegame;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.velravio.outdoorpuzzlegame";
    public static final String BACKEND_URL = "https://game-backend.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 127;
    public static final String VERSION_NAME = "2023.06";
}

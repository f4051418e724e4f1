package com.belvelio.constant;

public final class BuildConfig {

    public static final Boolean LOG = false;
}

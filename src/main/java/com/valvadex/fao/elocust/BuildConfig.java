package com.valvadex.fao.elocust;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.miribex.styleinstamirror;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

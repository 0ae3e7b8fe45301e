package com.selleto.gods.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

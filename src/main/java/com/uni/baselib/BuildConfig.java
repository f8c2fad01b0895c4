/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.uni.baselib;

public final class BuildConfig {
  // Field from default config.
  public static final boolean USE_SHARE = true;
}

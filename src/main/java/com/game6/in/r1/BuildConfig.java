package com.game6.in.r1;

/**
 * The build's settings as the app reads them: LOBBY names the lobby style of this app (the v6
 * lobby, as its package name says).
 */
public final class BuildConfig {
  public static final String LOBBY = "v6";

  private BuildConfig() {
  }
}

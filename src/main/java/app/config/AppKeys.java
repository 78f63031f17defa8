package app.config;

import ma.j_2;
import ma.k;

/**
 * Holds the key built from the alternate initializer; the default initializer still runs first for
 * its side effect.
 */
public abstract class AppKeys {

  public static final j_2 ALT_KEY;

  static {
    // The first result is not kept.
    k.a(AppKeyInitializers.DEFAULT_INITIALIZER);
    ALT_KEY = k.a(AppKeyInitializers.ALT_INITIALIZER);
  }
}

/*
 * Keeps one Context in a static field, which each setContext call replaces.
 */
package com.valdano.grudgeball;

import android.content.Context;

public class VideoActivity {
  static Context context;

  public static void setContext(Context context) {
    VideoActivity.context = context;
  }
}

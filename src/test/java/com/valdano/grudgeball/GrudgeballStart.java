/*
 * Runs the game activity through create, start and resume under Robolectric, then prints the view
 * tree under the content frame and both storage paths. It asserts nothing, so it fails only if
 * start-up throws.
 */
package com.valdano.grudgeball;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as Android does, with Robolectric as its host, and prints what it has then. */
@RunWith(RobolectricTestRunner.class)
public class GrudgeballStart {

  @Test
  public void start() {
    // Each lifecycle step is called explicitly, giving the same order Android uses.
    Grudgeball game = Robolectric.buildActivity(Grudgeball.class).create().start().resume().get();
    System.out.println("Content views:");
    print(game.findViewById(android.R.id.content), "  ");
    System.out.println("getExternalPath(): " + Grudgeball.getExternalPath());
    System.out.println("getObbPath(): " + Grudgeball.getObbPath());
  }

  /**
   * Walks the tree depth-first, indenting each level two spaces more than its parent.
   */
  private static void print(View view, String indent) {
    System.out.println(indent + view.getClass().getName());
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
  }
}

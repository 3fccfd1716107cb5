/*
 * Tests the game activity's start-up and its static entry points under Robolectric, reading back
 * the logged calls of the stubbed services by tag. setup() runs create, start and resume. The
 * tests then check the overlay, the contexts given to the engine and to the video code, the
 * service calls, the external and expansion paths, the editable config, link opening and ad
 * placements. The static methods open their intents and dialogs through the running game, so each
 * test starts one first.
 */
package com.valdano.grudgeball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.playhaven.android.view.FullScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GrudgeballTest {
  private static final String PACKAGE = "com.valdano.grudgeball";

  /**
   * Collects the messages logged under the tag in the order they were logged, so tests can compare
   * whole sequences.
   */
  private static List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
      messages.add(item.msg);
    return messages;
  }

  @Test
  public void startSetsUpOverlayEngineAudioMeasurementAdsAndVideo() {
    ActivityController<Grudgeball> controller = Robolectric.buildActivity(Grudgeball.class).setup();
    Grudgeball game = controller.get();

    ViewGroup content = game.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof LinearLayout);
    assertSame(game, Cocos2dxActivity.getContext());
    assertSame(game, VideoActivity.context);
    // Start-up must set up each service exactly once, with calls under the same tag in this order.
    assertEquals(List.of("init"), logs("FMOD"));
    assertEquals(List.of("configure", "open request"), logs("PlayHaven"));
    // The stub appends the app name to its message, so this checks the name the game passes.
    assertEquals(List.of("configureAppMeasurement grudgeball - googleplay", "startActivity"), logs("TrackingHelper"));

    controller.pause();
    // Pausing adds a third message, after the two logged at start.
    assertEquals("stopActivity", logs("TrackingHelper").get(2));
  }

  @Test
  public void externalPathIsCreatedUnderTheGamesDataFolder() {
    Robolectric.buildActivity(Grudgeball.class).setup();

    File expected = new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE);
    assertEquals(expected.getAbsolutePath(), Grudgeball.getExternalPath());
    // Start-up must create the directory, not only name it.
    assertTrue(expected.isDirectory());
  }

  @Test
  public void editableConfigIsWrittenOnceAndThenKept() throws Exception {
    Robolectric.buildActivity(Grudgeball.class).setup();

    Grudgeball.createEditableConfig("volume=5\n");
    // The second call must leave the first content in place, so the file is written only while it
    // does not yet exist.
    Grudgeball.createEditableConfig("volume=9\n");

    File config = new File(Grudgeball.getExternalPath(), "config/config.ini");
    assertEquals("volume=5\n", new String(Files.readAllBytes(config.toPath())));
  }

  @Test
  public void obbPathNamesTheExpansionFileOnceItExists() throws Exception {
    Robolectric.buildActivity(Grudgeball.class).setup();
    // Before the expansion file exists the path is null, not a path to a missing file.
    assertNull(Grudgeball.getObbPath());

    File obb = new File(Environment.getExternalStorageDirectory(),
        "Android/obb/" + PACKAGE + "/main.1." + PACKAGE + ".obb");
    obb.getParentFile().mkdirs();
    obb.createNewFile();
    assertEquals(obb.getAbsolutePath(), Grudgeball.getObbPath());
  }

  @Test
  public void openUrlViewsTheLinkOrAlertsWhenNoAppCan() {
    Grudgeball game = Robolectric.buildActivity(Grudgeball.class).setup().get();

    Grudgeball.openUrl("https://example.com/help");
    Intent view = shadowOf(game).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.parse("https://example.com/help"), view.getData());

    // With activity checking on, startActivity throws when no app can handle the intent, which
    // sends openUrl to its alert.
    shadowOf(game.getApplication()).checkActivities(true);
    Grudgeball.openUrl("https://example.com/help");
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    ShadowAlertDialog shown = shadowOf(alert);
    assertTrue(alert.isShowing());
    assertEquals(game.getString(R.string.alert_title), shown.getTitle().toString());
    assertEquals(game.getString(R.string.alert_message), shown.getMessage().toString());
    assertEquals(game.getString(R.string.alert_button), alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dismissal is handled on the main looper, so the looper is idled before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(alert.isShowing());
  }

  @Test
  public void placementsOpenFullScreenAtOnceOrAfterPreloading() {
    Grudgeball game = Robolectric.buildActivity(Grudgeball.class).setup().get();

    Grudgeball.playhavenPlacement("level_end", true);
    Intent immediate = shadowOf(game).getNextStartedActivity();
    assertEquals(FullScreen.class.getName(), immediate.getComponent().getClassName());
    assertEquals("level_end", immediate.getStringExtra(FullScreen.PLACEMENT));

    // false preloads first, and the stub's preload reports loaded at once, so the same full-screen
    // intent follows straight away.
    Grudgeball.playhavenPlacement("main_menu", false);
    Intent preloaded = shadowOf(game).getNextStartedActivity();
    assertEquals(FullScreen.class.getName(), preloaded.getComponent().getClassName());
    assertEquals("main_menu", preloaded.getStringExtra(FullScreen.PLACEMENT));
  }
}

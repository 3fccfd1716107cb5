/*
 * Tests the legal-conditions flow under Robolectric. Each test starts the game activity and gives
 * it to the LegalConditions singleton, then calls the static show, pause and resume. It checks the
 * LegalConditionsDialog activity those calls start. The NativeGame shadow replaces the static tap
 * methods of LegalConditions, so taps are recorded in a list and no native code runs. The dialog
 * exists only as a started intent, so open() builds the activity from that intent to reach its
 * views.
 */
package com.calmetia.cabinboy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valdano.grudgeball.Grudgeball;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Instrumenting this package is what lets the NativeGame shadow take over methods of
 * LegalConditions, which is declared in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calmetia.cabinboy", shadows = LegalConditionsTest.NativeGame.class)
public class LegalConditionsTest {

    /** Stands in for the game's native library, which receives the taps. */
    @Implements(LegalConditions.class)
    public static class NativeGame {
        /**
         * Static, so it lasts from one test to the next; startGame clears it, or earlier taps
         * would show up in a later test's list.
         */
        static final List<String> taps = new ArrayList<>();

        @Implementation
        protected static void acceptButtonTapped() { taps.add("accept"); }

        @Implementation
        protected static void privacyPolicyTapped() { taps.add("privacy"); }

        @Implementation
        protected static void termsOfUseTapped() { taps.add("terms"); }
    }

    private Grudgeball game;

    @Before
    public void startGame() {
        NativeGame.taps.clear();
        game = Robolectric.buildActivity(Grudgeball.class).setup().get();
        // open() looks for the dialog's intent among the activities that game started, so game
        // must be the singleton's activity before any show.
        LegalConditions.getInstance().setActivity(game);
    }

    /** LegalConditions keeps the first texts for the whole run, so every test shows these. */
    private LegalConditionsDialog show() {
        LegalConditions.show("Please read and accept", "Accept", "Terms of use", "Privacy policy");
        return open();
    }

    private LegalConditionsDialog open() {
        // Each call takes one intent off the shadow's queue, so every open() uses up exactly one
        // started activity.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LegalConditionsDialog.class.getName(), started.getComponent().getClassName());
        // The dialog is built from the started intent itself, so whatever that intent carries
        // reaches the dialog's onCreate.
        return Robolectric.buildActivity(LegalConditionsDialog.class, started).setup().get();
    }

    private static String text(LegalConditionsDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showPutsTheFirstTextsOnTheDialog() {
        show();
        // The second show starts another dialog, and open() picks it up; its views must still hold
        // the first texts.
        LegalConditions.show("Other", "Other", "Other", "Other");
        LegalConditionsDialog dialog = open();

        assertEquals("Please read and accept", text(dialog, R.id.message));
        assertEquals("Accept", text(dialog, R.id.acceptButton));
        assertEquals("Terms of use", text(dialog, R.id.tos));
        assertEquals("Privacy policy", text(dialog, R.id.pp));
    }

    @Test
    public void tapsReachTheGameAndAcceptClosesTheDialog() {
        LegalConditionsDialog dialog = show();

        dialog.findViewById(R.id.tos).performClick();
        dialog.findViewById(R.id.pp).performClick();
        // Taps on terms and on privacy leave the dialog open.
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.acceptButton).performClick();
        // The list order shows that every tap reached the native side, in the order of the clicks.
        assertEquals(List.of("terms", "privacy", "accept"), NativeGame.taps);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pauseClosesTheDialogAndResumeOpensItAgain() {
        LegalConditionsDialog dialog = show();

        // pause finishes the open dialog; resume starts a new one with the kept texts, and open()
        // then builds it.
        LegalConditions.pause();
        assertTrue(dialog.isFinishing());

        LegalConditions.resume();
        assertEquals("Please read and accept", text(open(), R.id.message));
    }
}

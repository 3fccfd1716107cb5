/*
 * Wraps the PlayHaven SDK for the app. init stores the context, configures the SDK with a token
 * and secret, and sends an open request; any exception is logged with its stack trace. placement
 * either starts a full-screen activity for the placement at once, or preloads it so that the
 * shared listener starts that activity when content arrives. The static lastActivity is written by
 * init and by every deferred placement call, so the most recent of those calls decides which
 * context the listener launches from.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GrudgeballPlayhaven
{
	private final static String TAG = GrudgeballPlayhaven.class.getSimpleName();
	private static Context lastActivity;

	public static void init(Context activity)
	{
		lastActivity = activity;

		try
		{
			// Initialize PlayHaven
			PlayHaven.configure(activity,
					"YOUR_PLAYHAVEN_TOKEN",
					"YOUR_PLAYHAVEN_SECRET");
			OpenRequest openPH = new OpenRequest();
			openPH.send(activity);
		}
		catch (Exception e)
		{
			// The stack trace is rendered into a string so that Log.e can write it as one message.
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			Log.e(TAG, "Exception in PlayHaven.configure");
			// String.valueOf turns a missing message into the text "null", so a null is never
			// passed to Log.
			Log.e(TAG, String.valueOf(e.getMessage()));
			Log.e(TAG, writer.toString());
		}
	}

	public static void placement(Context activity, String placementId, boolean immediate)
	{
		// Display placement
		if (immediate)
		{
			// The immediate path passes only the id, so no listener is attached and nothing is
			// preloaded.
			activity.startActivity(FullScreen.createIntent(activity, placementId));
		}
		else
		{
			// Preload the placement; it is shown once the content has loaded
			lastActivity = activity;
			Placement placement = new Placement(placementId);
			placement.setListener(placementListener);
			placement.preload(activity);
		}
	}

	/**
	 * A single listener serves every preloaded placement; only contentLoaded acts, and failures
	 * and dismissals are only logged.
	 */
	private static PlacementListener placementListener = new PlacementListener()
	{
		@Override
		public void contentLoaded(Placement placement)
		{
			Log.i(TAG, "PlayHaven contentLoaded");
			// Starts from lastActivity, not from the context that was passed to placement, so a
			// later placement call made before this load finishes switches the launching context.
			lastActivity.startActivity(FullScreen.createIntent(lastActivity, placement));
		}

		@Override
		public void contentFailed(Placement placement, PlayHavenException e)
		{
			Log.i(TAG, "PlayHaven contentFailed");
		}

		@Override
		public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle extra)
		{
			Log.i(TAG, "PlayHaven content Dismissed");
		}
	};
}

// Stand-in for a PlayHaven ad placement. With no ad server here, preload tells its listener at
// once that the content loaded.
package com.playhaven.android;

import android.content.Context;

public class Placement {
    private final String id;
    private PlacementListener listener;

    public Placement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }

    /**
     * Sends no request and calls contentLoaded synchronously, whereas the real service loads
     * content from its server and reports later, possibly through contentFailed.
     */
    public void preload(Context context) {
        listener.contentLoaded(this);
    }
}

// Stand-in for PlayHaven's content view: only the type that its listeners name.
package com.playhaven.android.view;

public class PlayHavenView {
    /**
     * Has no constants, unlike the real enum, which names the ways content can be dismissed.
     */
    public enum DismissType {
    }
}

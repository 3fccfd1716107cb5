// Stand-in for the PlayHaven ad service's error.
package com.playhaven.android;

public class PlayHavenException extends Exception {
}

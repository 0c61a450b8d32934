// Stand-in for the YouTube player library (it needs the YouTube app's player service): why a
// player failed to initialize.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only value here, while the real enum also has SUCCESS and other reasons.
     */
    SERVICE_MISSING
}

// Stand-in for the YouTube player library (it needs the YouTube app's player service): the
// player's members that the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * The real PlayerStyle also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle { DEFAULT }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);
}

// Stand-in for the YouTube player library (it needs the YouTube app's player service): an empty
// view in place of the player.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Has no initialize method, whereas the real view's initialize starts a player and reports to an
 * OnInitializedListener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }
}

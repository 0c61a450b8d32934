/*
 * Keeps one lazily built ExoPlayer and player view for the whole process, made with the
 * application context so that no screen is held. playStream loads a URL, replacing any earlier
 * item, then prepares and starts playback; stopPlayer halts it. The player's state carries over
 * from one screen to the next, which is why the tests reset it before each run.
 */
package com.talnorix.boilvideocolleciton;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One ExoPlayer for the whole app, with a SimpleExoPlayerView bound to it; screens attach their
 * own view to getSimpleExoPlayerView().getPlayer().
 */
public class Exoplayer {

    private static Exoplayer sharedInstance;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;

    private Exoplayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        simpleExoPlayerView = new SimpleExoPlayerView(context);
        simpleExoPlayerView.setPlayer(player);
    }

    public static Exoplayer getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new Exoplayer(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public SimpleExoPlayerView getSimpleExoPlayerView() {
        return simpleExoPlayerView;
    }

    public void playStream(String url) {
        // setMediaItem replaces any earlier item, so only one stream plays at a time.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** reset: also clears the stream, as ExoPlayer's stop(reset). */
    public void stopPlayer(boolean reset) {
        player.stop(reset);
    }
}

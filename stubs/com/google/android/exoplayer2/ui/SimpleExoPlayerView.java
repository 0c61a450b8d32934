// Stand-in: the old name of ExoPlayer's player view, which the served ExoPlayer 2.14.2 no longer
// has; it is the served PlayerView under that name.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Has only two constructors; PlayerView also has a three-argument one that takes defStyleAttr.
 */
public class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

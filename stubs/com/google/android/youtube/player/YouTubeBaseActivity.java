// Stand-in for the YouTube player library (it needs the YouTube app's player service): a plain
// Activity as the base of screens that hold a YouTube player.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Manages no player lifecycle, unlike the real base activity.
 */
public class YouTubeBaseActivity extends Activity {
}

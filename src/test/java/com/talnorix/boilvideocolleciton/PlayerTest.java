/*
 * Checks the player screen against the stub server: which stream the shared ExoPlayer receives,
 * the related grid and title, sharing, orientation changes, and back. Because there is one
 * Exoplayer per process, setup stops and clears it before each test. build creates the launch
 * intent with the four extras a tap would send, open runs the full lifecycle, and openPlaying
 * waits until the loader hides, by which time a known video's stream has been set.
 */
package com.talnorix.boilvideocolleciton;

import static com.talnorix.boilvideocolleciton.HomeScreenTest.assertPlayerIntent;
import static com.talnorix.boilvideocolleciton.TestServer.shownTexts;
import static com.talnorix.boilvideocolleciton.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.talnorix.boilvideocolleciton.Activity.YoutubePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

// xhdpi: the portrait player is 560 px high, which leaves room for the grid below it
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PlayerTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start(StubServer.DATA);
        // The shared player outlives each test's activity: start every test from a stopped one
        Exoplayer.getSharedInstance(RuntimeEnvironment.getApplication()).stopPlayer(true);
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static ActivityController<YoutubePlay> build(String id, String catid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlay.class)
                .putExtra("id", id).putExtra("catid", catid).putExtra("title", "Opened title").putExtra("comefrom", "home");
        return Robolectric.buildActivity(YoutubePlay.class, intent);
    }

    private static ActivityController<YoutubePlay> open(String id, String catid) {
        return build(id, catid).setup();
    }

    private static Player sharedPlayer() {
        // Reads the player through the shared view rather than a screen's view, so checks still
        // work after the screen is gone.
        return Exoplayer.getSharedInstance(RuntimeEnvironment.getApplication()).getSimpleExoPlayerView().getPlayer();
    }

    private static ActivityController<YoutubePlay> openPlaying() throws Exception {
        ActivityController<YoutubePlay> controller = open("Pb2wE5rYu7n", "11");
        waitFor(() -> controller.get().findViewById(R.id.ll_loader).getVisibility() == View.GONE);
        return controller;
    }

    @Test
    public void knownVideoPlaysItsItag18StreamWithTitleAndRelatedGrid() throws Exception {
        YoutubePlay activity = openPlaying().get();
        // The expected URL carries the video id and itag=18, the format the screen plays.
        assertEquals("http://www.youtube.com/videoplayback?v=Pb2wE5rYu7n&itag=18",
                sharedPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // It is the same instance: the screen's view is attached to the shared player, not to a
        // new one.
        assertSame(sharedPlayer(), ((SimpleExoPlayerView) activity.findViewById(R.id.player)).getPlayer());
        RecyclerView grid = activity.findViewById(R.id.recylerview);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("Paper Boats", "The Lighthouse Keeper"), shownTexts(grid));
        // The title is awaited separately from the grid, since either may bind first.
        waitFor(() -> "Paper Boats".equals(((TextView) activity.findViewById(R.id.tv_title)).getText().toString()));
        grid.getChildAt(1).performClick();
        // Item 1 of category 11 is The Lighthouse Keeper, so its id and category go into the new
        // intent.
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Lk9jD4fGh3c", "11", "The Lighthouse Keeper", "home");
    }

    @Test
    public void videoWithoutItag18SaysSoAndUnknownIdLeavesTheLoader() throws Exception {
        YoutubePlay activity = open("Lk9jD4fGh3c", "11").get();
        waitFor(() -> activity.findViewById(R.id.ll_loader).getVisibility() == View.GONE);
        // This video has no itag 18 format in the stub data, so the loader hides, a toast is
        // shown, and no item is set.
        assertEquals("Video not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sharedPlayer().getMediaItemCount());

        YoutubePlay unknown = open("Xx0unknown0", "11").get();
        RecyclerView grid = unknown.findViewById(R.id.recylerview);
        waitFor(() -> grid.getAdapter() != null);
        // An unknown id gets no stream answer; after the grid binds and another 500 ms pass, the
        // loader still shows.
        TestServer.runFor(500);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.ll_loader).getVisibility());
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() throws Exception {
        YoutubePlay activity = open("Pb2wE5rYu7n", "11").get();
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser; the actual send intent is held in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Boil Video Collection", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.talnorix.boilvideocolleciton"));
    }

    @Test
    public void landscapeHidesTheBannersAndPortraitShowsThem() throws Exception {
        // Turned before any stream has started
        ActivityController<YoutubePlay> controller = open("Xx0unknown0", "11");
        YoutubePlay activity = controller.get();
        // +land changes only the orientation qualifier and keeps xhdpi; configurationChange then
        // delivers the change to the same instance, which shows the activity handles it itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout1).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.player).getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout1).getVisibility());
        // Back in portrait, the banners return and the player gets its fixed height again.
        assertEquals(560, activity.findViewById(R.id.player).getLayoutParams().height);
    }

    @Test
    public void backStopsThePlayerEvenBeforeTheStreamIsFound() throws Exception {
        YoutubePlay activity = openPlaying().get();
        assertEquals(1, sharedPlayer().getMediaItemCount());
        activity.onBackPressed();
        // Back clears the item as well as stopping playback, so the count drops to 0 and the state
        // is idle.
        assertEquals(0, sharedPlayer().getMediaItemCount());
        assertEquals(Player.STATE_IDLE, sharedPlayer().getPlaybackState());

        // Back before the stream is found: it does not start once found
        YoutubePlay early = build("Pb2wE5rYu7n", "11").create().get();
        early.onBackPressed();
        // Gives the pending lookup time to answer; finding no item afterwards shows the late
        // answer was dropped.
        TestServer.runFor(1000);
        assertEquals(0, sharedPlayer().getMediaItemCount());
    }
}

/*
 * Checks the category screen against a stub server: reaching it from the home strip, listing a
 * category's videos, pull to refresh, offline and failed requests, and tapping a video. Each test
 * starts the server from the stub data and stops it afterwards. openCategory sets
 * CategoryAdapter's static pair directly, as a tap would, before it builds VideoActivity, and
 * waitFor polls until the asynchronous Volley answers are bound.
 */
package com.talnorix.boilvideocolleciton;

import static com.talnorix.boilvideocolleciton.HomeScreenTest.assertPlayerIntent;
import static com.talnorix.boilvideocolleciton.TestServer.shownTexts;
import static com.talnorix.boilvideocolleciton.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.talnorix.boilvideocolleciton.Activity.SplashActivity;
import com.talnorix.boilvideocolleciton.Activity.VideoActivity;
import com.talnorix.boilvideocolleciton.Adapter.CategoryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start(StubServer.DATA);
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private VideoActivity openCategory(String cid, String cname) {
        // Set before the activity is built, because the screen takes its category from this static
        // pair, not from an intent extra.
        CategoryAdapter.cid = cid;
        CategoryAdapter.cname = cname;
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    private static RecyclerView list(VideoActivity activity) {
        return activity.findViewById(R.id.recylerview);
    }

    @Test
    public void tappingACategoryListsItsVideos() throws Exception {
        ActivityController<SplashActivity> home = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = home.get();
        RecyclerView categories = splash.findViewById(R.id.categories);
        // Position 3 may lie off screen in the horizontal strip; scrolling there and waiting lets
        // its holder be laid out before the click.
        categories.scrollToPosition(3);
        waitFor(() -> categories.findViewHolderForAdapterPosition(3) != null);
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The home screen is closed once the intent has been read, so only the category screen
        // stays running.
        home.pause().stop().destroy();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("ORIGINALS", activity.getTitle().toString());
        // Both conditions are needed: the adapter is set before its rows are laid out, and two
        // children mean both ORIGINALS videos are bound.
        waitFor(() -> list(activity).getAdapter() != null && list(activity).getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.loadinglayout).getVisibility());
        assertEquals(Arrays.asList("Paper Boats", "The Lighthouse Keeper"), shownTexts(list(activity)));
    }

    @Test
    public void pullToRefreshLeavesOneCopyOfEachVideo() throws Exception {
        VideoActivity activity = openCategory("12", "SHORT FILMS");
        waitFor(() -> list(activity).getAdapter() != null);
        RecyclerView.Adapter first = list(activity).getAdapter();
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeToRefresh))).onRefresh();
        // A refresh replaces the adapter. Waiting for a different instance and then finding 2
        // items shows the list was rebuilt, not appended to.
        waitFor(() -> list(activity).getAdapter() != first);
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void withoutConnectionNothingIsRequested() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoActivity activity = openCategory("12", "SHORT FILMS");
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // Runs the looper for 500 ms, so any request started despite the check would have had time
        // to bind.
        TestServer.runFor(500);
        assertNull(list(activity).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadinglayout).getVisibility());
    }

    @Test
    public void failedRequestShowsAToastAndKeepsTheLoader() throws Exception {
        // Category 99 is not in the stub data, so its request fails; one toast and a still-visible
        // loader are the expected outcome.
        VideoActivity activity = openCategory("99", "NONE");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertNull(list(activity).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadinglayout).getVisibility());
    }

    @Test
    public void tappingAVideoOpensThePlayer() throws Exception {
        VideoActivity activity = openCategory("13", "ALBUM SONGS");
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(1).performClick();
        // Child 1 is the second video of category 13; the origin category comes from VideoAdapter.
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Or7gF2dSa5x", "13", "Old Radio", "category");
    }
}

/*
 * Checks the home screen against the stub server: the trending slider, six category rows and their
 * titles, a row whose request fails, leaving the screen early, and taps on a slide and a row item.
 * Because the slider's lists are static, each test clears them first. Teardown uses the stored
 * controller to close the screen before stopping the server. launch waits for bound data before
 * any assertion runs.
 */
package com.talnorix.boilvideocolleciton;

import static com.talnorix.boilvideocolleciton.TestServer.shownTexts;
import static com.talnorix.boilvideocolleciton.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.talnorix.boilvideocolleciton.Activity.SplashActivity;
import com.talnorix.boilvideocolleciton.Activity.YoutubePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void clearSlider() {
        // As in a new process: the slider's lists are static
        SplashActivity.titlearraylist.clear();
        SplashActivity.imgarraylist.clear();
        SplashActivity.videourlarraylist.clear();
        SplashActivity.catidarraylist.clear();
    }

    /**
     * Stays null when a test builds its own controller, as the early-leave test does, so teardown
     * skips it.
     */
    private ActivityController<SplashActivity> controller;

    @After
    public void stopServer() {
        // Destroyed, so that the slider of this test's home screen stops with it
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestServer.stop();
    }

    private SplashActivity launch() throws Exception {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // Both conditions are awaited, since either one can become true first.
        waitFor(() -> activity.findViewById(R.id.loadinglayout).getVisibility() == View.GONE
                && ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
        return activity;
    }

    private static long threadsThat(Predicate<Thread> test) {
        // Counts the live threads in the JVM that match the predicate; tests compare counts taken
        // before and after, because threads from earlier tests may still be running.
        return Thread.getAllStackTraces().keySet().stream().filter(test).count();
    }

    @Test
    public void homeShowsTheTrendingSliderAndSixRowsFromTheServer() throws Exception {
        TestServer.start(StubServer.DATA);
        // Counted before launch, so dispatcher threads that already exist do not inflate the
        // difference.
        long dispatchers = threadsThat(thread -> thread instanceof NetworkDispatcher);
        SplashActivity activity = launch();
        // All requests, the slides' oEmbed titles too, go through the app's one queue of 4 threads
        assertEquals(4, threadsThat(thread -> thread instanceof NetworkDispatcher) - dispatchers);
        assertEquals(Arrays.asList("Monsoon Diaries", "City Lights Live", "Paper Boats"), SplashActivity.titlearraylist);
        assertEquals(Arrays.asList("Mq3xT7aLk2s", "Ct4yH9pLm1v", "Pb2wE5rYu7n"), SplashActivity.videourlarraylist);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        int[] rows = {R.id.recylerview1, R.id.recylerview2, R.id.recylerview3, R.id.recylerview4, R.id.recylerview5, R.id.recylerview6};
        for (int row : rows) {
            assertEquals(2, ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount());
        }
        // Waits for a title in row 6 so that its items are bound before the window's texts are
        // collected.
        waitFor(() -> shownTexts(activity.findViewById(R.id.recylerview6)).contains("River Village"));
        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("STREAMING NOW", "City Lights Live", "Night Market",
                "POPULER ON BOIL", "Monsoon Diaries", "REGIONAL", "Harvest Dance", "ORIGINALS", "SHORT FILMS")));
    }

    @Test
    public void rowWhoseRequestFailsHidesItsTitle() throws Exception {
        TestServer.start(dataWithoutCategory13());
        SplashActivity activity = launch();
        // Row 5's title, text5, hides when its request fails, and one toast is shown; rows 4 and 6
        // keep their titles, so a failure affects only its own row.
        waitFor(() -> activity.findViewById(R.id.text5).getVisibility() == View.GONE);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text6).getVisibility());
    }

    @Test
    public void leavingTheHomeScreenStopsTheSliderAndIgnoresLateAnswers() throws Exception {
        TestServer.start(dataWithoutCategory13());
        // java.util.Timer names its threads Timer- by default; they are counted before launch for
        // comparison.
        long timers = threadsThat(thread -> thread.getName().startsWith("Timer-"));
        // The screen is only created and started, never resumed, like a user who leaves before it
        // settles.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create().start();
        // The answers, row 5's 404 among them, wait on the main looper until the screen is gone
        Thread.sleep(1500);
        left.stop().destroy();
        // Delivers the queued answers after the screen is destroyed; zero toasts then shows they
        // were dropped.
        TestServer.runFor(1000);
        // The slider's timer thread has ended with its screen
        assertTrue(threadsThat(thread -> thread.getName().startsWith("Timer-")) <= timers);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void slideAndRowItemOpenThePlayer() throws Exception {
        TestServer.start(StubServer.DATA);
        SplashActivity activity = launch();
        ViewPager viewpager = activity.findViewById(R.id.viewpager);
        // Child 0 is the first page, the slide for Monsoon Diaries in category 1, opened with
        // origin slider.
        viewpager.getChildAt(0).performClick();
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Mq3xT7aLk2s", "1", "Monsoon Diaries", "slider");
        RecyclerView row5 = activity.findViewById(R.id.recylerview5);
        waitFor(() -> row5.getChildCount() > 0);
        // Row 5 is category 13; its first item opens with origin home, from NewVideoAdapter.
        row5.getChildAt(0).performClick();
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Rs3hJ6kLp9w", "13", "Rain Song", "home");
    }

    /**
     * The server's data without category 13 (ALBUM SONGS, row 5), whose request then gets 404. None
     * of them is trending, so the slider keeps the same pages as in the other tests.
     */
    private static String dataWithoutCategory13() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(StubServer.DATA)).stream()
                .filter(line -> !line.split("\t")[1].equals("13")).collect(Collectors.toList());
        // Written to a temporary file that is deleted when the JVM exits, since TestServer.start
        // takes a path.
        File data = File.createTempFile("videos", ".tsv");
        data.deleteOnExit();
        Files.write(data.toPath(), lines);
        return data.getPath();
    }

    /**
     * Shared with the other test classes; it compares the four extras as one list so that a
     * failure shows all of them at once.
     */
    static void assertPlayerIntent(Intent intent, String id, String catid, String title, String comefrom) {
        assertEquals(YoutubePlay.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(id, catid, title, comefrom), Arrays.asList(intent.getStringExtra("id"),
                intent.getStringExtra("catid"), intent.getStringExtra("title"), intent.getStringExtra("comefrom")));
    }
}

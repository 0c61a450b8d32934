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

import com.talnorix.boilvideocolleciton.Activity.SplashActivity;
import com.talnorix.boilvideocolleciton.Activity.YoutubePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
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

    private SplashActivity activity;

    @After
    public void stopServer() {
        stopSlider(activity);
        TestServer.stop();
    }

    /**
     * The slider's timer outlives its fragment: stopped, so that its old ViewPager does not see the
     * next test's new lists.
     */
    static void stopSlider(SplashActivity activity) {
        ((CatWithVideosFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home)).swipeTimer.cancel();
    }

    private SplashActivity launch() throws Exception {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.loadinglayout).getVisibility() == View.GONE
                && ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void homeShowsTheTrendingSliderAndSixRowsFromTheServer() throws Exception {
        TestServer.start(StubServer.DATA);
        SplashActivity activity = launch();
        assertEquals(Arrays.asList("Monsoon Diaries", "City Lights Live", "Paper Boats"), SplashActivity.titlearraylist);
        assertEquals(Arrays.asList("Mq3xT7aLk2s", "Ct4yH9pLm1v", "Pb2wE5rYu7n"), SplashActivity.videourlarraylist);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        int[] rows = {R.id.recylerview1, R.id.recylerview2, R.id.recylerview3, R.id.recylerview4, R.id.recylerview5, R.id.recylerview6};
        for (int row : rows) {
            assertEquals(2, ((RecyclerView) activity.findViewById(row)).getAdapter().getItemCount());
        }
        waitFor(() -> shownTexts(activity.findViewById(R.id.recylerview6)).contains("River Village"));
        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("STREAMING NOW", "City Lights Live", "Night Market",
                "POPULER ON BOIL", "Monsoon Diaries", "REGIONAL", "Harvest Dance", "ORIGINALS", "SHORT FILMS")));
    }

    @Test
    public void rowWhoseRequestFailsHidesItsTitle() throws Exception {
        // No videos of category 13 (ALBUM SONGS, row 5): the server answers its request with 404.
        // None of them is trending, so the slider keeps the same pages as in the other tests.
        List<String> lines = Files.readAllLines(Paths.get(StubServer.DATA)).stream()
                .filter(line -> !line.split("\t")[1].equals("13")).collect(Collectors.toList());
        File data = File.createTempFile("videos", ".tsv");
        data.deleteOnExit();
        Files.write(data.toPath(), lines);
        TestServer.start(data.getPath());
        SplashActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.text5).getVisibility() == View.GONE);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text6).getVisibility());
    }

    @Test
    public void slideAndRowItemOpenThePlayer() throws Exception {
        TestServer.start(StubServer.DATA);
        SplashActivity activity = launch();
        ViewPager viewpager = (ViewPager) activity.findViewById(R.id.viewpager);
        viewpager.getChildAt(0).performClick();
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Mq3xT7aLk2s", "1", "Monsoon Diaries", "slider");
        RecyclerView row5 = (RecyclerView) activity.findViewById(R.id.recylerview5);
        waitFor(() -> row5.getChildCount() > 0);
        row5.getChildAt(0).performClick();
        assertPlayerIntent(shadowOf(activity).getNextStartedActivity(), "Rs3hJ6kLp9w", "13", "Rain Song", "home");
    }

    static void assertPlayerIntent(Intent intent, String id, String catid, String title, String comefrom) {
        assertEquals(YoutubePlay.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(id, catid, title, comefrom), Arrays.asList(intent.getStringExtra("id"),
                intent.getStringExtra("catid"), intent.getStringExtra("title"), intent.getStringExtra("comefrom")));
    }
}

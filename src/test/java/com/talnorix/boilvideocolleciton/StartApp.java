package com.talnorix.boilvideocolleciton;

import static com.talnorix.boilvideocolleciton.TestServer.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talnorix.boilvideocolleciton.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start here (README): the stand-in server, then SplashActivity under Robolectric; once
 * the home screen has loaded, prints its texts and saves target/home.png. Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start(StubServer.DATA);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor re-checks both conditions between looper steps and fails the test after 10 s if
        // they never hold together.
        waitFor(() -> activity.findViewById(R.id.loadinglayout).getVisibility() == View.GONE
                && !SplashActivity.titlearraylist.isEmpty());
        TestServer.runFor(2000);
        View screen = activity.getWindow().getDecorView();
        for (String text : TestServer.shownTexts(screen)) {
            System.out.println(text);
        }
        // The decor view must already be laid out here, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Visible pixels come out only because of GraphicsMode NATIVE on the class.
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target/ must exist there or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/home.png");
        TestServer.stop();
    }
}

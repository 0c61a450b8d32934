/*
 * Sets up the launcher screen: once the layout is inflated, the category strip gets a horizontal
 * layout manager and a CategoryAdapter, so categories read left to right in resource order. The
 * static fields are shared with code outside this screen and keep their contents when the screen
 * is recreated, until something clears them.
 */
package com.talnorix.boilvideocolleciton.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnorix.boilvideocolleciton.Adapter.CategoryAdapter;
import com.talnorix.boilvideocolleciton.R;

import java.util.ArrayList;

/**
 * The launcher: the category list above the home fragment (CatWithVideosFragment, named in the
 * layout). The four lists hold the trending slider's items, filled by the fragment.
 */
public class SplashActivity extends AppCompatActivity {

    public static String banner_ad_id = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Entry i of each of the four lists describes the same slide, because SliderAdapter reads all
     * four at one position, so they must grow and be cleared together.
     */
    public static ArrayList<String> titlearraylist = new ArrayList<>();
    public static ArrayList<String> imgarraylist = new ArrayList<>();
    public static ArrayList<String> videourlarraylist = new ArrayList<>();
    public static ArrayList<String> catidarraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RecyclerView categories = findViewById(R.id.categories);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categories.setAdapter(new CategoryAdapter(this));
    }
}

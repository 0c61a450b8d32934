/*
 * Shows the videos of one category as a vertical list. onCreate reads the category name and id
 * from CategoryAdapter's static fields cname and cid and fetches that category's JSON from the
 * panel API through MyApplication's shared Volley queue. parseVideos turns the answer into
 * VideoModel items for a VideoAdapter. A pull-to-refresh gesture repeats the same fetch, and each
 * answer swaps in a new list and a new adapter. A loading layout covers the list until the first
 * answer parses, and a banner ad is added to the ad_layout container.
 */
package com.talnorix.boilvideocolleciton.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talnorix.boilvideocolleciton.Adapter.CategoryAdapter;
import com.talnorix.boilvideocolleciton.Adapter.VideoAdapter;
import com.talnorix.boilvideocolleciton.ConnectionDetector;
import com.talnorix.boilvideocolleciton.Model.VideoModel;
import com.talnorix.boilvideocolleciton.MyApplication;
import com.talnorix.boilvideocolleciton.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity {

    public LinearLayout loadinglayout;
    RecyclerView recylerview;
    VideoAdapter videoAdapter;
    ConnectionDetector connectionDetector;
    VideoModel videoModel;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the items of the latest answer. onResponse replaces it before parsing, so the adapter
     * built in parseVideos only ever sees items from one answer.
     */
    ArrayList<VideoModel> arrayList = new ArrayList<>();
    String catid;
    private LinearLayout adContainer;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is read from CategoryAdapter's static cname rather than from the intent
        // extras.
        setTitle(CategoryAdapter.cname);
        loadinglayout = findViewById(R.id.loadinglayout);
        recylerview = findViewById(R.id.recylerview);
        connectionDetector = new ConnectionDetector(VideoActivity.this);
        recylerview.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // A pull re-runs the fetch only when a connection is found; otherwise it shows the same
        // toast as at start-up.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectionDetector.isConnectingToInternet()) {

                    makeJsonObjectRequestVideo("http://media-panel.example/admin_panel/api.php?cat_id="+CategoryAdapter.cid);
                } else {
                    Toast.makeText(VideoActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The spinner is stopped at once, because the request is answered later through
                // Volley's callback, not here; the list changes only when that answer arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Without a connection no request is made, so the loading layout stays up until a
        // pull-to-refresh succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            makeJsonObjectRequestVideo("http://media-panel.example/admin_panel/api.php?cat_id="+CategoryAdapter.cid);
        } else {
            Toast.makeText(VideoActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Any exception while building the banner, such as a missing ad_layout view giving null,
        // is printed and ignored, so the list still works without an ad.
        try {
            adContainer = findViewById(R.id.ad_layout);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.banner_ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);  // Call loadAd

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);  // Set Parameters For ad Layout
            adContainer.addView(adView, lp);      //Add ad into the layout
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET for the category's video list. On success the answer goes to parseVideos with a
     * fresh list. On failure Volley's message is logged and toasted, and the current list and
     * loader stay as they are.
     */
    private void makeJsonObjectRequestVideo(String url)
    {
        StringRequest stringReq = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A new list makes a refresh replace the shown one instead of adding a second copy
                // of every item; an answer that fails to parse leaves the shown one as it was.
                arrayList = new ArrayList<>();
                parseVideos(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt waits 5000 ms before timing out. Volley's default retry count and backoff
        // multiplier decide how often it tries again and how much longer each retry waits.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getAppInstance().addToRequestQueue(stringReq);
    }
    /**
     * Expects a JSON object whose ALL_IN_ONE_VIDEO array holds one object per video. A missing
     * array or a missing field throws JSONException, which is only logged, so no new adapter is
     * set and the loading layout is not hidden.
     */
    private void parseVideos(String response) {
        try {
            JSONObject jsnobject = new JSONObject(response);
            JSONArray namearray = jsnobject.getJSONArray("ALL_IN_ONE_VIDEO");
            for(int i=0;i < namearray.length();i++)
            {
                JSONObject nameobj = namearray.getJSONObject(i);
                String id=nameobj.getString("id");
                String cat_id=nameobj.getString("cat_id");
                String name = nameobj.getString("category_name");
                String detail = nameobj.getString("video_title");
                String url = nameobj.getString("video_url");
                // The API gives only a file name, so the images folder is prefixed: a video_image
                // of "a.jpg" becomes the panel URL ending in /images/a.jpg.
                String image = "http://media-panel.example/admin_panel/images/" + nameobj.getString("video_image");
                videoModel = new VideoModel(id,cat_id,name,detail, url,image);
                arrayList.add(videoModel);
            }
            // The loader is hidden only after the whole array has parsed, so an empty array still
            // removes it and shows an empty list.
            loadinglayout.setVisibility(View.GONE);
            // A new adapter is built over the new list object each time, because onResponse
            // replaced arrayList and the adapter set before was given the previous one.
            videoAdapter=new VideoAdapter(this, arrayList);
            recylerview.setAdapter(videoAdapter);
        } catch (JSONException e) {
            Log.e("tagg", "Json parsing error: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

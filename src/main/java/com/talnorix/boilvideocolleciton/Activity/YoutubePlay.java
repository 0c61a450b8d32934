/*
 * Plays one video and lists other videos from its category. onCreate reads id, catid, title and
 * comefrom from the intent extras and starts a YouTubeExtractor lookup for the video id; when a
 * 360p stream URL comes back, it is handed to the shared Exoplayer instance. Meanwhile, two Volley
 * requests on MyApplication's queue load the related videos of catid into a two-column grid and
 * fetch the video's title from YouTube's oEmbed endpoint. The shared player is stopped on pause
 * and on back. An orientation change switches between a full-screen player and a smaller player
 * with two banners.
 */
package com.talnorix.boilvideocolleciton.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talnorix.boilvideocolleciton.Adapter.RelatedVideoAdapter;
import com.talnorix.boilvideocolleciton.Exoplayer;
import com.talnorix.boilvideocolleciton.Model.VideoModel;
import com.talnorix.boilvideocolleciton.MyApplication;
import com.talnorix.boilvideocolleciton.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubePlay extends YouTubeFailureRecoveryActivity {

    /**
     * id is the YouTube video id given to the extractor, the oEmbed URL and loadVideo. catid
     * selects the related list, and comefrom is only passed on to RelatedVideoAdapter.
     */
    private String id, catid, title, comefrom;
    SimpleExoPlayerView simpleExoPlayer;
    RecyclerView recylerview;
    RequestQueue requestQueue;
    VideoModel videoModel;
    RelatedVideoAdapter relatedVideoAdapter;
    /**
     * Filled by parseVideos, which is started once per screen from onCreate.
     */
    ArrayList<VideoModel> arrayList = new ArrayList<>();
    private TextView tv_title;
    LinearLayout ll_loader;
    ImageView iv_share;
    private LinearLayout adContainer,adContainer1;
    /**
     * The oEmbed URL, built from id in onCreate.
     */
    String titleURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, or Android throws; here it is
        // requested even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen needs an intent
        // that carries at least id.
        id = (String) extras.get("id");
        catid = (String) extras.get("catid");
        comefrom = (String) extras.get("comefrom");
        title= (String) extras.get("title");
        Log.e("id",id);
        ll_loader = findViewById(R.id.ll_loader);
        // Being clickable, the loader consumes touches on it instead of letting them pass through
        // while the stream is looked up.
        ll_loader.setVisibility(LinearLayout.VISIBLE);
        ll_loader.setClickable(true);
        id = (String) extras.get("id");
        Log.e("id",id);
        // Extraction finishes asynchronously, so it is started before the remaining views are set
        // up; the loader covers the screen until a stream starts or the 360p one is found missing.
        extractYoutubeUrl();
        recylerview=findViewById(R.id.recylerview);
        tv_title=findViewById(R.id.tv_title);
        iv_share=findViewById(R.id.iv_share);
        simpleExoPlayer = findViewById(R.id.player);
        tv_title.setText(title);
        // Related videos are shown two per row.
        recylerview.setLayoutManager(new GridLayoutManager(this, 2));

        // Each banner goes into its own container. Each block catches its own exception, so a
        // failure in one leaves the other banner and the screen working.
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
        try {
            adContainer1 = findViewById(R.id.ad_layout1);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.banner_ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);  // Call loadAd

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);  // Set Parameters For ad Layout
            adContainer1.addView(adView, lp);      //Add ad into the layout
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Related videos come from the same category API as the list screen, keyed by the catid
        // from the extras.
        makeJsonObjectRequestVideo("http://media-panel.example/admin_panel/api.php?cat_id="+catid);
        // YouTube's oEmbed endpoint answers with JSON describing the watch URL. Its title field
        // replaces the extras title once it arrives.
        titleURL="http://www.youtube.com/oembed?url=https://www.youtube.com/watch?v="+id;
        // This request, like the related list, goes through MyApplication's queue.
        requestQueue = MyApplication.getAppInstance().getRequestQueue();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, titleURL,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            // A parse failure leaves the extras title on screen.
                            title=jsnobject.getString("title");
                            tv_title.setText(title);
                        } catch (JSONException e) {
                            Log.e("json parse pro","error");
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("erorr::",error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        requestQueue.add(stringRequest);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text share whose subject is the app name and whose text ends in a
                // store link built from this app's package name. It is offered through the system
                // chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "\nDownload BOIL APP to get Amazing and Latest Movies, Web Series, Trending Videos, Music, Comedy, Hot Videos and many more..\nSo Download This Wonderful App Now and Watch Premier Videos for free\n\n" + Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(Intent.createChooser(share, "Choose one"));
            }
        });
    }
    /**
     * Uses the same GET and retry policy as the category list: 5000 ms per attempt, with Volley's
     * defaults for retries and backoff. A failure only logs and toasts, so the grid stays empty.
     */
    private void makeJsonObjectRequestVideo(String url)
    {
        StringRequest stringReq = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseVideos(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(YoutubePlay.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        stringReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getAppInstance().addToRequestQueue(stringReq);
    }

    /**
     * Reads the ALL_IN_ONE_VIDEO array into VideoModel items, prefixing each image file name with
     * the panel's images folder. It then binds a RelatedVideoAdapter that also receives comefrom.
     * A JSONException from a missing array or field is logged and leaves the grid without an
     * adapter.
     */
    private void parseVideos(String response) {
        try {
            JSONObject jsnobject = new JSONObject(response);
            JSONArray namearray = jsnobject.getJSONArray("ALL_IN_ONE_VIDEO");
            for(int i=0;i < namearray.length();i++)
            {
                JSONObject nameobj = namearray.getJSONObject(i);
                // This local id shadows the field, so parsing never changes the video being
                // played.
                String id=nameobj.getString("id");
                String cat_id=nameobj.getString("cat_id");
                String name = nameobj.getString("category_name");
                String detail = nameobj.getString("video_title");
                String url = nameobj.getString("video_url");
                String image = "http://media-panel.example/admin_panel/images/" + nameobj.getString("video_image");
                videoModel = new VideoModel(id,cat_id,name,detail, url, image);
                arrayList.add(videoModel);
            }
            relatedVideoAdapter = new RelatedVideoAdapter(YoutubePlay.this, arrayList, comefrom);
            recylerview.setAdapter(relatedVideoAdapter);
        } catch (JSONException e) {
            Log.e("tagg", "Json parsing error: " + e.getMessage());
        }
    }

    /**
     * The anonymous extractor holds a reference to this activity, which is what the lint
     * suppression covers. Its callback checks isFinishing before touching the screen.
     */
    @SuppressLint("StaticFieldLeak")
    private void extractYoutubeUrl() {
        // extract starts the lookup for id in the background. The result arrives in
        // onExtractionComplete as a SparseArray of YtFile keyed by format number.
        new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                // A null array means extraction failed; nothing plays and the loader stays up. Nor
                // does anything play once back has closed the screen.
                if (sparseArray != null && !isFinishing()) {
                    String videoURL = null;
                    try {
                        // If entry 18 is absent, get returns null and getUrl throws: the catch
                        // says so and removes the loader.
                        videoURL = sparseArray.get(18).getUrl();//getting url of 360p video
                        playVideo(videoURL);
                    }
                    catch (Exception e)
                    {
                        // The toast also appears when playVideo itself throws, because that call
                        // sits in the same try as the lookup of entry 18.
                        Toast.makeText(YoutubePlay.this, "Video not available", Toast.LENGTH_SHORT).show();
                        ll_loader.setVisibility(LinearLayout.GONE);
                        ll_loader.setClickable(false);
                    }
                }
            }
        }.extract(id, true, true);
    }

    /**
     * The view, looked up in onCreate, is bound to the shared player before streaming; the loader
     * is removed once a stream has started.
     */
    private void playVideo(String videoURL) {
        simpleExoPlayer.setPlayer(Exoplayer.getSharedInstance(this).getSimpleExoPlayerView().getPlayer());
        Exoplayer.getSharedInstance(this).playStream(videoURL);
        ll_loader.setVisibility(LinearLayout.GONE);
        ll_loader.setClickable(false);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // The flag is the player's wasRestored value. Only a fresh YouTube player loads the video
        // id and removes the loader; a restored player keeps its state.
        if (!b) {
            youTubePlayer.loadVideo(id);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            ll_loader.setVisibility(LinearLayout.GONE);
            ll_loader.setClickable(false);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.player);
    }

    @Override
    protected void onPause() {
        // Asks the shared player to stop whenever the screen leaves the foreground. Because the
        // player is shared, this also covers playback started from here and carried elsewhere.
        Exoplayer.getSharedInstance(this).stopPlayer(true);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the banners and lets the player fill the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land
            adContainer.setVisibility(View.GONE);
            adContainer1.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
            simpleExoPlayer.setLayoutParams(params);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // port
            adContainer.setVisibility(View.VISIBLE);
            adContainer1.setVisibility(View.VISIBLE);
            // LayoutParams sizes are raw pixels, so portrait fixes the player at 560 px high
            // whatever the screen density, and it brings both banners back.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 560);
            simpleExoPlayer.setLayoutParams(params);

        }
        else
        {
            // Any orientation other than landscape or portrait is handled exactly like portrait.
            adContainer.setVisibility(View.VISIBLE);
            adContainer1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 560);
            simpleExoPlayer.setLayoutParams(params);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // The player is stopped before the activity finishes. onPause then stops it again as the
        // screen closes.
        Exoplayer.getSharedInstance(this).stopPlayer(true);
        super.onBackPressed();
    }
}

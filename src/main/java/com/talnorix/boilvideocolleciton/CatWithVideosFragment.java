/*
 * Builds a home screen with an auto-advancing banner slider above six horizontal video rows.
 * onCreateView wires the views, starts a Timer that advances the ViewPager every five seconds, and
 * queues one Volley GET per row. Each row's response is parsed into VideoModel items and handed to
 * a NewVideoAdapter. The banner is fetched only when SplashActivity's shared lists are empty.
 * parseBanner refills those four lists in step, and the SliderAdapter, built over the same list
 * objects, is then told to redraw. onDestroyView must stop the timer and the posted Runnable,
 * which both refer to the ViewPager.
 */
package com.talnorix.boilvideocolleciton;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talnorix.boilvideocolleciton.Activity.SplashActivity;
import com.talnorix.boilvideocolleciton.Adapter.NewVideoAdapter;
import com.talnorix.boilvideocolleciton.Adapter.SliderAdapter;
import com.talnorix.boilvideocolleciton.Model.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row N pairs textN (header) with recylerviewN, layoutManagerN and adapterN, and is filled by
 * makeJsonObjectRequestVideoN. A row's header is hidden when its request fails or its JSON can't
 * be parsed.
 */
public class CatWithVideosFragment extends Fragment {
    TextView text6,text5,text4,text3,text2,text1    ;
    RecyclerView recylerview6,recylerview5,recylerview4,recylerview3,recylerview2,recylerview1;
    RecyclerView.Adapter adapter6,adapter5,adapter4,adapter3,adapter2,adapter1;
    RecyclerView.LayoutManager layoutManager6,layoutManager5,layoutManager4,layoutManager3,layoutManager2,layoutManager1;
    LinearLayout loadinglayout;
    /**
     * Built over SplashActivity's shared image, URL, category and title lists rather than copies
     * of them, so parseBanner can refill those lists and only needs to call notifyDataSetChanged.
     */
    SliderAdapter sliderAdapter;
    String title;
    RequestQueue requestQueue;
    ViewPager viewpager;
    /**
     * Hold the last banner item's video id and the oEmbed lookup address built from it; both are
     * overwritten on every loop pass in parseBanner.
     */
    String fortitleURL,titleURL;
    /**
     * Index of the next slider page that Update will show; it wraps to 0 once it reaches the
     * number of banner images.
     */
    int currentPage = 0;
    Timer swipeTimer;
    Runnable Update;
    long DELAY_MS = 5000;//delay in milliseconds before task is to be executed
    /**
     * Interval in milliseconds between automatic slider advances; with DELAY_MS also 5000, the
     * first slide change comes 5 s after the view is created, then every 5 s.
     */
    long PERIOD_MS = 5000;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the fragment,
     * normally the main thread, which is where Update must run to touch the ViewPager.
     */
    Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      final View view= inflater.inflate(R.layout.fragment_cat_with_videos, container, false);

        // An empty title list means no banner data has been loaded yet, so it is fetched here;
        // otherwise the lists filled by an earlier load are reused as they are. The banner request
        // can be queued before sliderAdapter exists because Volley delivers responses later on the
        // main thread, after onCreateView has returned.
        if ( SplashActivity.titlearraylist.size()==0) {
            makeJsonObjectRequestBanner("http://video-portal.example/admin_panel/api.php?tranding_video");
            sliderAdapter = new SliderAdapter(getActivity(), SplashActivity.imgarraylist,  SplashActivity.videourlarraylist,  SplashActivity.catidarraylist,  SplashActivity.titlearraylist);
            viewpager = view.findViewById(R.id.viewpager);
            viewpager.setAdapter(sliderAdapter);
        }else {
            sliderAdapter = new SliderAdapter(getActivity(), SplashActivity.imgarraylist,  SplashActivity.videourlarraylist,  SplashActivity.catidarraylist,  SplashActivity.titlearraylist);
            viewpager = view.findViewById(R.id.viewpager);
            viewpager.setAdapter(sliderAdapter);
        }
        /*After setting the adapter use the timer */

        Update = new Runnable() {
            // Runs on the main thread through handler, so it is safe to change the ViewPager from
            // here.
            public void run() {
                // Wraps after the last image. For example, with 3 images the pages shown are 0, 1,
                // 2, then currentPage reaches 3, is reset, and page 0 is shown again.
                if (currentPage == SplashActivity.imgarraylist.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then moves on to the next one; the
                // true argument animates the scroll.
                viewpager.setCurrentItem(currentPage++, true);
            }
        };

        // java.util.Timer runs its tasks on its own background thread, so the task only posts
        // Update to handler instead of touching views itself.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick queues Update on the main thread's message queue; onDestroyView
                // removes any copy still pending.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


        loadinglayout=view.findViewById(R.id.loadinglayout);
        // The loading overlay stays up until the row 6 request (category 14) ends in success,
        // parse error or network error. The other rows never hide it.
        loadinglayout.setVisibility(View.VISIBLE);
        text6=view.findViewById(R.id.text6);
        text5=view.findViewById(R.id.text5);
        text4=view.findViewById(R.id.text4);
        text3=view.findViewById(R.id.text3);
        text2=view.findViewById(R.id.text2);
        text1=view.findViewById(R.id.text1);
        recylerview6=view.findViewById(R.id.recylerview6);
        recylerview5=view.findViewById(R.id.recylerview5);
        recylerview4=view.findViewById(R.id.recylerview4);
        recylerview3=view.findViewById(R.id.recylerview3);
        recylerview2=view.findViewById(R.id.recylerview2);
        recylerview1=view.findViewById(R.id.recylerview1);

        // Each RecyclerView needs its own LayoutManager instance; sharing one between views is not
        // allowed by RecyclerView. All six rows scroll horizontally.
        layoutManager6 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        recylerview3.setLayoutManager(layoutManager3);
        recylerview6.setLayoutManager(layoutManager6);
        recylerview5.setLayoutManager(layoutManager5);
        recylerview4.setLayoutManager(layoutManager4);
        recylerview2.setLayoutManager(layoutManager2);
        recylerview1.setLayoutManager(layoutManager1);

        // Headers are fixed here, while row contents come from the category requests below.
        text6.setText("REGIONAL");
        text5.setText("ALBUM SONGS");
        text4.setText("SHORT FILMS");
        text3.setText("ORIGINALS");
        text2.setText("POPULER ON BOIL");
        text1.setText("STREAMING NOW");

        // Rows map to categories as follows: 6 to 14, 5 to 13, 4 to 12, 3 to 11, 2 to 1, 1 to 2.
        // All six requests run at once, and rows fill in whichever order the responses arrive.
        makeJsonObjectRequestVideo6("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=14");
        makeJsonObjectRequestVideo5("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=13");
        makeJsonObjectRequestVideo4("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=12");
        makeJsonObjectRequestVideo3("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=11");
        makeJsonObjectRequestVideo2("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=1");
        makeJsonObjectRequestVideo1("http://video-portal.example/admin_panel/api.php?cat_id_home&cat_id=2");




       return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer first stops new posts of Update; removing callbacks afterwards then
        // clears any post that was already queued, so no slide change runs after the view is gone.
        swipeTimer.cancel();
        handler.removeCallbacks(Update);
        super.onDestroyView();
    }

    /**
     * Fetches the category list for row 1 and fills recylerview1. Volley calls both listeners on
     * the main thread, so they can update views directly.
     */
    private void makeJsonObjectRequestVideo1(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The list is built fresh for each response and given to a new adapter, so a
                // repeated call replaces the row rather than appending to it.
                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    // getJSONArray throws JSONException when the key is missing or not an array,
                    // which sends control to the catch block that hides the row header.
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        // Every getString below throws if its key is absent. Because the adapter
                        // is only set after the loop, one bad item drops the whole row: if item 3
                        // of 10 lacks video_title, no adapter is set and text1 is hidden.
                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        // The server returns only an image file name, so the portal's image folder
                        // address is put in front of it to form a loadable address.
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));




                    }

                    // An empty array still reaches this line, giving an empty row whose header
                    // stays visible.
                    adapter1=new NewVideoAdapter(getActivity(),listdata);
                    recylerview1.setAdapter(adapter1);

                } catch (final JSONException e) {
                    // On a parse failure only the header is hidden; the RecyclerView keeps
                    // whatever adapter it had before, which is none on first load.
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                    text1.setVisibility(View.GONE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts (after the retry policy below runs out) end here.
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                text1.setVisibility(View.GONE);
                // The fragment may have been detached by the time the response arrives, so
                // getActivity() can be null and no toast is shown then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        // Sets a 5000 ms initial socket timeout and uses Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same flow as row 1, filling recylerview2 and hiding text2 on failure.
     */
    private void makeJsonObjectRequestVideo2(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));


                    }

                    adapter2=new NewVideoAdapter(getActivity(),listdata);
                    recylerview2.setAdapter(adapter2);

                } catch (final JSONException e) {
                    text2.setVisibility(View.GONE);
                    Log.e("tagg", "Json parsing error: " + e.getMessage());


                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                text2.setVisibility(View.GONE);
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same flow as row 1, filling recylerview3 and hiding text3 on failure.
     */
    private void makeJsonObjectRequestVideo3(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));





                    }

                    adapter3=new NewVideoAdapter(getActivity(),listdata);
                    recylerview3.setAdapter(adapter3);

                } catch (final JSONException e) {
                    text3.setVisibility(View.GONE);
                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                text3.setVisibility(View.GONE);
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same flow as row 1, filling recylerview4 and hiding text4 on failure.
     */
    private void makeJsonObjectRequestVideo4(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));



                    }

                    adapter4=new NewVideoAdapter(getActivity(),listdata);
                    recylerview4.setAdapter(adapter4);

                } catch (final JSONException e) {
                    text4.setVisibility(View.GONE);
                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                text4.setVisibility(View.GONE);
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }


    /**
     * Same flow as row 1, filling recylerview5 and hiding text5 on failure.
     */
    private void makeJsonObjectRequestVideo5(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));

                    }

                    adapter5=new NewVideoAdapter(getActivity(),listdata);
                    recylerview5.setAdapter(adapter5);

                } catch (final JSONException e) {
                    text5.setVisibility(View.GONE);
                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                text5.setVisibility(View.GONE);
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same flow as row 1 for recylerview6 and text6. In addition, all three outcomes hide
     * loadinglayout, since this is the only request that removes the overlay.
     */
    private void makeJsonObjectRequestVideo6(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                ArrayList<VideoModel> listdata = new ArrayList<>();

                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(response);
                    JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < all_news.length(); i++) {

                        final JSONObject detail = all_news.getJSONObject(i);
                        String VIDEO_ID = detail.getString("id");
                        String CATEGORY_ID = detail.getString("cat_id");
                        String CATEGORY_NAME = detail.getString("category_name");
                        String VIDEO_TITLE = detail.getString("video_title");
                        String VIDEO_URL = detail.getString("video_url");
                        String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");
                        listdata.add(new VideoModel(VIDEO_ID,CATEGORY_ID,CATEGORY_NAME,VIDEO_TITLE,VIDEO_URL,VIDEO_IMAGE));



                    }

                    adapter6=new NewVideoAdapter(getActivity(),listdata);
                    recylerview6.setAdapter(adapter6);
                    // Hidden only after the adapter is set, so on success the overlay comes off
                    // just as this row gets its content.
                    loadinglayout.setVisibility(View.GONE);

                } catch (final JSONException e) {
                    text6.setVisibility(View.GONE);
                    loadinglayout.setVisibility(View.GONE);
                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without this the overlay would stay on screen for good when this request fails.
                loadinglayout.setVisibility(View.GONE);
                text6.setVisibility(View.GONE);
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Fetches the banner feed and rebuilds SplashActivity's shared slider lists from it. There is
     * no toast on network failure here; the slider simply keeps the lists as they were.
     */
    private void makeJsonObjectRequestBanner(final String url) {


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                /*All previous data cleared*/
                SplashActivity.imgarraylist.clear();
                // All four lists are cleared together before parsing so they start empty and
                // aligned, and a second load replaces entries rather than adding duplicates.
                SplashActivity.catidarraylist.clear();
                SplashActivity.videourlarraylist.clear();
                SplashActivity.titlearraylist.clear();

                // Runs on the main thread, so by now sliderAdapter has been assigned in
                // onCreateView.
                parseBanner(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
            }


        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }
    /**
     * Appends one entry per banner item to the four shared lists. For each item it also queues an
     * oEmbed lookup for that item's video_url, and at the end notifies the slider adapter.
     */
    private void parseBanner(String responce) {

        JSONObject jsonObj = null;
        try {

            jsonObj = new JSONObject(responce);
            // A missing ALL_IN_ONE_VIDEO key throws here before any list is touched, so the lists
            // stay as emptied by the caller.
            JSONArray all_news = jsonObj.getJSONArray("ALL_IN_ONE_VIDEO");

            for (int i = 0; i < all_news.length(); i++) {

                final JSONObject detail = all_news.getJSONObject(i);
                // The id and category_name values are not kept, but these calls still throw if
                // either key is absent, so every key must be present for an item to be accepted.
                detail.getString("id");
                String CATEGORY_ID = detail.getString("cat_id");
                detail.getString("category_name");
                String VIDEO_TITLE = detail.getString("video_title");
                String VIDEO_URL = detail.getString("video_url");
                // All reads that can throw happen before the first add, so an item either adds to
                // all four lists or to none of them. This keeps index i pointing at the same
                // banner item in every list.
                String VIDEO_IMAGE = "http://video-portal.example/admin_panel/images/" + detail.getString("video_image");


                /*Adding data to the shared banner lists*/
                SplashActivity.titlearraylist.add(VIDEO_TITLE);
                SplashActivity.imgarraylist.add(VIDEO_IMAGE);

                fortitleURL = VIDEO_URL;
                // video_url is used as a YouTube video id and placed into the watch address passed
                // to the public oEmbed endpoint.
                titleURL = "http://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=" + fortitleURL;
                SplashActivity.videourlarraylist.add(fortitleURL);
                SplashActivity.catidarraylist.add(CATEGORY_ID);

                // Queued on the application's shared Volley queue, one request per banner item.
                requestQueue = MyApplication.getAppInstance().getRequestQueue();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, titleURL,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The title from each oEmbed reply is stored in the single
                                    // title field, so with several items the reply that arrives
                                    // last decides its value.
                                    JSONObject obj = new JSONObject(response);
                                    obj.getString("thumbnail_url");
                                    title = obj.getString("title");


                                } catch (JSONException e) {
                                    Log.e("json parse pro", "error");
                                    e.printStackTrace();
                                }
                            }

                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        Log.e("erorr::", error.toString());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> MyData = new HashMap<>();
                        return MyData;
                    }
                };

                requestQueue.add(stringRequest);

            }
            // Called only after the whole loop succeeds; a JSONException partway through skips it,
            // leaving the lists holding only the items added before the bad one.
            sliderAdapter.notifyDataSetChanged();

        } catch (final JSONException e) {
            // Logs the error and, if the fragment is still attached, shows it in a toast.
            Log.e("tagg", "Json parsing error: " + e.getMessage());
            if (getActivity() != null) {
                // The listener already runs on the main thread; runOnUiThread then runs the toast
                // at once rather than queuing it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
            }

        }

    }
}

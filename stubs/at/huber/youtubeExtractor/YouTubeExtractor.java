// Replacement for the YouTube extractor library, which Maven Central does not serve: asks the
// YouTube host for a video's stream list (lines "itag url") and hands the streams, by itag, to
// onExtractionComplete on the main thread; null when the host has no streams for the id.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public abstract class YouTubeExtractor {

    private static RequestQueue queue;
    private final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    public abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * In this stub parseDashManifest and includeWebM are ignored, while the library uses them to
     * add DASH and WebM streams.
     */
    public void extract(final String videoId, boolean parseDashManifest, boolean includeWebM) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new StringRequest("http://www.youtube.com/get_video_info?video_id=" + videoId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SparseArray<YtFile> ytFiles = new SparseArray<>();
                        for (String line : response.split("\n")) {
                            String[] stream = line.trim().split(" ");
                            if (stream.length == 2) {
                                ytFiles.put(Integer.parseInt(stream[0]), new YtFile(stream[1]));
                            }
                        }
                        onExtractionComplete(ytFiles, new VideoMeta());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onExtractionComplete(null, null);
                    }
                }));
    }
}

/*
 * Binds a category's videos through RelatedVideoAdapter and tags every player launch with the
 * origin category, as the category tests assert.
 */
package com.talnorix.boilvideocolleciton.Adapter;

import android.content.Context;

import com.talnorix.boilvideocolleciton.Model.VideoModel;

import java.util.ArrayList;

/** The category screen's list: videos opened from it come from "category". */
public class VideoAdapter extends RelatedVideoAdapter {

    public VideoAdapter(Context context, ArrayList<VideoModel> arrayList) {
        super(context, arrayList, "category");
    }
}

/*
 * Binds home-row videos exactly as RelatedVideoAdapter does, but always passes home as the origin,
 * which the tests check on the started intent.
 */
package com.talnorix.boilvideocolleciton.Adapter;

import android.content.Context;

import com.talnorix.boilvideocolleciton.Model.VideoModel;

import java.util.ArrayList;

/** A home row: videos opened from it come from "home". */
public class NewVideoAdapter extends RelatedVideoAdapter {

    public NewVideoAdapter(Context context, ArrayList<VideoModel> arrayList) {
        super(context, arrayList, "home");
    }
}

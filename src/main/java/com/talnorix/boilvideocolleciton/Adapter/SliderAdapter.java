/*
 * Pages the trending slider over four parallel lists read at the same position: the image list
 * sets the page count, and the other three supply that page's player extras. instantiateItem adds
 * a fresh ImageView to the container and destroyItem removes it; the view itself serves as the
 * page key.
 */
package com.talnorix.boilvideocolleciton.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The trending slider: one image page per video of the four parallel lists; a tap opens
 * YoutubePlay for it.
 */
public class SliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imgarraylist, videourlarraylist, catidarraylist, titlearraylist;

    public SliderAdapter(Context context, ArrayList<String> imgarraylist, ArrayList<String> videourlarraylist, ArrayList<String> catidarraylist, ArrayList<String> titlearraylist) {
        this.context = context;
        this.imgarraylist = imgarraylist;
        this.videourlarraylist = videourlarraylist;
        this.catidarraylist = catidarraylist;
        this.titlearraylist = titlearraylist;
    }

    @Override
    public int getCount() {
        // Only the image list is counted, so the other three must be at least as long, or a tap
        // throws an out-of-range error.
        return imgarraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelatedVideoAdapter.loadImage(imgarraylist.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the page is created, but the lists are read at tap
                // time, so they must still hold that entry when the tap comes.
                RelatedVideoAdapter.openVideo(context, videourlarraylist.get(position), catidarraylist.get(position), titlearraylist.get(position), "slider");
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Binds a list of VideoModel to item_video rows and opens the player on a tap. Each bind sets the
 * title, starts an image request on the shared Volley queue, and installs a click listener that
 * captures that row's model. openVideo and loadImage are static so that SliderAdapter can reuse
 * them for its pages, which keeps every player launch on the same four extras.
 */
package com.talnorix.boilvideocolleciton.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.talnorix.boilvideocolleciton.Activity.YoutubePlay;
import com.talnorix.boilvideocolleciton.Model.VideoModel;
import com.talnorix.boilvideocolleciton.MyApplication;
import com.talnorix.boilvideocolleciton.R;

import java.util.ArrayList;

/**
 * Image and title of each video; a tap opens YoutubePlay for it, handing on where it was opened
 * from. VideoAdapter and NewVideoAdapter are this adapter for the category list and the home rows.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, so a caller's later changes show only after a notify or a new
     * adapter.
     */
    private ArrayList<VideoModel> arrayList;
    private String comefrom;

    public RelatedVideoAdapter(Context context, ArrayList<VideoModel> arrayList, String comefrom) {
        this.context = context;
        this.arrayList = arrayList;
        this.comefrom = comefrom;
    }

    /** Opens the player screen with the extras that YoutubePlay reads. */
    public static void openVideo(Context context, String id, String catid, String title, String comefrom) {
        Intent intent = new Intent(context, YoutubePlay.class);
        // The id extra carries the model's video_url, that is, the YouTube video id, not the row's
        // own id.
        intent.putExtra("id", id);
        intent.putExtra("catid", catid);
        intent.putExtra("title", title);
        intent.putExtra("comefrom", comefrom);
        context.startActivity(intent);
    }

    /** Loads the image through MyApplication's queue into the view. */
    static void loadImage(String url, final ImageView imageView) {
        // A maximum width and height of 0 keep the decoded size. RGB_565 uses two bytes per pixel
        // instead of four. With a null error listener, a failed image leaves the view as it was.
        MyApplication.getAppInstance().addToRequestQueue(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous listener captures this row's model instead of looking up
        // the position later.
        final VideoModel videoModel = arrayList.get(position);
        holder.title.setText(videoModel.getVideo_title());
        loadImage(videoModel.getVideo_image(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(context, videoModel.getVideo_url(), videoModel.getCat_id(), videoModel.getVideo_title(), comefrom);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}

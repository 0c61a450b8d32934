/*
 * Fills the category strip from two string-array resources that the constructor reads once,
 * pairing ids[i] with names[i] at position i. A tap stores that pair in static fields and then
 * starts VideoActivity, so the fields are already set when that screen is created. They keep the
 * last tapped category until another tap replaces it.
 */
package com.talnorix.boilvideocolleciton.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnorix.boilvideocolleciton.Activity.VideoActivity;
import com.talnorix.boilvideocolleciton.R;

/**
 * The categories of the home rows (arrays resource); a tap keeps the chosen one in cid and cname,
 * which VideoActivity reads, and opens it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public static String cid, cname;
    private Context context;
    private String[] ids, names;

    public CategoryAdapter(Context context) {
        this.context = context;
        // Both arrays must have the same length and order: getItemCount counts ids, so a shorter
        // names array would throw when a row is bound.
        ids = context.getResources().getStringArray(R.array.category_ids);
        names = context.getResources().getStringArray(R.array.category_names);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The platform's row layout fills its parent's width; WRAP_CONTENT lets the items sit side
        // by side in the horizontal strip.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are set before startActivity so the new screen sees this category; in the
                // tests, tapping position 3 opens the one titled ORIGINALS.
                cid = ids[position];
                cname = names[position];
                context.startActivity(new Intent(context, VideoActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}

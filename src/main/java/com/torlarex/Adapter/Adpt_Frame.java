/*
 * Feeds a staggered grid of image URLs, loading each into a DynamicHeightImageView with Glide
 * while a progress bar stays visible until the load succeeds or fails. Each position gets a random
 * height-to-width ratio, drawn once and kept in a static SparseArray so a cell keeps its height
 * when it scrolls back into view. Because the cache is static, every Adpt_Frame instance in the
 * process shares it, and a new adapter reuses the ratios already stored for its positions. Views
 * are recycled through a ListContent holder kept in the view tag.
 */
package com.torlarex.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torlarex.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adpt_Frame extends BaseAdapter {

    List<String> arrayList_gallery_recordsItems = new ArrayList<>();
    private Activity activity;

    private final Random mRandom;

    /**
     * Keyed by position. A stored 0.0 means "not drawn yet", which cannot clash with a real ratio
     * because generated values are always at least 1.0.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();

    public Adpt_Frame(Activity a, List<String> data) {
        this.activity = a;
        this.arrayList_gallery_recordsItems = data;
        mRandom = new Random();
    }

    public int getCount() {
        return arrayList_gallery_recordsItems.size();
    }

    public Object getItem(int position) {
        return arrayList_gallery_recordsItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ListContent holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.listitem_gallery, null);
            holder = new ListContent();

            holder.imgView = convertView.findViewById(R.id.imgView);
            holder.txt_lock = convertView.findViewById(R.id.txt_lock);
            holder.frame_progress = convertView.findViewById(R.id.frame_progress);

            convertView.setTag(holder);
        } else {
            holder = (ListContent) convertView.getTag();
        }

        // Example: the first bind of position 3 might draw nextDouble 0.4, giving 1.2, which is
        // stored; every later bind of position 3 gets 1.2 again.
        double positionHeight = getPositionRatio(position);
        holder.imgView.setHeightRatio(positionHeight);

        // A final copy of the holder lets the anonymous listener below capture it.
        final ListContent content = holder;
        // A recycled cell may have hidden its progress bar for an earlier load.
        content.frame_progress.setVisibility(View.VISIBLE);
        Glide.with(activity).load(arrayList_gallery_recordsItems.get(position)).thumbnail(0.1f).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                content.frame_progress.setVisibility(View.GONE);
                // Returning false leaves Glide's default handling in place, so the target still
                // receives any error placeholder here and the loaded drawable in onResourceReady.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                content.frame_progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imgView);

        return convertView;
    }

    /**
     * Returns the cached ratio for this position, creating and storing one on first request;
     * append suits this because positions are usually first seen in increasing order.
     */
    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the columns height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            Log.d("TAG", "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble lies in [0, 1), so the result lies in [1.0, 1.5).
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    private class ListContent {
        TextView txt_lock;
        ProgressBar frame_progress;
        DynamicHeightImageView imgView;
    }
}

/*
 * Feeds a staggered grid of image URLs like Adpt_Frame, but with no progress indicator. Glide
 * decodes each image as a bitmap. Each position's random 1.0–1.5 height ratio comes from this
 * class's own static SparseArray, separate from Adpt_Frame's, and is shared by all Adpt_Gallery
 * instances.
 */
package com.torlarex.Adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.torlarex.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adpt_Gallery extends BaseAdapter {

    List<String> arrayList_gallery_recordsItems = new ArrayList<>();
    private Activity activity;

    private final Random mRandom;

    /**
     * Static, so it outlives the adapter; a position keeps its height even after the activity is
     * recreated within the same process.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();

    public Adpt_Gallery(Activity a, List<String> data) {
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

            convertView.setTag(holder);
        } else {
            holder = (ListContent) convertView.getTag();
        }

        double positionHeight = getPositionRatio(position);
        holder.imgView.setHeightRatio(positionHeight);

        // A tenth-size thumbnail request runs alongside the full one and is shown first. The full
        // image replaces it when ready.
        Glide.with(activity).asBitmap().load(arrayList_gallery_recordsItems.get(position)).thumbnail(0.1f).into(holder.imgView);

        return convertView;
    }

    /**
     * Draws a ratio only on a position's first visit. The zero check is sound because generated
     * ratios are never below 1.0.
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
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    private class ListContent {
        DynamicHeightImageView imgView;
    }
}

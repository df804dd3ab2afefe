/*
 * Supplies category rows to a spinner-style widget, one row per Category_Records_pojo, each
 * showing the name from getFields().getName(). The dropdown and the closed view both inflate
 * listitem_category. Each caches its TextView in a ListContent holder stored as the view's tag, so
 * recycled views skip findViewById. The closed view, built by getCustomViewDrop, also paints the
 * text white, while dropdown rows keep the layout's own colour.
 */
package com.torlarex.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlarex.R;
import com.torlarex.pojo.category.Category_Records_pojo;

import java.util.ArrayList;
import java.util.List;

public class Adpt_Category extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount and
     * getItem read whatever that list holds at call time.
     */
    List<Category_Records_pojo> arrayList_category= new ArrayList<Category_Records_pojo>();
    private Activity activity;
    public Adpt_Category(Activity a, List<Category_Records_pojo> data) 
	{
		this.activity = a;
        this.arrayList_category = data;
	}

    public int getCount() 
	{
        return arrayList_category.size();
    }

    public Object getItem(int position) 
	{
        return arrayList_category.get(position);
    }

    public long getItemId(int position) 
	{
        // Positions double as ids, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getCustomViewDrop(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        ListContent holder;
        if (convertView == null) 
        {
        	convertView = View.inflate(activity, R.layout.listitem_category, null);
            holder = new ListContent();
            holder.txt_category=convertView.findViewById(R.id.listitem_txt_category);

            convertView.setTag(holder);
        }
        else
        {
            // A recycled view carries the holder tagged when it was first inflated, because both
            // binding methods inflate the same layout and tag it the same way.
            holder = (ListContent) convertView.getTag();
        }
        
        holder.txt_category.setText(arrayList_category.get(position).getFields().getName());

        return convertView;
    }

    public View getCustomViewDrop(int position, View convertView, ViewGroup parent)
    {
        ListContent holder;
        if (convertView == null)
        {
            convertView = View.inflate(activity, R.layout.listitem_category, null);
            holder = new ListContent();
            holder.txt_category=convertView.findViewById(R.id.listitem_txt_category);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ListContent) convertView.getTag();
        }
        // Set on every bind, not only at inflation, so a recycled view shows white text however it
        // was first built.
        holder.txt_category.setTextColor(activity.getResources().getColor(R.color.white));
        holder.txt_category.setText(arrayList_category.get(position).getFields().getName());

        return convertView;
    }

    private class ListContent
    {
        TextView txt_category;
    }
}

/*
 * Feeds a GridView with one ImageView per template image, each showing the bitmap of the entry at
 * that position in the list it holds. The list can be swapped later through setAdapterData, after
 * which the grid asks for its count and cells again and rebuilds them from the new list.
 */
package com.melverix.bfcsoft.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melverix.bfcsoft.setters.SetterCategoryImages;

import java.util.ArrayList;

/**
 * The grid of a category's template images.
 */
public class AdapterCategoryDetails extends BaseAdapter {
    private Context context;
    private ArrayList<SetterCategoryImages> images;

    public AdapterCategoryDetails(Context context, ArrayList<SetterCategoryImages> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Replaces the images and refreshes the grid.
     */
    public void setAdapterData(ArrayList<SetterCategoryImages> images) {
        // The list is kept as passed, not copied, so changes made to it by its owner also show
        // once the grid refreshes.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID only names a place in the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only gets the new bitmap; adjusting the view
        // bounds lets the cell's height follow the bitmap's proportions.
        ImageView imageView = convertView == null ? new ImageView(this.context) : (ImageView) convertView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(this.images.get(position).getImage());
        return imageView;
    }
}

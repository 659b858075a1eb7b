/*
 * Feeds a flip view with two pages built from one shared card-face holder: page 0 draws the front
 * faces and page 1 the back faces, each into a CardView inflated from the flip item layout. A
 * recycled view keeps its CardView in a holder tag, so the lookup runs once per inflated view.
 */
package com.melverix.bfcsoft.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melverix.bfcsoft.R;
import com.melverix.bfcsoft.setters.SetterCategoryCardArray;
import com.melverix.bfcsoft.view.CardView;

public class AdapterFlipView extends BaseAdapter {
    private SetterCategoryCardArray data;
    private Context context;

    public AdapterFlipView(Context context, SetterCategoryCardArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, front and back, however many faces the lists hold.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderCard holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_flip, null);
            holder = new HolderCard();
            holder.cardView = (CardView) convertView.findViewById(R.id.cardView1);
            convertView.setTag(holder);
        } else {
            holder = (HolderCard) convertView.getTag();
        }
        // A position other than 0 or 1 leaves the recycled view's earlier face in place.
        if (position == 0) {
            holder.cardView.setCardFace(this.data.getCategoryCardFacesFront(), false, "f");
        } else if (position == 1) {
            holder.cardView.setCardFace(this.data.getCategoryCardFacesBack(), false, "b");
        }
        return convertView;
    }

    class HolderCard {
        CardView cardView;
    }
}

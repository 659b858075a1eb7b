/*
 * Feeds the category ListView with one row per entry. A row layout is inflated only when no
 * recycled row is handed in, and the entry's name and icon are then written into that row's text
 * view each time. The count and the items come straight from the list given at construction.
 */
package com.melverix.bfcsoft.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverix.bfcsoft.R;
import com.melverix.bfcsoft.setters.SetterCategoryNames;

import java.util.ArrayList;

/**
 * The rows of the fixed category list: each row shows its icon beside its name.
 */
public class AdapterCategoryList extends BaseAdapter {
    private Context context;
    private ArrayList<SetterCategoryNames> list;

    public AdapterCategoryList(Context context, ArrayList<SetterCategoryNames> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row takes no layout params from the list until the
            // list attaches it.
            convertView = View.inflate(this.context, R.layout.listitem_category_list, null);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtCategoryListItem);
        txtName.setText(this.list.get(position).getCategoryName());
        // The icon is a drawable resource ID placed left of the text; the zeros leave top, right
        // and bottom without a drawable.
        txtName.setCompoundDrawablesWithIntrinsicBounds(this.list.get(position).getCategoryIcon(), 0, 0, 0);
        return convertView;
    }
}

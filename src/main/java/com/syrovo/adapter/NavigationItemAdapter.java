/*
 * Supplies the home drawer's menu cells from a list of NavigationItem, reusing inflated cells
 * through a ViewHolder stored in each view's tag. The selected position is plain state set by the
 * host and compared in every getView call. Because every cell is painted either shaded or
 * transparent, a recycled view never keeps the shade of the row it showed before.
 */
package com.syrovo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.pojo.NavigationItem;

import java.util.List;

/**
 * Drawer grid of the home screen: one cell per menu entry with its icon and title; the selected
 * entry is shaded.
 */
public class NavigationItemAdapter extends BaseAdapter {

    /**
     * Light shade behind the selected cell.
     */
    private static final int SELECTED_BACKGROUND = 0x22000000;

    private final LayoutInflater inflater;
    private final List<NavigationItem> navigationItems;
    /**
     * Starts at 0, so the first entry is shaded before any selection is made.
     */
    private int selectedPosition = 0;

    public NavigationItemAdapter(Context context, List<NavigationItem> navigationItems) {
        this.inflater = LayoutInflater.from(context);
        this.navigationItems = navigationItems;
    }

    /**
     * Marks the cell at this position; the caller refreshes with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a position.
        return navigationItems == null ? 0 : navigationItems.size();
    }

    @Override
    public NavigationItem getItem(int position) {
        return navigationItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available. Inflating with attachToRoot
        // false takes the parent's layout params without adding the view, because the grid adds it
        // itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_navigation_item, parent, false);
            holder = new ViewHolder();
            holder.imgNavigationIcon = convertView.findViewById(R.id.imgNavigationIcon);
            holder.txtNavigationTitle = convertView.findViewById(R.id.txtNavigationTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NavigationItem navigationItem = getItem(position);
        holder.imgNavigationIcon.setImageResource(navigationItem.getIcon());
        holder.txtNavigationTitle.setText(navigationItem.getTitle());
        // Both branches set a colour, which clears any shade left on a recycled cell.
        convertView.setBackgroundColor(position == selectedPosition ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the two views found once at
     * inflation.
     */
    static class ViewHolder {
        ImageView imgNavigationIcon;
        TextView txtNavigationTitle;
    }
}

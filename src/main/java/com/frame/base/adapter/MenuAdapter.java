/*
 * Supplies the rows of a list menu: each row inflates menu_list_item, shows titles[position] and,
 * when icons were given, icons[position] as a left drawable. Recycled rows keep their views in a
 * ViewHolder tag.
 */
package com.frame.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetra.ehar.R;

public class MenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String[] titles;

    private int[] icons;

    private int textColor;

    public MenuAdapter(Context context, int[] icons, String[] titles) {
        inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.titles = titles;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone, so a non-null icons array needs at least as many
        // entries or getView fails.
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the title.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.menu_list_item, viewGroup, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_item);
            holder.divider = convertView.findViewById(R.id.line);
            // Zero means no color was set. The color is applied only when a row is first inflated,
            // so calling setTextColor later leaves existing rows unchanged.
            if (textColor != 0) {
                holder.titleView.setTextColor(textColor);
                holder.divider.setBackgroundColor(textColor);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Context context = viewGroup.getContext();

        // Runs on every bind, because a recycled row still shows the icon of its previous
        // position.
        if (icons != null) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(icons[position]), null, null, null);
        }
        holder.titleView.setText(titles[position]);

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        View divider;
    }

}

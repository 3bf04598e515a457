/*
 * Shows an array of setting labels as single-text rows, inflating each row once and reusing it
 * through a holder kept in the view's tag.
 */
package com.dorridex.swap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorridex.swap.R;
import com.dorridex.swap.activity.SuperActivity;

public class SettingAdapter extends BaseAdapter {

  private SuperActivity activity;
  private String[] items;

  public SettingAdapter(SuperActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount() {
    // A null items array yields an empty list, so no row is ever requested.
    if (items != null) {
      return items.length;
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    if (items != null) {
      return items[position];
    } else
      return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Only a fresh row needs findViewById; a recycled one brings its holder back, and the label is
   * reset every time so stale text never shows.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SettingViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_setting_item, null);
      holder = new SettingViewHolder();
      holder.label = (TextView) convertView.findViewById(R.id.textViewName);

      convertView.setTag(holder);
    } else {
      holder = (SettingViewHolder) convertView.getTag();
    }

    holder.label.setText(items[position]);
    return convertView;
  }

  public final class SettingViewHolder {
    TextView label;
  }
}

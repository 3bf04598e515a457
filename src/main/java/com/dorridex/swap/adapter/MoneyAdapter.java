/*
 * Adapts parallel arrays of icon resource IDs and currency names to list rows, reusing recycled
 * row views through a holder stored in each view's tag.
 */
package com.dorridex.swap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.swap.R;
import com.dorridex.swap.activity.SuperActivity;

public class MoneyAdapter extends BaseAdapter {

  private SuperActivity activity;
  private int[] icons;
  private String[] names;

  public MoneyAdapter(SuperActivity activity, int[] icons, String[] names) {
    this.activity = activity;
    this.icons = icons;
    this.names = names;
  }

  public final class MoneyViewHolder {
    ImageView icon;
    TextView name;
  }

  @Override
  public int getCount() {
    // A null names array gives an empty list rather than a crash.
    if (names != null) {
      return names.length;
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    if (names != null) {
      return names[position];
    } else
      return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Inflates and looks up the child views only when no recycled view is offered; a recycled one
   * brings its holder back via getTag, so rebinding costs two setters.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MoneyViewHolder holder = null;
    if (convertView == null) {
      holder = new MoneyViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_money_item, null);
      holder.icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
      holder.name = (TextView) convertView.findViewById(R.id.textViewName);

      convertView.setTag(holder);
    } else {
      holder = (MoneyViewHolder) convertView.getTag();
    }

    // icons must have an entry for every name position.
    holder.icon.setImageResource(icons[position]);
    holder.name.setText(names[position]);

    return convertView;
  }
}

/*
 * Feeds a list of RateItem records to rows showing bank name, publish time and the four spot and
 * cash buying and selling rates. Row views are inflated once and reused through a holder kept in
 * the view's tag, and labels come from Resources cached at construction.
 */
package com.dorridex.swap.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorridex.swap.R;
import com.dorridex.swap.activity.SuperActivity;
import com.dorridex.swap.model.RateItem;

import java.util.ArrayList;

public class RateAdapter extends BaseAdapter {

  private SuperActivity activity;
  private Resources resources;

  /**
   * Must not be null: getCount and getItem use it directly, without the null checks the other
   * adapters make.
   */
  private ArrayList<RateItem> items;

  public RateAdapter(SuperActivity activity, ArrayList<RateItem> items) {
    this.activity = activity;
    this.items = items;

    resources = activity.getResources();
  }

  public final class RateViewHolder {
    TextView bankName;
    TextView publishTime;
    TextView spotBuying;
    TextView cashBuying;
    TextView spotSelling;
    TextView cashSelling;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Each bind fills all six fields from the item at position, so a recycled row never shows the
   * previous item's values.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RateViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_swap_item, null);
      holder = new RateViewHolder();
      holder.bankName = (TextView) convertView.findViewById(R.id.textViewBankName);
      holder.publishTime = (TextView) convertView.findViewById(R.id.textViewPublishTime);
      holder.spotBuying = (TextView) convertView.findViewById(R.id.textViewSpotBuying);
      holder.cashBuying = (TextView) convertView.findViewById(R.id.textViewCashBuying);
      holder.spotSelling = (TextView) convertView.findViewById(R.id.textViewSpotSelling);
      holder.cashSelling = (TextView) convertView.findViewById(R.id.textViewCashSelling);

      convertView.setTag(holder);
    } else {
      holder = (RateViewHolder) convertView.getTag();
    }

    RateItem item = items.get(position);
    holder.bankName.setText(item.bankName);
    holder.publishTime.setText(item.publishTime);
    // Rate text is the localized spot or cash label, a colon and the raw string: a spotBuying of
    // "6.5" shows as the spot label followed by ":6.5". Buying and selling share the same labels,
    // told apart only by their separate views.
    holder.spotBuying.setText(resources.getString(R.string.spot) + ":" + item.spotBuying);
    holder.cashBuying.setText(resources.getString(R.string.cash) + ":" + item.cashBuying);
    holder.spotSelling.setText(resources.getString(R.string.spot) + ":" + item.spotSelling);
    holder.cashSelling.setText(resources.getString(R.string.cash) + ":" + item.cashSelling);

    return convertView;
  }
}

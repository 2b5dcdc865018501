/*
 * Binds HomeLeaseItem entries to homelease_item rows. LoadNetImageView fetches the picture on its
 * own thread, while the title, time and price line are set directly, and rows are reused when the
 * list offers one.
 */
package com.sellenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellenex.yhcs.R;
import com.xutlstools.httptools.LoadNetImageView;

import item.HomeLeaseItem;

import java.util.List;

/** Rows of a channel list: picture, title, time and both prices. */
public class HomeLeaseAdapter extends ArrayAdapter<HomeLeaseItem> {


	public HomeLeaseAdapter(Context context, List<HomeLeaseItem> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.homelease_item, parent, false);
		}
		// For original 300 and transfer 200 the price line reads 原价:300元  现价:200元, with both
		// values shown as the item holds them.
		HomeLeaseItem item = getItem(position);
		LoadNetImageView pic = (LoadNetImageView) convertView.findViewById(R.id.pic);
		// a reused row shows the placeholder until its own picture arrives
		pic.setImageResource(R.drawable.wtu);
		// Returns at once; the bitmap is set later on the view's thread, once it has been read.
		pic.setImageUrl(getContext(), item.getPush_pic());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getPush_title());
		((TextView) convertView.findViewById(R.id.time)).setText(item.getPush_time());
		((TextView) convertView.findViewById(R.id.price)).setText("原价:" + item.getOriginal_price() + "元  现价:"
				+ item.getTransfer_price() + "元");
		return convertView;
	}
}

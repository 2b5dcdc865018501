/*
 * Binds each GonggaoListItem to a gonggao_item row, reusing a row the list hands back and
 * inflating one only when there is none.
 */
package com.sellenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellenex.yhcs.R;

import item.GonggaoListItem;

import java.util.List;

/** Rows of the consultation history: title, time and content. */
public class GonggaoAdapter extends ArrayAdapter<GonggaoListItem> {


	public GonggaoAdapter(Context context, List<GonggaoListItem> datas) {
		super(context, 0, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false takes the layout parameters from the list without
			// attaching the row; the list attaches it itself.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gonggao_item, parent, false);
		}
		// Every field is set on each call, since a reused row still holds the previous item's
		// text.
		GonggaoListItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.content)).setText(item.getContent());
		return convertView;
	}
}

/*
 * Binds fee entries to moneyquery_item rows. A tap on an unpaid fee's pay control goes to the fee
 * screen's jiaofei with the fee id and its is_invoice flag.
 */
package com.sellenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellenex.wuye.MoneyQueryActivity;
import com.sellenex.yhcs.R;

import item.FeiyongchaxunItem;

import java.util.List;

/** Rows of the fee list: a paid fee says so, an unpaid one has a pay control. */
public class MoneyQueryAdapter extends ArrayAdapter<FeiyongchaxunItem> {

	/**
	 * The fee screen that receives pay taps, held for the adapter's lifetime.
	 */
	private MoneyQueryActivity activity;

	public MoneyQueryAdapter(Context context, List<FeiyongchaxunItem> datas, MoneyQueryActivity activity) {
		super(context, 0, datas);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.moneyquery_item, parent, false);
		}
		final FeiyongchaxunItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getCost_name() + "  " + item.getCost_num() + "元");
		((TextView) convertView.findViewById(R.id.info)).setText(item.getCost_info());
		((TextView) convertView.findViewById(R.id.time)).setText(item.getAdd_time());
		// Only "1" counts as paid, and any other text shows the pay control, so exactly one of
		// paid and pay is visible in each row.
		boolean paid = item.getIs_pay().equals("1");
		convertView.findViewById(R.id.paid).setVisibility(paid ? View.VISIBLE : View.GONE);
		View pay = convertView.findViewById(R.id.pay);
		pay.setVisibility(paid ? View.GONE : View.VISIBLE);
		// A new listener is set on every bind, so a reused row pays for the item it now shows
		// rather than the one it was inflated for.
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.jiaofei(item.getId(), item.getIs_invoice());
			}
		});
		return convertView;
	}
}

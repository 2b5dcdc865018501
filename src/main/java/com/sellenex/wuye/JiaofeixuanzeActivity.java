/*
 * Shows the subject, body and total of the WuyeZfbItem passed as "item". Pay opens the "url" extra
 * with ACTION_VIEW, so whatever app handles that address shows the payment page.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellenex.yhcs.R;

import item.WuyeZfbItem;

//选择支付方式: shows the payment order and hands it on to the payment page at "url"
public class JiaofeixuanzeActivity extends Activity implements View.OnClickListener {

	private WuyeZfbItem item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaofeixuanze_activity);
		init();
		setListener();
	}

	private void init() {
		// Read in init before any click, so the intent must carry the item. The total is shown as
		// 金额:<total_fee>元.
		item = (WuyeZfbItem) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.subject)).setText(item.getSubject());
		((TextView) findViewById(R.id.body)).setText(item.getBody());
		((TextView) findViewById(R.id.total_fee)).setText("金额:" + item.getTotal_fee() + "元");
	}

	private void setListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
			break;
		// Any view other than pay, which here is only back, closes the screen; pay leaves it open
		// underneath.
		default:
			finish();
			break;
		}
	}
}

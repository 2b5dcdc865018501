/*
 * Home menu: each button in BUTTONS opens a screen, and the channel buttons pass the channel
 * number as an int "id" extra.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellenex.yhcs.R;

//首页: one button for each screen
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Every id here gets the click listener. An id without its own case in onClick falls into
	 * default and opens the fee screen.
	 */
	private static final int[] BUTTONS = { R.id.lease, R.id.second_hand, R.id.idle, R.id.lease_sale, R.id.idle2,
			R.id.history, R.id.contact, R.id.money };

	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		init();
		setListener();
	}

	private void init() {
		context = this;
	}

	private void setListener() {
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lease:
			// putExtra with an int stores an int extra, so the receiver must read it with
			// getIntExtra.
			intent = new Intent(context, HomeLeaseActivity.class).putExtra("id", 1);
			break;
		case R.id.second_hand:
			intent = new Intent(context, HomeLeaseActivity.class).putExtra("id", 2);
			break;
		case R.id.idle:
			intent = new Intent(context, HomeLeaseActivity.class).putExtra("id", 3);
			break;
		case R.id.lease_sale:
			intent = new Intent(context, HomeLeaseActivity.class).putExtra("id", 4);
			break;
		case R.id.idle2:
			// Same channel number 3 as the idle button, but sent to HomeLeaseActivity2.
			intent = new Intent(context, HomeLeaseActivity2.class).putExtra("id", 3);
			break;
		case R.id.history:
			intent = new Intent(context, LishiListActivity.class);
			break;
		case R.id.contact:
			intent = new Intent(context, LianxiWeActivity.class);
			break;
		// Reached by the money button, the only listed id without its own case.
		default:
			intent = new Intent(context, MoneyQueryActivity.class);
			break;
		}
		// intent is set on every path of the switch, so this always starts a screen.
		startActivity(intent);
	}
}

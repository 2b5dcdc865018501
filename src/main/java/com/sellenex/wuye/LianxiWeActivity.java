/*
 * Shows a contact screen whose three buttons open the phone dialer with stored numbers. onCreate
 * binds the views and listeners, then xutls asks the server for the contact list and saves each
 * number under "contact_phone" plus its id. A click reads its number at that moment, so buttons 1
 * to 3 use keys "contact_phone1" to "contact_phone3" and get whatever was last saved under that
 * key.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LianxiWeActivity extends Activity implements OnClickListener {

	private ImageView button1, button2, button3;
	private LinearLayout back;

	private Intent intent;
	private Context context;

	/**
	 * Holds the number for the latest dial and is reused by each button case.
	 */
	private String tousurexian;

	private String url = Command.CONTACT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lianxi_activity);

		init();

		setListener();

		xutls();
	}

	private void init() {
		context = this;

		button1 = (ImageView) findViewById(R.id.button1);
		button2 = (ImageView) findViewById(R.id.button2);
		button3 = (ImageView) findViewById(R.id.button3);

		back = (LinearLayout) findViewById(R.id.back);

	}

	private void setListener() {
		back.setOnClickListener(this);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Button n reads key "contact_phone" + n, which matches only a server entry whose id is n;
		// entries with other ids are stored but no button reads them.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.button2:
			tousurexian = Futil.getValue2(context, "contact_phone2", 2)
					.toString();
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + tousurexian));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.button3:
			tousurexian = Futil.getValue2(context, "contact_phone3", 2)
					.toString();
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + tousurexian));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.button1:
			tousurexian = Futil.getValue2(context, "contact_phone1", 2)
					.toString();
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + tousurexian));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends type "contact" with the member id and session key, then the stable parameters.
		params.put("type", "contact");
		params.put(Command.MEMBER_ID,
				Futil.getValue(context, Command.MEMBER_ID, 2).toString());
		params.put(Command.SESSION_KEY, Futil.getValue(context, Command.SESSION_KEY, 2)
				.toString());

		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					if (state.equals("1")) {

						JSONArray array = result.getJSONArray("return_data");
						// Each entry is saved with saveValue2 under "contact_phone" plus its id,
						// so an entry with id "2" fills the number button2 dials, and a repeated
						// id overwrites the earlier number.
						for (int i = 0; i < array.length(); i++) {

							String id = array.getJSONObject(i).getString("id");
							String contact_phone = array.getJSONObject(i)
									.getString("contact_phone");

							Futil.saveValue2(context, "contact_phone" + id,
									contact_phone, 2);
						}

					} else if (state.equals("4")) {
						// State "4" shows the server message, then after two seconds opens
						// registration, clears stored values and exits the app.
						Futil.setMessage(context, result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							@Override
							public void run() {
								intent = new Intent(context,
										RegistActivity.class);
								startActivity(intent);
								Futil.clearValues(context);
								Sysapplication.getInstance().exit();
							}
						}, 2000);
					} else {
						Futil.setMessage(context, result.getString("return_data"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			// A failed request shows nothing and saves nothing, leaving any numbers saved earlier
			// for the buttons.
			@Override
			public void onFailed(HttpException error, String msg) {
			}
		}).getHttpHandler();
	}

}

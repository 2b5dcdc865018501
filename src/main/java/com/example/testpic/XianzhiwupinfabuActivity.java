/*
 * Publishes a listing. The submit button gathers the five text fields and the channel from the
 * "bbs_type" extra, adds the member's stored credentials and posts them to the deal server with
 * type "push". The reply comes back on the main thread to setThread, which always shows the
 * server's message. State "1" closes the form and state "4" sends the member to sign-in. Nothing
 * is checked locally, so an empty field goes to the server as an empty string.
 */
package com.example.testpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

//闲置物品发布: publishes an item of the channel in the "bbs_type" extra
public class XianzhiwupinfabuActivity extends Activity implements View.OnClickListener {

	private LinearLayout back;
	private EditText push_title, push_desc, original_price, transfer_price, push_contact;
	private Context context;
	private Intent intent;
	private String bbs_type;
	private String url = Command.DEALSERVER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xianzhiwupinfabu_activity);
		// Registered so that Sysapplication.exit() finishes this screen when the session ends.
		Sysapplication.getInstance().addActivity(this);
		init();
		setListener();
	}

	private void init() {
		context = this;
		// A missing extra leaves null here. Encoding that null value throws inside
		// GetJSONObjectPostUtil, so the request then ends in onFailed.
		bbs_type = getIntent().getStringExtra("bbs_type");
		back = (LinearLayout) findViewById(R.id.back);
		push_title = (EditText) findViewById(R.id.push_title);
		push_desc = (EditText) findViewById(R.id.push_desc);
		original_price = (EditText) findViewById(R.id.original_price);
		transfer_price = (EditText) findViewById(R.id.transfer_price);
		push_contact = (EditText) findViewById(R.id.push_contact);
	}

	private void setListener() {
		back.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			xutls();
			break;
		default:
			break;
		}
	}

	public void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "push");
		params.put("push_type", bbs_type);
		params.put("push_title", push_title.getText().toString());
		params.put("push_desc", push_desc.getText().toString());
		params.put("original_price", original_price.getText().toString());
		params.put("transfer_price", transfer_price.getText().toString());
		params.put("push_contact", push_contact.getText().toString());
		// The member id and session key are read at send time, so a sign-in made after this screen
		// opened is used.
		AddStableParams.addStableParams(params);
		// getHttpHandler runs the POST on its own thread and calls back on the main thread, so the
		// listener can touch views and show toasts.
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				setThread(result);
			}

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "暂无网络");
			}
		}).getHttpHandler();
	}

	public void setThread(JSONObject result) {
		try {
			String state = result.getString("state");
			// The message is shown for every state before the branch, so a state other than 1 or 4
			// leaves only this toast and the form stays open.
			Futil.setMessage(context, result.getString("return_data"));
			if (state.equals("1")) {
				finish();
			} else if (state.equals("4")) {
				// Created on the main thread, where the callback that calls setThread runs, so the
				// delayed task also runs there.
				Handler handlerpost = new Handler();
				// The 2000 ms delay lets the toast be read before every registered screen closes.
				handlerpost.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Sign-in starts before exit(). RegistActivity never registers with
						// Sysapplication, so it is the one screen left open. clearValues then
						// empties the store that holds the session.
						intent = new Intent(context, RegistActivity.class);
						startActivity(intent);
						Futil.clearValues(context);
						Sysapplication.getInstance().exit();
					}
				}, 2000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

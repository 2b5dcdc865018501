/*
 * Lists the member's rooms and lets the member pick one. onCreate sends the "room" request at
 * once, and setThread fills two parallel lists, ids and rooms, from the reply and shows the
 * labels. Tapping a row stores that room's id and label in the session store, closes the fee
 * screen that is open and starts a new one. State "4" ends the session and opens sign-in after two
 * seconds; any other failure is only a toast.
 */
package com.sellenex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.wuye.MoneyQueryActivity;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择房间: the chosen room's fees replace the fee screen that opened this one
public class Room extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout back;
	private ListView listView;
	private Context context;
	private Intent intent;
	/**
	 * ids and rooms grow together, so index i in one matches index i in the other, and the list
	 * position selects both.
	 */
	private List<String> ids = new ArrayList<String>();
	private List<String> rooms = new ArrayList<String>();
	private String url = Command.MEMBER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_activity);
		Sysapplication.getInstance().addActivity(this);
		init();
		setListener();
		// The request goes out as soon as the screen is built, and the list stays empty until the
		// reply arrives.
		xutls();
	}

	private void init() {
		context = this;
		back = (LinearLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listView);
	}

	private void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout has this listener, so every click here means back.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both values go to the store that clearValues empties, so the choice ends with the
		// session.
		Futil.saveValue(context, Command.ID, ids.get(position), 2);
		Futil.saveValue(context, Command.ROOM, rooms.get(position), 2);
		// The running fee screen is closed and a fresh one started instead of returning to it, so
		// it is rebuilt after the values above are saved.
		MoneyQueryActivity.getActivity().finish();
		startActivity(new Intent(context, MoneyQueryActivity.class));
		finish();
	}

	public void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "room");
		AddStableParams.addStableParams(params);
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
			if (state.equals("1")) {
				JSONArray array = result.getJSONArray("return_data");
				// For a reply item {"id":"7","room":"A-101"}, ids gets "7" and rooms gets "A-101"
				// at the same index. An item lacking either key throws and stops the loop before
				// the adapter is set.
				for (int i = 0; i < array.length(); i++) {
					ids.add(array.getJSONObject(i).getString("id"));
					rooms.add(array.getJSONObject(i).getString("room"));
				}
				// The adapter wraps the rooms list itself, and a simple_list_item_1 row shows each
				// label as one line of text.
				listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rooms));
			} else if (state.equals("4")) {
				Futil.setMessage(context, result.getString("return_data"));
				// The switch to sign-in waits 2000 ms so the toast above can be read first.
				Handler handlerpost = new Handler();
				handlerpost.postDelayed(new Runnable() {
					@Override
					public void run() {
						// RegistActivity is not registered with Sysapplication, so exit() finishes
						// every other listed screen and leaves sign-in open.
						intent = new Intent(context, RegistActivity.class);
						startActivity(intent);
						Futil.clearValues(context);
						Sysapplication.getInstance().exit();
					}
				}, 2000);
			} else {
				Futil.setMessage(context, result.getString("return_data"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Signs the member in: the login button posts phone and password with type "login" to the member
 * server. On state "1", setThread saves member_id and session_key from return_data in the session
 * store, where AddStableParams reads them for every later request, and closes the screen. Any
 * other state shows the server's message. This screen does not register with Sysapplication, so
 * exit() leaves it open.
 */
package com.sellenex.registeractivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//登录: stores the member id and session key that the other screens send
public class RegistActivity extends Activity implements View.OnClickListener {

	private LinearLayout back;
	private EditText phone, password;
	private Context context;
	private String url = Command.MEMBER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		init();
		setListener();
	}

	private void init() {
		context = this;
		back = (LinearLayout) findViewById(R.id.back);
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
	}

	private void setListener() {
		back.setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			xutls();
			break;
		default:
			break;
		}
	}

	public void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "login");
		params.put("phone", phone.getText().toString());
		params.put("password", password.getText().toString());
		// Sent without AddStableParams, since this request is the one that obtains the member id
		// and session key.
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
			// A reply missing state or return_data throws JSONException, which is only printed and
			// leaves no message on screen.
			if (result.getString("state").equals("1")) {
				JSONObject data = result.getJSONObject("return_data");
				// Both values go to the store that clearValues empties. apply() makes them
				// readable at once, even before they reach disk.
				Futil.saveValue(context, Command.MEMBER_ID, data.getString("member_id"), 2);
				Futil.saveValue(context, Command.SESSION_KEY, data.getString("session_key"), 2);
				// Returns to the screen underneath; a failed reply keeps the form open with the
				// typed values.
				finish();
			} else {
				Futil.setMessage(context, result.getString("return_data"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

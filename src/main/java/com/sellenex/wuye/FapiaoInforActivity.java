/*
 * Collects the invoice choice for one cost and asks the cost server for a payment order. Submit
 * builds a FapiaoItem and a form with type "cost", the cost id, the invoice type and title, plus
 * the stored credentials. On state "1" the order fields of the reply become a WuyeZfbItem, which
 * goes to JiaofeixuanzeActivity together with the FapiaoItem, the ischange flag and the payment
 * url. State "4" ends the session and opens sign-in, and any other state shows the server's
 * message.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lidroid.xutils.exception.HttpException;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import item.FapiaoItem;
import item.WuyeZfbItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//发票信息: the invoice type and title go with the payment order of the cost in the "id" extra
public class FapiaoInforActivity extends Activity implements View.OnClickListener {

	private RadioGroup invoice_type;
	private EditText invoice_top;
	private Context context;
	private Intent intent;
	private String cost_id;
	private String url = Command.COST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fapiaoinfor_activity);
		// Registered so that the session-end path in any screen also closes this one.
		Sysapplication.getInstance().addActivity(this);
		init();
		setListener();
	}

	private void init() {
		context = this;
		// Opened from the fee screen's dialog there is no cost, and the server says so.
		cost_id = getIntent().getStringExtra("id") + "";
		invoice_type = (RadioGroup) findViewById(R.id.invoice_type);
		invoice_top = (EditText) findViewById(R.id.invoice_top);
	}

	private void setListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			xutls();
			break;
		// Any view other than submit, which here is only back, closes the screen.
		default:
			finish();
			break;
		}
	}

	public void xutls() {
		// Declared final because the callback below captures it and passes it on as the "item2"
		// extra.
		final FapiaoItem fapiaoitem = new FapiaoItem();
		fapiaoitem.setCost_id(cost_id);
		// 1 个人, 2 单位; 0 is a payment without invoice
		String type = invoice_type.getCheckedRadioButtonId() == R.id.company ? "2" : "1";
		fapiaoitem.setInvoice_type(type);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "cost");
		params.put("cost_id", cost_id);
		params.put("invoice_type", type);
		params.put("invoice_top", invoice_top.getText().toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				// If any order field below is missing, getString throws before startActivity, and
				// the JSONException is only printed, so the screen stays as it is.
				try {
					String state = result.getString("state");
					if (state.equals("1")) {
						WuyeZfbItem item = new WuyeZfbItem();
						item.setOut_trade_no(result.getString("out_trade_no"));
						item.setNotify_url(result.getString("notify_url"));
						item.setSubject(result.getString("subject"));
						item.setPayment_type(result.getString("payment_type"));
						item.setBody(result.getString("body"));
						item.setTotal_fee(result.getString("total_fee"));
						item.setReturn_data(result.getString("return_data"));
						// WuyeZfbItem and FapiaoItem go into the intent as serializable extras;
						// JiaofeixuanzeActivity reads "item" with getSerializableExtra.
						intent = new Intent(context, JiaofeixuanzeActivity.class);
						intent.putExtra("ischange", result.getString("ischange"));
						intent.putExtra("url", result.getString("url"));
						intent.putExtra("item", item);
						intent.putExtra("item2", fapiaoitem);
						// This screen stays open beneath the payment choice.
						startActivity(intent);
					} else if (state.equals("4")) {
						Futil.setMessage(context, result.getString("return_data"));
						// The handler is made on the main thread, where this callback runs, and
						// waits 2000 ms so the toast can be read before exit().
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Sign-in opens first. It is not in Sysapplication's list, so
								// exit() leaves it as the screen on top.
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

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "暂无网络");
			}
		}).getHttpHandler();
	}
}

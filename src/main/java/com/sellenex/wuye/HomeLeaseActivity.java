/*
 * Shows a paged list of posts fetched from Command.DEALSERVER for the channel given by the "id"
 * extra, which also picks the title, which header controls show, and the push_type sent. The
 * callbacks share dpage, cat, my, page_total and the datas list. onResume, pull-down and the two
 * radio buttons reset to page 1 with a new list; pull-up increments dpage; each then calls xutls.
 * The POST response reaches setThread, which appends parsed rows to datas and either installs a
 * new HomeLeaseAdapter on page 1 or notifies the existing one. Tapping a row opens
 * HomeLeaseDetailActivity with the row id and the my flag.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.testpic.XianzhiwupinfabuActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.adapter.HomeLeaseAdapter;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import item.HomeLeaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLeaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private LinearLayout back;
	private PullToRefreshListView listView;
	private List<HomeLeaseItem> datas;
	private HomeLeaseAdapter adapter;
	private Context context;
	private TextView empty;
	private RadioGroup radioGroup;
	private RadioButton button1, button2;
	/**
	 * 1-based page number sent as "page"; setThread compares it with page_total to spot a request
	 * past the last page.
	 */
	private int dpage = 1;
	private String url = Command.DEALSERVER;
	/**
	 * Sent as "cat": button1 sets "all", button2 sets "me".
	 */
	private String cat = "all";
	/**
	 * Kept in step with cat (0 for "all", 1 for "me") and forwarded to the detail screen as "my".
	 */
	private int my = 0;
	/**
	 * Total page count from the last successful response; it stays 0 until then, so the first
	 * response is never treated as past the end.
	 */
	private int page_total;
	/**
	 * Channel from the "id" extra, -1 when absent; with -1 no title is set and xutls sends no
	 * push_type at all.
	 */
	private int ch_id;
	private Intent intent;
	private TextView title;
	private ImageView lianxikefu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelease_activity);
		// Registers with the Sysapplication instance, whose exit() the state "4" branch of
		// setThread later calls.
		Sysapplication.getInstance().addActivity(this);
		init();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading runs here rather than in onCreate, so coming back from the detail or publish
		// screen refetches page 1 into a fresh list.
		dpage = 1;
		datas = new ArrayList<HomeLeaseItem>();
		xutls();
	}

	private void init() {
		context = this;
		intent = getIntent();
		ch_id = intent.getIntExtra("id", -1);
		empty = (TextView) findViewById(R.id.empty);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		button1 = (RadioButton) findViewById(R.id.homelease_button1);
		button2 = (RadioButton) findViewById(R.id.homelease_button2);
		lianxikefu = (ImageView) findViewById(R.id.lianxikefu);
		title = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down (reload page 1) and pull-up (next page), handled by the
		// OnRefreshListener2 callbacks at the end of the class.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		// Shown whenever the adapter is empty, for example after a non-"1" state installs an
		// adapter over an empty list.
		listView.setEmptyView(empty);
		back = (LinearLayout) findViewById(R.id.back);
		// Channels 1, 2 and 4 hide the radio group and the publish icon; only channel 3 keeps the
		// all/mine switch and the link to XianzhiwupinfabuActivity.
		if (ch_id == 1) {
			radioGroup.setVisibility(View.GONE);
			lianxikefu.setVisibility(View.GONE);
			title.setText("房屋租赁");
		} else if (ch_id == 2) {
			title.setText("二手房买卖");
			radioGroup.setVisibility(View.GONE);
			lianxikefu.setVisibility(View.GONE);
		} else if (ch_id == 3) {
			title.setText("闲置物品交易");
		} else if (ch_id == 4) {
			title.setText("房屋租赁买卖");
			radioGroup.setVisibility(View.GONE);
			lianxikefu.setVisibility(View.GONE);
		}
		datas = new ArrayList<HomeLeaseItem>();
	}

	private void setListener() {
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		lianxikefu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lianxikefu:
			intent = new Intent(context, XianzhiwupinfabuActivity.class);
			// The channel travels as a string extra, so ch_id 3 becomes "3".
			intent.putExtra("bbs_type", ch_id + "");
			startActivity(intent);
			break;
		case R.id.homelease_button1:
			dpage = 1;
			datas = new ArrayList<HomeLeaseItem>();
			// the first page may not have arrived yet
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			cat = "all";
			// Setting my together with cat means a row opened from the "me" list carries my = 1 to
			// the detail screen.
			my = 0;
			xutls();
			break;
		case R.id.homelease_button2:
			dpage = 1;
			datas = new ArrayList<HomeLeaseItem>();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			cat = "me";
			my = 1;
			xutls();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(context, HomeLeaseDetailActivity.class);
		intent.putExtra("id", ch_id);
		// The pull-to-refresh list counts its header as position 0, so row position 1 is the
		// adapter's index 0. The adapter holds the rows shown, also while a new page 1 is on its way.
		intent.putExtra("datas_id", adapter.getItem(position - 1).getId());
		intent.putExtra("my", my);
		startActivity(intent);
	}

	public void xutls() {
		// Builds the list request from a fixed type, push_type equal to ch_id only for channels 1
		// to 4, the current page and cat, plus what AddStableParams adds; success goes to
		// setThread, failure only to a message.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "list");
		if (ch_id == 1) {
			params.put("push_type", "1");
		}
		if (ch_id == 2) {
			params.put("push_type", "2");
		}
		if (ch_id == 3) {
			params.put("push_type", "3");
		}
		if (ch_id == 4) {
			params.put("push_type", "4");
		}
		params.put("page", dpage + "");
		params.put("cat", cat);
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

	public void xutls2() {
		// Same request as xutls, but push_type is fixed at 2 whatever the channel.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "list");
		params.put("push_type", "2");
		params.put("page", dpage + "");
		params.put("cat", cat);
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

	public void xutls3() {
		// Same as xutls, but ch_id is sent directly, so a missing extra sends push_type "-1"
		// instead of leaving it out.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "list");
		params.put("push_type", ch_id + "");
		params.put("page", dpage + "");
		params.put("cat", cat);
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

	public void xutls4() {
		// Fires two independent requests; both responses reach setThread and append to the same
		// datas list in whatever order they arrive.
		xutls();
		xutls2();
	}

	public void setThread(JSONObject result) {
		try {
			// Runs before any branch, so the pull spinner stops even when the page is dropped or
			// parsing throws.
			listView.onRefreshComplete();
			// A page past the end is dropped without reading the response: with page_total 3, a
			// pull-up to dpage 4 shows the last-page message and adds nothing.
			if (page_total > 0 && page_total < dpage) {
				Futil.setMessage(context, "已达到最后一页");
			} else {
				// A missing key throws JSONException; the catch below only logs it, and rows
				// already appended in the loop stay in datas.
				String state = result.getString("state");
				if (state.equals("1")) {
					JSONObject object = result.getJSONObject("return_data");
					JSONArray array = object.getJSONArray("listInfo");

					for (int i = 0; i < array.length(); i++) {
						HomeLeaseItem item = new HomeLeaseItem();
						String push_pic = array.getJSONObject(i).getString("push_pic");
						String push_title = array.getJSONObject(i).getString("push_title");
						String push_time = array.getJSONObject(i).getString("push_time");
						String original_price = array.getJSONObject(i).getString("original_price");
						String transfer_price = array.getJSONObject(i).getString("transfer_price");
						String id = array.getJSONObject(i).getString("id");
						item.setId(id);
						item.setOriginal_price(original_price);
						item.setPush_pic(push_pic);
						item.setPush_time(push_time);
						item.setPush_title(push_title);
						item.setTransfer_price(transfer_price);
						// Appends, so pages 2, 3 and so on pile up behind page 1 in the same list.
						datas.add(item);
					}
					JSONObject obj = object.getJSONObject("listPage");
					// Refreshed on every successful page, so the end check above always uses the
					// newest total.
					page_total = Integer.parseInt(obj.getString("totalPage"));
					// Page 1 gets a fresh adapter because every reset replaced datas; later pages
					// only notify, since they appended to the list the page-1 adapter was built
					// with.
					if (dpage == 1) {
						adapter = new HomeLeaseAdapter(context, datas);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else if (state.equals("4")) {
					// State "4" shows the server text, then after 2000 ms opens RegistActivity,
					// clears Futil's stored values and calls Sysapplication exit().
					Futil.setMessage(context, result.getString("return_data"));
					Handler handlerpost = new Handler();
					handlerpost.postDelayed(new Runnable() {
						@Override
						public void run() {
							intent = new Intent(context, RegistActivity.class);
							startActivity(intent);
							Futil.clearValues(context);
							Sysapplication.getInstance().exit();
						}
					}, 2000);
				} else {
					// Any other state shows the server text and installs an adapter over datas as
					// it stands, so the empty view appears when nothing was loaded.
					Futil.setMessage(context, result.getString("return_data"));
					adapter = new HomeLeaseAdapter(context, datas);
					listView.setAdapter(adapter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts at page 1 with a new list; setThread then builds a new adapter over it.
		datas = new ArrayList<HomeLeaseItem>();
		dpage = 1;
		xutls();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// dpage rises before the request is sent; whether it is past the end is only checked once
		// the response comes back.
		dpage++;
		xutls();
	}

}

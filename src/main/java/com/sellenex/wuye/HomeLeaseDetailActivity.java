/*
 * Shows one posted listing (a rental, a second-hand home or an idle item, chosen by the "id"
 * extra) with its text, contact number and a looping picture carousel, and lets the poster delete
 * it. onCreate sets up the views and pager adapter in init, then xutls posts a detail request. The
 * JSON reply, or after a network failure the copy cached from an earlier success, goes to
 * setThread, which fills the text views and, when pictures exist, calls setView to build the
 * carousel pages and indicator dots. Server state "4" in either the detail or the delete reply
 * shows a message, then after two seconds opens the registration screen, clears stored values and
 * exits the app.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;
import com.xutlstools.httptools.LoadNetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomeLeaseDetailActivity extends Activity implements OnClickListener {

	private LinearLayout back;

	private Intent intent;
	private Context context;
	private ScrollView linearlayout;

	private TextView title, text_title, content, money, phone, time,
			title_content;
	private String datas_id;

	/**
	 * The detail request and the delete request are both posted to this one endpoint, and the
	 * "type" parameter tells them apart.
	 */
	private String url = Command.DEALSERVER;
	// 轮播
	private ViewPager poster;
	private PagerAdapter pagerAdapter;
	/**
	 * Carousel pages, read live by the adapter: one per picture plus an extra copy at each end, so
	 * the size is img_urls.size() + 2 once setView has run and 0 before.
	 */
	private ArrayList<LoadNetImageView> imgs = new ArrayList<LoadNetImageView>();
	/**
	 * Picture URLs in server order, filled by setThread before setView reads them.
	 */
	private ArrayList<String> img_urls = new ArrayList<String>();
	/** 图片信息列表 */
	private ArrayList<Map<String, String>> xinwen_datas = new ArrayList<Map<String, String>>();
	private RadioGroup radiobtnContainer;
	/**
	 * Indicator dots, one per picture, created only when there are two or more pictures;
	 * onPageSelected uses its size to decide whether to move the checked dot.
	 */
	private ArrayList<RadioButton> radioBtns;
	private int[] pics = new int[] { R.drawable.wtu, R.drawable.wtu,
			R.drawable.wtu, R.drawable.wtu };
	/**
	 * Real page index (1..n) as last settled by onPageSelected.
	 */
	private int position;
	private List<ImageView> viewList;
	private int ch_id;
	private ImageView delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homeleasedetail_activity);

		init();

		setListener();

		xutls();
	}

	

		// 首尾各多加一张图片，用于循环轮播
		public final void setView() {
			// With three URLs a, b, c the pages become c, a, b, c, a. Page 0 mirrors the last
			// picture and page 4 the first, so a swipe past either end lands on a copy that
			// onPageSelected swaps for the real page without animation. img_urls must not be
			// empty, or get(size - 1) throws; setThread calls this only when push_pic has entries.
			LoadNetImageView img1 = new LoadNetImageView(context);
			img1.setScaleType(ScaleType.CENTER_CROP);
			img1.setImageUrl(context, img_urls.get(img_urls.size() - 1));
			imgs.add(img1);
			for (int i = 0; i < img_urls.size(); i++) {
				LoadNetImageView img = new LoadNetImageView(context);
				img.setScaleType(ScaleType.CENTER_CROP);
				img.setImageUrl(context, img_urls.get(i % img_urls.size()));
				imgs.add(img);
			}
			LoadNetImageView img = new LoadNetImageView(context);
			img.setScaleType(ScaleType.CENTER_CROP);
			img.setImageUrl(context, img_urls.get(0));
			imgs.add(img);
			// The adapter reads imgs live, so it must be told the count changed before the pager
			// can move to page 1.
			pagerAdapter.notifyDataSetChanged();
			// Page 1 is the first real picture; page 0 is the leading copy of the last one.
			poster.setCurrentItem(1);

			poster.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					int index = position;
					// With a single picture there are no dots and no wrap-around, so the selected
					// position is kept as is.
					if (img_urls.size() > 1) {
						if (position < 1) {
							index = img_urls.size();
							// Reaching the leading copy jumps to the real last page, index n, and
							// that jump fires onPageSelected again for the new page.
							poster.setCurrentItem(index, false);
							((RadioButton) radiobtnContainer.getChildAt(0))
									.setChecked(true);
						} else if (position > img_urls.size()) {
							index = 1;
							// Reaching the trailing copy, position n + 1, jumps back to the real
							// first page.
							poster.setCurrentItem(index, false);
							((RadioButton) radiobtnContainer
									.getChildAt(img_urls.size() - 1))
									.setChecked(true);
						} else {
							index = position;
						}
					}
					HomeLeaseDetailActivity.this.position = index;
					// Dots map real pages 1..n to children 0..n-1, so with three pictures page 3
					// checks dot (3 - 1) % 3 = 2.
					if (radioBtns.size() > 1) {
						for (int i = 0; i < radiobtnContainer.getChildCount(); i++) {
							((RadioButton) radiobtnContainer.getChildAt(0))
									.setChecked(false);
						}
						((RadioButton) radiobtnContainer.getChildAt((index - 1)
								% radioBtns.size())).setChecked(true);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

			// Each dot is 30 by 30 pixels with 30-pixel margins. Dots are unclickable so they only
			// mirror the pager, and the first starts checked to match page 1.
			if (img_urls.size() > 1) {

				for (int i = 0; i < img_urls.size(); i++) {
					RadioButton r1 = new RadioButton(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							30, 30);
					params.setMargins(30, 30, 30, 30);
					r1.setButtonDrawable(R.drawable.radiobtn_bg);
					r1.setLayoutParams(params);
					r1.setClickable(false);
					if (i == 0) {
						r1.setChecked(true);
					}
					radioBtns.add(r1);
					radiobtnContainer.addView(r1);
				}

			}
		}

	private void init() {
		context = this;

		delete = (ImageView) findViewById(R.id.delete);
		delete.setOnClickListener(this);

		linearlayout = (ScrollView) findViewById(R.id.linearlayout);

		radiobtnContainer = (RadioGroup) findViewById(R.id.radio_container);
		radioBtns = new ArrayList<RadioButton>();

		text_title = (TextView) findViewById(R.id.text_title);
		content = (TextView) findViewById(R.id.content);
		money = (TextView) findViewById(R.id.money);

		phone = (TextView) findViewById(R.id.phone);
		time = (TextView) findViewById(R.id.time);

		title_content = (TextView) findViewById(R.id.title_content);

		poster = (ViewPager) findViewById(R.id.poster);

		back = (LinearLayout) findViewById(R.id.back);

		intent = getIntent();
		// 1为出租，2为二手，3为闲置
		ch_id = intent.getIntExtra("id", -1);
		// datas_id identifies the listing in both the detail and the delete request and also keys
		// the cached reply.
		datas_id = intent.getStringExtra("datas_id");
		// Only my == 1 shows the delete button; the default 2 hides it.
		int my = intent.getIntExtra("my", 2);

		if (my == 1) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		title = (TextView) findViewById(R.id.title);
		// Any other ch_id, including the default -1, leaves both labels as the layout sets them.
		if (ch_id == 1) {
			title.setText("房屋租赁详情");
			title_content.setText("房源描述:");
		} else if (ch_id == 2) {
			title.setText("二手房买卖详情");
			title_content.setText("二手房描述:");
		} else if (ch_id == 3) {
			title.setText("闲置物品交易详情");
			title_content.setText("闲置物品描述:");
		}

		// Each page's key object is its own view in imgs, so isViewFromObject compares identity
		// and destroyItem removes the same view that instantiateItem added.
		pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return imgs.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(imgs.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imgs.get(position));
				return imgs.get(position);
			}
		};
		poster.setAdapter(pagerAdapter);

	}

	private void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.delete:
			Futil.showDialog(context, "是否删除当前发布信息", "取消删除", "确认删除",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletion runs only when the dialog reports the negative button;
							// which label sits on that button is decided inside Futil.showDialog.
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								xutls_delete();
							}
						}
					});
			break;

		default:
			break;
		}
	}

	

	public void xutls() {
		// Posts type "detail" with the listing id, member id and session key, then the stable
		// parameters. A successful reply is cached as text under "homeleasedetail" plus the
		// listing id before it is rendered, so a later failed request can fall back to it.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "detail");
		params.put("id", datas_id);
		params.put(Command.MEMBER_ID,
				Futil.getValue(context, Command.MEMBER_ID, 2).toString());
		params.put(Command.SESSION_KEY, Futil.getValue(context, Command.SESSION_KEY, 2)
				.toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				Futil.saveValue(context, "homeleasedetail" + datas_id,
						result.toString(), 2);
				setThread(result);

			}

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "暂无网络");
				// If no parseable copy is cached, the JSONException is printed, result stays null
				// and the screen is left unfilled.
				JSONObject result = null;
				try {
					result = new JSONObject(Futil.getValue(context,
							"homeleasedetail" + datas_id, 2).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result != null) {
					setThread(result);
				}
			}
		}).getHttpHandler();
	}

	/**
	 * Renders both fresh and cached replies. A missing key throws JSONException and stops
	 * rendering at that point, while fields already set stay in place.
	 */
	public void setThread(JSONObject result) {
		try {
			String state = result.getString("state");
			if (state.equals("1")) {
				JSONObject data = result.getJSONObject("return_data");

				final String push_title = data.getString("push_title");
				String push_time = data.getString("push_time");
				String original_price = data.getString("original_price");
				String transfer_price = data.getString("transfer_price");
				// Declared final so the dial listener below can capture it.
				final String push_contact = data.getString("push_contact");

				String push_desc = data.getString("push_desc");

				text_title.setText(push_title);
				time.setText(push_time);
				// For prices 100 and 80 the text is the original-price label, 100 yuan, five tabs,
				// then the current-price label and 80 yuan.
				money.setText("原价:\t" + original_price + "元\t\t\t\t\t现价:\t"
						+ transfer_price + "元");
				phone.setText(push_contact);
				phone.getPaint().setFlags(
						android.graphics.Paint.UNDERLINE_TEXT_FLAG);
				phone.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call.
						intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + push_contact));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				content.setText("\t" + push_desc);

				// The details container is made visible only on state "1".
				linearlayout.setVisibility(View.VISIBLE);

				JSONArray array2 = data.getJSONArray("push_pic");
				// Each entry's "img" URL is added to both xinwen_datas and img_urls; nothing here
				// clears either list, so both only grow.
				for (int j = 0; j < array2.length(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = array2.getJSONObject(j);
					String img = object2.getString("img");
					map.put("img", img);
					xinwen_datas.add(map);
					img_urls.add(img);
				}
				// An empty push_pic skips setView, which cannot handle zero pictures.
				if (array2.length() != 0) {
					setView();
				}
			} else if (state.equals("4")) {
				Futil.setMessage(context, result.getString("return_data"));
				Handler handlerpost = new Handler();
				// The two-second delay lets the message show before the app closes; the runnable
				// opens registration, wipes stored values and then exits through Sysapplication.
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
				Futil.setMessage(context, result.getString("return_data"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void xutls_delete() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "del");
		// The stable parameters add the member id and session key, by which the server checks
		// that the listing is the member's own.
		params.put("id", datas_id + "");
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {
					// State "1" closes this screen and shows the server's message, and state "4"
					// runs the same delayed logout as setThread. A failed request only shows the
					// no-network message.
					String state = result.getString("state");
					if (state.equals("1")) {
						finish();
						Futil.setMessage(context, result.getString("return_data"));
					} else if (state.equals("4")) {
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
						Futil.setMessage(context, result.getString("return_data"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "暂无网络");
			}
		}).getHttpHandler();
	}

}

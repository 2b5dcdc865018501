/*
 * Shows a paged, pull-to-refresh history list whose request is filtered by a type id from the
 * launching intent and by a list type picked in a radio group. onCreate finds the views, wires the
 * listeners and asks for page 1. Pulls and radio changes adjust dpage, asking_type and the shared
 * datas list, then call xutls. xutls posts the parameters, caches each successful reply and passes
 * it to setThread, which appends rows, records page_total, and either installs a new adapter on
 * page 1 or refreshes the existing one. A tapped row opens FankuiActivity with that row's id.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.adapter.GonggaoAdapter;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import item.GonggaoListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//咨询建议历史列表
public class LishiListActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    private LinearLayout back;//返回
    private RadioGroup radiogroup;
    private PullToRefreshListView listView;
    private TextView text_title,empty;
    private GonggaoAdapter adapter;
    private Context context;
    private Intent intent;
    private List<GonggaoListItem> datas;
    /**
     * Starts at 1. A pull-up raises it, a pull-down or radio change resets it to 1, and a failed
     * request for a later page steps it back.
     */
    private int dpage = 1;//当前页数
    /**
     * Zero means no reply has been read yet. setThread stops paging only once this is positive and
     * smaller than dpage.
     */
    private int page_total = 0;//总页数
    private String url = Command.ASKING;
    /**
     * Read from the intent's "id" extra, or -1 when there is none. It is sent as base_type and
     * also picks the screen title.
     */
    private int id;//受理类型
    /**
     * Set to 1 or 2 by the radio buttons and sent with every request.
     */
    private int asking_type = 1;//列表类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lishi_activity);
        Sysapplication.getInstance().addActivity(this);
        // init must run first, because setListener uses the back and listView views it finds.
        // xutls runs last to load page 1.
        init();
        setListener();
        xutls();
    }

    private void setListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void init() {
        context = this;
        intent = getIntent();
        // Values 12 to 16 each get their own title. Any other value, including -1 when no extra
        // was passed, gets the catch-all title.
        id = intent.getIntExtra("id", -1);
        text_title = (TextView) findViewById(R.id.text_title);
        if(id == 12){
            text_title.setText("设备咨询建议");
        }else if(id == 13){
            text_title.setText("治安咨询建议");
        }else if(id ==  14){
            text_title.setText("卫生咨询建议");
        }else if(id == 15){
            text_title.setText("绿化咨询建议");
        }else if(id == 16){
            text_title.setText("其他咨询建议");
        }else{
            text_title.setText("全部咨询建议");
        }
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(this);
        back = (LinearLayout) findViewById(R.id.back);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH turns on pull-down and pull-up, which the listener set a few lines below routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        text_title = (TextView) findViewById(R.id.text_title);
        empty = (TextView) findViewById(R.id.empty);
        // The list shows this view whenever its adapter has no rows, including before any adapter
        // is set.
        listView.setEmptyView(empty);
        listView.setOnRefreshListener(this);
        // setThread appends every parsed row to this list, and the adapter built on page 1 is
        // handed this same list.
        datas = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    //跳到反馈详情页面
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        intent = new Intent(context, FankuiActivity.class);
        // The pull-to-refresh list puts its header row at position 0, so row position 1 maps to
        // the adapter's index 0; the adapter holds the rows shown until a new page 1 arrives. The
        // extra carries the item's id field, which setThread fills from "ans_content".
        intent.putExtra("id", adapter.getItem(position-1).getId());
        startActivity(intent);

    }

    public void xutls() {

        HashMap<String, String> params = new HashMap<String, String>();
        // Example: id 13, list type 2 and the first page send base_type "13", type "my_asking",
        // dpage "1" and asking_type "2".
        params.put("base_type", id + "");
        params.put("type", "my_asking");
        params.put("dpage", dpage + "");
        params.put("asking_type", asking_type + "");
        // The fixed parameters are added to the same map after this screen's own keys.
        AddStableParams.addStableParams(params);

        new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {

                // Only the latest successful response is kept under this key, whatever page or
                // list type it was for. onFailed replays it for page 1.
                Futil.saveValue(context, "LishiList", result.toString(), 2);
                setThread(result);

            }

            @Override
            public void onFailed(HttpException error, String msg) {
                // Only a page 1 is replayed: a later page keeps the rows shown and is asked for
                // again on the next pull-up.
                if (dpage > 1) {
                    // Example: a pull-up raised dpage from 2 to 3 and the request failed, so dpage
                    // goes back to 2 and the next pull-up asks for page 3 again.
                    dpage--;
                    listView.onRefreshComplete();
                    Futil.setMessage(context, "暂无网络");
                    return;
                }
                JSONObject result = null;
                try {
                    result = new JSONObject(Futil
                            .getValue(context, "LishiList", 2).toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // If the cached text cannot be parsed, result stays null and nothing more happens.
                if (result != null) {
                    setThread(result);
                }
            }
        }).getHttpHandler();

    }

    //反馈内容
    public void setThread(JSONObject result) {
        try {
            listView.onRefreshComplete();
            // Example: with page_total 3, a pull-up to dpage 4 only shows the last-page message,
            // and the reply is not read.
            if (page_total > 0 && page_total < dpage) {
                Futil.setMessage(context, "已达到最后一页");
            } else {
                String state = result.getString("state");
                if (state.equals("1")) {
                    JSONObject object = result.getJSONObject("return_data");
                    JSONArray array1 = object.getJSONArray("list");
                    for (int i = 0; i < array1.length(); i++) {
                        GonggaoListItem item = new GonggaoListItem();
                        // Each row's item id comes from "ans_content", and both the title and the
                        // type come from "base_type". A missing key throws and skips the rest of
                        // the reply.
                        String id = array1.getJSONObject(i).getString(
                                "ans_content");
                        String title = array1.getJSONObject(i).getString(
                                "base_type");
                        String content = array1.getJSONObject(i).getString(
                                "content");
                        String time = array1.getJSONObject(i).getString("time");
                        String type = array1.getJSONObject(i).getString(
                                "base_type");
                        item.setId(id);
                        item.setTime(time);
                        item.setTitle(title);
                        item.setType(type);
                        item.setContent(content);
                        datas.add(item);
                    }
                    // page_total is read only after the rows are added, so a reply without "page"
                    // still leaves those rows in datas.
                    page_total = Integer.parseInt(object.getJSONObject("page")
                            .getString("page_total"));
                    // Page 1 builds a new adapter over the current datas, which is a fresh list
                    // after a pull-down or radio change. Later pages were appended to the list the
                    // adapter already holds, so a notify is enough.
                    if (dpage == 1) {
                        adapter = new GonggaoAdapter(context, datas);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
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
                    // For any other state, the adapter is rebuilt over datas and the server's
                    // return_data is shown as a message.
                    adapter = new GonggaoAdapter(context, datas);
                    listView.setAdapter(adapter);
                    Futil.setMessage(context, result.getString("return_data"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new list keeps the page 1 reply from being added to the old rows. The list on screen
        // keeps its old rows until setThread installs the new adapter.
        datas = new ArrayList<GonggaoListItem>();
        dpage = 1;
        xutls();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page's rows are appended to datas, and the adapter already shown is notified.
        dpage++;
        xutls();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.history_radio1:
                asking_type = 1;

                // Changing the list type starts again at page 1 with an empty list.
                datas = new ArrayList<GonggaoListItem>();
                dpage = 1;
                // the first page may not have arrived yet
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                xutls();
                break;

            case R.id.history_radio2:
                asking_type = 2;

                datas = new ArrayList<GonggaoListItem>();
                dpage = 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                xutls();
                break;

            default:
                break;
        }
    }

}

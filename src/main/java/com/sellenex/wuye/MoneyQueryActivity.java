/*
 * Lists the fees of the stored room in pages and starts invoice or payment flows for a chosen fee.
 * Each onResume resets to page 1 and calls xutls. xutls posts the room, member and session values
 * read through Futil, caches each successful reply and passes it to setThread, which fills datas
 * and the adapter; pulls move dpage the same way. jiaofei either opens FapiaoInforActivity or,
 * through xutls2, asks the server for a payment order and opens JiaofeixuanzeActivity with it. A
 * reply with state "4" shows the server message, then after two seconds opens RegistActivity,
 * clears the stored values and exits the app.
 */
package com.sellenex.wuye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.activity.Room;
import com.sellenex.adapter.MoneyQueryAdapter;
import com.sellenex.application.Sysapplication;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;
import com.xutlstools.httptools.AddStableParams;
import com.xutlstools.httptools.GetJSONObjectPostUtil;
import com.xutlstools.httptools.GetJsonListener;

import item.FapiaoItem;
import item.FeiyongchaxunItem;
import item.WuyeZfbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//物业费查询
public class MoneyQueryActivity extends Activity implements View.OnClickListener,View.OnTouchListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    private PullToRefreshListView listView;
    private MoneyQueryAdapter adapter;
    private TextView chepai,title,jiaofei,zuanhuanfangche;//车牌，标题，缴费，转换方车
    private EditText input;
    private LinearLayout ticket,back,fang;//开发票，返回,房间
    private TextView fangjian,fangjianhao;
    private Context context;
    private Intent intent;
    private List<FeiyongchaxunItem> datas;
    private PopupWindow popupWindow;
    /**
     * Starts at 1. onResume and a pull-down reset it, a pull-up raises it, and a failed request
     * for a later page steps it back.
     */
    private int dpage = 1;//当前页数
    /**
     * Both requests go to the same address. Only the "type" parameter tells them apart:
     * "cost_list" for the list and "cost" for a payment order.
     */
    private String url = Command.COST,url2 = Command.COST;
    /**
     * Zero until a reply is read. setThread uses it to stop paging past the last page.
     */
    private int page_total = 0;//总页数
    /**
     * Set in init and returned by getActivity, so it holds the most recently created instance.
     */
    private static Activity act;
    /**
     * Handed to MoneyQueryAdapter along with the context and the rows.
     */
    private MoneyQueryActivity money;
    /**
     * Built by xutls2 and sent to JiaofeixuanzeActivity as the "item2" extra.
     */
    private FapiaoItem fapiaoitem;
    /**
     * Filled from a successful payment-order reply and sent as the "item" extra.
     */
    private WuyeZfbItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneyquery_activity);
        Sysapplication.getInstance().addActivity(this);
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first load happens here. Each return to
        // this screen, for example from Room, reloads page 1 into a fresh list.
        super.onResume();
        datas = new ArrayList<FeiyongchaxunItem>();
        dpage = 1;
        xutls();
    }

    private void setListener() {
        back.setOnClickListener(this);
        fang.setOnClickListener(this);
        jiaofei.setOnClickListener(this);
    }

    private void init() {
        context = this;
        act = this ;
        money = this;
        datas = new ArrayList<FeiyongchaxunItem>();
        fangjianhao = (TextView) findViewById(R.id.fangjianhao);
        // The room label is set only when a room value is stored, and only once, in init.
        if(Futil.getValue(context, Command.ROOM, 2) != null){
            fangjianhao.setText(Futil.getValue(context, Command.ROOM, 2).toString());
        }
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        jiaofei = (TextView) findViewById(R.id.jiaofei);
        input = (EditText) findViewById(R.id.input);
        zuanhuanfangche = (TextView) findViewById(R.id.zuanhuanfangche);
        title = (TextView) findViewById(R.id.title);
        back = (LinearLayout) findViewById(R.id.back);
        fang = (LinearLayout) findViewById(R.id.fang);
    }

    //缴费监听
    public void jiaofei(String id,String index) {
        // Example: index "1" opens the invoice-info screen with the id and index as extras. Any
        // other index, such as "0", requests a payment order for that id through xutls2.
        if(index.equals("1")){
            intent = new Intent(context,FapiaoInforActivity.class);
            intent.putExtra("id", id+"");
            intent.putExtra("index", index);
            startActivity(intent);
        }else{
            xutls2(id);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fang:
                startActivity(new Intent(context,Room.class));
                break;
            case R.id.jiaofei:
                // Shows a dialog whose button opens FapiaoInforActivity without the id and index
                // extras that jiaofei passes.
                Dialog dialog = new Dialog(context, R.style.dialog);
                dialog.setContentView(R.layout.dialog_item);

                final TextView button = (TextView) dialog.findViewById(R.id.button);
                dialog.show();
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intent = new Intent(context,FapiaoInforActivity.class);
                        startActivity(intent);

                    }
                });
                break;
        }

    }


    public void showDropView(View anchor, View child, int marginRight,
                             int marginTop) {

        // Calling this again while the popup is showing dismisses it instead of showing a second
        // one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(child,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            // The popup gets a background drawable so that, being focusable, it can be dismissed
            // by touching outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.showAsDropDown(anchor, marginRight, marginTop);

        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touched view still handles the event after the popup closes.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return false;
    }

    public static Activity getActivity(){
        return act;
    }

    //物业费查询
    public void xutls() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "cost_list");
        params.put("dpage", dpage + "");
        // The room id comes from the value stored under Command.ID. The member id and session key
        // are sent under their own Command key names.
        params.put("room_id", Futil.getValue(context, Command.ID, 2).toString());
        params.put(Command.MEMBER_ID,Futil.getValue(context, Command.MEMBER_ID,2).toString());
        params.put(Command.SESSION_KEY, Futil.getValue(context, Command.SESSION_KEY,2).toString());
        AddStableParams.addStableParams(params);
        new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {

                // The last successful list response is cached under this key and replayed by
                // onFailed for page 1, whichever page it was for.
                Futil.saveValue(context, "feiyongchaxun", result.toString(),
                        2);
                setThread(result);

            }

            @Override
            public void onFailed(HttpException error, String msg) {
                // Only a page 1 is replayed: a later page keeps the rows shown and is asked for
                // again on the next pull-up.
                if (dpage > 1) {
                    dpage--;
                    listView.onRefreshComplete();
                    Futil.setMessage(context, "暂无网络");
                    return;
                }
                JSONObject result = null;
                try {
                    result = new JSONObject(Futil
                            .getValue(context, "feiyongchaxun", 2).toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (result != null) {
                    setThread(result);
                }
            }
        }).getHttpHandler();

    }

    public void setThread(JSONObject result) {
        try {
            listView.onRefreshComplete();
            // Example: with page_total 2, a pull-up to dpage 3 only shows the last-page message,
            // and the reply is not read.
            if (page_total > 0 && page_total < dpage) {
                Futil.setMessage(context, "已达到最后一页");
            } else {
                String state = result.getString("state");
                if (state.equals("1")) {
                    final JSONObject object = result.getJSONObject("return_data");
                    final JSONArray array1 = object.getJSONArray("list");
                    for (int i = 0; i < array1.length(); i++) {
                        FeiyongchaxunItem item = new FeiyongchaxunItem();
                        // Each row copies ten string fields. A missing key throws, which skips the
                        // remaining rows, the adapter update and the page info; rows already added
                        // stay in datas.
                        String id = array1.getJSONObject(i).getString("id");
                        String cost_name = array1.getJSONObject(i).getString("cost_name");
                        String cost_num = array1.getJSONObject(i).getString("cost_num");
                        String cost_info = array1.getJSONObject(i).getString("cost_info");
                        String invoice_type = array1.getJSONObject(i).getString("invoice_type");
                        String invoice_top = array1.getJSONObject(i).getString("invoice_top");
                        String is_invoice = array1.getJSONObject(i).getString("is_invoice");
                        String is_pay = array1.getJSONObject(i).getString("is_pay");
                        String add_time  = array1.getJSONObject(i).getString("add_time");
                        String pay_time = array1.getJSONObject(i).getString("pay_time");
                        item.setAdd_time(add_time);
                        item.setCost_info(cost_info);
                        item.setCost_name(cost_name);
                        item.setCost_num(cost_num);
                        item.setId(id);
                        item.setInvoice_top(invoice_top);
                        item.setInvoice_type(invoice_type);
                        item.setIs_invoice(is_invoice);
                        item.setIs_pay(is_pay);
                        item.setPay_time(pay_time);
                        datas.add(item);
                    }
                    // Page 1 sets a new adapter over the current datas. Later pages were appended
                    // to the list the adapter already holds, so a notify is enough.
                    if (dpage == 1) {
                        adapter = new MoneyQueryAdapter(context, datas,money);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Only page_total is kept. record_total is read before it, so if that key is
                    // missing the read throws and page_total keeps its old value.
                    final JSONObject obj = object.getJSONObject("page");
                    obj.getString("record_total");
                    page_total = Integer.parseInt(obj.getString("page_total"));
                    obj.getString("page_no");
                    obj.getString("per_num");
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
                    // For any other state, only the server message is shown, and the rows on
                    // screen stay as they were.
                    Futil.setMessage(context, result.getString("return_data"));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A fresh list keeps the page 1 reply from being added to the old rows.
        datas = new ArrayList<FeiyongchaxunItem>();
        dpage = 1;
        xutls();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page's rows are appended to datas, and the existing adapter is notified.
        dpage++;
        xutls();
    }
    public void xutls2(String id) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The invoice item records the same cost id and invoice_type "0" that this request sends,
        // so the next screen gets matching values.
        fapiaoitem = new FapiaoItem();
        params.put("type","cost");
        params.put("cost_id",id);
        params.put("invoice_type","0");
        fapiaoitem.setCost_id(id);
        fapiaoitem.setInvoice_type("0");
        params.put(Command.MEMBER_ID,Futil.getValue(context,Command.MEMBER_ID,2).toString());
        params.put(Command.SESSION_KEY,Futil.getValue(context,Command.SESSION_KEY,2).toString());

        AddStableParams.addStableParams(params);
        new GetJSONObjectPostUtil(url2, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {
                try {
                    String state = result.getString("state");
                    if (state.equals("1")) {
                        item = new WuyeZfbItem();
                        // On state "1", the order fields are read from the top level of the reply,
                        // not from return_data. All nine are read before any is used, so one
                        // missing key throws and no screen opens.
                        String out_trade_no = result.getString("out_trade_no");
                        String notify_url = result.getString("notify_url");
                        String subject = result.getString("subject");
                        String payment_type = result.getString("payment_type");
                        String body = result.getString("body");
                        String total_fee = result.getString("total_fee");
                        String return_data = result.getString("return_data");
                        String url = result.getString("url");
                        String ischange = result.getString("ischange");
                        item.setBody(body);
                        item.setNotify_url(notify_url);
                        item.setOut_trade_no(out_trade_no);
                        item.setPayment_type(payment_type);
                        item.setReturn_data(return_data);
                        item.setSubject(subject);
                        item.setTotal_fee(total_fee);
                        // url and ischange travel as separate extras. The other order fields
                        // travel inside the WuyeZfbItem.
                        intent = new Intent(context, JiaofeixuanzeActivity.class);
                        intent.putExtra("ischange", ischange);
                        intent.putExtra("url", url);
                        intent.putExtra("item", item);
                        intent.putExtra("item2", fapiaoitem);
                        startActivity(intent);
                    } else if (state.equals("4")) {
                        // State "4" is handled the same way as in setThread: message, two-second
                        // delay, then RegistActivity, clearing the stored values and exit.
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Unlike the list request, this one has no cached fallback. A failure leaves the
            // screen unchanged and says so.
            @Override
            public void onFailed(HttpException error, String msg) {
                Futil.setMessage(context, "暂无网络");

            }
        }).getHttpHandler();

    }

}

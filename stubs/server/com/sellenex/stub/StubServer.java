/*
 * Stand-in for the property service's server, which can't be had here: one small HTTP server on
 * this machine (Command.SERVER) speaking the app's protocol. Every call is a form POST with "type";
 * every reply is JSON with "state" ("1" ok, "4" no signed-in session, "2" refused) and
 * "return_data". Its data is loaded from stubs/seed.json and kept in memory; lists come in pages
 * of 3 rows; pictures are the plain PNGs in stubs/pic. Start it with `mvn test-compile exec:java`.
 */
package com.sellenex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements HttpHandler {

	public static final int PORT = 8960;
	private static final int PAGE = 3;
	private static final String[] LIST_FIELDS = { "id", "push_title", "push_time", "original_price", "transfer_price" };
	private static final String[] DETAIL_FIELDS = { "push_title", "push_time", "original_price", "transfer_price",
			"push_contact", "push_desc" };
	private static final String[] PUSH_FIELDS = { "push_type", "push_title", "original_price", "transfer_price",
			"push_contact", "push_desc" };

	private final String address;
	private final HttpServer server;
	private final Map<String, List<JSONObject>> data = new HashMap<String, List<JSONObject>>();
	// session key -> member id
	private final Map<String, String> sessions = new HashMap<String, String>();

	public StubServer(int port) throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
		for (String table : new String[] { "members", "rooms", "deals", "contact", "asking", "costs" }) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < seed.getJSONArray(table).length(); i++) {
				rows.add(seed.getJSONArray(table).getJSONObject(i));
			}
			data.put(table, rows);
		}
		address = "http://127.0.0.1:" + port + "/";
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		new StubServer(PORT);
		System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] reply;
			if (path.startsWith("/pic/")) {
				reply = Files.readAllBytes(new File("stubs/pic", new File(path).getName()).toPath());
			} else {
				reply = answer(form(exchange.getRequestBody())).toString().getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return params;
	}

	synchronized JSONObject answer(Map<String, String> p) throws JSONException {
		String type = String.valueOf(p.get("type"));
		if (type.equals("login")) {
			for (JSONObject member : data.get("members")) {
				if (member.getString("phone").equals(p.get("phone")) && member.getString("password").equals(p.get("password"))) {
					String key = UUID.randomUUID().toString();
					sessions.put(key, member.getString("id"));
					return reply("1", new JSONObject().put("member_id", member.getString("id")).put("session_key", key));
				}
			}
			return reply("2", "手机号或密码错误");
		}
		String member = sessions.get(p.get("session_key"));
		if (member == null || !member.equals(p.get("member_id"))) {
			return reply("4", "登录已失效，请重新登录");
		}
		if (type.equals("list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject deal : data.get("deals")) {
				if ((!p.containsKey("push_type") || deal.getString("push_type").equals(p.get("push_type")))
						&& (!"me".equals(p.get("cat")) || deal.getString("member_id").equals(member))) {
					JSONArray pics = deal.getJSONArray("pics");
					rows.add(new JSONObject(deal, LIST_FIELDS).put("push_pic", pics.length() == 0 ? "" : address + "pic/" + pics.get(0)));
				}
			}
			return reply("1", new JSONObject().put("listInfo", page(rows, p.get("page")))
					.put("listPage", new JSONObject().put("totalPage", pages(rows) + "")));
		} else if (type.equals("detail") || type.equals("del")) {
			JSONObject deal = find("deals", "id", p.get("id"));
			if (deal == null) {
				return reply("2", "信息不存在");
			} else if (type.equals("del")) {
				if (!deal.getString("member_id").equals(member)) {
					return reply("2", "只能删除自己发布的信息");
				}
				data.get("deals").remove(deal);
				return reply("1", "删除成功");
			}
			JSONArray pics = new JSONArray();
			for (int i = 0; i < deal.getJSONArray("pics").length(); i++) {
				pics.put(new JSONObject().put("img", address + "pic/" + deal.getJSONArray("pics").get(i)));
			}
			return reply("1", new JSONObject(deal, DETAIL_FIELDS).put("push_pic", pics));
		} else if (type.equals("push")) {
			if (String.valueOf(p.get("push_title")).trim().isEmpty()) {
				return reply("2", "请填写标题");
			}
			int id = 0;
			for (JSONObject deal : data.get("deals")) {
				id = Math.max(id, deal.getInt("id"));
			}
			// the newest first
			data.get("deals").add(0, new JSONObject(new JSONObject(p), PUSH_FIELDS).put("id", id + 1 + "").put("member_id", member)
					.put("push_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("pics", new JSONArray()));
			return reply("1", "发布成功");
		} else if (type.equals("contact")) {
			return reply("1", new JSONArray(data.get("contact")));
		} else if (type.equals("room")) {
			JSONArray rooms = new JSONArray();
			for (JSONObject room : data.get("rooms")) {
				if (room.getString("member_id").equals(member)) {
					rooms.put(new JSONObject(room, new String[] { "id", "room" }));
				}
			}
			return reply("1", rooms);
		} else if (type.equals("my_asking")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject asking : data.get("asking")) {
				if (asking.getString("member_id").equals(member) && asking.getString("asking_type").equals(p.get("asking_type"))
						&& ("-1".equals(p.get("base_type")) || asking.getString("base_type_id").equals(p.get("base_type")))) {
					rows.add(asking);
				}
			}
			return reply("1", new JSONObject().put("list", page(rows, p.get("dpage")))
					.put("page", new JSONObject().put("page_total", pages(rows) + "")));
		} else if (type.equals("cost_list")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject cost : data.get("costs")) {
				if (cost.getString("room_id").equals(p.get("room_id"))) {
					rows.add(cost);
				}
			}
			return reply("1", new JSONObject().put("list", page(rows, p.get("dpage"))).put("page", new JSONObject()
					.put("record_total", rows.size() + "").put("page_total", pages(rows) + "")
					.put("page_no", p.get("dpage")).put("per_num", PAGE + "")));
		} else if (type.equals("cost")) {
			JSONObject cost = find("costs", "id", p.get("cost_id"));
			if (cost == null) {
				return reply("2", "费用不存在");
			}
			String out_trade_no = "WY" + cost.getString("id") + "T" + System.currentTimeMillis();
			return reply("1", "订单已生成").put("out_trade_no", out_trade_no).put("notify_url", address + "notify")
					.put("subject", cost.getString("cost_name")).put("payment_type", "1")
					.put("body", cost.getString("cost_info")).put("total_fee", cost.getString("cost_num"))
					.put("url", address + "pay?out_trade_no=" + out_trade_no)
					.put("ischange", cost.getString("invoice_type").equals(p.get("invoice_type")) ? "0" : "1");
		}
		return reply("2", "未知请求");
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		for (JSONObject row : data.get(table)) {
			if (row.getString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	// page is 1-based; a page past the end is empty
	private static JSONArray page(List<JSONObject> rows, String page) {
		JSONArray out = new JSONArray();
		int from = (Integer.parseInt(page) - 1) * PAGE;
		for (int i = Math.max(from, 0); i < Math.min(from + PAGE, rows.size()); i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private static int pages(List<JSONObject> rows) {
		return (rows.size() + PAGE - 1) / PAGE;
	}

	private static JSONObject reply(String state, Object returnData) throws JSONException {
		return new JSONObject().put("state", state).put("return_data", returnData);
	}
}

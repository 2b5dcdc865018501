/*
 * Each call of getHttpHandler starts one thread. post() form-encodes params, sends them and reads
 * the whole reply as UTF-8; the thread then parses the reply and posts the outcome to a Handler on
 * the main looper.
 */
package com.xutlstools.httptools;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends params as a form POST off the main thread and hands the reply, parsed as JSON, to the
 * listener on the main thread. A failed connection or a reply that is not JSON calls onFailed.
 */
public class GetJSONObjectPostUtil {

	private String url;
	private Map<String, String> params;
	private GetJsonListener listener;

	public GetJSONObjectPostUtil(String url, Map<String, String> params, GetJsonListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	public void getHttpHandler() {
		// Bound to the main looper, so both callbacks run on the main thread wherever
		// getHttpHandler was called from.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					// new JSONObject throws on a reply that is not a JSON object, and that lands
					// in the same catch as a network error.
					final JSONObject result = new JSONObject(post());
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccessed(result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed(new HttpException(e), e.toString());
						}
					});
				}
			}
		}.start();
	}

	private String post() throws Exception {
		StringBuilder body = new StringBuilder();
		// URLEncoder turns a space into + and other non-ASCII text into UTF-8 percent escapes, so
		// title "a b" becomes title=a+b. Fields follow the map's iteration order. A null key or
		// value throws here and is reported through onFailed.
		for (Map.Entry<String, String> param : params.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		// setDoOutput(true) makes the connection send the body as a POST.
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws for an HTTP error status, so a 4xx or 5xx reply reaches onFailed
		// rather than onSuccessed.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads in 4096-byte chunks until read answers -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		return reply.toString("UTF-8");
	}
}

/*
 * Wraps one HTTP exchange. A constructor stores the method, the URL, optional timeouts and an
 * optional body object; newConnection opens and configures an HttpURLConnection; getJsonResult
 * reads the response as UTF-8 text. For a POST with a body, newConnection connects and writes the
 * body before the response code is asked for. Failures are caught and printed, never thrown, and
 * show up as a null result.
 */
package com.fenvotra.hotelhelper.util;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteDataUtil {

	private final String TAG = "RemoteDataUtil";
	private String method;
	private String urlString;
	private int readtimedOut = 8000;
	private int connecttimedOut = 8000;
	private HttpURLConnection urlConn = null;
	/**
	 * Request body. Only its toString() text is sent, so that text must already be in the format
	 * the server expects.
	 */
	private Serializable object;
	public RemoteDataUtil(String method, String urlString) {
		super();
		this.method = method;
		this.urlString = urlString;
	}
	/**
	 * @param readtimedOut 超时读取时间
	 * @param connecttimedOut 超时联接时间
	 */
	public RemoteDataUtil(String method, String urlString,int readtimedOut,int connecttimedOut) {
		this.method = method;
		this.urlString = urlString;
		this.readtimedOut = readtimedOut;
		this.connecttimedOut = connecttimedOut;
	}
	public RemoteDataUtil(String method, String urlString, Serializable object) {
		super();
		this.method = method;
		this.urlString = urlString;
		this.object = object;
	}
	/**
	 * 获取新的Http连接
	 */
	@SuppressLint("DefaultLocale")
	public HttpURLConnection newConnection() {
		HttpURLConnection urlConn = null;
		URL url;
		try {
			url = new URL(urlString);
			Log.e(TAG, "url = " + urlString);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod(method.toUpperCase());
			urlConn.setRequestProperty("accept", "application/json");
			// Basic auth is the Base64 of a fixed user:password pair. Base64.DEFAULT adds a line
			// break, which is stripped here so the header value stays on one line.
			String encoding = Base64.encodeToString(("USERNAME" + ":" + "PASSWORD").getBytes(), Base64.DEFAULT);
			urlConn.setRequestProperty("Authorization", "Basic " + encoding.replace("\n", ""));
			urlConn.setConnectTimeout(connecttimedOut);
			urlConn.setReadTimeout(readtimedOut);
			urlConn.setDoInput(true);
			// Only a POST with a non-null object writes a body. Otherwise the connection stays
			// unopened until getResponseCode connects it.
			if ("post".equalsIgnoreCase(method) && object != null) {
				urlConn.setDoOutput(true);
				urlConn.connect();
				DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
				dos.write(object.toString().getBytes("utf-8"));
				dos.flush();
				dos.close();
				Log.e("--------object-------", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlConn;

	}

	public String getJsonResult() {
		String jsonString = null;
		if (urlConn == null) {
			urlConn = newConnection();
		}
		StringBuffer jsonStr = new StringBuffer();
		BufferedReader br = null;
		try {
			// If newConnection failed and urlConn is null, this throws a NullPointerException,
			// which is caught below, and null is returned.
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConn.getInputStream();
				br = new BufferedReader(new InputStreamReader(in, "utf-8"));
				String line = "";
				// readLine drops line breaks, so a multi-line body is joined into a single line.
				while ((line = br.readLine()) != null) {
					jsonStr.append(line);
				}
			}
			// 非200响应时返回空字符串
			jsonString = jsonStr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConn != null)
				urlConn.disconnect();
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failure while closing the reader throws away a body that was already read and
				// returns null.
				jsonString = null;
			}
		}
		return jsonString;
	}
}

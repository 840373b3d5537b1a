/*
 * get and post both open a connection through open, which sets a 5 s connect timeout and a 10 s
 * read timeout. They send the form-encoded parameters, in the query string for get and in the body
 * for post. They then hand the connection to read, which checks the status, collects the whole
 * body and always disconnects.
 */
package com.neusoft.tvmate.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain HTTP requests. Parameters are form encoded in the given charset, and the body is decoded
 * in it. Any failure, including a status other than 2xx, throws.
 */
public class HttpHelper {

	public static String get(String url, Map params, String charset) throws IOException {
		String query = encode(params, charset);
		// "?" or "&" is chosen by whether the url already has a query, so "list?a=1" with {b=2}
		// becomes "list?a=1&b=2"; empty or null params leave the url unchanged.
		if (!query.isEmpty()) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = open(url);
		return read(conn, charset);
	}

	public static String post(String url, Map params, String charset) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		// The whole encoded body is written and the stream closed before read asks for the status
		// code.
		out.write(encode(params, charset).getBytes(charset));
		out.close();
		return read(conn, charset);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/**
	 * Pairs come in the map's iteration order, null keys or values become the text "null", and
	 * URLEncoder turns spaces into '+', so {q="a b"} gives "q=a+b".
	 */
	private static String encode(Map params, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(e.getKey()), charset)).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), charset));
			}
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn, String charset) throws IOException {
		try {
			int status = conn.getResponseCode();
			// A non-2xx status throws before the input stream is opened, so that response's body
			// is never read.
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " from " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded only after the stream ends, so the whole response is held in
			// memory at once.
			return body.toString(charset);
		} finally {
			// Disconnect runs on success and on every exception, including the status check.
			conn.disconnect();
		}
	}
}

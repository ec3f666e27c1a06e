package com.tencent.qqnbguc.uc.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

/**
 * Drives one HttpHandler on its own thread: a GET of its URL with its headers, the length or range
 * of the answer, then its body, again while the handler asks for it.
 */
public class HttpConnector extends Thread {

	private final HttpHandler handler;

	private volatile boolean cancelled = false;

	public HttpConnector(HttpHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			boolean again = true;
			while (again && !cancelled) {
				HttpURLConnection conn = (HttpURLConnection) new URL(handler.getUrl()).openConnection();
				Header[] headers = handler.getHeaders();
				if (headers != null) {
					for (Header h : headers)
						conn.setRequestProperty(h.getName(), h.getValue());
				}
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					handler.onContentLength(conn.getContentLength());
				} else if (code == HttpURLConnection.HTTP_PARTIAL) {
					// Content-Range: bytes a-b/total
					String range = conn.getHeaderField("Content-Range");
					handler.onRange(Integer.parseInt(range.substring(range.lastIndexOf('/') + 1).trim()));
				} else {
					throw new IOException("HTTP status " + code);
				}
				if (handler.onReceive()) {
					InputStream is = conn.getInputStream();
					try {
						handler.receive(is);
					} finally {
						is.close();
					}
				}
				conn.disconnect();
				again = handler.onComplete();
			}
		} catch (Exception e) {
			if (!cancelled)
				handler.onErrorConnector();
		}
	}

	public void cancel() {
		cancelled = true;
		handler.onCancelConnector();
	}
}

/*
 * Serves a small client file from a local HTTP server and checks the update path.
 * ActivityMain.updateClient opens DownloadActiviy, which downloads the whole file or resumes by
 * range, shows a failure, or offers the file for install. A version check driven directly by
 * HttpConnector is checked too.
 */
package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqnbguc.uc.download.HttpConnector;
import com.tencent.qqnbguc.uc.download.VersionCheckHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class UpdateTest extends EngineTestBase {

	/**
	 * 16 bytes long; the range and length numbers below follow from this size.
	 */
	private static final byte[] CLIENT = "new client build".getBytes();

	private HttpServer server;
	private String url;
	private byte[] body = CLIENT;
	/**
	 * The length sent in the response headers; a test can make it larger than the body so the
	 * answer ends short.
	 */
	private int declared = CLIENT.length;
	/**
	 * Holds the Range header of each request, null when none was sent.
	 */
	private final List<String> ranges = new ArrayList<>();

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("range");
			ranges.add(range);
			// For "bytes=5-16", the start is the text between the 6-character "bytes=" prefix and
			// the dash, which is 5.
			int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
			// A ranged request gets "bytes 5-15/16", whose total after the slash is what
			// HttpConnector parses.
			if (range != null)
				exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			// Sends 206 for a range and 200 otherwise. The length sent is declared minus the
			// start, so a larger declared length promises bytes that never come.
			exchange.sendResponseHeaders(range == null ? 200 : 206, declared - from);
			// A write error is dropped, so the handler returns without throwing.
			try {
				exchange.getResponseBody().write(body, from, body.length - from);
				exchange.close();
			} catch (IOException e) {
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/client.apk";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private DownloadActiviy download(String url) throws InterruptedException {
		// updateClient is expected to start DownloadActiviy; its intent is replayed into a
		// Robolectric activity.
		ActivityMain.updateClient(url);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		DownloadActiviy download = Robolectric.buildActivity(DownloadActiviy.class, intent).setup().get();
		TextView text = ReflectionHelpers.getField(download, "textView");
		// Polls up to 200 times at 25 ms each, about 5 seconds, idling the main looper so the
		// download thread's runOnUiThread updates run. It stops once the activity finishes or
		// shows the failure text.
		for (int i = 0; i < 200 && !download.isFinishing() && !text.getText().toString().contains("failed"); i++) {
			Thread.sleep(25);
			idle();
		}
		return download;
	}

	private static File sd(String name) {
		return new File(ActivityMain.getSDPath(), name);
	}

	@Test
	public void clientDownloadsWholeAndIsOfferedForInstall() throws Exception {
		DownloadActiviy download = download(url);
		// A whole download ends as qqnbg.apk holding CLIENT's bytes, leaves no d.cofig behind, and
		// the install intent points at that file.
		assertArrayEquals(CLIENT, Files.readAllBytes(sd("qqnbg.apk").toPath()));
		assertFalse(sd("d.cofig").exists());
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(sd("qqnbg.apk").getPath(), install.getData().getPath());
	}

	@Test
	public void partialDownloadResumesByRange() throws Exception {
		// A d.cofig holding int 0 and long 16, plus the first 5 bytes in qqnbg.pak, set up an
		// unfinished download.
		try (DataOutputStream config = new DataOutputStream(new FileOutputStream(sd("d.cofig")))) {
			config.writeInt(0);
			config.writeLong(CLIENT.length);
		}
		Files.write(sd("qqnbg.pak").toPath(), Arrays.copyOf(CLIENT, 5));
		download(url);
		// Exactly one request is expected, asking for "bytes=5-16", and the joined file equals
		// CLIENT.
		assertEquals(Arrays.asList("bytes=5-" + CLIENT.length), ranges);
		assertArrayEquals(CLIENT, Files.readAllBytes(sd("qqnbg.apk").toPath()));
	}

	@Test
	public void unreachableUrlShowsFailure() throws Exception {
		// With the server stopped, the connection fails and the activity shows the failure text
		// instead of finishing.
		server.stop(0);
		TextView text = ReflectionHelpers.getField(download(url), "textView");
		assertEquals("Download failed, please try again later.", text.getText().toString());
	}

	@Test
	public void versionCheckHandsKeyOrErrorToHandler() throws Exception {
		body = "version=3\nurl=http://127.0.0.1/c.apk\n".getBytes();
		final List<Object> handed = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handed.add(msg.obj);
			}
		};
		// Extra 0 declares the true length and completes; extra 50 declares 50 bytes that never
		// arrive and ends in STATE_NET_ERROR.
		for (int extra : new int[] { 0, 50 }) {
			declared = body.length + extra;
			VersionCheckHandler check = new VersionCheckHandler(handler);
			check.setUrl(url);
			HttpConnector connector = new HttpConnector(check);
			connector.start();
			// join waits for the connector thread; idle then delivers the message it posted, whose
			// obj must be the handler itself.
			connector.join();
			idle();
			assertSame(check, handed.get(handed.size() - 1));
			assertEquals(extra == 0 ? VersionCheckHandler.STATE_COMPLETE : VersionCheckHandler.STATE_NET_ERROR,
					check.getState());
		}
		// The first check, the complete one, parsed the body as properties, so its key holds
		// version "3".
		assertEquals("3", ((VersionCheckHandler) handed.get(0)).getKey().getProperty("version"));
	}
}

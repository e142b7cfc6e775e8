package com.camera.function.main.feedback;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Bound by the feedback screen: asks the feedback server for the replies to this device that are
 * newer than the last one seen (prefs {@code cache/time}) and hands them to the screen as the local
 * broadcast {@link #ACTION_FEEDBACK_DATA} with the extra {@code data}.
 */
public class GetFeedBackService extends Service {
	public static String ACTION_FEEDBACK_DATA = "com.camera.function.main.feedback.ACTION_FEEDBACK_DATA";

	@Override
	public IBinder onBind(Intent intent) {
		new Thread() {
			@Override
			public void run() {
				try {
					String data = fetchReplies(getSharedPreferences("cache", MODE_PRIVATE).getLong("time", 0));
					LocalBroadcastManager.getInstance(GetFeedBackService.this)
							.sendBroadcast(new Intent(ACTION_FEEDBACK_DATA).putExtra("data", data));
				} catch (IOException e) {
				}
			}
		}.start();
		return new Binder();
	}

	static String fetchReplies(long time) throws IOException {
		URL url = new URL(System.getProperty("feedback.server", "http://203.0.113.10:8000")
				+ "/web_feedback_wallpaper/feedback/get_feedback.php?uid="
				+ URLEncoder.encode(String.valueOf(FeedbackUtils.getUid()), "UTF-8") + "&time=" + time);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}

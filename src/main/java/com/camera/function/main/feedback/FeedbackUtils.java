package com.camera.function.main.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.camera.function.main.ui.CameraApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The feedback screen's helpers: the device's id, the network state and the chat's JSON form. */
public class FeedbackUtils {

	/** The id the feedback server knows this device by (its ANDROID_ID). */
	public static String getUid() {
		return Settings.Secure.getString(CameraApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The chat as {@link #toJsonArray} wrote it; what can't be read is left out. */
	public static Collection<ChatEntry> parseEntries(String data) {
		List<ChatEntry> entries = new ArrayList<ChatEntry>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ChatEntry entry = new ChatEntry();
				entry.date = object.optString("date");
				entry.content = object.optString("content");
				entry.type = object.optInt("type");
				entry.sent = object.optBoolean("sent");
				entry.time = object.optLong("time");
				entries.add(entry);
			}
		} catch (JSONException e) {
		}
		return entries;
	}

	/** The server's replies: a JSON array of {content, time (ms)}. */
	public static Collection<ChatEntry> parseServerEntries(String data) {
		Collection<ChatEntry> replies = parseEntries(data);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (ChatEntry reply : replies) {
			reply.date = dateFormat.format(new Date(reply.time));
			reply.type = 1;
			reply.sent = true;
		}
		return replies;
	}

	public static JSONArray toJsonArray(List<ChatEntry> entries) {
		JSONArray array = new JSONArray();
		try {
			for (ChatEntry entry : entries) {
				array.put(new JSONObject().put("date", entry.date).put("content", entry.content)
						.put("type", entry.type).put("sent", entry.sent).put("time", entry.time));
			}
		} catch (JSONException e) {
		}
		return array;
	}
}

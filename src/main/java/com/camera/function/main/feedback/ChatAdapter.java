/*
 * Backs a ListView with the caller's ChatEntry list, kept by reference, so changes to it appear
 * after notifyDataSetChanged; each row is an inflated feedback_chat_item whose LinearLayout
 * gravity picks its side.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import camera.one.s20.camera.R;

import java.util.List;

/** The feedback chat list: the user's messages on the right, the server's replies on the left. */
public class ChatAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChatEntry> entries;

	public ChatAdapter(Context context, List<ChatEntry> entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when entries are inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_chat_item, parent, false);
		}
		// A recycled row gets its gravity and both texts set again for every position, so it never
		// keeps an older entry's side or text.
		ChatEntry entry = entries.get(position);
		((LinearLayout) convertView).setGravity(entry.type == 0 ? Gravity.END : Gravity.START);
		((TextView) convertView.findViewById(R.id.feedback_chat_date)).setText(entry.date);
		((TextView) convertView.findViewById(R.id.feedback_chat_content)).setText(entry.content);
		return convertView;
	}
}

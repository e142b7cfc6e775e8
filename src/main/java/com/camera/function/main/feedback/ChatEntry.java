package com.camera.function.main.feedback;

/** One line of the feedback chat: type 0 is the user's message, type 1 a reply of the server. */
public class ChatEntry {
	public String date, content;
	public int type;
	public boolean sent;
	/** The reply's time on the server, in ms (0 for the user's own messages). */
	public long time;
}

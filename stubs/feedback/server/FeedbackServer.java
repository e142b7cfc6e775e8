package feedback.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the feedback server that the feedback screen names by a fixed address (it can't
 * be had here), on the JDK's HTTP server, bound to 127.0.0.1. Point the app at it with
 * -Dfeedback.server=http://127.0.0.1:PORT.
 * POST .../insertdb_back.php keeps the feedback JSON that was sent and answers 200.
 * GET .../get_feedback.php?uid=U&time=T answers the replies to U newer than T (ms) as a JSON
 * array of {content, time}. Replies are written by whoever runs the server: {@link #reply}, or a
 * line "uid text" on standard input when it runs alone:
 *   java -cp target/classes feedback.server.FeedbackServer 8000
 */
public class FeedbackServer {
	public final List<String> received = new CopyOnWriteArrayList<>();
	private final List<String[]> replies = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public FeedbackServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/web_feedback_wallpaper/feedback/insertdb_back.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(body);
			System.out.println("feedback: " + body);
			answer(exchange, "1");
		});
		server.createContext("/web_feedback_wallpaper/feedback/get_feedback.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			long since = Long.parseLong(query.getOrDefault("time", "0"));
			StringBuilder json = new StringBuilder("[");
			for (String[] reply : replies) {
				if (reply[0].equals(query.get("uid")) && Long.parseLong(reply[2]) > since) {
					json.append(json.length() > 1 ? "," : "").append("{\"content\":").append(quote(reply[1]))
							.append(",\"time\":").append(reply[2]).append('}');
				}
			}
			answer(exchange, json.append(']').toString());
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The operator's reply to the device {@code uid}. */
	public void reply(String uid, String content) {
		replies.add(new String[] {uid, content, String.valueOf(System.currentTimeMillis())});
	}

	public void stop() {
		server.stop(0);
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			out.append(c < 0x20 || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		FeedbackServer server = new FeedbackServer(Integer.parseInt(args[0]));
		System.out.println("feedback server on 127.0.0.1:" + server.port() + "; reply with a line: uid text");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] parts = line.split(" ", 2);
			if (parts.length == 2) {
				server.reply(parts[0], parts[1]);
			}
		}
	}
}

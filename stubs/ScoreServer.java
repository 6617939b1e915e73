/*
 * Stand-in for the online score service (the "wapsite") that the game's ScoreWorker talks to; the
 * real service can't be had. A small working replacement, kept in memory, bound to localhost:
 *
 *   GET /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=R   stores (N, S) for game G, series R
 *   GET /wapsite/ShowScore.asp?game=G&series=R&top=T              the best T of G and R, highest first,
 *                                                                as name~~score~~name~~score~~,
 *                                                                or null~~null when none are held
 *
 * Run: java stubs/ScoreServer.java [port]   (port 8090 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer
{
	private static final Map<String, List<String[]>> tables = new HashMap<>();

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wapsite/SubmitScore.asp", exchange -> {
			Map<String, String> query = query(exchange);
			synchronized (tables)
			{
				table(query).add(new String[] {query.get("name"), query.get("score")});
			}
			answer(exchange, "");
		});
		server.createContext("/wapsite/ShowScore.asp", exchange -> {
			Map<String, String> query = query(exchange);
			List<String[]> best;
			synchronized (tables)
			{
				best = new ArrayList<>(table(query));
			}
			best.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
			StringBuilder body = new StringBuilder();
			int top = Integer.parseInt(query.get("top"));
			for (int i = 0; i < best.size() && i < top; i++)
			{
				body.append(best.get(i)[0]).append("~~").append(best.get(i)[1]).append("~~");
			}
			answer(exchange, body.length() == 0 ? "null~~null" : body.toString());
		});
		server.start();
		System.out.println("score server on http://localhost:" + port + "/wapsite/");
	}

	private static List<String[]> table(Map<String, String> query)
	{
		return tables.computeIfAbsent(query.get("game") + "/" + query.get("series"), key -> new ArrayList<>());
	}

	private static Map<String, String> query(HttpExchange exchange)
	{
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
		{
			for (String pair : raw.split("&"))
			{
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}

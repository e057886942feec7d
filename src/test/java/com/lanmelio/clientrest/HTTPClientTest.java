/*
 * Runs a local JDK HttpServer to check that HTTPClient.getObject appends parameters as a query
 * string in map order, leaves the query off when params is null, and returns the body lines joined
 * without separators.
 */
package com.lanmelio.clientrest;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HTTPClientTest {

	@Test
	public void getObjectSendsTheParamsAndJoinsTheLines() throws Exception {
		final List<String> uris = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which the test later reads back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				uris.add(exchange.getRequestURI().toString());
				// The body spans several lines and ends with a newline, so the expected string
				// shows that getObject drops every line break.
				byte[] body = "{\"a\":\n1,\n\"b\":2}\n".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/find";
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("a", "1");
			params.put("b", "2");
			HTTPClient client = new HTTPClient();
			assertEquals("{\"a\":1,\"b\":2}", client.getObject(url, params));
			client.getObject(url, null);
		} finally {
			// Stopping the server in finally releases the port even when an assertion fails.
			server.stop(0);
		}
		assertEquals("/api/find?a=1&b=2", uris.get(0));
		assertEquals("/api/find", uris.get(1));
	}
}

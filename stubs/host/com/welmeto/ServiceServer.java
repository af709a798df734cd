package com.welmeto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the service's web server that SplashActivity and RegistActivity2 call
 * (http://www.service.example/obi/...), which cannot be had here. A small HTTP server on this
 * machine: test.asp answers 1 (the service is up), database.cdb is served from the file it is
 * given, CheckJoin.asp and check.asp are the licence check and always refuse (answer 0). While it
 * runs, the JVM's HTTP proxy settings (http.proxyHost/http.proxyPort) point the code's own URLs at
 * it; no URL in the code changes. It keeps the request lines it served.
 */
final class ServiceServer {
	private final HttpServer server;
	private final File database;
	/** Path and query of every request served, in order. */
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Starts the server on a free local port, serving {@code databaseFile} as database.cdb. */
	ServiceServer(File databaseFile) throws IOException {
		database = databaseFile;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(query == null ? path : path + "?" + query);
		byte[] body = null;
		if (path.equals("/obi/test.asp"))
			body = "1".getBytes(StandardCharsets.US_ASCII);
		else if (path.equals("/obi/CheckJoin.asp") || path.equals("/obi/check.asp"))
			body = "0".getBytes(StandardCharsets.US_ASCII);
		else if (path.equals("/obi/database.cdb") && database.isFile())
			body = Files.readAllBytes(database.toPath());
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/** Stops the server and clears the proxy settings. */
	void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}

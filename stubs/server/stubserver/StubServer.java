// Stand-in for the portal server (pages, push id registration, update files) and its gateway, run on 127.0.0.1 by the tests and the start.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public final List<String> jpushIds = new CopyOnWriteArrayList<String>();
	public final Gateway gateway = new Gateway();
	private final File root;
	private final HttpServer http;

	/** Serves the files under root (pages, ver.txt, SZRC.zip) on a free port of 127.0.0.1. */
	public StubServer(File root) throws IOException {
		this.root = root;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::file);
		http.createContext("/HrMarket_App/GetJpushId/GetJpushId/", this::jpushId);
		gateway.register(http);
		http.start();
	}

	/** The address the app's "ip" setting holds: http://127.0.0.1:port/ */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void file(HttpExchange ex) throws IOException {
		requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		if ("POST".equals(ex.getRequestMethod())) {
			gateway.form(ex);
			return;
		}
		File f = new File(root, ex.getRequestURI().getPath());
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = f.getName();
		send(ex, 200, name.endsWith(".txt") ? "text/plain" : name.endsWith(".zip") ? "application/zip" : "text/html; charset=utf-8",
				Files.readAllBytes(f.toPath()));
	}

	private void jpushId(HttpExchange ex) throws IOException {
		requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		String path = ex.getRequestURI().getPath();
		String id = path.substring(path.lastIndexOf('/') + 1);
		if (!id.isEmpty()) {
			jpushIds.add(id);
		}
		send(ex, 200, "text/plain", String.valueOf(!id.isEmpty()).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}

// Stand-in for the app's server (the real one can't be had): WeChat login, new tokens and the deal
// gallery's large images, on this machine.
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.UUID;

/**
 * java -cp target/classes:JACKSON server.ApiServer [port [imageFolder]]; the port defaults to
 * that of the app's api_host setting, 8080.
 */
public class ApiServer {

	private static final ObjectMapper mapper = new ObjectMapper();

	private final HttpServer server;

	public ApiServer(int port, final File imageFolder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// A non-empty code logs in as an account made from it; an empty or missing one is
		// refused with error code 1001.
		server.createContext("/user/wechat_login", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String code = readForm(exchange).get("code");
				HashMap<String, Object> answer = new HashMap<String, Object>();
				if (code == null || code.length() == 0) {
					answer.put("status", "error");
					answer.put("error_code", 1001);
				} else {
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("uid", code.hashCode() & 0x7fffffff);
					data.put("name", "wx_" + code);
					answer.put("status", "ok");
					answer.put("data", data);
				}
				send(exchange, 200, mapper.writeValueAsBytes(answer));
			}
		});
		server.createContext("/user/token", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				HashMap<String, Object> answer = new HashMap<String, Object>();
				answer.put("status", "ok");
				answer.put("token", UUID.randomUUID().toString());
				send(exchange, 200, mapper.writeValueAsBytes(answer));
			}
		});
		server.createContext("/images/large/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File image = new File(imageFolder, new File(exchange
						.getRequestURI().getPath()).getName());
				if (imageFolder != null && image.isFile()) {
					send(exchange, 200, Files.readAllBytes(image.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static HashMap<String, String> readForm(HttpExchange exchange)
			throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			body.write(buffer, 0, count);
		}
		HashMap<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, byte[] body)
			throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File imageFolder = args.length > 1 ? new File(args[1]) : null;
		new ApiServer(port, imageFolder).start();
		System.out.println("Stand-in server on http://localhost:" + port + "/");
	}
}

/*
 * Stand-in for the update server named in YWQCUpdate, which is not to be had here.
 *
 *   java stubs/update-server/UpdateServer.java PORT [FOLDER]
 *
 * GET /service/redirect/query?p=PACKAGE&pt=android&f=upgrade answers with FOLDER/PACKAGE.xml, the
 * update that it holds for that package (404 when it holds none); GET /download/NAME serves
 * FOLDER/NAME. FOLDER is stubs/update-server unless given. Port 0 takes a free port; the port is
 * printed on the first line, then a line for each request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/update-server");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/service/redirect/query", exchange -> {
			String pkg = "";
			for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (param.startsWith("p=")) {
					pkg = param.substring(2);
				}
			}
			send(exchange, folder.resolve(Paths.get(pkg + ".xml").getFileName()), "text/xml; charset=utf-8");
		});
		server.createContext("/download/", exchange -> send(exchange,
				folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "application/vnd.android.package-archive"));
		server.start();
		System.out.println("update server on port " + server.getAddress().getPort());
	}

	static void send(HttpExchange exchange, Path file, String type) throws IOException {
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

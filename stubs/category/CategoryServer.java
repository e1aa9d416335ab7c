// Stand-in for the category service that MainActivity posts to (the real host can't be reached
// here): a JDK HTTP server on 127.0.0.1. A POST whose form field method is GetCategory gets the
// JSON array of groups read from a data file beside this class; anything else gets HTTP 400.
package category;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class CategoryServer {

    /** Serves dataFile (a file beside this class, such as "groups.json") on port, or a free one for 0. */
    public static HttpServer start(int port, final String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "unknown method".getBytes(StandardCharsets.UTF_8);
            int status = 400;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (exchange.getRequestMethod().equals("POST")
                        && URLDecoder.decode(field, StandardCharsets.UTF_8).equals("method=GetCategory")) {
                    try (InputStream data = CategoryServer.class.getResourceAsStream(dataFile)) {
                        reply = data.readAllBytes();
                    }
                    status = 200;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }
}

package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the report server, on loopback: GET /Api/installLog, /Api/register, /Api/adshow
 * and /Api/login answer {"code":1,"msg":"ok"}, anything else 404. Each request's path and query
 * is kept in `requests` so a test can read what arrived.
 */
public class ReportServer {
    private static final List<String> PATHS = Arrays.asList("/Api/installLog", "/Api/register", "/Api/adshow", "/Api/login");
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
            System.out.println("report server <- " + exchange.getRequestURI());
            boolean known = "GET".equals(exchange.getRequestMethod()) && PATHS.contains(path);
            byte[] body = (known ? "{\"code\":1,\"msg\":\"ok\"}" : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}

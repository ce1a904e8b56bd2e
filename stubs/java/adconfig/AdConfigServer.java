// Stand-in for the ad-config server (POST /api/ads/getConfig, /api/ads/user): plain, local only.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers getConfig with the JSON it was started with and takes the eCPM posts of /api/ads/user.
 * Every request it took is kept in {@link #requests}. Listens on 127.0.0.1 only; the app reaches it
 * through the system property "adConfigBaseUrl" set to {@link #getBaseUrl()}.
 */
public class AdConfigServer {

    /** One request taken: its path, its x-sign and x-nonstr headers and its body. */
    public static final class Request {
        public final String path;
        public final String sign;
        public final String nonce;
        public final String body;

        Request(String path, String sign, String nonce, String body) {
            this.path = path;
            this.sign = sign;
            this.nonce = nonce;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String configJson;

    /**
     * @param port       0 for any free port
     * @param configJson the body of every getConfig answer
     */
    public AdConfigServer(int port, String configJson) throws IOException {
        this.configJson = configJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/ads/getConfig", exchange -> answer(exchange, this.configJson));
        server.createContext("/api/ads/user", exchange -> answer(exchange, "{\"code\":0,\"msg\":\"ok\"}"));
    }

    public AdConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange, String reply) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        requests.add(new Request(exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("x-sign"),
                exchange.getRequestHeaders().getFirst("x-nonstr"),
                body.toString(StandardCharsets.UTF_8)));
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/**
 * Stand-in for the FN server and the game's own server, on 127.0.0.1 at a free port:
 * /log records a log event, /order issues an order id ({"orderId":"..."}), /pay_notify answers
 * "1" only for an order_id and purchase_token that the TapTap IAP stand-in issued, else "0".
 * Every request's query is recorded in logs, orders and notifies.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taptap.payment.iap.api.TapTapIAP;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final HttpServer server;
    private int nextOrderId = 100001;
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> notifies = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", handler(logs, new Answer() {
            public String answer(Map<String, String> query) {
                return "1";
            }
        }));
        server.createContext("/order", handler(orders, new Answer() {
            public String answer(Map<String, String> query) {
                synchronized (GameServer.this) {
                    return "{\"orderId\":\"" + (nextOrderId++) + "\"}";
                }
            }
        }));
        server.createContext("/pay_notify", handler(notifies, new Answer() {
            public String answer(Map<String, String> query) {
                return TapTapIAP.isIssued(query.get("order_id"), query.get("purchase_token")) ? "1" : "0";
            }
        }));
        server.start();
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static GameServer start() throws IOException {
        return new GameServer();
    }

    /** Base address, e.g. http://127.0.0.1:40123, for FNConfig.fn_serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Address for FNConfigTapTap.payNotifyUrl. */
    public String payNotifyUrl() {
        return url() + "/pay_notify";
    }

    public void stop() {
        server.stop(0);
    }

    private interface Answer {
        String answer(Map<String, String> query);
    }

    private static HttpHandler handler(final List<Map<String, String>> records, final Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new LinkedHashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                if (raw != null) {
                    for (String pair : raw.split("&")) {
                        int eq = pair.indexOf('=');
                        String key = eq < 0 ? pair : pair.substring(0, eq);
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    }
                }
                records.add(query);
                byte[] body = answer.answer(query).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }
}

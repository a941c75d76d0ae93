/*
 * Stand-in for the mall's two servers, which can't be had here: the business server
 * (BusinessApi.BASE_URL, .../gsm_mg/) and the payment server (PaymentApi.BASE_URL, .../Payment/).
 * It serves the data files of its folder on localhost, each answer in the servers' envelope
 * {"status": 0, "message": ..., "data": ...}. The pay requests are made from the order and signed
 * by nobody; balance pay, a billing service, always answers unpaid. Not part of the app.
 *
 * Start: java stubs/mall/MallServer.java [port, 8080] [data folder, stubs/mall]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallServer {
    private static final String MERCHANT_ID = "1900000000";
    private static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        data = Path.of(args.length > 1 ? args[1] : "stubs/mall");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MallServer::handle);
        server.start();
        System.out.println("Mall server stand-in on http://localhost:" + port + "/gsm_mg/ and /Payment/, data from " + data);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String order = read("orders", query.get("orderId"));
        String config = read(".", "config");
        String answer;
        switch (path) {
            case "/gsm_mg/systemConfig_config.action":
                answer = ok(config);
                break;
            case "/gsm_mg/order_get.action":
                answer = order == null ? fail("没有该订单") : ok(order);
                break;
            case "/gsm_mg/systemConfig_protocol.action":
                String protocol = read("protocols", query.get("type"));
                answer = protocol == null ? fail("没有该协议") : ok(protocol);
                break;
            case "/Payment/aliSpService":
                answer = order == null ? fail("没有该订单") : ok("{\"orderString\": \"" + alipayOrderString(field(config, "appId"), order) + "\"}");
                break;
            case "/Payment/wechatPayService":
                answer = order == null ? fail("没有该订单") : ok(String.format("{\"appid\": \"%s\", \"partnerid\": \"%s\","
                                + " \"prepayid\": \"wx%s\", \"noncestr\": \"%s\", \"timestamp\": \"%d\", \"sign\": \"\"}",
                        field(config, "appId"), MERCHANT_ID, field(order, "id"),
                        UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() / 1000));
                break;
            case "/Payment/balancePayService":
                answer = fail("未支付: 余额支付不可用");
                break;
            default:
                Path file = data.resolve(path.substring(1));
                if (path.matches("/\\w+\\.apk") && Files.isRegularFile(file)) {
                    send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The data file folder/name.json, or null where the name is missing or unknown. */
    private static String read(String folder, String name) throws IOException {
        Path file = data.resolve(folder).resolve(name + ".json");
        return name != null && name.matches("\\w+") && Files.isRegularFile(file) ? Files.readString(file) : null;
    }

    private static String alipayOrderString(String appId, String order) {
        String bizContent = "{\"out_trade_no\":\"" + field(order, "id") + "\",\"total_amount\":\"" + field(order, "totalPrice")
                + "\",\"subject\":\"订单" + field(order, "id") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        return "app_id=" + appId + "&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + URLEncoder.encode(bizContent, StandardCharsets.UTF_8);
    }

    /** The first value of that field in a data file, quoted or not. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String ok(String data) {
        return "{\"status\": 0, \"message\": \"成功\", \"data\": " + data + "}";
    }

    private static String fail(String message) {
        return "{\"status\": 1, \"message\": \"" + message + "\"}";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

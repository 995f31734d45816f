// Stand-in for the app's shop API server (AppConfig.SERVER_API, http://api.shop.example/shop_v3): an
// HTTP server on 127.0.0.1 answering every route the app posts to, from an in-memory Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TERMS = "<html><head><meta charset=\"utf-8\"><title>服务条款</title></head><body>"
            + "<h3>服务条款</h3><p>商户使用本平台发布信息、积分商品与广告，须遵守国家法律法规，对所发布内容的真实性负责。</p>"
            + "<p>平台对商户提交的店铺认领、广告与商品申请进行审核，审核通过后方可展示。</p></body></html>";

    private final HttpServer server;
    private final Store store;
    private final Routes routes;

    private ApiServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.routes = new Routes(store);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer api = new ApiServer(http, new Store());
        http.createContext("/", api::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server stand-in listening on 127.0.0.1:" + api.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int base = path.toLowerCase().indexOf("/shop_v3");
            if (base >= 0) path = path.substring(base + "/shop_v3".length());
            if (path.toLowerCase().startsWith("/attachments/")) {
                attachment(ex, path);
            } else if (path.equalsIgnoreCase("/other/terms")) {
                send(ex, 200, "text/html; charset=utf-8", TERMS.getBytes(StandardCharsets.UTF_8));
            } else if (path.equalsIgnoreCase("/pointproduct/pointproductdetail") || path.matches("(?i)/product/\\d+")) {
                productPage(ex, path);
            } else if (path.matches("(?i)/activity/\\d+")) {
                activityPage(ex, Long.parseLong(path.substring(10)));
            } else if (path.toLowerCase().startsWith("/download/")) {
                download(ex, path);
            } else {
                Routes.Handler h = routes.table.get(path.toLowerCase());
                if (h == null) send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                else api(ex, h);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Routes.Handler h) throws Exception {
        Routes.Req q = new Routes.Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(q, query);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/form-data")) multipart(q, body, type);
        else form(q, new String(body, StandardCharsets.ISO_8859_1));
        q.lat = number(ex.getRequestHeaders().getFirst("Latitude"), 91);
        q.lng = number(ex.getRequestHeaders().getFirst("Longitude"), 181);
        JsonObject reply;
        synchronized (store) {
            String token = ex.getRequestHeaders().getFirst("AccessToken");
            if (token != null && store.sessions.containsKey(token)) {
                q.token = token;
                q.uid = store.sessions.get(token);
            }
            try {
                reply = h.handle(q);
            } catch (Routes.Fail f) {
                reply = new JsonObject();
                reply.addProperty("Success", false);
                reply.addProperty("Message", f.getMessage());
            }
        }
        reply.addProperty("AccessToken", q.token == null ? "" : q.token);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void attachment(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes = null;
        if (parts.length >= 3 && parts[2].matches("\\d+"))
            synchronized (store) {
                bytes = store.files.get(Long.parseLong(parts[2]));
            }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.toLowerCase();
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream", bytes);
    }

    /** The point product's web page: the preview (?productId=) and the mobile site's /Product/<id>. */
    private void productPage(HttpExchange ex, String path) throws IOException {
        String q = String.valueOf(ex.getRequestURI().getRawQuery()).replaceAll("(?i).*productId=(\\d+).*", "$1");
        String id = path.matches("(?i)/product/\\d+") ? path.substring(9) : q;
        StringBuilder html = new StringBuilder();
        synchronized (store) {
            JsonObject p = id.matches("\\d+") ? store.get("products", Long.parseLong(id)) : null;
            if (p != null) {
                pageHead(html, Store.s(p, "Name"), Store.s(p, "ImageIds")).append(Store.i(p, "Points"))
                        .append("鸡毛 · 原价￥").append(Store.d(p, "OriginalPrice")).append(" · 库存")
                        .append(Store.b(p, "NotLimited") ? "不限" : String.valueOf(Store.i(p, "Inventory")))
                        .append("</p><p>").append(esc(Store.s(p, "Description"))).append("</p><p>")
                        .append(esc(Store.s(p, "Prompt"))).append("</p></body></html>");
            }
        }
        sendPage(ex, html, "no product");
    }

    /** The ad's web page on the mobile site: /Activity/<id>. */
    private void activityPage(HttpExchange ex, long id) throws IOException {
        StringBuilder html = new StringBuilder();
        synchronized (store) {
            JsonObject ad = store.get("activities", id);
            if (ad != null)
                pageHead(html, Store.s(ad, "Title"), Store.s(ad, "ImageIds")).append(esc(Store.s(ad, "Description")))
                        .append("</p></body></html>");
        }
        sendPage(ex, html, "no activity");
    }

    /** A page's head, its pictures and its title, up to an open paragraph. */
    private StringBuilder pageHead(StringBuilder html, String title, String imageIds) {
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(esc(title)).append("</title></head><body>");
        for (com.google.gson.JsonElement u : store.imageUrls(imageIds))
            html.append("<img src=\"/shop_v3").append(u.getAsString()).append("\" width=\"100%\">");
        return html.append("<h3>").append(esc(title)).append("</h3><p>");
    }

    private static void sendPage(HttpExchange ex, StringBuilder html, String missing) throws IOException {
        if (html.length() == 0) send(ex, 404, "text/plain", missing.getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The package of the version the store announces (its DownloadUrl); any other name is 404. */
    private void download(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = path.equals(Store.s(store.version, "DownloadUrl")) ? store.versionPackage : null;
        }
        if (bytes == null) send(ex, 404, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/vnd.android.package-archive", bytes);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void form(Routes.Req q, String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.p.put(k.toLowerCase(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: plain parts become parameters, the part with a filename is the file. */
    private static void multipart(Routes.Req q, byte[] body, String type) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.toLowerCase().contains("filename=")) {
                q.file = bytes;
                q.fileName = new String(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else {
                q.p.put(name.toLowerCase(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static double number(String v, double def) {
        try {
            return v == null ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the app's backend: every host the app names (api.example, api.shop.example,
 * api.service.example, server.example, api.recruit.example, the image and media hosts ...). One
 * HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort),
 * so the app's URLs stay as written. Answers come from the in-memory Store, seeded from
 * stubs/server/data.json; each area of endpoints.tsv registers its paths in one *Area class.
 * https calls arrive as CONNECT and are dropped: they fail as an unreachable server would.
 *
 * Run on its own: mvn -q compile exec:java@stand-in -Dexec.args=PORT (0 or none: any free port).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {

    /** One endpoint: its answer to a request, or null for 404. */
    interface Route {
        Object answer(Req request, Store store) throws Exception;
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port, File data) throws IOException {
        store = new Store(data);
        StartConfigArea.register(this);
        ShoppingProductsArea.register(this);
        ShoppingCartArea.register(this);
        ShoppingOrdersArea.register(this);
        CouponsArea.register(this);
        MessagesArea.register(this);
        AccountArea.register(this);
        ElectionArea.register(this);
        LuckyDrawArea.register(this);
        RecruitmentArea.register(this);
        LocalBusinessArea.register(this);
        SecondHandArea.register(this);
        FavouritesArea.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free one), seeded from stubs/server/data.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("standin.data", "stubs/server/data.json")));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stand-in] backend stand-in on 127.0.0.1:" + server.port()
                + " (use it as the HTTP proxy, e.g. curl -x http://127.0.0.1:" + server.port() + " ...)");
    }

    void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Back to the seed: the data file's tables, no uploads, SMS codes or paid orders. */
    public void reset() throws IOException {
        store.reload();
    }

    /** The only way an order becomes paid: a test's own call. */
    public void markPaid(String orderId) {
        store.markPaid(orderId);
    }

    /** The SMS code last sent to a phone, as its owner would read it. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "text/plain; charset=UTF-8";
        byte[] body;
        try {
            Req req = new Req(ex);
            Route route = routes.get(req.host + req.path);
            Object answer = null;
            if (route != null) {
                synchronized (store) {
                    answer = route.answer(req, store);
                }
            } else if ("GET".equals(req.method)) {
                answer = Media.get(store, req.path);
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = Media.type(body);
            } else if (answer instanceof JsonElement) {
                body = gson.toJson((JsonElement) answer).getBytes("UTF-8");
                type = "application/json; charset=UTF-8";
            } else if (answer != null) {
                body = answer.toString().getBytes("UTF-8");
            } else {
                status = 404;
                body = "Not found".getBytes("UTF-8");
            }
            System.out.println("[stand-in] " + req.method + " " + req.host + req.path + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}

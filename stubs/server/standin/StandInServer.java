/*
 * Stand-in for the app's backend: every host the app names (api.example, api.shop.example,
 * api.service.example, server.example, api.recruit.example, the image and media hosts ...). One
 * HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort),
 * so the app's URLs stay as written. Answers come from the in-memory Store, seeded from
 * stubs/server/data.json; each area of endpoints.tsv registers its paths in one *Area class.
 * https calls arrive as CONNECT: the tunnel ends in TLS here, with the self-signed certificate in
 * stubs/server/stand-in.p12 for the hosts the app calls over https (api.example,
 * business.payment.example), which the JVM trusts through javax.net.ssl.trustStore (trustStore()),
 * and the request inside goes to the same routes as plain http.
 *
 * Run on its own: mvn -q compile exec:java@stand-in -Dexec.args=PORT (0 or none: any free port).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One endpoint: its answer to a request, or null for 404. */
    interface Route {
        Object answer(Req request, Store store) throws Exception;
    }

    /** The password of the keystore trustStore() names. */
    public static final String TRUST_STORE_PASSWORD = "stand-in";

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final File keyStore;
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in tunnel");
        t.setDaemon(true);
        return t;
    });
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
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        keyStore = new File(System.getProperty("standin.keystore", "stubs/server/stand-in.p12"));
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::serve);
        https.start();
        // the proxy port: a CONNECT goes on to the TLS server, any other request to the plain one
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        tunnels.execute(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    tunnels.execute(() -> tunnel(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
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
        return proxy.getLocalPort();
    }

    /** The PKCS12 keystore holding the stand-in's certificate, for javax.net.ssl.trustStore. */
    public File trustStore() {
        return keyStore;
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
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext(File keyStore) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, TRUST_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, TRUST_STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** One proxy connection: its request head read, then its bytes passed on to the TLS or plain server. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, last = 0; last != 0x0D0A0D0A && (b = in.read()) >= 0; last = last << 8 | b) {
                head.write(b); // up to the blank line that ends the head
            }
            byte[] h = head.toByteArray();
            boolean connect = new String(h, "ISO-8859-1").startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", (connect ? https.getAddress() : http.getAddress()).getPort())) {
                if (connect) {
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                } else {
                    server.getOutputStream().write(h);
                }
                tunnels.execute(() -> {
                    try {
                        copy(in, server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException e) {
                        // the connection is gone
                    }
                });
                copy(server.getInputStream(), client.getOutputStream());
            }
        } catch (IOException e) {
            // the connection is gone
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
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

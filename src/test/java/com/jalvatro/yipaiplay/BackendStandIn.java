package com.jalvatro.yipaiplay;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import standin.StandInServer;

/**
 * Test helper: starts the backend stand-in (stubs/server) once, in this JVM, and points the JVM's
 * HTTP proxy at it, so the app's requests to api.example, img.example ... reach it with their URLs
 * as written. The https proxy points at it too: https calls arrive as CONNECT and end in TLS with
 * the stand-in's own certificate, which the JVM trusts through javax.net.ssl.trustStore.
 *
 * <pre>
 * StandInServer backend = BackendStandIn.start();   // in @Before: a freshly seeded store
 * ... launch a screen, pump the main looper until the answer lands ...
 * backend.store().table("shoppingcartItems")      // what the backend now holds
 * backend.smsCode("0911111111")                    // the SMS code it "sent"
 * backend.markPaid("1001")                         // the only way an order gets paid
 * </pre>
 */
public final class BackendStandIn {
    private static StandInServer server;

    private BackendStandIn() {
    }

    /** The running stand-in, reseeded from stubs/server/data.json, with the proxy set to it. */
    public static synchronized StandInServer start() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        } else {
            server.reset();
        }
        String port = String.valueOf(server.port());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.TRUST_STORE_PASSWORD);
        try {
            // the JVM's default TLS context anew: the host made one before the trust store was named
            SSLContext tls = SSLContext.getInstance("Default");
            SSLContext.setDefault(tls);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return server;
    }
}

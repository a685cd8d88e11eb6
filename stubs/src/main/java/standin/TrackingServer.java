/*
 * Stand-in (stubs/) for the X-ray tracking server at https://mcapi.example/xray: HTTPS on
 * 127.0.0.1:443 that prints each upload's token and body, then answers 200. Its key
 * (resources/standin/mcapi-key.p12) is a self-signed certificate for mcapi.example that
 * stubs/mcapi-trust.p12 trusts (both password "standin"), made once with:
 *   keytool -genkeypair -alias mcapi -keyalg RSA -keysize 2048 -dname CN=mcapi.example -ext SAN=dns:mcapi.example
 *           -validity 36500 -storetype PKCS12 -keystore mcapi-key.p12 -storepass standin
 *   keytool -exportcert -alias mcapi -keystore mcapi-key.p12 -storepass standin -file mcapi.cer
 *   keytool -importcert -noprompt -alias mcapi -file mcapi.cer -storetype PKCS12 -keystore mcapi-trust.p12 -storepass standin
 */
package standin;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class TrackingServer implements AutoCloseable
{
    private final HttpsServer server;

    /** Listens on 127.0.0.1:443 and prints each upload to {@code out} before answering it. */
    public TrackingServer(PrintStream out) throws Exception
    {
        final char[] password = "standin".toCharArray();
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = TrackingServer.class.getResourceAsStream("mcapi-key.p12")) {
            keys.load(in, password);
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/xray", exchange -> {
            final String query = exchange.getRequestURI().getRawQuery();
            final String token = query != null && query.startsWith("token=") ? URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8) : null;
            out.println("[tracking] token " + token + ": " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() { server.stop(0); }

    public static void main(String[] args) throws Exception
    {
        new TrackingServer(System.out);
        System.out.println("[tracking] Listening on https://127.0.0.1:443 as mcapi.example");
    }
}

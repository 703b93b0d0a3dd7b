/*
 * Stand-in for the app's backend, which can't be had: a small server on this machine that answers the app's
 * calls. The app's hard-coded hosts and its literal text-live address stay as written; the JVM's proxy settings
 * (see proxySettings) send them here: plain HTTP as proxy requests, HTTPS through CONNECT (TLS with the key made at
 * build time, target/test-tls/proxy.p12), raw sockets through SOCKS5. Service calls are routed on the `service`
 * query parameter whatever the host; every reply is computed from the in-memory state (the seed data plus what
 * calls changed) and the request. Files (images, uploads) are served by Files.
 *
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.server.StubServer [-Dexec.args=PORT]
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String OK_TEXT = "操作成功！";
    static final String KEYSTORE = System.getProperty("stub.keystore", "target/test-tls/proxy.p12");

    /** One service of the backend: returns the reply object (serialised as JSON). */
    public interface Service {
        Object handle(Req req);
    }

    /** A raw TCP service, reached through the SOCKS setting (e.g. the text-live socket). */
    public interface TcpService {
        void serve(InputStream in, OutputStream out) throws IOException;
    }

    /** A request: method, path, headers (lower-case names), body and the decoded query (and form) parameters. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Req(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** An HTTP reply. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object o) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    final Files files = new Files();
    private final Map<String, Service> services = new HashMap<>();
    private final Map<Integer, TcpService> tcpServices = new HashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;
    private SSLContext tls;
    /** Plain-HTTP calls that carried a credential (a token, password or SMS code, or a login's new token). */
    public final List<String> cleartextCredentials = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StubServer(Store store) {
        this.store = store;
        AccountServices.install(this);
        TaskServices.install(this);
        NewsServices.install(this);
        MatchServices.install(this);
        VideoServices.install(this);
        InfoServices.install(this);
    }

    public void register(String service, Service handler) {
        services.put(service, handler);
    }

    public void registerTcp(int port, TcpService service) {
        tcpServices.put(port, service);
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    open.add(socket);
                    Thread t = new Thread(() -> serve(socket), "stub-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-accept");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    /** Stops listening and drops the open connections. */
    public void stop() throws IOException {
        serverSocket.close();
        for (Socket s : open) {
            s.close();
        }
    }

    /** The JVM settings that send the app's traffic (HTTP, HTTPS, raw sockets) to this server. */
    public static void proxySettings(int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(port));
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    // ---- envelope -------------------------------------------------------------------------------------

    public static Map<String, Object> ok(Object data) {
        return envelope(1, OK_TEXT, data);
    }

    public static Map<String, Object> fail(String reason) {
        return envelope(0, reason, null);
    }

    private static Map<String, Object> envelope(int code, String context, Object data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", code);
        inner.put("context", context);
        inner.put("data", data);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 200);
        out.put("msg", "");
        out.put("data", inner);
        return out;
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A seed file from the class path (the data folder). */
    public static <T> T load(String resource, Class<T> type) {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page `page` (from 1) of 10. */
    public static <T> List<T> page(List<T> all, String page) {
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(all.size(), (p - 1) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    // ---- transport ------------------------------------------------------------------------------------

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int first = in.read();
            if (first == 5) {
                socks(in, out);
            } else if (first >= 0) {
                http(s, in, out, (char) first + "");
            }
        } catch (IOException | RuntimeException e) {
            // connection dropped: nothing to answer
        } finally {
            open.remove(socket);
        }
    }

    /** SOCKS5 without authentication: CONNECT to the address the client names, served by the TCP service of its port. */
    private void socks(InputStream in, OutputStream out) throws IOException {
        readN(in, in.read());                      // the offered methods
        out.write(new byte[]{5, 0});
        byte[] head = readN(in, 4);                // VER CMD RSV ATYP
        readN(in, head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.read());
        byte[] port = readN(in, 2);
        TcpService service = tcpServices.get(((port[0] & 0xff) << 8) | (port[1] & 0xff));
        out.write(new byte[]{5, (byte) (service == null ? 5 : 0), 0, 1, 127, 0, 0, 1, 0, 0});
        out.flush();
        if (service != null) {
            service.serve(in, out);
        }
    }

    private void http(Socket s, InputStream in, OutputStream out, String firstChar) throws IOException {
        String requestLine = firstChar + readLine(in);
        boolean secure = false;
        while (requestLine != null && !requestLine.isEmpty()) {
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, parts[1].split(":")[0], 443, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                secure = true;
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
            } else {
                byte[] body = readN(in, headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0);
                Reply reply = handle(parts[0], parts[1], headers, body);
                if (!secure && carriesCredential(parts[1], reply)) {
                    cleartextCredentials.add(parts[1]);
                }
                respond(out, reply);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
            requestLine = readLine(in);
        }
    }

    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try (InputStream key = new FileInputStream(KEYSTORE)) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(key, "changeit".toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "changeit".toCharArray());
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers one request: a service call, or else a file. */
    Reply handle(String method, String target, Map<String, String> headers, byte[] body) {
        // origin form (/path?query) or, through the proxy setting, absolute form (http://host/path?query)
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (path.contains("://")) {
            int slash = path.indexOf('/', path.indexOf("://") + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        Req req = new Req(method, path, headers, body);
        decode(q < 0 ? null : target.substring(q + 1), req.params);
        if (!headers.getOrDefault("content-type", "").startsWith("multipart/")) {
            decode(new String(body, StandardCharsets.UTF_8), req.params);
        }
        System.out.println("stub-server: " + method + " " + target);
        String service = req.params.get("service");
        if (service == null) {
            return files.handle(req);
        }
        Service handler = services.get(service);
        if (handler == null) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ret", 404);
            out.put("msg", "unknown service " + service);
            return Reply.json(404, out);
        }
        synchronized (store) {
            return Reply.json(200, handler.handle(req));
        }
    }

    private static boolean carriesCredential(String target, Reply reply) {
        return target.matches(".*[?&](accessToken|pwd1|code)=[^&].*")
                || new String(reply.body, StandardCharsets.UTF_8).contains("\"accessToken\"");
    }

    private static void decode(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    private static void respond(OutputStream out, Reply reply) throws IOException {
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0; off < n; ) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
        return b;
    }

    /** A line, read byte by byte so that nothing after it (e.g. TLS after CONNECT) is taken from the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("ISO-8859-1");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(Store.load());
        port = server.start(port);
        System.out.println("stub-server: listening on 127.0.0.1:" + port
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
        Thread.currentThread().join();
    }
}

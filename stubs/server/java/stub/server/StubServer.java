/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that answers the
 * app's calls. The app's hard-coded hosts stay as written; the JVM's proxy settings (http.proxyHost/Port, see
 * proxySettings) send them here, and calls are routed on the `service` query parameter whatever the host.
 * Every reply is computed from the in-memory state (seed.json plus what calls changed) and the request.
 *
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.server.StubServer [-Dexec.args=PORT]
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String OK_TEXT = "操作成功！";

    /** One service of the backend: returns the reply object (serialised as JSON). */
    public interface Service {
        Object handle(Req req);
    }

    /** A raw TCP service, reached through the SOCKS setting (e.g. the text-live socket). */
    public interface TcpService {
        void serve(InputStream in, OutputStream out) throws IOException;
    }

    /** A request: method, path and the decoded query (and form body) parameters. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Req(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public final Store store;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<Integer, TcpService> tcpServices = new HashMap<>();
    private ServerSocket serverSocket;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    public StubServer(Store store) {
        this.store = store;
        AccountServices.install(this);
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

    /** The JVM settings that send the app's HTTP traffic to this server. */
    public static void proxySettings(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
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

    /** Page `page` (from 1) of 10. */
    public static <T> List<T> page(List<T> all, String page) {
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(all.size(), (p - 1) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    // ---- HTTP ---------------------------------------------------------------------------------------

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                    }
                }
                byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
                for (int n = 0; n < body.length; ) {
                    int r = in.read(body, n, body.length - n);
                    if (r < 0) {
                        return;
                    }
                    n += r;
                }
                String[] parts = requestLine.split(" ");
                respond(out, handle(parts[0], parts[1], new String(body, StandardCharsets.UTF_8)));
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection dropped: nothing to answer
        } finally {
            open.remove(socket);
        }
    }

    /** Answers one request: {status, content type, body}. */
    Object[] handle(String method, String target, String body) {
        // origin form (/path?query) or, through the proxy setting, absolute form (http://host/path?query)
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (path.contains("://")) {
            int slash = path.indexOf('/', path.indexOf("://") + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        Map<String, String> params = new LinkedHashMap<>();
        decode(q < 0 ? null : target.substring(q + 1), params);
        decode(body, params);
        String service = params.get("service");
        Service handler = service == null ? null : services.get(service);
        System.out.println("stub-server: " + method + " " + target);
        if (handler == null) {
            return new Object[]{404, "application/json; charset=utf-8",
                    GSON.toJson(envelopeError("unknown service " + service)).getBytes(StandardCharsets.UTF_8)};
        }
        Object reply;
        synchronized (store) {
            reply = handler.handle(new Req(method, path, params));
        }
        return new Object[]{200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8)};
    }

    private static Map<String, Object> envelopeError(String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 404);
        out.put("msg", msg);
        return out;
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

    private static void respond(OutputStream out, Object[] reply) throws IOException {
        byte[] body = (byte[]) reply[2];
        int status = (Integer) reply[0];
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + reply[1] + "\r\n"
                + "Content-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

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

/*
 * Part of the stand-in backend (see StubServer): the requests that are not service calls. Seed images under
 * /media/<file> (from the media folder beside the seed data), the backend's H5 pages under /phone/ (phone.html
 * beside the seed data, which picks its page from the URL's #fragment), and the photo-upload flow of the Qiniu SDK: its
 * region query (uc.qbox.me /v2/query, naming this server as the upload host), the multipart upload, and the CDN
 * hosts that serve an uploaded file at /<key>.
 */
package stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Files {

    private static final String UP_HOST = "upload.qiniup.com";

    /** uploaded files by key */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    StubServer.Reply handle(StubServer.Req req) {
        if (req.path.startsWith("/media/")) {
            StubServer.Reply file = resource(req.path, req.path.endsWith(".png") ? "image/png" : "application/octet-stream");
            if (file != null) {
                return file;
            }
        } else if (req.path.startsWith("/phone/")) {
            return resource("/phone.html", "text/html; charset=utf-8");
        } else if (req.path.equals("/v2/query")) {
            return StubServer.Reply.json(200, region());
        } else if (req.method.equals("POST") && req.path.equals("/")
                && req.headers.getOrDefault("content-type", "").startsWith("multipart/form-data")) {
            return upload(req);
        } else if (uploads.containsKey(req.path.substring(1))) {
            // Every upload is served as image/jpeg whatever it holds, while Qiniu serves a file
            // with the type detected or given at upload.
            return new StubServer.Reply(200, "image/jpeg", uploads.get(req.path.substring(1)));
        }
        return notFound("not found");
    }

    private static Map<String, Object> region() {
        Map<String, Object> hosts = Collections.singletonMap("main", Collections.singletonList(UP_HOST));
        Map<String, Object> up = new LinkedHashMap<>();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.put(kind, hosts);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ttl", 86400);
        out.put("up", up);
        return out;
    }

    /** A form upload: the token must be well formed and not expired; the file is kept under its SHA-1. */
    private StubServer.Reply upload(StubServer.Req req) {
        // Any key part in the form is ignored here, unlike Qiniu, which stores the file under that
        // key.
        String boundary = "--" + req.headers.get("content-type").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(req.body, delimiter, 0);
        while (at >= 0) {
            int headEnd = indexOf(req.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(req.body, delimiter, at + delimiter.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(req.body, at, headEnd - at, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(req.body, headEnd + 4, next - 2));
            at = next;
        }
        byte[] file = parts.get("file");
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (file == null || !validToken(token)) {
            return StubServer.Reply.json(401, Collections.singletonMap("error", "bad token or no file"));
        }
        // Qiniu's hash is its own etag, not a hex SHA-1, and without a key it names the file by
        // that etag.
        String key = sha1(file);
        uploads.put(key, file);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hash", key);
        out.put("key", key);
        return StubServer.Reply.json(200, out);
    }

    /**
     * Only the token's shape and the policy's deadline are checked, while Qiniu also verifies the
     * HMAC-SHA1 signature against the secret key.
     */
    private static boolean validToken(String token) {
        String[] t = token.split(":");
        if (t.length != 3) {
            return false;
        }
        try {
            String policy = new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8);
            long deadline = Long.parseLong(policy.replaceAll("(?s).*\"deadline\"\\s*:\\s*(\\d+).*", "$1"));
            return deadline * 1000 > System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A file beside the seed data, or null. */
    private static StubServer.Reply resource(String path, String type) {
        try (InputStream in = Files.class.getResourceAsStream(path)) {
            return in == null ? null : new StubServer.Reply(200, type, readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    private static StubServer.Reply notFound(String msg) {
        return new StubServer.Reply(404, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for Qiniu's cloud storage, which cannot be had here: the two calls that the served
 * Qiniu Android SDK 7.3.15 makes for an upload (read from its classes).
 * - AutoZone's zone query: GET https://uc.qbox.me/v2/query?ak=..&bucket=.. -> {ttl, up:{acc, src,
 *   old_acc, old_src:{main:[host]}}}, the up hosts below.
 * - The form upload: multipart POST to an up host's "/" with token, key, crc32 and file. It checks
 *   the upload token that the API stand-in hands out (access key, HMAC-SHA1 of the encoded policy
 *   with the shared secret, deadline, scope bucket[:key]), the crc32, and that the key is new
 *   (the scope allows no overwrite); then it stores the file in memory -> {hash, key}.
 * Errors answer Qiniu's way: a status code and {"error": message}. Every reply carries X-Reqid.
 * HTTPS on port 443 of this machine (stubs/hosts points the hosts here); the key pair is the one
 * in the JVM's trust store file (javax.net.ssl.trustStore), which build-res.sh makes with keytool.
 */
package qiniu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import backend.Backend;

/**
 * Serves Qiniu's zone query and form upload from one HTTPS handler, which picks the call by Host
 * header and path; an upload is parsed from its multipart body, checked against Backend's keys and
 * its crc32, then put into the shared files map, which start empties and stored reads under the
 * class lock.
 */
public class QiniuCloud {

    private static final String UC_HOST = "uc.qbox.me";
    /** acc, src, old_acc, old_src: the zone's up hosts, in the order the SDK tries them. */
    private static final String[] UP_HOSTS = {"upload.qiniup.com", "up.qiniup.com", "upload.qbox.me", "up.qbox.me"};

    private static HttpsServer server;
    private static final Map<String, byte[]> files = new HashMap<>();

    /** An answer other than 200: its status and message. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** Starts on port 443 of the loopback address with the trust store's key pair; empties the bucket. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        files.clear();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // The JDK's TLS cannot start once Robolectric has put Conscrypt first (its EC set-up then
        // fails), so the stand-in serves with Conscrypt wherever it loads.
        SSLContext tls;
        try {
            tls = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.OpenSSLProvider")
                    .getConstructor().newInstance());
        } catch (ClassNotFoundException | LinkageError e) {
            tls = SSLContext.getInstance("TLS");
        }
        tls.init(kmf.getKeyManagers(), null, new SecureRandom());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", QiniuCloud::handle);
        server.start();
    }

    public static void stop() {
        HttpsServer s;
        synchronized (QiniuCloud.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    /** The stored file under key, or null. */
    public static synchronized byte[] stored(String key) {
        return files.get(key);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            if (UC_HOST.equals(host) && "/v2/query".equals(ex.getRequestURI().getPath())) {
                reply = query(ex.getRequestURI().getRawQuery());
            } else if (Arrays.asList(UP_HOSTS).contains(host) && "POST".equals(ex.getRequestMethod())) {
                byte[] body;
                try (InputStream in = ex.getRequestBody()) {
                    body = in.readAllBytes();
                }
                reply = upload(parts(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else {
                throw new Refusal(404, "not found");
            }
        } catch (Refusal r) {
            status = r.status;
            reply = new JsonObject();
            reply.addProperty("error", r.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), pair.substring(i + 1));
        }
        if (!Backend.ACCESS_KEY.equals(q.get("ak")) || !Backend.BUCKET.equals(q.get("bucket"))) {
            throw new Refusal(631, "no such bucket");
        }
        JsonObject up = new JsonObject();
        String[] groups = {"acc", "src", "old_acc", "old_src"};
        for (int i = 0; i < groups.length; i++) {
            JsonArray main = new JsonArray();
            main.add(UP_HOSTS[i]);
            JsonObject group = new JsonObject();
            group.add("main", main);
            up.add(groups[i], group);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", up);
        return zone;
    }

    private static synchronized JsonObject upload(Map<String, byte[]> form) {
        byte[] file = form.get("file");
        if (file == null) throw new Refusal(400, "file is missing");
        String scope = checkToken(text(form.get("token")));
        String key = text(form.get("key"));
        if (key == null) throw new Refusal(400, "key is missing");
        if (scope.contains(":") && !scope.equals(Backend.BUCKET + ":" + key)) {
            throw new Refusal(403, "key doesn't match with scope");
        }
        String crc = text(form.get("crc32"));
        CRC32 sum = new CRC32();
        sum.update(file);
        if (crc != null && !crc.equals(String.valueOf(sum.getValue()))) throw new Refusal(406, "crc32 not match");
        // Any key already stored is refused whatever the scope, unlike Qiniu, where a bucket:key
        // scope lets the upload overwrite that key unless the policy sets insertOnly.
        if (files.containsKey(key)) throw new Refusal(614, "file exists");
        files.put(key, file);
        // The reply is always hash and key, unlike Qiniu, which shapes it by a returnBody in the
        // upload policy; this stub ignores that field.
        JsonObject done = new JsonObject();
        done.addProperty("hash", etag(file));
        done.addProperty("key", key);
        return done;
    }

    /** access key:signature:encoded policy; returns the policy's scope. */
    private static String checkToken(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !Backend.ACCESS_KEY.equals(t[0])) throw new Refusal(401, "bad token");
        JsonObject policy;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Backend.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(t[2].getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(sign, Base64.getUrlDecoder().decode(t[1]))) throw new Refusal(401, "bad token");
            policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (Refusal r) {
            throw r;
        } catch (Exception e) {
            throw new Refusal(401, "bad token");
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new Refusal(401, "expired token");
        }
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        if (!scope.equals(Backend.BUCKET) && !scope.startsWith(Backend.BUCKET + ":")) {
            throw new Refusal(631, "no such bucket");
        }
        return scope;
    }

    /** Qiniu's etag of a file under 4 MB: 0x16 and the SHA-1 of the data, URL-safe Base64. */
    private static String etag(byte[] data) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            // Every file gets the single-block form, unlike Qiniu, which for data over 4 MB hashes
            // each 4 MB block and tags 0x96 with the SHA-1 of the joined block digests.
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, 20);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> form = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Refusal(400, "not a multipart form");
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;                        // past the delimiter and CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                form.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2)); // less the CRLF before the delimiter
            }
            at = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

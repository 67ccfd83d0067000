package com.makx.liv;

import com.misadex.PrefsUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend for the job tests: one HTTPS server on this machine that answers for every
 * service host of the API ("https://user.api.test:PORT/login.php" ...). The test JVM resolves those
 * hosts to 127.0.0.1 (src/test/resources/hosts) and trusts the certificate the build makes
 * (pom.xml, backend.jvmArgs); {@link #start()} points the app's host setting (pref "baseUrl" and
 * its "_canUse" flag, read by HttpApi.getBaseHost) at it, and route navigation at this test's
 * application (Jobs.routesToThisApp).
 */
public final class LocalBackend implements Closeable {

    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed "service:/path" or a "prefix*" pattern; requests are queued under the same key the
     * answer was found with.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, BlockingQueue<RecordedRequest>> received = new ConcurrentHashMap<>();
    private String host;

    public static LocalBackend start() {
        Jobs.routesToThisApp();
        LocalBackend backend = new LocalBackend();
        try {
            backend.open();
        } catch (Exception e) {
            throw new IllegalStateException("local backend did not start", e);
        }
        return backend;
    }

    private void open() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The server's key comes from the JVM's own trust store, so the client trusts the
        // certificate it presents; with no trustStore property FileInputStream throws and start()
        // reports that the backend did not start.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // No trust managers: clients are not asked for certificates. Below, false means plain
        // HTTPS, not a CONNECT tunnel.
        tls.init(kmf.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        // HTTP/1.1: each request carries its service host in its Host header
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Resolved to a pattern first, so requests answered by "prefix*" are queued where
                // take(pattern) looks.
                String key = matching(keyOf(request));
                // Every request is recorded, even ones answered 404, so take() also sees requests
                // to paths with no answer.
                received.computeIfAbsent(key, k -> new LinkedBlockingQueue<>()).add(request);
                String body = answers.get(key);
                if (body == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
            }
        });
        server.start();
        // Services are subdomains of this one host and share its port.
        host = "api.test:" + server.getPort();
        PrefsUtils.putString("baseUrl", host);
        // The flag is keyed by the full host, port included.
        PrefsUtils.putBoolean(host + "_canUse", true);
    }

    /** "service:/path" of a request: the first label of its Host header and its path. */
    static String keyOf(RecordedRequest request) {
        String hostHeader = request.getHeader("Host");
        // "user.api.test:4321" gives "user"; a header without a dot is used whole, port and all;
        // no header gives "".
        String service = hostHeader == null ? "" : hostHeader.substring(0, hostHeader.indexOf('.') < 0 ? hostHeader.length() : hostHeader.indexOf('.'));
        String path = request.getPath() == null ? "" : request.getPath();
        int query = path.indexOf('?');
        // The query is dropped: "/login.php?a=1" gives "user:/login.php".
        return service + ":" + (query < 0 ? path : path.substring(0, query));
    }

    /** The key itself, or the longest "prefix*" key given to {@link #on} that it starts with. */
    private String matching(String key) {
        String best = key;
        int bestLength = -1;
        for (String pattern : answers.keySet()) {
            String prefix = pattern.substring(0, pattern.length() - 1);
            // An exact key with an answer beats every pattern; among patterns the longest prefix
            // wins, e.g. "user:/chat*" over "user:*" for "user:/chat/list.php". With no match the
            // key is returned unchanged.
            if (pattern.endsWith("*") && key.startsWith(prefix) && prefix.length() > bestLength && !answers.containsKey(key)) {
                best = pattern;
                bestLength = prefix.length();
            }
        }
        return best;
    }

    /**
     * Answers requests to {@code serviceAndPath} (e.g. "user:/login.php"; a key ending in '*'
     * answers every path that starts with what precedes it) with this JSON body; take() with the
     * same key gets the requests it answered.
     */
    public LocalBackend on(String serviceAndPath, String json) {
        // A second call with the same key replaces the earlier answer.
        answers.put(serviceAndPath, json);
        return this;
    }

    /** The next request to {@code serviceAndPath}, waiting up to 5 s; null if none came. */
    public RecordedRequest take(String serviceAndPath) {
        try {
            // The queue is created here if absent, so a take() made before the request arrives
            // waits on the queue dispatch will fill.
            return received.computeIfAbsent(serviceAndPath, k -> new LinkedBlockingQueue<>()).poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The next request to {@code serviceAndPath} when a main-thread step sends it (an answer handled
     * on the main thread, a posted callback): runs the main looper until it came (Jobs.await).
     */
    public RecordedRequest await(String serviceAndPath) {
        RecordedRequest[] got = new RecordedRequest[1];
        // Polls without waiting; the main looper is idled between polls. The array holds the
        // result because a lambda cannot assign a local.
        Jobs.await(serviceAndPath, () -> (got[0] = received.computeIfAbsent(serviceAndPath, k -> new LinkedBlockingQueue<>()).poll()) != null);
        return got[0];
    }

    /** A query or form parameter of a request (null if absent). */
    public static String param(RecordedRequest request, String name) {
        String url = request.getPath() == null ? "" : request.getPath();
        String query = url.indexOf('?') < 0 ? "" : url.substring(url.indexOf('?') + 1);
        String value = find(query, name);
        // The query wins over the body; the body is cloned so reading it leaves the recorded body
        // for later param() calls.
        if (value == null && request.getBodySize() > 0) {
            value = find(request.getBody().clone().readUtf8(), name);
        }
        return value;
    }

    private static String find(String encoded, String name) {
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                // "a=1&b" gives "" for b; a name not present gives null.
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Override
    public void close() {
        // Resets the host and its flag so the next test's app is not pointed at a closed port.
        PrefsUtils.putString("baseUrl", "");
        PrefsUtils.putBoolean(host + "_canUse", false);
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }
}

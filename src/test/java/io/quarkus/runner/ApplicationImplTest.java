/*
 * Starts one application for every test in this class on a free port and checks it over real HTTP
 * with the JDK client: unknown paths, the health routes, metrics scopes and formats, redirects
 * from paths without the q prefix, and that requests reach a route as an anonymous identity with
 * CORS off. The static start, get and preflight helpers and the port field are shared with
 * CorsTest and GracefulShutdownTest. start writes system properties, which stay set for the whole
 * JVM, so settings from one start remain in force for later starts.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.http.runtime.security.QuarkusHttpUser;
import io.vertx.ext.web.Router;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

class ApplicationImplTest {

    static final HttpClient CLIENT = HttpClient.newHttpClient();

    static ApplicationImpl application;

    /**
     * Set by each start and read by get and preflight, so the helpers always talk to the most
     * recently started application.
     */
    static int port;

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed before the server
     * binds, so another process could take it in between.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the program as Quarkus.run does, on a free port, with the given settings. */
    static ApplicationImpl start(String... settings) throws Exception {
        port = freePort();
        System.setProperty("quarkus.http.port", String.valueOf(port));
        // Settings come in key, value pairs, as in ("quarkus.http.cors", "true"); an odd count
        // makes settings[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            System.setProperty(settings[i], settings[i + 1]);
        }
        ApplicationImpl started = new ApplicationImpl();
        // Goes through Application.start, which calls doStart.
        started.start(new String[0]);
        return started;
    }

    static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A GET that accepts any answer unless the headers say otherwise, as curl sends it. */
    static HttpResponse<String> get(String path, String... headers) throws Exception {
        return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .headers(headers.length == 0 ? new String[] { "Accept", "*/*" } : headers));
    }

    static HttpResponse<String> preflight(String path) throws Exception {
        // A CORS preflight: OPTIONS with an Origin and the method the browser wants to use.
        return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .headers("Origin", "http://example.org", "Access-Control-Request-Method", "GET"));
    }

    @BeforeAll
    static void startApplication() throws Exception {
        application = start();
    }

    @AfterAll
    static void stopApplication() {
        application.stop();
    }

    @Test
    void startListensOnTheConfiguredPort() throws Exception {
        // A 404 proves the server answers on the chosen port even though no route matches.
        assertEquals(404, get("/no-such-path").statusCode());
    }

    @Test
    void healthRoutesReportUp() throws Exception {
        for (String path : new String[] { "/q/health", "/q/health/live", "/q/health/ready", "/q/health/group",
                "/q/health/well" }) {
            HttpResponse<String> response = get(path);
            assertEquals(200, response.statusCode(), path);
            // Whitespace is removed so the check holds for compact and pretty-printed JSON alike.
            assertTrue(response.body().replaceAll("\\s", "").startsWith("{\"status\":\"UP\",\"checks\":["), path);
        }
    }

    @Test
    void metricsReportTheJvmByScope() throws Exception {
        String all = get("/q/metrics").body();
        // The leading newline requires each metric name to start a line of the text output, not
        // just appear inside another line.
        assertTrue(all.contains("\nbase_thread_count "), all);
        assertTrue(all.contains("\nvendor_memory"), all);
        String base = get("/q/metrics/base").body();
        assertTrue(base.contains("base_thread_count "), base);
        // The base scope must not include vendor metrics.
        assertFalse(base.contains("vendor_"), base);
        HttpResponse<String> json = get("/q/metrics/base", "Accept", "application/json");
        assertTrue(json.headers().firstValue("content-type").orElse("").startsWith("application/json"));
        assertTrue(json.body().contains("\"thread.count\""), json.body());
    }

    @Test
    void metricsRefuseUnknownScopesAndFormats() throws Exception {
        assertEquals(404, get("/q/metrics/nope").statusCode());
        // An unknown scope gives 404, and an Accept with neither text nor JSON gives 406.
        assertEquals(406, get("/q/metrics", "Accept", "image/png").statusCode());
    }

    @Test
    void oldPathsRedirectUnderQ() throws Exception {
        for (String path : new String[] { "/health", "/health/live", "/health/ready", "/health/group", "/health/well",
                "/metrics", "/metrics/base" }) {
            HttpResponse<String> response = get(path);
            assertEquals(301, response.statusCode(), path);
            // Only the path of the location is compared, so an absolute or a relative location
            // both pass.
            assertEquals("/q" + path, URI.create(response.headers().firstValue("location").orElseThrow()).getPath());
        }
    }

    @Test
    void requestsPassTheFiltersAsAnonymous() throws Exception {
        // The route is added to the live Router bean, so its request passes the handlers
        // registered at startup.
        Router router = Arc.container().instance(Router.class).get();
        router.get("/identity").handler(rc -> rc.response()
                .end("anonymous=" + ((QuarkusHttpUser) rc.user()).getSecurityIdentity().isAnonymous()));
        assertEquals("anonymous=true", get("/identity").body());
        // With quarkus.http.cors unset the preflight gets no allow-origin header; CorsTest checks
        // the opposite.
        assertFalse(preflight("/q/health").headers().firstValue("access-control-allow-origin").isPresent());
    }
}

package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

class CorsTest {

    @Test
    void corsFilterAnswersPreflightWhenEnabled() throws Exception {
        ApplicationImpl application = ApplicationImplTest.start("quarkus.http.cors", "true");
        try {
            HttpResponse<String> preflight = ApplicationImplTest.send(HttpRequest
                    .newBuilder(URI.create("http://localhost:" + ApplicationImplTest.port + "/q/health"))
                    .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                    .headers("Origin", "http://example.org", "Access-Control-Request-Method", "GET"));
            assertEquals("http://example.org", preflight.headers().firstValue("access-control-allow-origin").orElse(null));
            assertEquals("GET", preflight.headers().firstValue("access-control-allow-methods").orElse(null));
            assertEquals(200, ApplicationImplTest.get("/q/health").statusCode());
        } finally {
            application.stop();
        }
    }
}

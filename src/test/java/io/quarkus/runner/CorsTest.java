/*
 * Starts a second application with quarkus.http.cors set to true and checks that a preflight from
 * example.org gets matching allow-origin and allow-methods headers while a plain GET still gets
 * 200.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.net.http.HttpResponse;

class CorsTest {

    @Test
    void corsFilterAnswersPreflightWhenEnabled() throws Exception {
        ApplicationImpl application = ApplicationImplTest.start("quarkus.http.cors", "true");
        try {
            HttpResponse<String> preflight = ApplicationImplTest.preflight("/q/health");
            assertEquals("http://example.org", preflight.headers().firstValue("access-control-allow-origin").orElse(null));
            assertEquals("GET", preflight.headers().firstValue("access-control-allow-methods").orElse(null));
            assertEquals(200, ApplicationImplTest.get("/q/health").statusCode());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server holding its port.
            application.stop();
        }
    }
}

/*
 * Checks graceful shutdown: a request held open by a route handler still completes after shutdown
 * begins, new health requests get 503 meanwhile, shutdown finishes only after the held request
 * ends, and after stop the port refuses connections.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.arc.Arc;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.Router;

import org.junit.jupiter.api.Test;

import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

class GracefulShutdownTest {

    @Test
    void shutdownRefusesNewRequestsAndFinishesThoseUnderWay() throws Exception {
        ApplicationImpl application = ApplicationImplTest.start("quarkus.shutdown.timeout", "10s");
        CompletableFuture<RoutingContext> underWay = new CompletableFuture<>();
        Router router = Arc.container().instance(Router.class).get();
        router.get("/slow").handler(underWay::complete);
        assertEquals(200, ApplicationImplTest.get("/q/health").statusCode());

        CompletableFuture<HttpResponse<String>> slow = ApplicationImplTest.CLIENT.sendAsync(
                HttpRequest.newBuilder(URI.create("http://localhost:" + ApplicationImplTest.port + "/slow")).build(),
                HttpResponse.BodyHandlers.ofString());
        // Waits until the handler has received the request, so it is under way before shutdown
        // starts.
        RoutingContext slowRequest = underWay.get(10, TimeUnit.SECONDS);
        // Run on another thread because runShutdown waits for requests under way, up to the 10s
        // timeout set above.
        CompletableFuture<Void> shutdown = CompletableFuture.runAsync(ShutdownRecorder::runShutdown);

        int status = 200;
        // Polls at most 100 times with 50 ms pauses, about 5 seconds, until the status is no
        // longer 200.
        for (int i = 0; i < 100 && status == 200; i++) {
            status = ApplicationImplTest.get("/q/health").statusCode();
            Thread.sleep(50);
        }
        assertEquals(503, status);
        // Shutdown is still waiting on the held request.
        assertFalse(shutdown.isDone());
        slowRequest.response().end("done");
        assertEquals("done", slow.get(10, TimeUnit.SECONDS).body());
        shutdown.get(5, TimeUnit.SECONDS);

        application.stop();
        // With the server stopped nothing listens on the port, so the connection is refused.
        assertThrows(ConnectException.class, () -> ApplicationImplTest.get("/q/health"));
    }
}

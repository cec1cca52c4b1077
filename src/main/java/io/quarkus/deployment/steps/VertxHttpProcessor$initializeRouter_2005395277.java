/*
 * Builds two routers at startup and registers the same health and metrics paths on both. Both
 * routers come from initializeRouter with the supplier under "proxykey26" and are published as
 * "proxykey114" and "proxykey115", which the finalizeRouter step later reads and mounts at "/q/".
 * Seven paths are first added to the "proxykey115" router with their own handlers: five are built
 * here, and the two metrics handlers are read from the context. The same BasicRoute objects are
 * then added to the "proxykey114" router, each paired with the handler returned by
 * getNonApplicationRedirectHandler. All fourteen registrations use the BLOCKING handler type.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277
        implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // deploy_0 fills slots 0 to 24, so the array has exactly 25 slots.
        deploy_0(context, new Object[25]);
    }

    public void deploy_0(StartupContext context, Object[] __stack) {
        __stack[0] = new VertxHttpRecorder();

        Object proxykey26 = context.getValue("proxykey26");

        // initializeRouter is called twice with the same supplier; the first result is stored as
        // "proxykey114" and the second as "proxykey115", and both keys must be on the context
        // before any addRoute call below reads them.
        context.putValue("proxykey114", ((VertxHttpRecorder) __stack[0]).initializeRouter(((Supplier) proxykey26)));

        Object proxykey26Again = context.getValue("proxykey26");

        context.putValue("proxykey115", ((VertxHttpRecorder) __stack[0]).initializeRouter(((Supplier) proxykey26Again)));

        // Each of the seven framework routes follows one pattern: create a BasicRoute, set its
        // path, keep it in a slot, get a handler, then call addRoute on the "proxykey115" router.
        __stack[1] = new BasicRoute();

        Object newHealthRoute = __stack[1];

        ((BasicRoute) newHealthRoute).setPath("/health");

        // The route is kept in its own slot so the main-router registration below reuses this
        // BasicRoute. Slots 6, 10, 14, 18, 22 and 24 are reused the same way.
        __stack[2] = newHealthRoute;

        // The handler is stored in both slot 3 and slot 4, and only slot 4 is read; the pairs 7
        // and 8, 11 and 12, 15 and 16, and 19 and 20 repeat this for the next handlers.
        __stack[3] = new SmallRyeHealthHandler();

        __stack[4] = __stack[3];

        // Every registration reads "proxykey115" from the context again instead of keeping one
        // local; this method puts that key only once, above, so every read gets the same router.
        Object proxykey115 = context.getValue("proxykey115");

        Object healthRoute = __stack[2];

        Object healthHandler = __stack[4];

        // The handler type is parsed from its name for each route; a name that is not a
        // HandlerType constant would make valueOf throw IllegalArgumentException at startup.
        HandlerType healthHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115), ((Function) healthRoute),
                ((Handler) healthHandler), healthHandlerType);

        __stack[5] = new BasicRoute();

        Object newLiveRoute = __stack[5];

        ((BasicRoute) newLiveRoute).setPath("/health/live");

        __stack[6] = newLiveRoute;

        __stack[7] = new SmallRyeLivenessHandler();

        __stack[8] = __stack[7];

        Object proxykey115Live = context.getValue("proxykey115");

        Object liveRoute = __stack[6];

        Object liveHandler = __stack[8];

        HandlerType liveHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Live), ((Function) liveRoute),
                ((Handler) liveHandler), liveHandlerType);

        __stack[9] = new BasicRoute();

        Object newReadyRoute = __stack[9];

        ((BasicRoute) newReadyRoute).setPath("/health/ready");

        __stack[10] = newReadyRoute;

        __stack[11] = new SmallRyeReadinessHandler();

        __stack[12] = __stack[11];

        Object proxykey115Ready = context.getValue("proxykey115");

        Object readyRoute = __stack[10];

        Object readyHandler = __stack[12];

        HandlerType readyHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Ready), ((Function) readyRoute),
                ((Handler) readyHandler), readyHandlerType);

        __stack[13] = new BasicRoute();

        Object newGroupRoute = __stack[13];

        ((BasicRoute) newGroupRoute).setPath("/health/group");

        __stack[14] = newGroupRoute;

        __stack[15] = new SmallRyeHealthGroupHandler();

        __stack[16] = __stack[15];

        Object proxykey115Group = context.getValue("proxykey115");

        Object groupRoute = __stack[14];

        Object groupHandler = __stack[16];

        HandlerType groupHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Group), ((Function) groupRoute),
                ((Handler) groupHandler), groupHandlerType);

        __stack[17] = new BasicRoute();

        Object newWellRoute = __stack[17];

        ((BasicRoute) newWellRoute).setPath("/health/well");

        __stack[18] = newWellRoute;

        __stack[19] = new SmallRyeWellnessHandler();

        __stack[20] = __stack[19];

        Object proxykey115Well = context.getValue("proxykey115");

        Object wellRoute = __stack[18];

        Object wellHandler = __stack[20];

        HandlerType wellHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Well), ((Function) wellRoute),
                ((Handler) wellHandler), wellHandlerType);

        __stack[21] = new BasicRoute();

        Object newMetricsAllRoute = __stack[21];

        ((BasicRoute) newMetricsAllRoute).setPath("/metrics/*");

        __stack[22] = newMetricsAllRoute;

        Object proxykey115MetricsAll = context.getValue("proxykey115");

        Object metricsAllRoute = __stack[22];

        Object proxykey109 = context.getValue("proxykey109");

        HandlerType metricsAllHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115MetricsAll), ((Function) metricsAllRoute),
                ((Handler) proxykey109), metricsAllHandlerType);

        __stack[23] = new BasicRoute();

        Object newMetricsRoute = __stack[23];

        ((BasicRoute) newMetricsRoute).setPath("/metrics");

        __stack[24] = newMetricsRoute;

        Object proxykey115Metrics = context.getValue("proxykey115");

        Object metricsRoute = __stack[24];

        Object proxykey112 = context.getValue("proxykey112");

        HandlerType metricsHandlerType = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Metrics), ((Function) metricsRoute),
                ((Handler) proxykey112), metricsHandlerType);

        ((VertxHttpRecorder) __stack[0]).setNonApplicationRedirectHandler("/q/", "/");

        // each route above is also added to the main router (proxykey114) with the redirect handler
        context.putValue("proxykey117", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        // This is the router put at the top of deploy_0, and slot 2 holds the very BasicRoute for
        // "/health" that was added to the "proxykey115" router, so both routers share one route
        // object per path.
        Object proxykey114 = context.getValue("proxykey114");

        Object healthRouteAgain = __stack[2];

        Object proxykey117 = context.getValue("proxykey117");

        HandlerType healthHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114), ((Function) healthRouteAgain),
                ((Handler) proxykey117), healthHandlerTypeAgain);

        // The redirect handler is fetched again for each route instead of being reused. Each
        // result goes under its own key, "proxykey117" through "proxykey123", and is read straight
        // back for the matching addRoute call, so all seven handlers stay on the context after
        // this step.
        context.putValue("proxykey118", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Live = context.getValue("proxykey114");

        Object liveRouteAgain = __stack[6];

        Object proxykey118 = context.getValue("proxykey118");

        HandlerType liveHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Live), ((Function) liveRouteAgain),
                ((Handler) proxykey118), liveHandlerTypeAgain);

        // The slots read for the main-router pass (2, 6, 10, 14, 18, 22, 24) are the same slots
        // filled during the framework-router pass, in the same path order.
        context.putValue("proxykey119", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Ready = context.getValue("proxykey114");

        Object readyRouteAgain = __stack[10];

        Object proxykey119 = context.getValue("proxykey119");

        HandlerType readyHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Ready), ((Function) readyRouteAgain),
                ((Handler) proxykey119), readyHandlerTypeAgain);

        context.putValue("proxykey120", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Group = context.getValue("proxykey114");

        Object groupRouteAgain = __stack[14];

        Object proxykey120 = context.getValue("proxykey120");

        HandlerType groupHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Group), ((Function) groupRouteAgain),
                ((Handler) proxykey120), groupHandlerTypeAgain);

        context.putValue("proxykey121", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Well = context.getValue("proxykey114");

        Object wellRouteAgain = __stack[18];

        Object proxykey121 = context.getValue("proxykey121");

        HandlerType wellHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Well), ((Function) wellRouteAgain),
                ((Handler) proxykey121), wellHandlerTypeAgain);

        context.putValue("proxykey122", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114MetricsAll = context.getValue("proxykey114");

        Object metricsAllRouteAgain = __stack[22];

        Object proxykey122 = context.getValue("proxykey122");

        HandlerType metricsAllHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114MetricsAll), ((Function) metricsAllRouteAgain),
                ((Handler) proxykey122), metricsAllHandlerTypeAgain);

        // This is the last pair: "/metrics" from slot 24 goes on the main router, and after it all
        // seven paths are on both routers.
        context.putValue("proxykey123", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Metrics = context.getValue("proxykey114");

        Object metricsRouteAgain = __stack[24];

        Object proxykey123 = context.getValue("proxykey123");

        HandlerType metricsHandlerTypeAgain = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Metrics), ((Function) metricsRouteAgain),
                ((Handler) proxykey123), metricsHandlerTypeAgain);
    }
}

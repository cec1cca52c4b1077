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

/**
 * Startup task that creates the main router (proxykey114) and the framework router (proxykey115),
 * registers the health and metrics routes on the framework router, then registers the same paths
 * on the main router.
 */
public class VertxHttpProcessor$initializeRouter_2005395277
        implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // Slot 0 holds the recorder. Slots 1 to 24 hold the routes and handlers, and every index
        // is written once.
        deploy_0(context, new Object[25]);
    }

    public void deploy_0(StartupContext context, Object[] __stack) {
        __stack[0] = new VertxHttpRecorder();

        Object proxykey26 = context.getValue("proxykey26");

        // The finalize step reads "proxykey114" and "proxykey115", so this task must run before
        // it.
        context.putValue("proxykey114", ((VertxHttpRecorder) __stack[0]).initializeRouter(((Supplier) proxykey26)));

        Object proxykey26Again = context.getValue("proxykey26");

        // This is a second, separate router built from the same supplier. It becomes the framework
        // router mounted under /q/.
        context.putValue("proxykey115", ((VertxHttpRecorder) __stack[0]).initializeRouter(((Supplier) proxykey26Again)));

        __stack[1] = new BasicRoute();

        Object ret2 = __stack[1];

        ((BasicRoute) ret2).setPath("/health");

        // The route is kept in its own slot so the main-router registration at 347 reuses this
        // BasicRoute. Slots 6, 10, 14, 18, 22 and 24 are reused the same way.
        __stack[2] = ret2;

        __stack[3] = new SmallRyeHealthHandler();

        // This slot holds the same handler object, not a copy.
        __stack[4] = __stack[3];

        Object proxykey115 = context.getValue("proxykey115");

        Object proxykey131 = __stack[2];

        Object proxykey132 = __stack[4];

        // Every route in this task is registered as BLOCKING.
        HandlerType handlerType133 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115), ((Function) proxykey131),
                ((Handler) proxykey132), ((HandlerType) handlerType133));

        __stack[5] = new BasicRoute();

        Object ret3 = __stack[5];

        ((BasicRoute) ret3).setPath("/health/live");

        __stack[6] = ret3;

        __stack[7] = new SmallRyeLivenessHandler();

        __stack[8] = __stack[7];

        Object proxykey115Live = context.getValue("proxykey115");

        Object proxykey134 = __stack[6];

        Object proxykey135 = __stack[8];

        HandlerType handlerType136 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Live), ((Function) proxykey134),
                ((Handler) proxykey135), ((HandlerType) handlerType136));

        __stack[9] = new BasicRoute();

        Object ret4 = __stack[9];

        ((BasicRoute) ret4).setPath("/health/ready");

        __stack[10] = ret4;

        __stack[11] = new SmallRyeReadinessHandler();

        __stack[12] = __stack[11];

        Object proxykey115Ready = context.getValue("proxykey115");

        Object proxykey137 = __stack[10];

        Object proxykey138 = __stack[12];

        HandlerType handlerType139 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Ready), ((Function) proxykey137),
                ((Handler) proxykey138), ((HandlerType) handlerType139));

        __stack[13] = new BasicRoute();

        Object ret5 = __stack[13];

        ((BasicRoute) ret5).setPath("/health/group");

        __stack[14] = ret5;

        __stack[15] = new SmallRyeHealthGroupHandler();

        __stack[16] = __stack[15];

        Object proxykey115Group = context.getValue("proxykey115");

        Object proxykey140 = __stack[14];

        Object proxykey141 = __stack[16];

        HandlerType handlerType142 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Group), ((Function) proxykey140),
                ((Handler) proxykey141), ((HandlerType) handlerType142));

        __stack[17] = new BasicRoute();

        Object ret6 = __stack[17];

        ((BasicRoute) ret6).setPath("/health/well");

        __stack[18] = ret6;

        __stack[19] = new SmallRyeWellnessHandler();

        __stack[20] = __stack[19];

        Object proxykey115Well = context.getValue("proxykey115");

        Object proxykey143 = __stack[18];

        Object proxykey144 = __stack[20];

        HandlerType handlerType145 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Well), ((Function) proxykey143),
                ((Handler) proxykey144), ((HandlerType) handlerType145));

        __stack[21] = new BasicRoute();

        Object ret7 = __stack[21];

        ((BasicRoute) ret7).setPath("/metrics/*");

        __stack[22] = ret7;

        Object proxykey115MetricsAll = context.getValue("proxykey115");

        Object proxykey146 = __stack[22];

        Object proxykey109 = context.getValue("proxykey109");

        HandlerType handlerType147 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115MetricsAll), ((Function) proxykey146),
                ((Handler) proxykey109), ((HandlerType) handlerType147));

        __stack[23] = new BasicRoute();

        Object ret8 = __stack[23];

        ((BasicRoute) ret8).setPath("/metrics");

        __stack[24] = ret8;

        Object proxykey115Metrics = context.getValue("proxykey115");

        Object proxykey148 = __stack[24];

        Object proxykey112 = context.getValue("proxykey112");

        HandlerType handlerType149 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey115Metrics), ((Function) proxykey148),
                ((Handler) proxykey112), ((HandlerType) handlerType149));

        ((VertxHttpRecorder) __stack[0]).setNonApplicationRedirectHandler(((String) "/q/"), ((String) "/"));

        // each route above is also added to the main router (proxykey114) with the redirect handler
        context.putValue("proxykey117", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        // setNonApplicationRedirectHandler("/q/", "/") runs just before this. Every
        // getNonApplicationRedirectHandler result stored under proxykey117 to proxykey123 depends
        // on that call coming first.
        Object proxykey114 = context.getValue("proxykey114");

        // Same BasicRoute as the framework "/health" route, so both routers use an identical path.
        Object proxykey150 = __stack[2];

        Object proxykey117 = context.getValue("proxykey117");

        HandlerType handlerType151 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114), ((Function) proxykey150),
                ((Handler) proxykey117), ((HandlerType) handlerType151));

        // A fresh getNonApplicationRedirectHandler result is fetched and stored under its own key
        // for each route, from proxykey117 through proxykey123.
        context.putValue("proxykey118", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Live = context.getValue("proxykey114");

        Object proxykey152 = __stack[6];

        Object proxykey118 = context.getValue("proxykey118");

        HandlerType handlerType153 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Live), ((Function) proxykey152),
                ((Handler) proxykey118), ((HandlerType) handlerType153));

        context.putValue("proxykey119", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Ready = context.getValue("proxykey114");

        Object proxykey154 = __stack[10];

        Object proxykey119 = context.getValue("proxykey119");

        HandlerType handlerType155 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Ready), ((Function) proxykey154),
                ((Handler) proxykey119), ((HandlerType) handlerType155));

        context.putValue("proxykey120", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Group = context.getValue("proxykey114");

        Object proxykey156 = __stack[14];

        Object proxykey120 = context.getValue("proxykey120");

        HandlerType handlerType157 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Group), ((Function) proxykey156),
                ((Handler) proxykey120), ((HandlerType) handlerType157));

        context.putValue("proxykey121", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Well = context.getValue("proxykey114");

        Object proxykey158 = __stack[18];

        Object proxykey121 = context.getValue("proxykey121");

        HandlerType handlerType159 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Well), ((Function) proxykey158),
                ((Handler) proxykey121), ((HandlerType) handlerType159));

        context.putValue("proxykey122", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114MetricsAll = context.getValue("proxykey114");

        Object proxykey160 = __stack[22];

        Object proxykey122 = context.getValue("proxykey122");

        HandlerType handlerType161 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114MetricsAll), ((Function) proxykey160),
                ((Handler) proxykey122), ((HandlerType) handlerType161));

        context.putValue("proxykey123", ((VertxHttpRecorder) __stack[0]).getNonApplicationRedirectHandler());

        Object proxykey114Metrics = context.getValue("proxykey114");

        Object proxykey162 = __stack[24];

        Object proxykey123 = context.getValue("proxykey123");

        HandlerType handlerType163 = HandlerType.valueOf("BLOCKING");

        ((VertxHttpRecorder) __stack[0]).addRoute(((RuntimeValue) proxykey114Metrics), ((Function) proxykey162),
                ((Handler) proxykey123), ((HandlerType) handlerType163));
    }
}

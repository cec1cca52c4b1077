package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Startup task that creates the graceful shutdown handler, mounts the framework router under /q/,
 * then finalizes the main router with three prioritized filters.
 */
public class VertxHttpProcessor$finalizeRouter_617594651
        implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // Slots 0 to 12 are all written below, so the array size must grow if a slot is added.
        deploy_0(context, new Object[13]);
    }

    public void deploy_0(StartupContext context, Object[] __stack) {
        __stack[0] = new VertxHttpRecorder();

        // Stored under "proxykey125" and read back at 135 for finalizeRouter, so this put must
        // come first.
        context.putValue("proxykey125", ((VertxHttpRecorder) __stack[0]).createGracefulShutdownHandler());

        Object proxykey114 = context.getValue("proxykey114");

        Object proxykey115 = context.getValue("proxykey115");

        // mount the framework router (proxykey115) on the main router (proxykey114) under /q/
        ((VertxHttpRecorder) __stack[0]).mountFrameworkRouter(((RuntimeValue) proxykey114), ((RuntimeValue) proxykey115),
                ((String) "/q/"));

        // Filter list. It is filled only after all three filters are built, in priority order 300,
        // 200, 100.
        __stack[7] = new ArrayList<>();

        __stack[1] = new Filters.SimpleFilter();

        Object ret = __stack[1];

        Object proxykey32 = context.getValue("proxykey32");

        ((Filters.SimpleFilter) ret).setHandler(((Handler) proxykey32));

        // Each filter gets a distinct priority: 300 for the proxykey32 handler, 200 for proxykey53
        // and 100 for proxykey54.
        Integer i97 = 300;

        ((Filters.SimpleFilter) ret).setPriority(((Integer) i97));

        __stack[2] = ret;

        __stack[3] = new Filters.SimpleFilter();

        Object ret1 = __stack[3];

        Object proxykey53 = context.getValue("proxykey53");

        ((Filters.SimpleFilter) ret1).setHandler(((Handler) proxykey53));

        Integer i100 = 200;

        ((Filters.SimpleFilter) ret1).setPriority(((Integer) i100));

        __stack[4] = ret1;

        __stack[5] = new Filters.SimpleFilter();

        Object ret2 = __stack[5];

        Object proxykey54 = context.getValue("proxykey54");

        ((Filters.SimpleFilter) ret2).setHandler(((Handler) proxykey54));

        Integer i103 = 100;

        ((Filters.SimpleFilter) ret2).setPriority(((Integer) i103));

        __stack[6] = ret2;

        Object ret3 = __stack[7];

        Object proxykey105 = __stack[2];

        ((Collection) ret3).add(((Object) proxykey105));

        Object proxykey106 = __stack[4];

        ((Collection) ret3).add(((Object) proxykey106));

        Object proxykey107 = __stack[6];

        ((Collection) ret3).add(((Object) proxykey107));

        __stack[8] = ret3;

        __stack[9] = io.quarkus.runtime.generated.Config.LiveReloadConfig_2;

        // finalizeRouter receives an empty Optional as its sixth argument.
        __stack[10] = Optional.empty();

        __stack[11] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;

        __stack[12] = io.quarkus.runtime.generated.Config.ShutdownConfig;

        // Local names here do not match the keys they read. This reads context key "proxykey106",
        // not the filter held in the local proxykey106 above.
        Object proxykey116 = context.getValue("proxykey106");

        Object proxykey118 = context.getValue("proxykey111");

        Object proxykey119 = __stack[8];

        Object proxykey121 = context.getValue("proxykey26");

        Object proxykey122 = __stack[9];

        Object proxykey123 = __stack[10];

        // This is the same main router read at 39, which now has the framework router mounted.
        Object proxykey124 = context.getValue("proxykey114");

        // Launch mode NORMAL, the false flag, the "/" root and the null argument are fixed values
        // for this call.
        LaunchMode launchMode124 = LaunchMode.valueOf("NORMAL");

        Boolean b125 = false;

        Object proxykey126 = __stack[11];

        Object proxykey127 = context.getValue("proxykey125");

        Object proxykey128 = __stack[12];

        Object proxykey130 = context.getValue("proxykey35");

        ((VertxHttpRecorder) __stack[0]).finalizeRouter(((BeanContainer) proxykey116), ((Consumer) proxykey118),
                ((List) proxykey119), ((Supplier) proxykey121), ((LiveReloadConfig) proxykey122),
                ((Optional) proxykey123), ((RuntimeValue) proxykey124), ((String) "/"), ((LaunchMode) launchMode124),
                ((Boolean) b125), null, ((HttpConfiguration) proxykey126),
                ((GracefulShutdownFilter) proxykey127), ((ShutdownConfig) proxykey128), ((Executor) proxykey130));
    }
}

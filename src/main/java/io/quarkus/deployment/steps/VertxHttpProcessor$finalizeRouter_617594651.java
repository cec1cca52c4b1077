/*
 * Finishes HTTP router setup at startup by taking router and handler values that earlier steps
 * left on the shared StartupContext and passing them to one VertxHttpRecorder. It first publishes
 * a graceful shutdown handler under "proxykey125". It then mounts the router stored under
 * "proxykey115" onto the one under "proxykey114" at "/q/". Next it builds a list of three filters
 * and calls finalizeRouter with that list, fixed configuration objects and further context values.
 * The keys "proxykey114" and "proxykey115" are put by the initializeRouter step, so that step must
 * already have run on the same context.
 */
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

public class VertxHttpProcessor$finalizeRouter_617594651
        implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // The step is named on the context before any work starts, and deploy_0 gets a 13-slot
        // array, one slot for each index 0 to 12 that it fills.
        deploy_0(context, new Object[13]);
    }

    public void deploy_0(StartupContext context, Object[] __stack) {
        // This single recorder in slot 0 serves all three recorder calls in this method.
        __stack[0] = new VertxHttpRecorder();

        // Stored under "proxykey125" and read back below for finalizeRouter, so this put must
        // come first.
        context.putValue("proxykey125", ((VertxHttpRecorder) __stack[0]).createGracefulShutdownHandler());

        // This method never puts "proxykey114", so this read and the later one for finalizeRouter
        // return the same stored value.
        Object proxykey114 = context.getValue("proxykey114");

        Object proxykey115 = context.getValue("proxykey115");

        // mount the framework router (proxykey115) on the main router (proxykey114) under /q/
        ((VertxHttpRecorder) __stack[0]).mountFrameworkRouter(((RuntimeValue) proxykey114), ((RuntimeValue) proxykey115),
                "/q/");

        // Slot 7 holds the filter list, which is filled only after all three filters are built and
        // configured.
        __stack[7] = new ArrayList<>();

        // Each filter is a SimpleFilter that wraps a handler read from the context and gets a
        // priority: 300 here, then 200 and 100 for the next two.
        __stack[1] = new Filters.SimpleFilter();

        Object corsFilter = __stack[1];

        Object proxykey32 = context.getValue("proxykey32");

        ((Filters.SimpleFilter) corsFilter).setHandler(((Handler) proxykey32));

        Integer corsPriority = 300;

        ((Filters.SimpleFilter) corsFilter).setPriority(corsPriority);

        __stack[2] = corsFilter;

        __stack[3] = new Filters.SimpleFilter();

        Object authenticationFilter = __stack[3];

        Object proxykey53 = context.getValue("proxykey53");

        ((Filters.SimpleFilter) authenticationFilter).setHandler(((Handler) proxykey53));

        Integer authenticationPriority = 200;

        ((Filters.SimpleFilter) authenticationFilter).setPriority(authenticationPriority);

        __stack[4] = authenticationFilter;

        __stack[5] = new Filters.SimpleFilter();

        Object authorizationFilter = __stack[5];

        Object proxykey54 = context.getValue("proxykey54");

        ((Filters.SimpleFilter) authorizationFilter).setHandler(((Handler) proxykey54));

        Integer authorizationPriority = 100;

        ((Filters.SimpleFilter) authorizationFilter).setPriority(authorizationPriority);

        __stack[6] = authorizationFilter;

        // The filters are added in the order CORS, authentication, authorization, so the list
        // order follows the falling priorities 300, 200, 100; slot 8 then aliases the same list.
        Object filters = __stack[7];

        Object firstFilter = __stack[2];

        ((Collection) filters).add(firstFilter);

        Object secondFilter = __stack[4];

        ((Collection) filters).add(secondFilter);

        Object thirdFilter = __stack[6];

        ((Collection) filters).add(thirdFilter);

        __stack[8] = filters;

        // Slots 9, 11 and 12 take configuration objects from static fields, and slot 10 takes an
        // empty Optional that becomes finalizeRouter's sixth argument.
        __stack[9] = io.quarkus.runtime.generated.Config.LiveReloadConfig_2;

        __stack[10] = Optional.empty();

        __stack[11] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;

        __stack[12] = io.quarkus.runtime.generated.Config.ShutdownConfig;

        Object proxykey106 = context.getValue("proxykey106");

        Object proxykey111 = context.getValue("proxykey111");

        Object filterList = __stack[8];

        Object proxykey26 = context.getValue("proxykey26");

        Object liveReloadConfig = __stack[9];

        Object emptyMainRouter = __stack[10];

        // This is the same main router read above, which now has the framework router mounted.
        Object proxykey114Mounted = context.getValue("proxykey114");

        // The launch mode and the body handler flag are fixed values rather than read from
        // configuration; valueOf throws IllegalArgumentException for a name that is not a
        // LaunchMode constant.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Boolean requireBodyHandler = false;

        Object httpConfiguration = __stack[11];

        // This reads back the handler put at the start of deploy_0, and that object is passed as
        // the GracefulShutdownFilter argument.
        Object proxykey125 = context.getValue("proxykey125");

        Object shutdownConfig = __stack[12];

        Object proxykey35 = context.getValue("proxykey35");

        ((VertxHttpRecorder) __stack[0]).finalizeRouter(((BeanContainer) proxykey106), ((Consumer) proxykey111),
                ((List) filterList), ((Supplier) proxykey26), ((LiveReloadConfig) liveReloadConfig),
                ((Optional) emptyMainRouter), ((RuntimeValue) proxykey114Mounted), "/", launchMode,
                requireBodyHandler, null, ((HttpConfiguration) httpConfiguration),
                ((GracefulShutdownFilter) proxykey125), ((ShutdownConfig) shutdownConfig), ((Executor) proxykey35));
    }
}

/*
 * Configures Vert.x and then starts it, using one VertxRecorder and the supplier stored under
 * "proxykey26". configureVertx gets two new empty HashMaps, the NORMAL launch mode and the
 * ShutdownContext stored under that class's name. forceStart is called only after that, and its
 * result is published as "proxykey80".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703
        implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] __stack) {
        // Slots 1 and 3 hold the two maps and slots 2 and 4 alias them; only the aliases are read,
        // as the message consumer map and the codec map.
        __stack[1] = new HashMap<>();

        __stack[2] = __stack[1];

        __stack[3] = new HashMap<>();

        __stack[4] = __stack[3];

        __stack[0] = new VertxRecorder();

        Object proxykey26 = context.getValue("proxykey26");

        Object messageConsumers = __stack[2];

        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

        Object codecByClass = __stack[4];

        ((VertxRecorder) __stack[0]).configureVertx(((Supplier) proxykey26), ((Map) messageConsumers), launchMode,
                ((ShutdownContext) shutdownContext), ((Map) codecByClass));

        // The supplier is read again for forceStart; this method never puts "proxykey26", so the
        // second read returns the same value as the first.
        Object proxykey26Again = context.getValue("proxykey26");

        context.putValue("proxykey80", ((VertxRecorder) __stack[0]).forceStart(((Supplier) proxykey26Again)));
    }
}

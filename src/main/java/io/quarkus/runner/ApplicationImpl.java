/*
 * Starts the service. doStart reads config, sets up logging, then builds the runtime objects and
 * stores each in a StartupContext under a "proxykeyN" key, after which three generated deploy
 * steps read them from that context while building and finalizing the router. The order is
 * required: every value must be put before the steps run, and the shutdown listener can only be
 * fetched after them, since doStart itself never puts that key. The start ends by starting the
 * HTTP server and printing the startup time; doStop closes the same context.
 */
package io.quarkus.runner;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter_617594651;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter_2005395277;
import io.quarkus.deployment.steps.VertxProcessor$build609260703;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsHandler;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Vertx;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

/**
 * The application that {@link Quarkus#run(String...)} loads: it fills the values that the startup
 * tasks read, runs the tasks in order and starts the HTTP server.
 */
public class ApplicationImpl extends Application {

    /**
     * Created in each doStart and closed in doStop, so calling doStop before any doStart throws
     * NullPointerException.
     */
    private StartupContext context;

    static {
        // Runs once when the class is loaded, before main or the constructor, so the timing starts
        // from class loading.
        Timing.staticInitStarted(false);
    }

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        context = new StartupContext();
        // Must come first: the Config fields read below, starting with the log roots, are null
        // until readConfig fills them.
        Config.readConfig();
        new LoggingSetupRecorder().initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, List.of(), List.of(),
                List.of(), new RuntimeValue<>(Optional.empty()));
        try {
            // Fetched under its class name as key and handed to every recorder below that takes a
            // shutdown context.
            ShutdownContext shutdown = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
            ArcRecorder arcRecorder = new ArcRecorder();
            // The bean container is set up before any handler is created, because the handlers
            // built below rely on the beans that BeanGenerator produced.
            context.putValue("proxykey106", arcRecorder.initBeanContainer(arcRecorder.getContainer(shutdown), List.of()));

            VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
            // The executor is built from ThreadPoolConfig with the Vert.x thread factory and must
            // exist before configureVertx, which takes it.
            ExecutorService executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig, LaunchMode.NORMAL,
                    vertxCoreRecorder.createThreadFactory(), vertxCoreRecorder.executionContextHandler());
            context.putValue("proxykey35", executor);
            Supplier<Vertx> vertx = vertxCoreRecorder.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL, shutdown,
                    List.of(), executor);
            // A Supplier, not the instance; the same supplier is passed to startServer at the end.
            context.putValue("proxykey26", vertx);

            SmallRyeMetricsRecorder metricsRecorder = new SmallRyeMetricsRecorder();
            metricsRecorder.registerBaseMetrics();
            metricsRecorder.registerVendorMetrics();
            // "/metrics/*" and "/metrics" are served by the same handler
            SmallRyeMetricsHandler metricsHandler = metricsRecorder.handler("/q/metrics");
            // Both keys hold the one handler instance.
            context.putValue("proxykey109", metricsHandler);
            context.putValue("proxykey112", metricsHandler);

            // Built from the runtime HTTP config; the tests show it answers preflight only when
            // quarkus.http.cors is true.
            context.putValue("proxykey32", new CORSRecorder().corsHandler(Config.HttpConfiguration_2));
            HttpSecurityRecorder securityRecorder = new HttpSecurityRecorder();
            // The proactive flag is the one Config.readConfig overrides from
            // quarkus.http.auth.proactive.
            context.putValue("proxykey53",
                    securityRecorder.authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
            context.putValue("proxykey54", securityRecorder.permissionCheckHandler());

            // Run in this order and only after every putValue above, since these steps read those
            // values from the context.
            new VertxProcessor$build609260703().deploy(context);
            new VertxHttpProcessor$initializeRouter_2005395277().deploy(context);
            new VertxHttpProcessor$finalizeRouter_617594651().deploy(context);
            // Application.stop runs ShutdownRecorder.runShutdown(), which hands the stop to this filter first.
            new ShutdownRecorder().setListeners(List.of((ShutdownListener) context.getValue("proxykey125")),
                    Config.ShutdownConfig);

            // The port comes from HttpConfiguration_2, so a quarkus.http.port system property set
            // before start takes effect, which the tests rely on; the event loop count is computed
            // from VertxConfiguration.
            new VertxHttpRecorder().startServer(vertx, shutdown, Config.HttpBuildTimeConfig, Config.HttpConfiguration_2,
                    LaunchMode.NORMAL, false, true, vertxCoreRecorder.calculateEventLoopThreads(Config.VertxConfiguration),
                    List.of(), false);
            Timing.printStartupTime(getName(), "", Application.class.getPackage().getImplementationVersion(),
                    "smallrye-health, smallrye-metrics, vertx, vertx-http, security", "prod", false, false);
        } catch (Exception e) {
            // Any failure is wrapped with the name, as in "Failed to start vertx-http-service".
            throw new RuntimeException("Failed to start " + getName(), e);
        }
    }

    @Override
    protected void doStop() {
        // Closes the context created by the latest doStart.
        context.close();
    }

    @Override
    public String getName() {
        return "vertx-http-service";
    }
}

package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

/**
 * The config roots that the startup tasks and the start read, filled by {@link #readConfig()} from
 * system properties, the environment and application.properties.
 */
public class Config {

    public static LiveReloadConfig LiveReloadConfig_2;

    public static HttpConfiguration HttpConfiguration_2;

    public static ShutdownConfig ShutdownConfig;

    public static HttpBuildTimeConfig HttpBuildTimeConfig;

    public static VertxConfiguration VertxConfiguration;

    public static ThreadPoolConfig ThreadPoolConfig;

    public static LogConfig LogConfig;

    public static LogBuildTimeConfig LogBuildTimeConfig;

    public static void readConfig() {
        // quarkus.http.host has no default of its own: this source gives it one below every other source.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE + 100)).build();
        QuarkusConfigFactory.setConfig(config);
        LiveReloadConfig_2 = fill(new LiveReloadConfig());
        HttpConfiguration_2 = fill(new HttpConfiguration());
        ShutdownConfig = fill(new ShutdownConfig());
        VertxConfiguration = fill(new VertxConfiguration());
        ThreadPoolConfig = fill(new ThreadPoolConfig());
        LogConfig = fill(new LogConfig());
        // The build-time roots get their defaults (their class names give no prefix that is set);
        // of them the start reads only quarkus.http.auth.proactive.
        LogBuildTimeConfig = fill(new LogBuildTimeConfig());
        HttpBuildTimeConfig = fill(new HttpBuildTimeConfig());
        HttpBuildTimeConfig.auth.proactive = config.getOptionalValue("quarkus.http.auth.proactive", Boolean.class)
                .orElse(HttpBuildTimeConfig.auth.proactive);
    }

    private static <T> T fill(T root) {
        ConfigInstantiator.handleObject(root);
        return root;
    }
}

/*
 * Indexes a fixed list of bean and qualifier classes read from this program's own class path, runs
 * the ArC bean processor over that index, and writes each generated resource under the folder
 * named by the first argument. Service provider files go to META-INF/services inside that folder
 * and every other resource to the folder itself.
 */
package io.quarkus.deployment;

import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.ResourceOutput;

import org.jboss.jandex.Indexer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Build-time program: generates the ArC container classes for the beans that the health, metrics,
 * router and security handlers look up, and writes them with their service provider file into
 * the class output folder given as the only argument.
 */
public class BeanGenerator {

    /**
     * Binary class names, turned into resource paths in main; each must exist as a .class resource
     * visible to this class's loader.
     */
    static final String[] BEAN_CLASSES = {
            "io.smallrye.health.SmallRyeHealthReporter",
            "io.smallrye.health.AsyncHealthCheckFactory",
            "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry",
            "io.smallrye.config.inject.ConfigProducer",
            "io.smallrye.metrics.MetricsRequestHandler",
            "io.smallrye.metrics.MetricRegistries",
            "io.quarkus.vertx.http.runtime.RouterProducer",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            // qualifiers: ArC takes only indexed annotations for qualifiers
            "org.eclipse.microprofile.config.inject.ConfigProperty",
            "org.eclipse.microprofile.health.Liveness",
            "org.eclipse.microprofile.health.Readiness",
            "io.smallrye.health.api.Wellness",
            "io.smallrye.health.api.Startness",
            "io.smallrye.health.api.HealthGroup",
            "org.eclipse.microprofile.metrics.annotation.RegistryType",
    };

    public static void main(String[] args) throws IOException {
        // The folder argument is required; with no arguments this access throws before anything is
        // indexed or written.
        File output = new File(args[0]);
        ClassLoader classLoader = BeanGenerator.class.getClassLoader();
        Indexer indexer = new Indexer();
        for (String name : BEAN_CLASSES) {
            // For example "io.smallrye.health.SmallRyeHealthReporter" becomes
            // "io/smallrye/health/SmallRyeHealthReporter.class"; try-with-resources closes each
            // stream once indexed.
            try (InputStream in = classLoader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                indexer.index(in);
            }
        }
        // The completed index becomes the bean archive index, and the output callback picks the
        // target folder by resource type, so the service file lands where the service loader looks
        // for it.
        BeanProcessor.builder()
                .setBeanArchiveIndex(BeanArchives.buildBeanArchiveIndex(classLoader, new HashMap<>(), indexer.complete()))
                .setOutput(resource -> resource.writeTo(resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER
                        ? new File(output, "META-INF/services")
                        : output))
                .build()
                .process();
    }
}

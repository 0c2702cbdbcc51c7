/*
 * Lets one run take any device shape: the value of -Dhost.qualifiers becomes the default config,
 * and an unset property gives an empty qualifier string.
 */
package com.talletia.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/** Robolectric runner whose device qualifiers come from -Dhost.qualifiers (a phone by default). */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        // Binding GlobalConfigProvider replaces the defaults that a test's @Config builds on.
        super(testClass, defaultInjector().bind(GlobalConfigProvider.class, (GlobalConfigProvider) () ->
                Config.Builder.defaults().setQualifiers(System.getProperty("host.qualifiers", "")).build()).build());
    }
}

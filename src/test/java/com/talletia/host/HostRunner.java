package com.talletia.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Robolectric runner whose device qualifiers come from -Dhost.qualifiers (a phone by default). */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Config buildGlobalConfig() {
        return new Config.Builder(super.buildGlobalConfig())
                .setQualifiers(System.getProperty("host.qualifiers", ""))
                .build();
    }
}

package com.talletia.framework.config;

/**
 * Framework-wide settings.
 */
public class FrameworkConfig {
    /**
     * Style of the floating session menu: a value ending in "0" is the side desk menu, anything else
     * the path menu.
     */
    public static String menuStyle = "0";
}

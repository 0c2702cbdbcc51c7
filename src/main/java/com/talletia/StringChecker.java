package com.talletia;

/**
 * String checks.
 */
public final class StringChecker {
    private StringChecker() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

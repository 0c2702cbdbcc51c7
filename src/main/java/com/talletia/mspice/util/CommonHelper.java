package com.talletia.mspice.util;

/**
 * Helper object the demo screen keeps; no member of it is used.
 */
public class CommonHelper {
}

/*
 * Fixed set of four address strings, filled at construction.
 */
package com.talletia.mspice;

import java.util.HashSet;

final class TrustedIpSet extends HashSet<String> {

    TrustedIpSet() {
        add("203.0.113.1");
        add("203.0.113.2");
        add("203.0.113.3");
        add("203.0.113.4");
    }

}

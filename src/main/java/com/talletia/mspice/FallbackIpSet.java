/*
 * Fixed set of fourteen address strings, filled at construction; as a HashSet, its iteration order
 * does not follow the order of the add calls.
 */
package com.talletia.mspice;

import java.util.HashSet;

final class FallbackIpSet extends HashSet<String> {

    FallbackIpSet() {
        add("203.0.113.5");
        add("203.0.113.6");
        add("203.0.113.7");
        add("203.0.113.8");
        add("203.0.113.9");
        add("203.0.113.10");
        add("203.0.113.11");
        add("203.0.113.12");
        add("203.0.113.13");
        add("203.0.113.14");
        add("203.0.113.15");
        add("203.0.113.16");
        add("203.0.113.17");
        add("203.0.113.18");
    }

}

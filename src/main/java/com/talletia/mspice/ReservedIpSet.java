/*
 * Set of address strings that starts empty; nothing is added here.
 */
package com.talletia.mspice;

import java.util.HashSet;

final class ReservedIpSet extends HashSet<String> {

}

/*
 * Declares a package-private class with no members, so it carries no state or behaviour.
 */
package com.talletia.mspice.i.session;

class EmptyMarker {
}

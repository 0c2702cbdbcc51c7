/*
 * Holds the single WelcomeBusiness, created once when this class is initialised.
 */
package com.talletia.mspice.i.session;

class WelcomeBusinessHolder {

    static WelcomeBusiness instance = new WelcomeBusiness();

    private WelcomeBusinessHolder() {

    }

}

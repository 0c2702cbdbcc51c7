package com.talletia.mspice.ui.w100Config;

/**
 * W100 event posted on the EventBus. Types: 0 send failed, 1 sent, 2 accessory connected,
 * 3 detached, 4 no upgrade, 5 upgrade info ok, 6 retry, 7 upgrade ok, 8 upgrade failed,
 * 9 upgrade check failed.
 */
public class BusEvent {

    private int type;

    public BusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BusEvent{type=" + type + "}";
    }
}

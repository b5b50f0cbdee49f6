/*
 * Hands out one bus shared across the process, built lazily on first use with ThreadEnforcer.ANY,
 * so Otto itself enforces no thread.
 */
package com.welrora.farmingcloud.util;

public class BusProvider {

    private static MainThreadBus bus = null;

    /**
     * Created once under the class lock; every later call returns the same instance.
     */
    public static com.squareup.otto.Bus getBus() {
        if (bus == null) {
            synchronized (BusProvider.class) {
                if (bus == null) {
                    bus = new MainThreadBus(com.squareup.otto.ThreadEnforcer.ANY);
                }
            }
        }

        return bus;
    }

}

package com.welrora.farmingcloud.util;

public class ImageLoaderHolder {

    private static MainThreadBus loader = null;

    /**
     * Created once under the class lock; every later call returns the same instance.
     */
    public static com.squareup.otto.Bus getLoader() {
        if (loader == null) {
            synchronized (ImageLoaderHolder.class) {
                if (loader == null) {
                    loader = new MainThreadBus(com.squareup.otto.ThreadEnforcer.ANY);
                }
            }
        }

        return loader;
    }

}

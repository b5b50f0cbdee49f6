package com.welrora.farmingcloud.util;

public class ImageLoaderHolder {

    private static MainThreadBus loader = null;

    /**
     * Created once under the class lock; every later call returns the same instance.
     */
    public static com.e.a.b_2 getLoader() {
        if (loader == null) {
            synchronized (ImageLoaderHolder.class) {
                if (loader == null) {
                    loader = new MainThreadBus(com.e.a.i.a);
                }
            }
        }

        return loader;
    }

}

/*
 * Returns the reference unchanged, or throws NullPointerException with the message's string form.
 */
package com.welrora.farmingcloud.image;

final class Preconditions {
    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }
}

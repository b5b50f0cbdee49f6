/*
 * Tagged logging entry points whose bodies are empty, so every call does nothing.
 */
package com.welrora.farmingcloud.util;

public class Logger {

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}

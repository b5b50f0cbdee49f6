/* Stand-in for the Getui push SDK, which no registry here serves and whose push server can not be had: only the members the app calls. */
package com.igexin.sdk.message;

/** The result of a command sent to the push service. */
public class GTCmdMessage {
}

/*
 * Empty marker event class; its type alone carries the signal.
 */
package com.welrora.farmingcloud.event;

public class LocationChangedEvent {
}

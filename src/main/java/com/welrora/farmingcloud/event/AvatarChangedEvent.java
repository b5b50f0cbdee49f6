/*
 * A marker with no fields, so receivers can react only to its type.
 */
package com.welrora.farmingcloud.event;

public class AvatarChangedEvent {
}

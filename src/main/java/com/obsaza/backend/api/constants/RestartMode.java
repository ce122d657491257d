/*
 * Restart kinds carried by restart requests and restartRequested events.
 */
package com.obsaza.backend.api.constants;

public enum RestartMode {
    Hard,
    Soft
}

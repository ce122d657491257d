/*
 * Empty marker type; TableEventService declares the actual event callbacks.
 */
package com.obsaza.backend.api;

public interface EventService {

}

/*
 * Empty request that fetchEvents sends on each poll; its reply carries the events to dispatch.
 */
package com.obsaza.backend.api;

public class FetchEvents extends Request {
}

package com.obsaza.backend.api;

/**
 * Ping (test) request.
 */
public class Ping extends Request {
}

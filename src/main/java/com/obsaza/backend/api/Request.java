package com.obsaza.backend.api;

import com.obsaza.backend.gate.EnvelopeBody;

/**
 * All requests from client to server.
 */
public class Request extends EnvelopeBody {
}

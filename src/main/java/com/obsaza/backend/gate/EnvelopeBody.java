package com.obsaza.backend.gate;

/**
 * Base of every message carried in an Envelope body: requests, responses and events.
 */
public abstract class EnvelopeBody {
}

/*
 * Base for polled server events; each subclass chooses which EventService callback to invoke.
 */
package com.obsaza.backend.api;

import com.obsaza.backend.gate.EnvelopeBody;

public abstract class Event extends EnvelopeBody {

    public abstract void dispatch(EventService eventService);
}

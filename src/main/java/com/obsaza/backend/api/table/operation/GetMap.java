/*
 * Subclasses Request without adding any fields, methods or constructors of its own.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

public class GetMap extends Request {
}

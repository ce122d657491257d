/*
 * Request with no fields, whose type alone asks for the resources.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

public class GetResources extends Request {
}

/*
 * Response carrying the resource list exactly as passed to setResources; BackendClientTest reads
 * each Resource's code from it, in list order.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.Resource;

import java.util.List;

/**
 * Response wrapping the resource list.
 */
public class GetResourcesResponse extends Response {

    private List<Resource> resources;

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }
}

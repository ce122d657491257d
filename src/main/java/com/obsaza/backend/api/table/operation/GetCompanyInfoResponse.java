/*
 * Response carrying company information as string keys mapped to string values; the setter stores
 * the given map itself, so later changes to it show through.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;

import java.util.Map;

/**
 * Response wrapping the company information properties.
 */
public class GetCompanyInfoResponse extends Response {

    private Map<String, String> properties;

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}

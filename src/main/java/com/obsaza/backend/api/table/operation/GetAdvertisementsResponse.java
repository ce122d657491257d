/*
 * Response carrying the advertisement list; the XStreamAlias annotation names its XML element
 * GetAdvertisementsResponse when XStream processes this class's annotations, instead of the
 * package-qualified class name.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.Advertisement;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

/**
 * Response wrapping the advertisement list. Its element name comes from its own annotation.
 */
@XStreamAlias("GetAdvertisementsResponse")
public class GetAdvertisementsResponse extends Response {

    private List<Advertisement> advertisements;

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }
}

/*
 * Request carrying one Order of a product code and quantity; in BackendClientTest a code missing
 * from the menu comes back as BackendException.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;
import com.obsaza.backend.data.Order;

/**
 * Adds one order to the table's order list.
 */
public class PlaceOrder extends Request {
    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}

/*
 * Response holding one OrderList, which stays null until setOrderList is called.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.OrderList;

public class GetOrderListResponse extends Response {

    /**
     * The field is named orders, while its accessors use the name orderList.
     */
    private OrderList orders;

    public OrderList getOrderList() {
        return orders;
    }

    public void setOrderList(OrderList orders) {
        this.orders = orders;
    }
}

/*
 * Wraps the order list; getOrders returns the stored list itself, not a copy.
 */
package com.obsaza.backend.data;

import java.util.List;

/**
 * The table's orders.
 */
public class OrderList {

	protected List<Order> orders;

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

}

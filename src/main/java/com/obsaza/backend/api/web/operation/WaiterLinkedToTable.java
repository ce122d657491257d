/*
 * Web-side request carrying the linked waiter's id and name; BackendClientTest sends it through
 * the web gate and expects a table event carrying the same two values.
 */
package com.obsaza.backend.api.web.operation;

import com.obsaza.backend.api.Request;

/**
 * This request is sent by WEB to the backend when a waiter is linked to a table.
 */

public class WaiterLinkedToTable extends Request {

	private int waiterId;

	private String waiterName;

	public int getWaiterId() {
		return waiterId;
	}

	public void setWaiterId(int waiterId) {
		this.waiterId = waiterId;
	}

	public String getWaiterName() {
		return waiterName;
	}

	public void setWaiterName(String waiterName) {
		this.waiterName = waiterName;
	}

}

/*
 * Request carrying restart parameters: a client id, a table id and a restart mode. All three are
 * plain bean properties with no checks, so tableId stays 0 and the other two stay null until set.
 */
package com.obsaza.backend.api.web.operation;

import com.obsaza.backend.api.Request;
import com.obsaza.backend.api.constants.RestartMode;

public class RequestRestart extends Request {

	/**
	 * The table client that the restart is for.
	 */
	private String clientId;

	private int tableId;
	
	private RestartMode mode;

	public RestartMode getMode() {
		return mode;
	}

	public void setMode(RestartMode mode) {
		this.mode = mode;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	
}

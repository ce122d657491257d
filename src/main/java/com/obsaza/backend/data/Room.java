/*
 * A room of the map, holding only its name.
 */
package com.obsaza.backend.data;

public class Room {

	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

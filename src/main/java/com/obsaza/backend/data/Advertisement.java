/*
 * Plain holder for one advertisement's type, place and action, with setters that do no checks;
 * BackendClientTest compares the places in list order.
 */
package com.obsaza.backend.data;

public class Advertisement {

	protected AdvertisementType type;
	protected AdvertisementPlace place;
	protected AdvertisementAction action;

	public AdvertisementType getType() {
		return type;
	}

	public AdvertisementPlace getPlace() {
		return place;
	}

	public AdvertisementAction getAction() {
		return action;
	}

	public void setType(AdvertisementType type) {
		this.type = type;
	}

	public void setPlace(AdvertisementPlace place) {
		this.place = place;
	}

	public void setAction(AdvertisementAction action) {
		this.action = action;
	}

}

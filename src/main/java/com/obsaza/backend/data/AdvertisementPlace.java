/*
 * Fixed set of advertisement placement constants, carrying no data or behavior.
 */
package com.obsaza.backend.data;

public enum AdvertisementPlace {
	
	Fullscreen,
	TRC, // top right corner of Dashboard
	Dashboard

}

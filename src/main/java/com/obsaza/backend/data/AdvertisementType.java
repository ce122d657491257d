/*
 * Advertisement type constants, Banner or Video, with no data or behavior.
 */
package com.obsaza.backend.data;

public enum AdvertisementType {
	
	Banner,
	Video
	
	
}

/*
 * Fixed set of advertisement action constants with no data or behavior.
 */
package com.obsaza.backend.data;

public enum AdvertisementAction {
	GotoProduct,
	GotoCategory,
	ShowTRCMap,
	Landing
}

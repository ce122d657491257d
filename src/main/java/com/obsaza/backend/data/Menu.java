/*
 * Holds the menu as a list of products, kept as passed in.
 */
package com.obsaza.backend.data;

import java.util.List;

public class Menu {

	protected List<Product> productList;

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

}

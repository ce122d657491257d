/*
 * One ordered item, a product code and a quantity; the setters accept any value, including zero or
 * a negative quantity.
 */
package com.obsaza.backend.data;

public class Order {

	protected String productCode;
	protected int quantity;

	public String getProductCode() {
		return productCode;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}

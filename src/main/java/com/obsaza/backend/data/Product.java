/*
 * A menu product with a code and a name; an Order refers to a product by that code.
 */
package com.obsaza.backend.data;

public class Product {

	protected String code;
	protected String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

}

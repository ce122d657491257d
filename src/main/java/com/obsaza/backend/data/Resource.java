/*
 * Plain bean pairing a code with a package URL; the fields are protected, so subclasses can also
 * set them directly.
 */
package com.obsaza.backend.data;

public class Resource {

	protected String code;
	protected String packageUrl;

	public String getCode() {
		return code;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

}

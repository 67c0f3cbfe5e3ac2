package com.bradania.licensing.config;

/**
 * A licensed feature and the product it belongs to. The feature version is also sent to the web
 * service as the product version. Two features are equal when name and version are.
 */
public class LicensableFeature {
	private String featureName;
	private String featureVersion;
	private String productName;
	private String productVersion;
	private String productDisplayVersion;
	private String productDisplayName;

	public LicensableFeature(String featureName, String featureVersion, String productName, String productVersion,
			String productDisplayVersion, String productDisplayName) {
		this.featureName = featureName;
		this.featureVersion = featureVersion;
		this.productName = productName;
		this.productVersion = productVersion;
		this.productDisplayVersion = productDisplayVersion;
		this.productDisplayName = productDisplayName;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDisplayName() {
		return productDisplayName;
	}

	public String getProductDisplayNameWithVersion() {
		return productDisplayName + " " + productDisplayVersion;
	}

	/**
	 * The trusted-storage product ID, for example "NAME=MMBv7.0;VERSION=7.0".
	 */
	public String getProductIDForCheckedOutFeature() {
		return "NAME=" + productName + ";VERSION=" + productVersion;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LicensableFeature))
			return false;
		LicensableFeature f = (LicensableFeature) o;
		return String.valueOf(featureName).equals(String.valueOf(f.featureName))
				&& String.valueOf(featureVersion).equals(String.valueOf(f.featureVersion));
	}

	@Override
	public int hashCode() {
		return String.valueOf(featureName).hashCode() * 31 + String.valueOf(featureVersion).hashCode();
	}
}

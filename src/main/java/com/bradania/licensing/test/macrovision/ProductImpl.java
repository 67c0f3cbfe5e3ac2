/*
 * Implements Product with a name and version given at construction, so an instance can be handed
 * to anything that takes a Product, such as BulkEntImpl.setProduct. Every other getter returns
 * false, null or an empty part-number array.
 */
package com.bradania.licensing.test.macrovision;

import com.flexnet.operations.publicapi.LicenseGeneratorConfig;
import com.flexnet.operations.publicapi.LicenseTechnology;
import com.flexnet.operations.publicapi.PartNumber;
import com.flexnet.operations.publicapi.Product;

import java.util.Date;

public class ProductImpl implements Product {

  /**
   * Get the name for this Product.
   *
   * @return String representing the name for this Product.
   */
 public String getName() { return name; }

  /**
   * Get the version for this Product.
   *
   * @return String representing the version for this Product.
   */
 public String getVersion() { return version; }

 public String getDescription() { return null; }

 /**
  * Empty array rather than null, so a loop over part numbers runs zero times.
  */
 public PartNumber[] getPartNumbers() {
  return new PartNumber[0];
 }

 public LicenseTechnology getLicenseTechnology() {
  return null;
 }

 public LicenseGeneratorConfig getLicenseGeneratorConfiguration() { return null; }

 public boolean isSuite() { return false; }

 public boolean isMaintenance() {
  return false;
 }

 public boolean isLicensedProduct() {
  return false;
 }

 public boolean needsDatedVersion()  { return false; }

 public boolean isDeployed() {
  return false;
 }

  public String getHeader() { return null; }

  public String getHeaderResourceBundleKey() { return null; };

  public String getTrailer() { return null; };

  public String getTrailerResourceBundleKey() { return null; }

 public Long getId() { return null; }

 public Date getCreatedOn() { return null; }

 public Date getLastModified() { return null; }

  /**
   * Written only by the constructor and returned unchanged by getName and getVersion; null
   * arguments are stored and returned as null.
   */
  private String name;
  private String version;

  /**
   * The only constructor, so each instance needs both values; for example new ProductImpl("Demo",
   * "7") returns "Demo" from getName and "7" from getVersion.
   */
  public ProductImpl(String name, String version) {
    this.name = name;
    this.version = version;
  }
}

/*
 * Implements BulkEntitlement with fixed answers so code that consumes an entitlement can be run
 * without a live entitlement source. The product is the only real state: setProduct stores it and
 * getProduct returns it, so a caller must set it first or it reads null. Every other getter
 * returns a constant: false for boolean flags, zero for counts and limits, null for objects and
 * strings, and an empty array for support actions. None of the methods declared to throw
 * OperationsException ever throws.
 */
package com.bradania.licensing.test.macrovision;

import com.flexnet.operations.publicapi.AttributeSet;
import com.flexnet.operations.publicapi.BulkEntitlement;
import com.flexnet.operations.publicapi.Duration;
import com.flexnet.operations.publicapi.EntitlementSupportActionENC;
import com.flexnet.operations.publicapi.EntityStateENC;
import com.flexnet.operations.publicapi.LicenseHostIdPolicy;
import com.flexnet.operations.publicapi.LicenseLifecyclePolicy;
import com.flexnet.operations.publicapi.LicenseModel;
import com.flexnet.operations.publicapi.LicenseTerm;
import com.flexnet.operations.publicapi.OperationsException;
import com.flexnet.operations.publicapi.OrganizationUnit;
import com.flexnet.operations.publicapi.PartNumber;
import com.flexnet.operations.publicapi.Product;
import com.flexnet.operations.publicapi.VersionDateOptionsENC;

import java.util.Date;

public class BulkEntImpl implements BulkEntitlement {
 public boolean isPermanent() { return false; }

 public java.util.Date getExpirationDate() { return null; }

 public Duration getDuration() { return null; }

 public LicenseTerm getTerm() { return null; }

 public java.util.Date getVersionDate() { return null; }

 public String getDescription() { return null; }

 /**
  * Both web registration key counts are zero, so a caller working out remaining keys as total
  * minus redeemed gets 0 - 0 = 0.
  */
 public int getTotalNumberOfWebRegkeys() throws OperationsException { return 0; }

 public int getNumberOfRedeemedWebRegKeys() throws OperationsException { return 0; }

 public Product getProduct() { return product; }

 /**
  * Stores the reference exactly as given; a null argument is accepted and is what getProduct later
  * returns.
  */
 public void setProduct ( Product product) { this.product = product; }

 public PartNumber getPartNumber() { return null; }

 public LicenseModel getLicenseModel() { return null; }

 public String getOrderId() { return null; }

 public AttributeSet getLicenseModelAttributes() throws OperationsException
 {
  return null;
 }

 public int getExtraActivationsMax() { return 0; }

 public LicenseLifecyclePolicy getExtraActivationsPolicy() { return null; }

 public LicenseLifecyclePolicy getNumberOfReturnsPolicy() { return null; }

 public LicenseLifecyclePolicy getNumberOfRehostsPolicy() { return null; }

 public LicenseLifecyclePolicy getNumberOfRepairsPolicy() { return null; }

 /**
  * Overdraft max, floor and ceiling are all zero, so a range test of floor <= n <= ceiling admits
  * only n = 0.
  */
 public int getOverdraftMax() throws OperationsException { return 0; }

 public int getOverdraftFloor() throws OperationsException { return 0; }

 public int getOverdraftCeiling() throws OperationsException { return 0; }

 public String getOrderLineNumber() { return null; }

 public VersionDateOptionsENC getVersionDateOption() { return null; }

 public Duration getVersionDateDuration() throws OperationsException { return null; }

 public int getNumberOfCopies() { return 0; }

 public LicenseHostIdPolicy getServerHostIdPolicy() { return null; }

 public LicenseHostIdPolicy getNodeLockedHostIdPolicy() { return null; }

 public LicenseHostIdPolicy getServerHostIdPolicyForPortal() { return null; }

 public LicenseHostIdPolicy getNodeLockedHostIdPolicyForPortal() { return null; }

 public boolean isUpgrade() { return false; }

 public boolean isUpsell() { return false; }

 public boolean isRenew() { return false; }

 public String getEntitlementID() { return null; }

 public String getEntitlementType() { return null; }

 public String getShipToEmail() { return null; }

 public OrganizationUnit getSoldTo() { return null; }

 public String getShipToAddress() { return null; }

 public EntityStateENC getEntitlementState() { return null; }

 /**
  * All four state flags are false and getEntitlementState returns null, so no lifecycle state at
  * all is reported.
  */
 public boolean isDraft() { return false; }

 public boolean isDeployed() { return false; }

 public boolean isInactive() { return false; }

 public boolean isTest() { return false; }

 /**
  * A fresh zero-length array is built on each call, so iterating the support actions does nothing,
  * and changing the array never affects a later call.
  */
 public EntitlementSupportActionENC[] getSupportActions() {

  return new EntitlementSupportActionENC[0];

 }

 /**
  * Id and both timestamps are null, so this object looks like one that was never stored.
  */
 public Long getId() { return null; }

 public java.util.Date getCreatedOn() { return null; }

 public java.util.Date getLastModified() { return null; }

  /**
   * Starts null and is changed only through setProduct.
   */
  private Product product;
}

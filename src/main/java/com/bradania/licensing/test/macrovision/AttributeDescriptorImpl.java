/*
 * Stub attribute descriptor that answers every query with a fixed default: false for each flag,
 * null for each object or number, and an empty array for the when-choices, so code reading it sees
 * an optional, unconstrained attribute with no name or type.
 */
package com.bradania.licensing.test.macrovision;

import com.flexnet.operations.publicapi.AttributeTypeENC;
import com.flexnet.operations.publicapi.AttributeWhenENC;
import com.flexnet.operations.publicapi.LicenseTechnology;

import java.util.Date;
import java.util.List;

public class AttributeDescriptorImpl {

 public boolean isAllowEntitlementTime() {
  return false;
 }

 public boolean isAllowLicenseModelTime() {
  return false;
 }

 public boolean isAllowFulfillmentTime() {
  return false;
 }

 /**
  * A new zero-length array is returned rather than null, so a caller can loop over the choices
  * without a null check and the loop simply runs zero times.
  */
 public AttributeWhenENC[] getWhenChoices() {
  return new AttributeWhenENC[0];
 }

 public AttributeTypeENC getType() {
  return null;
 }

 public String getName() {
  return null;
 }

 public List getValidValues() {
  return null;
 }

 public boolean isLicenseAttribute() {
  return false;
 }

 public boolean isRequired() {
  return false;
 }

 public Integer getMaxLength() {
  return null;
 }

 public LicenseTechnology getLicenseTechnology() {
  return null;
 }

 public Long getId() {
  return null;
 }

 public Date getCreatedOn() {
  return null;
 }

 public Date getLastModified() {
  return null;
 }

  private AttributeTypeENC atENC;
}

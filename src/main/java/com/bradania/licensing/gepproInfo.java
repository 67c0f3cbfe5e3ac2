package com.bradania.licensing;

/**
 * Vendor information passed when a license source is created. It carries no key material.
 */
public class gepproInfo {
}

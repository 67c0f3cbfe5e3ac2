// Stand-in for the licensing back office's plug-in API (com.flexnet.operations.publicapi), which no registry serves.
package com.flexnet.operations.publicapi;

public interface LicenseTerm {
}

package com.bradania.licensing.test.macrovision;

import com.bradania.licensing.macrovision.ActivationIDGenerator;
import com.flexnet.operations.publicapi.IDGenerator;

/**
 * Does the back office's part: for each product name given, a bulk entitlement of that product
 * gets a web registration key from the generator, which is printed beside the name.
 */
public class ActivationIDGeneratorExample {

	public static void main(String[] args) {
		IDGenerator generator = new ActivationIDGenerator();
		for (String name : args) {
			BulkEntImpl entitlement = new BulkEntImpl();
			entitlement.setProduct(new ProductImpl(name, null));
			System.out.println(name + ": " + generator.generateWebRegKey(entitlement));
		}
	}
}

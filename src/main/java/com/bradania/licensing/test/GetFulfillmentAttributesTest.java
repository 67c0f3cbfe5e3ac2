/*
 * Declares a runnable class whose constructor and main both do nothing.
 */
package com.bradania.licensing.test;

public class GetFulfillmentAttributesTest {

	public GetFulfillmentAttributesTest() {
	}
	
	public static void main(String[] args) {
	}

}

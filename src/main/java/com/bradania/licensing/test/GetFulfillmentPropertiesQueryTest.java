/*
 * Runnable class; its constructor and main method have empty bodies.
 */
package com.bradania.licensing.test;

public class GetFulfillmentPropertiesQueryTest {

	public GetFulfillmentPropertiesQueryTest() {}

	public static void main(String[] args) {
	}

}

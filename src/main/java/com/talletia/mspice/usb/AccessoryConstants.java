/*
 * Fixed identification strings for the accessory: a vendor:product id pair plus manufacturer,
 * model, description, version, URL and serial text, all compile-time constants.
 */
package com.talletia.mspice.usb;

public class AccessoryConstants {
	public final static String VENDOR_PRODUCT_ID = "04e8:6860";
	public final static String MANUFACTURER = "Acme Devices Ltd.";
	public final static String MODEL = "AccessoryW100";
	public final static String DESCRIPTION = "Accessory W100";
	public final static String VERSION = "1.0";
	public final static String URL = "http://vendor.example";
	public final static String SERIAL = "9876543210";
	
}

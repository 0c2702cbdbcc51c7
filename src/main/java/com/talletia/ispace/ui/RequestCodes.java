/*
 * Request and result codes shared by the upload screens, their listeners and handlers.
 */
package com.talletia.ispace.ui;

public class RequestCodes {
	public final static int CAMERA_REQUEST_CODE =34;

	public final static int UPLOAD_RESULT_CODE =35;

	public final static int PIC_LOAD_CODE = 36;
	public final static int ACTIVITY_REQUEST_CODE = 1;
}

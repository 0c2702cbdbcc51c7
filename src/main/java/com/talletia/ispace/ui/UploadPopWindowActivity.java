/*
 * Offers three upload sources for the directory in its "dir" extra: camera, picture folders and
 * local files. Each icon starts another activity for a result. A camera photo is forwarded to
 * UploadActivity in single-photo mode. When any screen started with ACTIVITY_REQUEST_CODE reports
 * UPLOAD_RESULT_CODE, the popup passes result 2 up and closes.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.talletia.ispace.media.cmd.TakePictureCmd;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

public class UploadPopWindowActivity extends ABinderActivity {

	private ImageView cameraView;

	private ImageView picView;

	private ImageView fileView;

	private TakePictureCmd takePictureCmd;
	private Handler handler;

	String dir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_upload);
		bindViews();
		initData();
	}

	private void bindViews() {

		cameraView = (ImageView) findViewById(R.id.upload_camera_iv);
		picView = (ImageView) findViewById(R.id.upload_pic_iv);
		fileView = (ImageView) findViewById(R.id.upload_file_iv);

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dir = bundle.getString("dir");
		}
		cameraView.setOnClickListener(new CameraClickListener(this));
		picView.setOnClickListener(new PicHomeClickListener(this));
		fileView.setOnClickListener(new FileHomeClickListener(this));

	}

	/**
	 * The command is kept in a field because onActivityResult needs it later to read the captured
	 * image's URI.
	 */
	public void takePicture() {

		takePictureCmd = new TakePictureCmd(this, handler);
		takePictureCmd.run();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RequestCodes.CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Uri uri = null;
				// Without a stored command there is no URI to read, so the photo is not forwarded.
				if (takePictureCmd != null) {

					uri = takePictureCmd.getImageUri();
					Intent intent = new Intent(this, UploadActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isOnePic", true);
					bundle.putString("filepath", uri.getPath());
					bundle.putString("dir", dir);
					intent.putExtras(bundle);
					this.startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);
				}

			}
			break;
		case RequestCodes.ACTIVITY_REQUEST_CODE:
			// Only the upload result code closes the popup; other results, such as RESULT_CANCELED
			// from a back press, keep it open.
			if (resultCode == RequestCodes.UPLOAD_RESULT_CODE) {
				this.setResult(2);
				this.finish();
			}
			break;

		default:
			break;
		}

	}

}

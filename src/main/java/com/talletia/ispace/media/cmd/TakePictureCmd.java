/*
 * Launches the system camera and asks it to write a timestamp-named JPEG into an image directory
 * chosen when the command is built. The constructor picks and creates that directory. run or shoot
 * then builds the capture intent and records the photo's file URI for getImageUri. It starts the
 * camera with request code 34, so the result returns to the given activity's onActivityResult.
 */
package com.talletia.ispace.media.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.talletia.mspice.util.TimeUtil;

import java.io.File;
import java.util.Date;

/**
 * 启动系统相机
 */
public class TakePictureCmd extends BaseCmd {
	private Activity acitvity;
	private String mImageDir;
	private String mThemePath;

    private Uri imageUri;
	private Uri newImageUri;
	
	private static final String THEME_JPG = "theme.jpg";
	private static final String EXTERN_IMAGE_DIR = Environment.getExternalStorageDirectory().
			getAbsolutePath() + "/Zte/mobile/image";	
	private static final String CACHE_IMAGE_DIR = Environment.getDownloadCacheDirectory()
			.getAbsolutePath();

	public TakePictureCmd(Activity acitvity, Handler handler) {
		super(acitvity, handler);
		this.acitvity = acitvity;
		initPath();
	}

	@Override
	public void run() {
		shoot();
	}

	/**
	 * Falls back to the app's cache directory when external storage is not mounted. The
	 * directory is created here so the camera has somewhere to write.
	 */
	private void initPath() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mImageDir = EXTERN_IMAGE_DIR;
		} else {
			mImageDir = acitvity.getCacheDir().getAbsolutePath();
		}
		File temp = new File(mImageDir);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		mThemePath = mImageDir + "/" + THEME_JPG;

	}	
		

		public void shoot(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// substring(8, 14) needs the formatted stamp to have at least 14 characters. The first 8
		// become the day part and the next 6 the time part, giving names of the form
		// IMG_day_time.jpg.
		String strCurDate = TimeUtil.format(new Date(),"yyyyMMddHHmmss");
		String strCurDay = strCurDate.substring(0, 8);
		String strCurTime = strCurDate.substring(8, 14);
		String strPhotoName = "IMG".concat("_").concat(strCurDay).concat("_").concat(strCurTime)
				.concat(".jpg");
		
		File photo = new File(mImageDir, strPhotoName);
		Uri output = Uri.fromFile(photo);
		// Equality with the cache path means initPath fell back to the cache directory because
		// external storage was not mounted.
		if (mImageDir.equals(acitvity.getCacheDir().getAbsolutePath())) {
			// The camera app can write into this app's cache only through a granted content URI.
			output = FileProvider.getUriForFile(acitvity, acitvity.getPackageName() + ".fileprovider", photo);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Holds the file URI of the target photo and stays null until shoot has run.
        imageUri = Uri.fromFile(photo);
        acitvity.startActivityForResult(intent, 34);
	}

	public Uri getImageUri() {
		return imageUri;
	}
}

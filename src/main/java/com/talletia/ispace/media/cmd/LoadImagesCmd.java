/*
 * Queries the device's external image store and groups image paths by parent folder name. It also
 * keeps a separate list of distinct paths in reverse query order. run fills the three fields on
 * its worker thread and then sends an empty message with code 36 to the handler. Callers read the
 * results through the getters, which return the fields themselves, so they should read them after
 * that message arrives.
 */
package com.talletia.ispace.media.cmd;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.talletia.webos.util.EncryptConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadImagesCmd extends BaseCmd {
	private HashMap<String, List<String>> imagesByFolder = new HashMap<String, List<String>>();
	private List<String> imagePaths = new ArrayList<String>();
	private List<String> folderNames = new ArrayList<String>();

	public LoadImagesCmd(Context context, Handler handler) {
		super(context, handler);
	}

	public List<String> getImagePaths() {
		return imagePaths;
	}

	public HashMap<String, List<String>> getImagesByFolder() {
		return imagesByFolder;
	}

	public List<String> getFolderNames() {
		return folderNames;
	}

	@Override
	public void run() {
		List<String> tempPaths = new ArrayList<String>();		
		Cursor cursor = null;
		Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = context.getContentResolver();
		/*
		 * order by 按照修改时间排序
		 */

		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA };
		try {
			// Sorting by DATE_MODIFIED with no direction is ascending, so older images come first
			// in the loop.
			cursor = mContentResolver.query(imgUri, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED);
			// With no cursor, run returns without sending message 36, although the finally block
			// still runs.
			if (cursor == null)
				return;
			while (cursor.moveToNext()) {
				String path = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
				path = EncryptConstants.validate(path);
				String folderName = EncryptConstants.getParentName(path);
				// A folder's first image creates its list and appends the folder name, so
				// folderNames keeps first-seen order.
				if (!imagesByFolder.containsKey(folderName)) {
					List<String> images = new ArrayList<String>();
					images.add(path);
					imagesByFolder.put(folderName, images);
					folderNames.add(folderName);
				} else {
					imagesByFolder.get(folderName).add(path);
				}
				if(!tempPaths.contains(path))
					tempPaths.add(path);
			}
			// Reverses the ascending order to put the newest first: paths a, b, c from the cursor
			// become c, b, a.
			for (int i = tempPaths.size() - 1; i >= 0; i--) {
				imagePaths.add(tempPaths.get(i));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		Message.obtain(handler, 36).sendToTarget();

	}

}

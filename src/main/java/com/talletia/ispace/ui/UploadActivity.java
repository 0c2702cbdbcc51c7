/*
 * Picks local items and uploads them to a remote directory. The mode comes from intent extras: a
 * single camera photo ("isOnePic"), a grid of picture paths ("ispic" with "list"), or a browsable
 * file grid. In the file grid, ListFilesCmd lists on a worker thread and reports through
 * UploadHandler. The chosen local paths live in selectedList: the grids read it through isSelected
 * and change it through toggleSelection, while the select and upload listeners read or replace it
 * directly.
 */
package com.talletia.ispace.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.framework.image.core.DisplayImageOptions;
import com.talletia.framework.image.core.ImageLoader;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.media.cmd.ListFilesCmd;
import com.talletia.ispace.ui.adapter.FileGridAdapter;
import com.talletia.ispace.ui.adapter.PicGridAdapter;
import com.talletia.ispace.ui.adapter.SelectionCallback;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.view.MyHorizontalScrollView;
import com.talletia.mspice.view.OnPathClickListener;

import java.util.ArrayList;
import java.util.List;

public class UploadActivity extends ABinderActivity implements SelectionCallback, OnPathClickListener {

	/**
	 * Passed as the request tag when UploadTask builds its ServiceRequest.
	 */
	String TAG = UploadActivity.class.getSimpleName();
	private final int pickRequestCode = 1;

	private final int uploadResultCode = 2;

	TextView selectNumText;

	private ImageView selectAllButton;
	private ImageView cancelButton;

	private MyHorizontalScrollView pathScrollView;

	private GridView gridView;

	private TextView destDirText;

	private Button okButton;

	/**
	 * Local picture paths; loadIntentExtras overwrites this with the "list" extra, which leaves it
	 * null when that key is absent.
	 */
	List<String> picList = new ArrayList<String>();

	/**
	 * Local paths chosen for upload. In single-photo mode it holds just that photo.
	 */
	List<String> selectedList = new ArrayList<String>();

	private RelativeLayout toSpaceLayout;

	List<FileInfo> fileList = new ArrayList<FileInfo>();

	boolean isPic = false;

	private boolean isOnePic = false;

	private LinearLayout onePictureLayout;

	private LinearLayout listLayout;

	private ImageView onePictureView;
	/**
	 * Remote destination from the "dir" extra. UploadTask joins it directly to each file name, so
	 * it must end with a slash.
	 */
	String dir;

	PicGridAdapter picAdapter;

	FileGridAdapter fileAdapter;
	private String filePath;
	private String fileDir;
	ProgressDialog progressDialog;
	/**
	 * Built when the activity is built, on the main thread; ListFilesCmd and UploadTask get it for
	 * their results.
	 */
	Handler handler = new UploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upload);
		// Views must be bound before initViews, which reads the extras and configures them.
		bindViews();
		initViews();
	}

	private void bindViews() {

		selectNumText = (TextView) findViewById(R.id.select_num_tx);
		selectAllButton = (ImageView) findViewById(R.id.select_all_btn);
		cancelButton = (ImageView) findViewById(R.id.cancel_Btn);
		pathScrollView = (MyHorizontalScrollView) findViewById(R.id.activity_space_list_index);

		gridView = (GridView) findViewById(R.id.upload_grid_view);
		destDirText = (TextView) findViewById(R.id.dest_dirctor);

		okButton = (Button) findViewById(R.id.ok_btn);

		toSpaceLayout = (RelativeLayout) findViewById(R.id.to_space_layout);

		onePictureLayout = (LinearLayout) findViewById(R.id.upload_one_picture_layout);
		listLayout = (LinearLayout) findViewById(R.id.upload_list_layout);
		onePictureView = (ImageView) findViewById(R.id.upload_one_pic_show);
	}

	@SuppressWarnings("unchecked")
	private void loadIntentExtras() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			picList = (ArrayList<String>) bundle.getSerializable("list");
			isPic = bundle.getBoolean("ispic");
			dir = bundle.getString("dir");
			isOnePic = bundle.getBoolean("isOnePic");

			filePath = bundle.getString("filepath");
			fileDir = bundle.getString("file_dir");

		}
	}

	private void initViews() {
		loadIntentExtras();
		if (isOnePic) {
			onePictureLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).showStubImage(R.drawable.black)
					.showImageOnFail(R.drawable.black).showImageForEmptyUri(R.drawable.black).build();
			ImageLoader.getInstance().displayImage("file://" + filePath, onePictureView, options);
			selectedList.add(filePath);
		} else {
			onePictureLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);

			// Skipped when the extras lacked "list", since picList is then null.
			if (picList != null) {
				selectNumText.setText("0/" + picList.size());
			}

			if (isPic) {
				pathScrollView.setVisibility(View.GONE);
				picAdapter = new PicGridAdapter(this, this);
				gridView.setAdapter(picAdapter);
				if (picList != null) {
					// The grid adapter takes Object items, so the path strings are copied into an
					// Object list first.
					picAdapter.setItems(toObjectList(picList));
				}
			} else {
				pathScrollView.setVisibility(View.VISIBLE);
				pathScrollView.setOnPathClickListener(this);
				if (fileDir != null) {
					// The path bar title is the part after the last slash; for example,
					// "/sdcard/DCIM" gives "DCIM", and a path ending in a slash gives an empty
					// title.
					String tempPath = fileDir.substring(0, fileDir.length());
					String tipTitle = tempPath.substring(tempPath.lastIndexOf("/") + 1);
					pathScrollView.addPath(fileDir, tipTitle);
				}

				fileAdapter = new FileGridAdapter(this, this);
				gridView.setAdapter(fileAdapter);
				// Listing runs on a new thread, with handler passed in for its result.
				ListFilesCmd listFilesCmd = new ListFilesCmd(this, handler, fileDir, 1);
				new Thread(listFilesCmd).start();

			}
			cancelButton.setOnClickListener(new SelectNoneClickListener(this));
			if(dir!=null)
			{
				destDirText.setText(getDirTitle(dir));
			}
			selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		}
		// The dialog is built in every mode because UploadClickListener shows it without a check.
		initProgressDialog();
		toSpaceLayout.setOnClickListener(new NoOpClickListener(this));

		okButton.setOnClickListener(new UploadClickListener(this));
	}

	private void initProgressDialog() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}
	
	
	/**
	 * 获取标题
	 * @param	relativePath 文件相对路径 
	 * @return 标题
	 */
	private String getDirTitle(String relativePath)
	{
		String title = "";
		
		// Expects a path that starts with "/webdav/". The root itself maps to the root-directory
		// string; anything else maps to the home-page label, a slash and the rest, so
		// "/webdav/docs/" becomes label plus "/docs/".
		if(relativePath.equals("/webdav/"))
		{
			title = getResources().getString(R.string.root_drect);
		}
		else
		{
			String path = relativePath.substring("/webdav/".length());
			title = getResources().getString(R.string.home_page_index) + "/" + path ;
		
		}
		return title;
		
	}

	final void dismissProgress() {
		// The null check covers a call made before initProgressDialog has run.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	private ArrayList<Object> toObjectList(List<String> objects) {
		ArrayList<Object> retList = new ArrayList<Object>();

		for (String object : objects) {
			retList.add(object);
		}

		return retList;
	}

	/**
	 * Static bridge that lets other classes turn a FileInfo list into items through
	 * toSelectableList.
	 */
	static ArrayList access$3600(UploadActivity activity, List list) {
		return activity.toSelectableList(list);
	}

	/**
	 * Copies FileInfo entries into an Object list, the item type the grid adapters take.
	 */
	private ArrayList<Object> toSelectableList(List<FileInfo> files) {
		ArrayList<Object> retList = new ArrayList<Object>();

		for (FileInfo object : files) {
			retList.add(object);
		}

		return retList;
	}

	@Override
	public void onPathClick(String filePath) {
		// Starts a new listing for the tapped path and moves the path bar to it; the listing
		// itself arrives later through handler.
		ListFilesCmd listFilesCmd = new ListFilesCmd(this, handler, filePath, 1);
		new Thread(listFilesCmd).start();

		pathScrollView.showPath(filePath);

	}

	@Override
	public boolean isSelected(String itemPath) {
		return selectedList.contains(itemPath);
	}

	@Override
	public void toggleSelection(String enterItemPath) {

		// Toggling the same path twice restores the earlier selection. The counter's total is the
		// picture count in picture mode and the listed entry count otherwise, directories
		// included; for example, 2 files picked in a folder of 3 files and 1 subfolder reads
		// "2/4".
		if (selectedList.contains(enterItemPath)) {
			selectedList.remove(enterItemPath);
		} else {
			selectedList.add(enterItemPath);
		}

		if (isPic && picList != null) {
			selectNumText.setText(selectedList.size() + "/" + picList.size());
		} else if (fileList != null) {
			selectNumText.setText(selectedList.size() + "/" + fileList.size());
		}

	}

	@Override
	public void openDirectory(String preItemPath) {
		// SelectionCallback hook for entering a folder. It matches onPathClick except that the
		// path bar moves before the listing starts.
		pathScrollView.showPath(preItemPath);
		ListFilesCmd listFilesCmd = new ListFilesCmd(this, handler, preItemPath, 1);
		new Thread(listFilesCmd).start();

	}

}

/*
 * Shows a grid of fixed file-category labels, and tapping a tile opens the list activity for that
 * category. onCreateView inflates the layout, looks up the grid and then fills it, so the grid
 * exists before initGrid uses it. The label array is package-visible because the click listener
 * reads it by the tapped position.
 */
package com.talletia.ispace.ui.spacefile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.ui.adapter.FtpTypeAdapter;
import com.talletia.mobile.R;

/**
 * 文件类型分类列表界面
 *
 */
public class FileTypeFragment extends Fragment {
    private final static String TAG = FileTypeFragment.class.getSimpleName();
    private final static int LIMIT = 1000;
    private GridView typeGrid;
    private FtpTypeAdapter typeAdapter;
    String[] typeNames;


	private void initGrid() {
	    // The order here sets each tile's grid position, and the click listener indexes this same
	    // array, so tapping position 0 opens the first label.
	    typeNames = new String[] {
	            SpaceFileUtils.VIDEO,
	            SpaceFileUtils.PHOTO,
	            SpaceFileUtils.TXT,
	            SpaceFileUtils.MUSIC,
	            SpaceFileUtils.APP,
	            SpaceFileUtils.OTHER
	    };
	
	    typeAdapter = new FtpTypeAdapter(getActivity());
	    typeAdapter.setLabels(typeNames);
	    typeGrid.setAdapter(typeAdapter);
	
	    // The listener keeps a reference to this fragment and reads typeNames and getActivity() at
	    // tap time, not at binding time.
	    typeGrid.setOnItemClickListener(new FileTypeItemClickListener(this));
	}

    /**
     * 初始化view
     *
     * @param fragmentView
     */
    private void initViews(View fragmentView) {
        typeGrid = (GridView) fragmentView.findViewById(R.id.ftp_type_content_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_isapce_file_type, null);
        initViews(fragmentView);

        // Needs typeGrid from initViews; calling initGrid first would dereference a null grid.
        initGrid();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

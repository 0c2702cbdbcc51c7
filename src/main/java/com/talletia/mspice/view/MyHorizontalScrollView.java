package com.talletia.mspice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Path bar of the file screens: the folders from the root (named by addPath) down to the current
 * folder, as "Root > a > b". Tapping a folder reports its path to the OnPathClickListener. Paths
 * below the root keep the root's style: with a root ending in "/" every folder path ends in "/"
 * ("/webdav/a/"), otherwise none does ("/sdcard/a").
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private static final String SEPARATOR = " > ";

    private LinearLayout pathLayout;
    private String rootPath;
    private String rootTitle;
    private String currentPath;
    private OnPathClickListener onPathClickListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        pathLayout = new LinearLayout(context);
        pathLayout.setOrientation(LinearLayout.HORIZONTAL);
        pathLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(pathLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPathClickListener(OnPathClickListener listener) {
        this.onPathClickListener = listener;
    }

    /**
     * Sets the root folder of the bar and its shown name, and shows it.
     */
    public void addPath(String path, String title) {
        rootPath = path;
        rootTitle = title;
        showPath(path);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Shows the folders from the root down to path. A path outside the root is shown alone.
     */
    public void showPath(String path) {
        currentPath = path;
        pathLayout.removeAllViews();
        if (path == null) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        if (rootPath != null && path.startsWith(rootPath) && (rootPath.endsWith("/")
                || path.length() == rootPath.length() || path.charAt(rootPath.length()) == '/')) {
            paths.add(rootPath);
            titles.add(rootTitle);
            boolean slashEnded = rootPath.endsWith("/");
            String folder = rootPath;
            for (String name : path.substring(rootPath.length()).split("/")) {
                if (name.length() == 0) {
                    continue;
                }
                folder = slashEnded ? folder + name + "/" : folder + "/" + name;
                paths.add(folder);
                titles.add(name);
            }
        } else {
            paths.add(path);
            titles.add(path);
        }
        for (int i = 0; i < paths.size(); i++) {
            if (i > 0) {
                TextView separator = new TextView(getContext());
                separator.setText(SEPARATOR);
                pathLayout.addView(separator);
            }
            pathLayout.addView(createFolderView(paths.get(i), titles.get(i)));
        }
        // The deepest folder is kept in view.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    private TextView createFolderView(final String path, String title) {
        TextView folderView = new TextView(getContext());
        folderView.setText(title);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        folderView.setPadding(padding, padding, padding, padding);
        folderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPathClickListener != null) {
                    onPathClickListener.onPathClick(path);
                }
            }
        });
        return folderView;
    }
}

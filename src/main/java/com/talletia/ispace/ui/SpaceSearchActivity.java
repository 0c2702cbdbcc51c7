package com.talletia.ispace.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talletia.ispace.FileOpener;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;

/**
 * Searches the whole disk for names that contain a keyword and shows the hits as they are found.
 * A tapped file opens here; a tapped folder opens in SpaceListActivity and this screen closes with
 * result 3.
 */
public class SpaceSearchActivity extends ABinderActivity {

    EditText searchEdit;
    TextView resultText;
    View progressView;
    /**
     * The hits so far, shown by resultAdapter; message 1 of the search adds to it.
     */
    ArrayList<Object> searchResults = new ArrayList<Object>();
    SearchResultAdapter resultAdapter;
    /**
     * Set by the back button; the end of the search (message 2) then closes the screen.
     */
    boolean backPressed = false;
    Handler handler = new SearchHandler(this);
    FileOpener fileOpener;
    /**
     * The running search, or null before the first one.
     */
    SpaceSearchTask listController;

    private GridView resultGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_search);
        bindViews();
        initViews();
    }

    private void bindViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        resultText = (TextView) findViewById(R.id.search_result_tv);
        progressView = findViewById(R.id.progress_bar);
        resultGrid = (GridView) findViewById(R.id.grid_view);
    }

    private void initViews() {
        progressView.setVisibility(View.GONE);
        resultAdapter = new SearchResultAdapter(this, this);
        resultGrid.setAdapter(resultAdapter);
        findViewById(R.id.search_back_btn).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Drops the hits of an earlier search, stops it, and starts a new one for keyword.
     */
    final void startSearch(String keyword) {
        if (listController != null) {
            listController.cancel();
        }
        searchResults = new ArrayList<Object>();
        resultAdapter.setItems(searchResults);
        resultText.setText("");
        progressView.setVisibility(View.VISIBLE);
        listController = new SpaceSearchTask(handler, keyword);
        new Thread(listController).start();
    }

    @Override
    protected void onDestroy() {
        if (listController != null) {
            listController.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Reacts to a tap on a search result: a file is opened through a new FileOpener that reports back
 * to the activity's handler with code 3, while a directory opens SpaceListActivity on that path
 * and closes the search screen with result code 3.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.ispace.FileOpener;
import com.talletia.ispace.file.FileInfo;

class SearchItemClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    final FileInfo item;

    SearchItemClickListener(SearchResultAdapter adapter, FileInfo info) {
        this.adapter = adapter;
        item = info;
    }

    @Override
    public void onClick(View v) {
        if (!item.isDirectory()) {
            // A fresh opener per tap replaces the activity's reference, which SearchHandler uses
            // when code 3 arrives.
            adapter.activity.fileOpener = new FileOpener(adapter.activity, adapter.activity.handler);
            adapter.activity.fileOpener.open(adapter.context, item, 3);
            if(adapter.activity.listController!=null && !adapter.activity.listController.isBusy()){
                adapter.activity.listController.postMessage(-1);
            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("dir", item.getHref().getPath());
            bundle.putBoolean("isFormType", false);
            intent.setClass(adapter.activity, SpaceListActivity.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
            if(adapter.activity.listController!=null && !adapter.activity.listController.isBusy()){
                adapter.activity.listController.postMessage(-1);
            }
            // Set before finish so the calling screen receives result code 3.
            adapter.activity.setResult(3);
            adapter.activity.finish();
        }
    }

}

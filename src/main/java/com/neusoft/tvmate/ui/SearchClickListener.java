/*
 * Opens the program search screen from the guide's search icon. It uses the context the fragment
 * stored in onCreateView.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.view.View;

/**
 * 进入搜索页面
 */
 class SearchClickListener implements View.OnClickListener {
    final EpgFragment epgFragment;
    SearchClickListener(EpgFragment epgfragment){
        this.epgFragment= epgfragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.setClass(this.epgFragment.context,EPGSearchActivity.class);
        this.epgFragment.context.startActivity(intent);
    }
}

/*
 * Moves the fragment's banner pager to the page index carried in msg.what, on the handler's own
 * thread rather than the rotation thread.
 */
package com.neusoft.tvmate.ui;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final HomeFragment homeFragment;
	BannerHandler(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	@Override  
    public void handleMessage(Message msg) { 
        //viewPage设置当前项 
		homeFragment.viewPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }  
}

/*
 * Endless background loop that, whenever bannerRunning is set, posts the current banner index to
 * the handler, then lets advanceBanner step the index and sleep ten seconds.
 */
package com.neusoft.tvmate.ui;

class BannerLoopRunnable implements Runnable {
	final HomeFragment homeFragment;
	BannerLoopRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	@Override
	public void run() {
        while (true) {
        	if (homeFragment.bannerRunning) {
	            homeFragment.bannerHandler.sendEmptyMessage(homeFragment.bannerIndex.get());
	            homeFragment.advanceBanner();
        	}
        }
    }
}

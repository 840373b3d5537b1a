/*
 * Keeps the banner page indicator in step with the pager. It stores each newly selected page in
 * the fragment's shared bannerIndex, which BannerClickListener reads on a tap, and it repaints the
 * dots.
 */
package com.neusoft.tvmate.ui;

import android.support.v4.view.ViewPager;

import com.neusoft.voteapp.R;

/**
 * 广告听播事件
 */
final class DotPageChangeListener implements ViewPager.OnPageChangeListener  {
    final HomeFragment homeFragment;
    DotPageChangeListener(HomeFragment homefragment){
        this.homeFragment= homefragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        //position 为当前页，根据为页设置对应点击状态
        this.homeFragment.bannerIndex.getAndSet(position);
        // On each pass the selected dot is set red and every other dot gray, so only the selected
        // dot ends up red. The position must be smaller than the length of bannerDots.
        for(int i=0;i<this.homeFragment.bannerDots.length;i++){
            this.homeFragment.bannerDots[position].setBackgroundResource(R.mipmap.dot_red);
            if(position!=i){
                this.homeFragment.bannerDots[i].setBackgroundResource(R.mipmap.dot_gray);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

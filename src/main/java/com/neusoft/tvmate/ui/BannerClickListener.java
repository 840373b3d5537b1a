/*
 * Records a banner tap and, for banners of type "recprogram", opens the program guide at the
 * banner's parameter. The current page index is read from the shared bannerIndex, which
 * DotPageChangeListener keeps up to date.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.BannerItem;
import com.neusoft.tvmate.model.RecordItem;

/**
 * 广告点击事件
 *
 */
 class BannerClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

     BannerClickListener(HomeFragment homefragment){
        this.homeFragment= homefragment;
    }
     @Override
    public void onClick(View view) {
        int current= this.homeFragment.bannerIndex.get();
        ApiRequester apiRequester=new ApiRequester();
        // The record code is "100" followed by the page index and then parsed as an integer, so
        // page 2 gives 1002.
        RecordItem adItem=new RecordItem(Integer.parseInt("100"+current),"");

        apiRequester.uploadRecord(adItem);

        BannerItem banner=this.homeFragment.banners.get(current);
        if(banner.getItemType().equals("recprogram")){
            String progranParam=banner.getItemParam();
            this.homeFragment.openGuide(Integer.parseInt(progranParam));
        }
    }
}

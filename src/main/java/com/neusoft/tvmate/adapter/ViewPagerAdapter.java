/*
 * Pages through a list whose elements are the page views themselves.
 */
package com.neusoft.tvmate.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

	private List items = null;
	
	public ViewPagerAdapter(List items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View) (items.get(position)),0);
	    return items.get(position);	     
	}

	/**
	 * Removes the view at this position in the list rather than the passed object; both refer to
	 * the same view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View) (items.get(position)));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}

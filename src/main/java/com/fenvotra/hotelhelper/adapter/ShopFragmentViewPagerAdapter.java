package com.fenvotra.hotelhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * One page per goods category. titles[i] names page i and is what PagerSlidingTabStrip shows.
 */
public class ShopFragmentViewPagerAdapter extends FragmentViewPagerAdapter {
	private String[] titles;

	public ShopFragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager,
			List<Fragment> fragments, String[] titles) {
		super(fm, viewPager, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

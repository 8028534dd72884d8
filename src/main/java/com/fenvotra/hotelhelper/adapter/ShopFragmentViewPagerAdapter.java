package com.fenvotra.hotelhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * One page per goods category. titles[i] names page i and is what PagerSlidingTabStrip shows.
 */
public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] titles;

	/**
	 * The pager is the one this adapter is set on; the caller still calls setAdapter itself.
	 */
	public ShopFragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager,
			List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

/*
 * Builds one full-size ImageView for each drawable in PICTURES and shows them as pages of a
 * ViewPager through an inline PagerAdapter. Only the last page listens for clicks. findViewById
 * must run before setListener and processLogic, because both read the pages list it fills. A click
 * starts LoginActivity and finishes this screen.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页, shown on the first start of a new version. A tap on the last picture opens the login.
 */
public class GuideViewPager extends BaseActivity {
	/**
	 * Gives the page order; the last entry is the page that leads on to login.
	 */
	private static final int[] PICTURES = { R.drawable.wel1, R.drawable.wel2, R.drawable.wel3 };

	private ViewPager viewPager;
	private List<ImageView> pages = new ArrayList<ImageView>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guide_viewpager);
	}

	@Override
	protected void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		for (int picture : PICTURES) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(picture);
			pages.add(page);
		}
	}

	@Override
	protected void setListener() {
		// Only the last page gets the listener, so onClickEvent needs no check of which view was
		// clicked.
		pages.get(pages.size() - 1).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so a key matches a view
				// only when they are the same object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are reused from the list rather than created on each call. destroyItem
				// removes them from the container so they can be added again later.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}

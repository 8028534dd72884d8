package com.fenvotra.hotelhelper.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.fragment.LeftFragment;
import com.fenvotra.hotelhelper.fragment.PageFragment;

/**
 * 主界面: the dashboard (PageFragment) with the side menu (LeftFragment) in a drawer. Menu
 * choices are handled by BaseActivity.onArticleSelected.
 */
public class SlidingActivity extends BaseActivity {
	private DrawerLayout slidingMenu;
	private View leftFrame;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.main);
	}

	@Override
	protected void findViewById() {
		slidingMenu = (DrawerLayout) findViewById(R.id.slidingMenu);
		leftFrame = findViewById(R.id.left_frame);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_frame, new LeftFragment())
				.replace(R.id.center_frame, new PageFragment())
				.commit();
	}

	/**
	 * The menu button sits in PageFragment's view, which exists only once the fragments have
	 * been started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		View showLeft = findViewById(R.id.showLeft_bt);
		if (showLeft != null) {
			showLeft.setOnClickListener(this);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.showLeft_bt:
			slidingMenu.openDrawer(leftFrame);
			break;
		default:
			break;
		}
	}
}

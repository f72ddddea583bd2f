/*
 * Pages a ViewPager through a fixed list of ImageViews, using each ImageView both as the page view
 * and as its key object.
 */
package com.example.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VPWelcomeAdapter extends PagerAdapter {

	private List<ImageView> imageaList;
	public VPWelcomeAdapter(List<ImageView> imageaList) {
		this.imageaList= imageaList;
	}

	@Override
	public int getCount() {
		return imageaList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An Android view can have only one parent, so this ImageView must not be attached
		// elsewhere when its page is created.
		container.addView(imageaList.get(position));
		return imageaList.get(position);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(imageaList.get(position));

	}

}

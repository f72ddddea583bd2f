/*
 * Pages a fixed list of ImageViews in a ViewPager. Each page's key object is its ImageView itself.
 * A click on a page reports the container and the page position to the ImageviewClickHelp
 * callback.
 */
package com.example.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.courtinterface.ImageviewClickHelp;

import java.util.List;

public class ImageViewPageAdapter  extends PagerAdapter{

	private List<ImageView> imageViews;

	private ImageviewClickHelp callback;
	
	public ImageViewPageAdapter (List<ImageView> imageViews,ImageviewClickHelp callback){
		this.imageViews = imageViews;
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key, so identity comparison is
		// enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, so the view can be added again when
		// the page comes back.
		container.removeView(imageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(imageViews.get(position));
		for (int i=0;i<imageViews.size();i++){
			final int index = i;
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callback.onClick(container,position,index);
				}
			});
		}
		return imageViews.get(position);
	}

}

/*
 * Serves a fixed list of fragments to a pager, one page for each entry. Page positions index
 * straight into that list, so the page count and order are the list's.
 */
package com.example.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the news screen, one fragment a column.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

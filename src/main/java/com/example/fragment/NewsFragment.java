/*
 * Hosts five pages in a ViewPager, each built in initData from a fixed URL, with five image tabs
 * and a title TextView above them. Tapping a tab finds its id in iv_ids and moves the pager. Each
 * page change shows the matching title from tv_columns, paints the new tab red, greys the previous
 * one and records it in selectedTab. Two header buttons ask MainActivity to show its left or right
 * list. resetMode and setSelection let outside code recolour the pager or jump to a page.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.adapter.ViewPageAdapter;
import com.example.peoplecourt.MainActivity;
import com.example.peoplecourt.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements View.OnClickListener {

	private LinearLayout ll_tabs;
	private LinearLayout ll_titles;
	private ViewPager vp_news;

	private TextView tv_three;
	private ImageButton ib_app_set;
	private ImageButton ib_app_column;
	private List<Fragment> fragments; // ViewPage的碎片集合
	private ImageView iv_1;
	private ImageView iv_2;
	private ImageView iv_3;
	private ImageView iv_4;
	private ImageView iv_5;
	private ImageView iv_6;
	/**
	 * Index of the tab currently painted red; starts at 0, matching the title shown first.
	 */
	private int selectedTab = 0;
	/**
	 * Titles by page index; they must keep the same order and count as fragments, tabs and iv_ids.
	 */
	String[] tv_columns = { "法院资讯", "庭审直播", "典型案例", "权威发布","开庭公告" };
	private List<ImageView> tabs;
	public static int bgColor = Color.WHITE;


	/**
	 * Tab ids by page index; iv_2 is left out, so iv_3 is page 1. The order must match the tabs
	 * list.
	 */
	private int[] iv_ids = { R.id.iv_1, R.id.iv_3, R.id.iv_4, R.id.iv_5,
			R.id.iv_6 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_news, null);

		// Order matters: initView fills tabs, initData fills fragments, and setAdapter and
		// setListener need both.
		initView(view);

		initData();

		setAdapter();

		setListener();


		return view;
	}

	private void setAdapter() {

		ViewPageAdapter adapter = new ViewPageAdapter(getChildFragmentManager(),fragments);
		vp_news.setAdapter(adapter);
		// With five pages, a limit of 5 keeps every page fragment alive once it has been created.
		vp_news.setOffscreenPageLimit(5);
	}

	private void setListener() {
		tv_three.setText(tv_columns[0]);
		tv_three.setTextColor(Color.RED);


		ib_app_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLeftList();
			}
		});

		ib_app_column.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showRightList();
			}
		});

		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setOnClickListener(this);
		}

		vp_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tv_three.setText(tv_columns[position]);
				// Greys the previous tab through selectedTab, so selectedTab must be updated last.
				tabs.get(position).setBackgroundColor(Color.RED);
				tabs.get(selectedTab)
				.setBackgroundColor(Color.parseColor("#b7b7b7"));
				selectedTab = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	private void initData() {

		fragments = new ArrayList<Fragment>();

		// The order of pages here fixes the indexes used by tv_columns, tabs and iv_ids.
		fragments.add(TianChongViewPageFragment
				.getInstance("https://www.court.gov.cn/jiekou/app-zixun-1-10.html"));
		fragments
				.add(TianChongTuPianViewPageFragment
						.getInstance("http://api.v.chinacourt.org/ts/app/page/1/pagenum/10.cgi"));
		fragments
				.add(TianChongListViewPageFragment
						.getInstance("https://www.court.gov.cn/jiekou/app-anli-1-10.html"));
		fragments
				.add(TianChongListViewPageFragment1
						.getInstance("https://www.court.gov.cn/jiekou/app-fabu-1-10.html"));

		fragments
		.add(TianChongListViewPageFragment2
				.getInstance("https://www.court.gov.cn/jiekou/app-gonggao-1-10.html"));

	}

	private void initView(View view) {
		ll_tabs = (LinearLayout) view.findViewById(R.id.ll_tabs);
		ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
		ib_app_set = (ImageButton) view.findViewById(R.id.ib_app_set);
		ib_app_column = (ImageButton) view.findViewById(R.id.ib_app_column);
		vp_news = (ViewPager) view.findViewById(R.id.vp_news);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		iv_1 = (ImageView) view.findViewById(R.id.iv_1);
		iv_2 = (ImageView) view.findViewById(R.id.iv_2);
		iv_3 = (ImageView) view.findViewById(R.id.iv_3);
		iv_4 = (ImageView) view.findViewById(R.id.iv_4);
		iv_5 = (ImageView) view.findViewById(R.id.iv_5);
		iv_6 = (ImageView) view.findViewById(R.id.iv_6);
		tabs = new ArrayList<ImageView>();
		tabs.add(iv_1);
		tabs.add(iv_3);
		tabs.add(iv_4);
		tabs.add(iv_5);
		tabs.add(iv_6);
	}

	@Override
	public void onClick(View v) {
		// Maps a tab click to its page: a click on iv_4 matches index 2 and selects page 2, which
		// fires onPageSelected.
		for (int i = 0; i < iv_ids.length; i++) {
			int id = iv_ids[i];
			if (id == v.getId()) {
				vp_news.setCurrentItem(i);
			}
		}

	}
	/**
	 * Reads the static bgColor when called, so set bgColor first.
	 */
	public void resetMode(){
		vp_news.setBackgroundColor(bgColor);
	}
	/**
	 * Index is a page number from 0 to 4; moving to another page runs the tab and title update.
	 */
	public void setSelection(int index){
		vp_news.setCurrentItem(index);
	}
}

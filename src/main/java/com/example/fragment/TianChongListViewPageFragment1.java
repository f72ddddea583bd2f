/*
 * Shows a pull-to-refresh list of court items in a fragment. On creation it fetches a first page
 * with Volley from the URL in its arguments, or, with no network, fills the list from the database
 * rows saved under TAG. Every response writes into the one courtBeans1 list that the adapter wraps
 * and then notifies the adapter, and the first-page response also rebuilds the adapter. Pulling
 * down reloads the first page and resets page to 1. Pulling up asks for page + 1 of a fixed
 * ten-row endpoint while the list size is a multiple of ten, and tapping a row opens
 * NewsWebViewActivity with that row's fields.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.demo.pull.view.PullListView;
import com.example.activity.NewsWebViewActivity;
import com.example.adapter.ListfabuAdapter;
import com.example.bean.CourtBean1;
import com.example.cache.ImageCacheManager;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.example.utils.NewsListJson;

import java.util.ArrayList;
import java.util.List;

public class TianChongListViewPageFragment1 extends Fragment {

	/**
	 * The one list every adapter built by setAdapter wraps; responses clear or append to it in
	 * place before notifyDataSetChanged, so it must not be swapped for a new list.
	 */
	private List<CourtBean1> courtBeans1 = new ArrayList<CourtBean1>();
	private PullListView lv_pulllistview;

	private RequestQueue requestQueue = null;
	private ImageLoader imageLoader = null;

	private ListfabuAdapter adapter = null;

	/**
	 * Also the key passed to DbHandler when saving and reading rows, so this fragment's cache is
	 * kept apart from one using another TAG.
	 */
	public static String TAG = "TianChongListViewPageFragment1";
	private String url;
	private String url2;
	/**
	 * page is the last page fetched by load-more. refreshCount counts refreshes and decides whether
	 * the first page is cached.
	 */
	private int page = 1;
	private int refreshCount = 1;
	/**
	 * Stays null if initDB runs with no attached activity; every save and cache read goes through
	 * it.
	 */
	private DbHandler hanlder;

	/**
	 * Holds the latest first-page parse; its rows are copied into courtBeans1, which is what the
	 * list shows.
	 */
	private ArrayList<CourtBean1> newslist;

	/**
	 * Stores the first-page URL under "url", which getDataFromHttpByVolley reads back on every
	 * first-page load.
	 */
	public static TianChongListViewPageFragment1 getInstance(String url) {
		TianChongListViewPageFragment1 fragment = new TianChongListViewPageFragment1();

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpage, null);
		initView(view);
		initDB();
		// A fresh queue for each new view; setAdapter also hands it to the ImageLoader, so it must
		// exist before any response reaches setAdapter.
		requestQueue = Volley.newRequestQueue(this.getActivity()
                .getApplication());
		// 第一次联网请求返回的数据，添加到数据库中
		if (NetUtil.getNetState(getActivity())) {
			getDataFromHttpByVolley();
			setListener();
		} else {
			// 无网络时从数据库读取缓存
			List<CourtBean1> courtBean1s = hanlder.getCourtBean1s(TAG);
			// With a null cache result no adapter is set and no listeners are attached to this
			// view.
			if (courtBean1s != null) {
				courtBeans1.clear();
				courtBeans1.addAll(courtBean1s);
				setAdapter();
				adapter.notifyDataSetChanged();
				setListener();

			}

		}
		return view;
	}

	public void initDB() {
		if (getActivity() != null) {
			hanlder = DbHandler.getInstance(getActivity());
		}
	}

	private void setListener() {
		lv_pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// position 0 为下拉刷新头部
				if (position - 1 >= 0 && courtBeans1.size() > position - 1) {
					// Example: tapping position 3 opens courtBeans1.get(2), the third row; the
					// size check drops positions beyond the list.
					CourtBean1 courtBean1 = courtBeans1.get(position - 1);
					url2 = courtBean1.getUrl();
					// Row fields travel to NewsWebViewActivity as extras under the keys url,
					// title, datetime, id, pics and type.
					Intent intent = new Intent(TianChongListViewPageFragment1.this.getActivity(),
							NewsWebViewActivity.class);
					intent.putExtra("url", url2);
					intent.putExtra("title", courtBean1.getTitle());
					intent.putExtra("datetime", courtBean1.getDatetime());
					intent.putExtra("id", courtBean1.getId());
					intent.putExtra("pics", courtBean1.getPics());
					intent.putExtra("type", courtBean1.getType());

					startActivity(intent);
				}
			}
		});

		lv_pulllistview.setOnRefreshListener(new PullListView.OnRefershListener() {
			@Override
			public void onRefersh() {
				if (NetUtil.getNetState(TianChongListViewPageFragment1.this
                        .getActivity())) {
					// refreshCount is never reset in this class, so after the first refresh the
					// response handler stops saving to the database.
					refreshCount = refreshCount + 1;
					getDataFromHttpByVolley();
					// Called right after enqueuing, so the refresh header closes before the
					// response arrives; the list changes later in onResponse.
					lv_pulllistview.onRefreshComplete();
				} else {
					Toast.makeText(TianChongListViewPageFragment1.this
                            .getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();

					lv_pulllistview.onRefreshComplete();
				}

			}
		});
		lv_pulllistview.setOnLoadListener(new PullListView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (NetUtil.getNetState(TianChongListViewPageFragment1.this
                        .getActivity())) {

					// 每页10条，不足10的倍数说明已到最后一页
					if (courtBeans1.size() % 10 == 0) {
						// Example: after a full first page of 10 rows, 10 % 10 == 0, page goes
						// from 1 to 2 and app-fabu-2-10.html is requested; with 15 rows this
						// branch is skipped. An empty list also passes, since 0 % 10 == 0.
						page = page + 1;
						JiaZaiMore(page);
						Toast.makeText(getActivity(), "上拉加载", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(getActivity(), "已经是最后一页",
								Toast.LENGTH_SHORT).show();
						lv_pulllistview.onLoadComplete();
					}

				} else {
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onLoadComplete();

				}

			}
		});

	}

	private void setAdapter() {

		// Called on every first-page response, so a new ImageLoader and adapter replace the old
		// ones; all of them wrap the same courtBeans1 list.
		imageLoader = new ImageLoader(requestQueue, ImageCacheManager
				.getInstance());

		adapter = new ListfabuAdapter(getActivity(), imageLoader, courtBeans1);

		lv_pulllistview.setAdapter(adapter);

	}

	private void JiaZaiMore(int currentPage) {

		// This page with 10 rows per page; the size must match the % 10 check in onLoad.
		String url2 = "https://www.court.gov.cn/jiekou/app-fabu-" + currentPage
				+ "-10.html";

		System.out.println(url2 + "----------------------------------");

		StringRequest request2 = new StringRequest(url2, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {

				System.out.println(s + "$$$$$$$----------########");
				List<CourtBean1> courtBeans1s = NewsListJson.getNewsListView(s);

				// Each fetched row is saved under TAG whatever refreshCount is; a null parse adds
				// nothing but the load footer is still closed below.
				if (courtBeans1s!= null && courtBeans1s.size() > 0) {
					for (CourtBean1 bean : courtBeans1s) {

						hanlder.save(bean, TAG);
					}

				}
				if (courtBeans1s != null) {
					courtBeans1.addAll(courtBeans1s);
				}
				// No adapter yet while the first page has failed or not come.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				lv_pulllistview.onLoadComplete();

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The page did not come: the next load-more asks for it again.
				page = page - 1;
				Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
				lv_pulllistview.onLoadComplete();
			}
		});
		requestQueue.add(request2);
	}



	// 使用Volley异步请求获取列表数据
	private void getDataFromHttpByVolley() {

		// The argument is there when the fragment was built by getInstance; it is read again on
		// every reload.
		url = this.getArguments().getString("url");

		// A fresh first page restarts paging, so the next load-more asks for page 2.
		page = 1;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				System.out.println(s + "--------aa$$$$$$$$$aaa--------");

				// Cleared before parsing, so a null or empty response leaves the list empty
				// instead of showing the old rows.
				courtBeans1.clear();
				newslist = NewsListJson.getNewsListView(s);
				if (newslist != null && newslist.size() > 0) {

					// Example: the load from onCreateView runs with refreshCount 1 and saves;
					// after one pull it is 2 and the rows are shown but not stored.
					if (refreshCount == 1) {
						for (CourtBean1 bean : newslist) {

							hanlder.save(bean, TAG);
						}

					}

					courtBeans1.addAll(newslist);

				}

				// Runs even after an empty parse, so an adapter over the now-empty list is still
				// installed.
				setAdapter();
				adapter.notifyDataSetChanged();

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Only a toast: courtBeans1, page and the adapter keep their values, and a refresh
				// has already closed its header.
				Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
			}

		});
		requestQueue.add(request);

	}

	private void initView(View view) {
		// Must run before setListener and setAdapter, which both use lv_pulllistview.
		lv_pulllistview = (PullListView) view
				.findViewById(R.id.lv_pulllistview);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView makes a new queue for the next view.
		NetUtil.stop(requestQueue);
	}

}

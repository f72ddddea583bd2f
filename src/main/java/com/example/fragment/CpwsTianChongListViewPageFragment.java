/*
 * Shows a pull-to-refresh list of CourtBean1 rows for the URL passed to getInstance. With a
 * network, onCreateView fetches that first page through Volley, parses it with NewsListJson, saves
 * the rows in DbHandler under TAG and sets the adapter. Without a network, it fills the list from
 * those saved rows. Pulling down fetches the first page again. Pulling up requests later pages and
 * appends them. Tapping a row opens NewsWebViewActivity with that row's fields. The courtBeans1
 * list is shared by the adapter, the click handler and both response handlers.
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.demo.pull.view.PullListView;
import com.example.activity.NewsWebViewActivity;
import com.example.adapter.ListcpwsAdapter;
import com.example.bean.CourtBean1;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.example.utils.NewsListJson;

import java.util.ArrayList;
import java.util.List;

public class CpwsTianChongListViewPageFragment extends Fragment {

	private String url;
	/**
	 * Backs the adapter and the click lookup; each first-page response replaces its contents, and
	 * each load-more page is appended to it.
	 */
	private List<CourtBean1> courtBeans1 = new ArrayList<CourtBean1>();
	private PullListView lv_pulllistview;
	private RequestQueue requestQueue = null;
	private ListcpwsAdapter adapter = null;
	private String url2;
	/**
	 * Last page number asked for by load-more; each first-page fetch sets it back to 1, so the
	 * next load-more asks for page 2.
	 */
	private int page;
	private int refreshCount;
	private ArrayList<CourtBean1> newslist;
	/**
	 * Key under which rows are saved to and read from DbHandler.
	 */
	public static String TAG = "CpwsTianChongListViewPageFragment";
	private DbHandler hanlder;

	/**
	 * Keeps the URL in the arguments bundle, where getDataFromHttpByVolley reads it back on every
	 * first-page fetch.
	 */
	public static CpwsTianChongListViewPageFragment getInstance(String url) {
		CpwsTianChongListViewPageFragment cptcvp1Fragment = new CpwsTianChongListViewPageFragment();

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		cptcvp1Fragment.setArguments(bundle);

		return cptcvp1Fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpage, null);

		initView(view);

		// Must run before any request, since both response handlers save rows through hanlder.
		initDB();
		requestQueue = Volley.newRequestQueue(getActivity().getApplication());

		if (NetUtil.getNetState(getActivity())) {

			getDataFromHttpByVolley();

			setListener();
		} else {
			// Offline: rows come from the cache saved under TAG; if that returns null, no adapter
			// or listeners are set on this view.
			List<CourtBean1> courtBean1 = hanlder
					.getCourtBean1s(TAG);

			if (courtBean1 != null) {
				// The list field outlives the view: cleared, so that a new view shows each row once.
				courtBeans1.clear();
				courtBeans1.addAll(courtBean1);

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
				// Positions run one ahead of the list here: position 1 reads courtBeans1.get(0).
				CourtBean1 courtBean1 = courtBeans1.get(position - 1);
				url2 = courtBean1.getUrl();
				Intent intent = new Intent(getActivity(),
						NewsWebViewActivity.class);
				intent.putExtra("url", url2);
				intent.putExtra("title", courtBean1.getTitle());
				intent.putExtra("datetime", courtBean1.getDatetime());
				intent.putExtra("id", courtBean1.getId());
				intent.putExtra("pics", courtBean1.getPics());
				intent.putExtra("type", courtBean1.getType());
				startActivity(intent);
			}
		});

		lv_pulllistview.setOnRefreshListener(new PullListView.OnRefershListener() {

			@Override
			public void onRefersh() {
				if (NetUtil.getNetState(getActivity())) {

					refreshCount++;

					getDataFromHttpByVolley();

					// Closes the pull indicator as soon as the request is queued; the response
					// replaces the list later.
					lv_pulllistview.onRefreshComplete();
				} else {
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onRefreshComplete();
				}

			}
		});

		lv_pulllistview.setOnLoadListener(new PullListView.OnLoadListener() {

			@Override
			public void onLoad() {

				if (NetUtil.getNetState(getActivity())) {

					System.out.println(courtBeans1.size()
							+ "几个数据???????????");

					// Pages hold 10 rows, so a size that is a multiple of 10 may have more to
					// follow: 20 rows asks for another page, 17 rows stops here. An empty list
					// also passes, since 0 % 10 is 0.
					if (courtBeans1.size() % 10 == 0) {

						System.out.println(courtBeans1.size()
								+ "走这一步吗数据???????????");

						page++;
						JiaZaiMore(page);

						Toast.makeText(getActivity(), "上拉加载",
								Toast.LENGTH_SHORT).show();

						lv_pulllistview.onRefreshComplete();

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
		adapter = new ListcpwsAdapter(getActivity(),
				courtBeans1);
		lv_pulllistview.setAdapter(adapter);

	}

	private void JiaZaiMore(int currentPage) {
		// Page address is built from currentPage, with a fixed page size of 10 in the path.
		String url3 = "https://www.court.gov.cn/jiekou/app-wenshu-" + currentPage
				+ "-10.html";

		System.out.println(url3 + "----------------------------------");

		StringRequest request2 = new StringRequest(url3,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						System.out.println(response
								+ "$$$$$$$----------########");

						List<CourtBean1> newslist = NewsListJson
								.getNewsListView(response);

						// Only a non-empty page is saved and appended; an empty or unparsable page
						// leaves the list as it was.
						if (newslist != null && newslist.size() > 0) {
							for (CourtBean1 bean : newslist) {

								hanlder.save(bean, TAG);

							}

							courtBeans1.addAll(newslist);
						}
						// No adapter yet while the first page has failed or not come.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						lv_pulllistview.onLoadComplete();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The page did not come: the next load-more asks for it again.
						page--;
						Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
						lv_pulllistview.onLoadComplete();
					}
				});
		requestQueue.add(request2);

	}

	private void getDataFromHttpByVolley() {
		// Reading the URL and resetting page and refreshCount here makes every refresh start over
		// from the first page.
		url = getArguments().getString("url");
		page = 1;
		refreshCount = 1;

		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						System.out.println(response
								+ "--------aa$$$$$$$$$aaa--------");

						// Cleared before parsing, so a null or empty result leaves the list empty.
						courtBeans1.clear();

						newslist = NewsListJson.getNewsListView(response);

						if (newslist != null && newslist.size() > 0) {

							if (refreshCount == 1) {
								for (CourtBean1 bean : newslist) {

									hanlder.save(bean, TAG);

								}
							}

							System.out.println(newslist + "%$#@&%$#@___________-------");

							courtBeans1.addAll(newslist);
						}
						// Every first-page response sets a new adapter, wrapping the same
						// courtBeans1 list.
						setAdapter();

						adapter.notifyDataSetChanged();
						System.out.println("--------aa$$$$$$$$$aaa--------");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(request);

	}

	private void initView(View view) {
		// Must run before setAdapter and setListener, which both use lv_pulllistview.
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

/*
 * Shows one page of court items in a PullListView, loaded from the URL that getInstance stores in
 * the arguments. When onCreateView runs online it fetches the first page; offline it shows rows
 * cached in DbHandler under TAG. Pulling down fetches the first page again and resets page to 1.
 * Pulling up requests the next page of ten through JiaZaiMore and appends it, saving each row to
 * the database. courtBeans1 is the list shared with the adapter, and a new adapter is built over
 * it each time the first page arrives.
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
import com.example.adapter.ListanliAdapter;
import com.example.bean.CourtBean1;
import com.example.cache.ImageCacheManager;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.example.utils.NewsListJson;

import java.util.ArrayList;
import java.util.List;

public class TianChongListViewPageFragment extends Fragment{
	private PullListView lv_pulllistview;
	/**
	 * The adapter is built over this list, so changes are made in place and followed by
	 * notifyDataSetChanged. The offline branch replaces it before setAdapter.
	 */
	private List<CourtBean1> courtBeans1 = new ArrayList<CourtBean1>();
	private RequestQueue requestQueue = null;
	private ImageLoader imageLoader = null;
	private ListanliAdapter adapter = null;
	/**
	 * Last page requested by load-more. Each first-page fetch sets it back to 1, and a failed
	 * load-more steps it back by one.
	 */
	private int page=1;
	private String url;
	/**
	 * Starts at 1 and grows with each pull-down refresh, so the first-page rows are saved only
	 * while no refresh has happened.
	 */
	private int refreshCount=1;
	private String url2;
	/**
	 * Database key under which this page's rows are saved and read back.
	 */
	public static String TAG = "TianChongListViewPageFragment";
	private List<CourtBean1> jiaZaiNewsList; // 上拉加载更多新闻数据集合
	private ArrayList<CourtBean1> newslist; //下拉刷新所得到的列表数据
	private DbHandler hanlder;
	/**
	 * 创建页面对象并传入url
	 */
	public static TianChongListViewPageFragment getInstance(String url) {
		// Instances must be made here so that getDataFromHttpByVolley finds the "url" argument.
		TianChongListViewPageFragment f = new TianChongListViewPageFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	/**
	 * 初始化数据库
	 */
	public void initDB() {
		// hanlder stays null when the fragment has no activity.
		if (getActivity() != null) {
			hanlder = DbHandler.getInstance(getActivity());
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_viewpage, null);
		initView(view); // 初始化界面的组件
		initDB(); // 初始化数据库

		// The queue must exist before the first fetch, which adds its request to it.
		requestQueue = Volley.newRequestQueue(getActivity().getApplication());
		//判断网络 若有网获取数据填充列表 若无网 则获取数据库存储的数据
		if (NetUtil.getNetState(getActivity())) {
			getDataFromHttpByVolley();
			// Listeners are set only when online, or offline with cached rows. With no network and
			// no cache, there is no adapter and no listener.
			setListener();
		} else {
			courtBeans1 = hanlder.getCourtBean1s(TAG);
			if(courtBeans1 != null && courtBeans1.size()>0){
				setAdapter();
				adapter.notifyDataSetChanged();
				setListener();
			}
		}

		return view;
	}
	/**
	 * 添加 点击列表 上拉加载 下拉刷新 事件
	 */
	private void setListener() {
		lv_pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one: position 1 maps to index 0. Position 0, and any
				// position past the list, is ignored.
				if(position-1>=0 && courtBeans1.size()>position-1){
					CourtBean1 courtBean1 = courtBeans1.get(position-1);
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

			}
		});
		
		lv_pulllistview.setOnRefreshListener(new PullListView.OnRefershListener() {

			public void onRefersh() { // 实现下拉刷新更新的内容
				if (NetUtil.getNetState(getActivity())) { // 平台网络层面 判断网络连接是否可用
					// Raising the count stops later first-page responses from saving to the
					// database again.
					refreshCount+=1;
					getDataFromHttpByVolley();
					// The refresh indicator ends as soon as the request is queued, before its
					// response arrives.
					lv_pulllistview.onRefreshComplete();
				} else {
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onRefreshComplete();
				}
			}
		});
		lv_pulllistview.setOnLoadListener(new PullListView.OnLoadListener() {// 实现上拉加载 添加更多项
			
			public void onLoad() {
				if(NetUtil.getNetState(getActivity())){ // 平台网络层面 判断网络连接是否可用
					// Pages hold ten items, so a size that is a multiple of ten means the last
					// page came back full. With 20 items it asks for page 3; with 23 it reports
					// the last page. An empty list also counts as full and asks for page 2.
					if(courtBeans1.size()%10==0){
						page = page+1;
						JiaZaiMore(page);
						Toast.makeText(getActivity(), "上拉加载", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "已经是最后一页",Toast.LENGTH_SHORT).show();
						lv_pulllistview.onLoadComplete();
					}
				}else{
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onLoadComplete();
				}
			}

			
		});
	}

	/**
	 * 给PullListView设置适配器
	 */
	private void setAdapter() {
		imageLoader = new ImageLoader(requestQueue,ImageCacheManager.getInstance());
		adapter = new ListanliAdapter(getActivity(), imageLoader,courtBeans1);
		lv_pulllistview.setAdapter(adapter);
	}

	/**
	 * 上拉加载更多页新闻资讯客户端
	 */
	private void JiaZaiMore(int page) {
		// The page number and a page size of 10 go into the request path.
		String url3 = "https://www.court.gov.cn/jiekou/app-anli-"+page+"-10.html";
		System.out.println(url3 +"----------------------------------");
		StringRequest request = new StringRequest(url3, new Response.Listener<String>() {

			public void onResponse(String response) {
				// Each new row is saved under TAG and then appended after the rows already shown.
				jiaZaiNewsList = NewsListJson.getNewsListView(response);
				if(jiaZaiNewsList !=null && jiaZaiNewsList.size()>0){
					for(CourtBean1 newslist2 : jiaZaiNewsList){
						hanlder.save(newslist2, TAG);
						
					}
					courtBeans1.addAll(jiaZaiNewsList);
				}
				// No adapter yet while the first page has failed or not come.
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				lv_pulllistview.onLoadComplete();
			}
		}, new Response.ErrorListener() {

			public void onErrorResponse(VolleyError error) {
				// The page did not come: the next load-more asks for it again.
				TianChongListViewPageFragment.this.page--;
				Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
				lv_pulllistview.onLoadComplete();
			}
		});
		requestQueue.add(request);
	}

	/**
	 * 从网络获取新闻信息列表数据
	 */
	private void getDataFromHttpByVolley() {
		url = getArguments().getString("url");
		// Resetting here makes the next load-more ask for page 2.
		page=1;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

					public void onResponse(String response) {
						// Cleared before parsing, so a response that parses to nothing leaves an
						// empty list.
						courtBeans1.clear();
						newslist = NewsListJson.getNewsListView(response);
						if(newslist !=null && newslist.size()>0){
							if(refreshCount ==1){
								for(CourtBean1 newslist2 : newslist){
									hanlder.save(newslist2, TAG);
								}
							}
							
							courtBeans1.addAll(newslist);
						}
						// Builds a new ImageLoader and adapter over courtBeans1 on every
						// first-page response, and attaches the adapter to the list.
						setAdapter();
						adapter.notifyDataSetChanged(); 
				        System.out.println("--------aa$$$$$$$$$aaa--------");
					}
				}, new Response.ErrorListener() {
					// On error the current rows stay as they are, and only a toast is shown.
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(request);
	}

	private void initView(View view) {
		lv_pulllistview = (PullListView) view.findViewById(R.id.lv_pulllistview);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView makes a new queue for the next view.
		NetUtil.stop(requestQueue);
	}
	
}

/*
 * Shows a pull-to-refresh list of VideoData rows loaded with Volley. onCreateView makes a request
 * queue and, when NetUtil reports a network, loads the first page from the "url" argument; with no
 * network it fills the list from the rows stored by DbHandler instead. The field videoDatas is
 * shared by the adapter, the item-click listener and both request callbacks: a refresh clears and
 * refills it, and load-more appends pages of ten. loadPage and refreshCount set the order: a
 * refresh resets the page to 1, load-more raises it, and first-page rows are saved to the database
 * only while no pull-to-refresh has happened.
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
import com.example.adapter.TuPianAdapter;
import com.example.bean.VideoData;
import com.example.cache.ImageCacheManager;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.example.utils.VideoJson;

import java.util.ArrayList;
import java.util.List;

public class TianChongTuPianViewPageFragment extends Fragment {

	private PullListView lv_pulllistview;
	/**
	 * The same list object is handed to TuPianAdapter, so callbacks change it in place and then
	 * call notifyDataSetChanged instead of building a new list.
	 */
	private List<VideoData> videoDatas = new ArrayList<VideoData>();
	private TuPianAdapter adapter;
	private RequestQueue requestQueue;
	/**
	 * Number of the last page asked for; 1 means only the first page is shown, so the next
	 * load-more asks for page 2.
	 */
	private int loadPage = 1;
	/**
	 * Stays 1 until the first pull-to-refresh; getDataFromHttpByVolley saves rows to the database
	 * only at 1.
	 */
	private int refreshCount = 1;
	/**
	 * Rows parsed from the most recent first-page response; null when parsing gave nothing.
	 */
	private ArrayList<VideoData> videoDatass;
	private DbHandler handler;

	/**
	 * The URL goes into the fragment arguments under "url", which is where getDataFromHttpByVolley
	 * reads it, so the fragment keeps it when the system recreates it.
	 */
	public static TianChongTuPianViewPageFragment getInstance(String url){
		TianChongTuPianViewPageFragment instance = new TianChongTuPianViewPageFragment();

		Bundle bundle = new Bundle();

		bundle.putString("url",url);

		instance.setArguments(bundle);

		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpage, null);

		// 初始化View
		initView(view);

		//初始化数据库
		initDB();

		// The queue is made before either branch, because the offline branch's setAdapter also
		// needs it for its ImageLoader.
		requestQueue = Volley.newRequestQueue(getActivity());
		// 判断网络的状态, 用 vollery来加载
		if (NetUtil.getNetState(getActivity())) {
			// 请求网络数据
			getDataFromHttpByVolley();
			// 给ListView设置监听
			setListener();
		} else {
			//无网络，读缓存显示
			List<VideoData> videoDatas=handler.getVideoDatas();
			if(videoDatas!=null){
				// The list field outlives the view: cleared, so that a new view shows each row once.
				this.videoDatas.clear();
				this.videoDatas.addAll(videoDatas);
				// Offline, the adapter is built here; online, it is built when the first-page
				// response arrives.
				setAdapter();
				// 给ListView设置监听
				setListener();
			}
		}
		return view;
	}

	/**
	 * handler stays null when no activity is attached; the database reads and saves later go
	 * through it.
	 */
	public void initDB(){
		if (getActivity() != null) {
			handler= DbHandler.getInstance(getActivity());
		}

	}

	private void setListener() {
		// 给ListView设置监听
		lv_pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list header sits at position 0, so a row's list index is position - 1: a tap
				// at position 3 opens videoDatas[2], and a tap on the header (position 0) does
				// nothing.
				int size = videoDatas.size();
				// 减去列表头之后的位置在集合中存在
				if (position - 1 >= 0 && size > position - 1) {
					VideoData data = videoDatas.get(position - 1); // 点击的条目

					String url = data.getUrl();

					Intent intent = new Intent(getActivity(),
							NewsWebViewActivity.class);

					intent.putExtra("url", url);
					intent.putExtra("title", data.getTitle());
					intent.putExtra("datetime", data.getDatetime());
					intent.putExtra("id", data.getId());
					intent.putExtra("pics", data.getPics());

					startActivity(intent);
				}
			}
		});

		// 设置刷新数据的监听
		lv_pulllistview.setOnRefreshListener(new PullListView.OnRefershListener() {

			@Override
			public void onRefersh() {

				if (NetUtil.getNetState(getActivity())) {

					// Raising the count past 1 stops the refreshed first page from being saved to
					// the database again.
					refreshCount++;

					// 从网络获取数据
					getDataFromHttpByVolley();

					// The indicator closes as soon as the request is queued, not when the answer
					// arrives.
					lv_pulllistview.onRefreshComplete(); // 当前刷新完毕

				} else {
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onRefreshComplete(); // 当前刷新完毕
				}
			}
		});

		// 加载更多的监听
		lv_pulllistview.setOnLoadListener(new PullListView.OnLoadListener() {

			@Override
			public void onLoad() {

				if (NetUtil.getNetState(getActivity())) {//判断网络状态

					// Pages hold ten rows, so a size that is not a multiple of ten means the last
					// page came back short: 20 rows asks for page 3, while 25 rows stops. An empty
					// list also passes, since 0 % 10 == 0.
					if (videoDatas.size() % 10 == 0) { 
						// 当集合的长度为10的倍数的时候, 加载更多的

						loadPage++;// 让页面去自增

						JiaZaiMore(loadPage);

						Toast.makeText(getActivity(), "上拉加载", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(getActivity(), "已经是最后一页",
								Toast.LENGTH_SHORT).show();
						
						lv_pulllistview.onLoadComplete(); // 当前加载更多完毕
						
					}

				} else {
					Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
							Toast.LENGTH_SHORT).show();
					lv_pulllistview.onLoadComplete(); // 当前加载更多完毕
				}
			}


		});
	}

	// 加载更多数据
	private void JiaZaiMore(int currentPage) {
		// 从网络获取视频的信息
		String url = "http://api.v.chinacourt.org/ts/app/page/"+ currentPage +"/pagenum/10.cgi";

		System.out.println(url+"------庭审直播-----------");
		
		// The page number and a page size of 10 go into the path, matching the modulo check in
		// onLoad.
		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						System.out.println(response+"$$$$$$$-庭审直播--########");
						
						List<VideoData> newsData = VideoJson.getNewsList(response);
						// An empty or unparseable page adds nothing, but the adapter, once there is
						// one, is still notified and loading is still marked complete.
						if (newsData != null && newsData.size() > 0) {
							//视频
							for(VideoData data : newsData) {
								// Every appended row is saved, whatever refreshCount is.
								handler.save(data);
							}

							
							videoDatas.addAll(newsData);
						}

						// 数据适配器: none yet while the first page has failed or not come
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						
						
						lv_pulllistview.onLoadComplete(); // 当前加载更多完毕

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The page did not come: the next load-more asks for it again.
						loadPage--;
						Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
						lv_pulllistview.onLoadComplete(); // 当前加载更多完毕
					}
				});

		// 将请求对象添加到请求队列中

		requestQueue.add(request);
	}

	/**
	 * Each call builds a new ImageLoader and adapter over the same videoDatas list and replaces
	 * the list's adapter.
	 */
	private void setAdapter() {

		// 设置图片加载的参数
		ImageLoader imageLoader = new ImageLoader(requestQueue,
				ImageCacheManager.getInstance());

		// 数据适配器
		adapter = new TuPianAdapter(getActivity(), imageLoader, videoDatas);
		// 设置适配器
		lv_pulllistview.setAdapter(adapter);
	}

	private void getDataFromHttpByVolley() {

						
		// 联网部分数据
		Bundle arguments = getArguments();

		String url = arguments.getString("url");
		// The first page replaces the list, so the page counter starts again and the next
		// load-more asks for page 2.
		loadPage = 1;

		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// 视频数据
				 videoDatas.clear();
				System.out.println("11response有值吗?" + response);
				videoDatass = VideoJson.getNewsList(response);
				
				System.out.println("22videoDatass有值吗?" + videoDatass);
				if (videoDatass != null && videoDatass.size() > 0) {
					
					//视频数据库
					if (refreshCount == 1){
						
						for (VideoData data : videoDatass) {
							handler.save(data);
						}
						
					}
					
					videoDatas.addAll(videoDatass);
				}

				// The adapter is rebuilt on every first-page response, including the one from the
				// very first load.
				setAdapter();

				// 数据适配器
				adapter.notifyDataSetChanged();

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the list and the adapter are left as they were; on the first load no
				// adapter exists yet.
				Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
			}
		});

		requestQueue.add(request);

	}

	private void initView(View view) {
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

/*
 * Shows a fixed eight-row list of top-level sections, each row with an icon and a label. A tap on
 * any of the first five rows is passed to MainActivity so it can select the same row in its left
 * list. Each of the last three rows has an arrow that opens an inline sub-list, built by
 * createSecondItem. currentPosition records the one open row, and both getView and the arrow click
 * listener read and write it. Opening a row also sends a Volley request, and its parsed ColumnData
 * list holds the links that the sub-item clicks open in NewsWebViewActivity1.
 */
package com.example.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.activity.NewsWebViewActivity1;
import com.example.bean.ColumnData;
import com.example.peoplecourt.MainActivity;
import com.example.peoplecourt.R;
import com.example.utils.ColumnJson;
import com.example.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class RightFragment extends Fragment {
	private ListView lv_right;
	/**
	 * Icon resource ids, kept parallel to item: getView reads both by the same position, so the
	 * two lists must be the same length (eight).
	 */
	ArrayList<Integer> list;
	private MyRightAdapter adapter;
	/**
	 * item holds the eight top-level labels. item1, item2 and item3 hold the sub-labels for the
	 * last three rows (positions 5, 6 and 7).
	 */
	ArrayList<String> item,item1,item2,item3;
	/**
	 * Position of the open row, or -1 when none is open; only one row is open at a time.
	 */
	private int currentPosition = -1;
	private RequestQueue requestQueue = null;
	/**
	 * Filled by each response and read by the sub-item clicks; an unparsable or empty response
	 * leaves it empty.
	 */
	private List<ColumnData> columnDatas = new ArrayList<ColumnData>();
	private ArrayList<ColumnData> columnDatass;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mConvertView = inflater.inflate(R.layout.fragment_right,null);
		initView(mConvertView);
		// initData must run before setAdapter, because getCount and getView read item and list.
		initData();
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
		setAdapter();
		setListener();
		return mConvertView;
	}
	/**
	 * 添加事件
	 */
	private void setListener() {
		//点击第一级每个控件添加事件
		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With eight labels, item.size()-3 is 5, so positions 0 to 4 go to MainActivity.
				// Positions 5 to 7 open only through their arrow.
				if(position<item.size()-3 && getActivity() instanceof MainActivity){
					((MainActivity)getActivity()).setLeftListSelection(position);
				}
			}
		});
		
	}
	/**
	 * 主界面上第一级栏目填充
	 */
	private void setAdapter() {
		adapter = new MyRightAdapter();
		lv_right.setAdapter(adapter);
	}

	/**
	 * 填充显示的文字和图片
	 */
	private void initData() {
		list = new ArrayList<Integer>();
		list.add(R.mipmap.fyzixun);
		list.add(R.mipmap.tszhibo);
		list.add(R.mipmap.dxanli);
		list.add(R.mipmap.qwfabu);
		list.add(R.mipmap.ktgaonggao);
		list.add(R.mipmap.wnfuwu);
		list.add(R.mipmap.tnjianyi);
		list.add(R.mipmap.fyjieshao);
		
		item = new ArrayList<String>();
		item1 = new ArrayList<String>();
		item2 = new ArrayList<String>();
		item3 = new ArrayList<String>();
		
		item.add("法院资讯");
		item.add("庭审直播");
		item.add("典型案例");
		item.add("权威发布");
		item.add("开庭公告");
		item.add("为你服务");
		item.add("听你建言"); 
		item.add("法院介绍");
	
		item1.add("案件查询");
		item1.add("执行查询");
		item1.add("诉讼服务");
		item1.add("申诉信访");
		item1.add("法院公告");
		
		item2.add("院长信箱");
		item2.add("代表委员沟通平台");
       
		item3.add("最高人民法院简介");
		item3.add("最高人民法院领导");
		item3.add("最高人民法院机构");
		item3.add("联系方式");
		
	}
	
	/**
	 * 初始化组件
	 * @param convertView 
	 */
	private void initView(View convertView) {
		lv_right = (ListView) convertView.findViewById(R.id.lv_right);
	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView makes a new queue for the next view.
		NetUtil.stop(requestQueue);
	}
	//获取栏目名的数据
		private void getDataFromHttpByVolley() {
			String url = "http://columns.example/kehuduan-fenlei.cgi";
			StringRequest request = new StringRequest(url, new Response.Listener<String>() {

				public void onResponse(String response) {
					System.out.println(response+"栏目名有没有获取网络数据??????");
					// Cleared before parsing, so a response that parses to null or nothing leaves
					// no links, and the sub-item clicks then do nothing.
					columnDatas .clear();
					columnDatass = ColumnJson.getNewsList(response);
					System.out.println(columnDatass+"栏目名有没有解析网络数据------");
					if(columnDatass !=null && columnDatass.size()>0){
						columnDatas.addAll(columnDatass);
					}
				}}, new Response.ErrorListener() {
					// Errors are ignored, so columnDatas keeps whatever the last successful
					// response gave.
					public void onErrorResponse(VolleyError error) {
					}
			});
			
			
			requestQueue.add(request);
		}
	/**
	 * Caches a row's three views and is stored as the row's tag, so a recycled row reuses the same
	 * holder.
	 */
	class Holder{
		ImageView iv_left_list;
		TextView tv_left_list;
		ImageView iv_right_list;
		
	}
	class MyRightAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return item.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if(convertView==null){
				holder = new Holder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_right_fragment_list, null);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// The views are looked up again on every bind, for new and recycled rows alike.
			holder.iv_left_list = (ImageView) convertView.findViewById(R.id.iv_left_list);
			holder.tv_left_list = (TextView) convertView.findViewById(R.id.tv_left_list);
			holder.iv_right_list = (ImageView) convertView.findViewById(R.id.iv_right_list);
			//填充显示的文字和图片
			holder.iv_left_list.setImageResource(list.get(position));
			holder.tv_left_list.setText(item.get(position));
			//隐藏某些图片且不可点击
			if(position>=(item.size()-3)){
				// A recycled view may come from a row without the arrow.
				holder.iv_right_list.setVisibility(View.VISIBLE);
			}else{
				// For example, with eight labels positions 0 to 4 hide the arrow, and positions 5
				// to 7 show it.
				holder.iv_right_list.setVisibility(View.GONE);
			}
			//设置可点击的图片
			holder.iv_right_list.setBackgroundResource(R.mipmap.btn01);
			final LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll);
			// A recycled view keeps the sub-list of the row it showed before: only the open row shows its own.
			if(currentPosition==position){
				// The sub-list is rebuilt whenever the open row is bound, so scrolling it back
				// into view restores its contents.
				createSecondItem(linearLayout,position,holder);
				holder.iv_right_list.setBackgroundResource(R.mipmap.btn02);
			}
			linearLayout.setVisibility(currentPosition==position ? View.VISIBLE : View.GONE);
			//设置点击事件
			holder.iv_right_list.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					holder.iv_right_list.setBackgroundResource(R.mipmap.btn01);
					//点击更换图片和显示第二级内容
					if(currentPosition==position){
						linearLayout.setVisibility(View.GONE);
						holder.iv_right_list.setBackgroundResource(R.mipmap.btn01);
						currentPosition = -1;
					}else{
						if(currentPosition != -1){
							//返回指定位置holder的子View: getChildAt counts from the first row on the screen; null when the row is off it
							View cpview=lv_right.getChildAt(currentPosition-lv_right.getFirstVisiblePosition());
							// When the previous row is off screen, nothing is reset here; the
							// check in getView hides its sub-list when it is bound again.
							if(cpview!=null){
								cpview.findViewById(R.id.iv_right_list).setBackgroundResource(R.mipmap.btn01);
								cpview.findViewById(R.id.ll).setVisibility(View.GONE);
							}
						}
						// A request is sent each time a row opens. Until its response arrives,
						// sub-item clicks use the data from the previous response.
						getDataFromHttpByVolley();
						createSecondItem(linearLayout,position,holder);
						holder.iv_right_list.setBackgroundResource(R.mipmap.btn02);
						linearLayout.setVisibility(View.VISIBLE);
						currentPosition = position;
					}
				}
			});
			
			return convertView;
		}
		
		
	}
	/**
	 * 添加第二层的布局内容及点击事件
	 * @param linearLayout
	 * @param pos
	 * @param holder 
	 */
	
	private void createSecondItem(LinearLayout linearLayout, int pos, Holder holder) {
		// Clearing first keeps repeated binds of the same row from stacking duplicate sub-items.
		linearLayout.removeAllViews();
		// Position 5 builds five sub-items from item1, 6 builds two from item2, and 7 builds four
		// from item3. Each sub-item adds a divider view and then a TextView, so item1 yields ten
		// children.
		if(pos == item.size()-3){
			for(int i=0;i<item1.size();i++){
				//每个文字前填充一个view作分隔线
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View view2 = new View(getActivity());
				view2.setBackgroundColor(Color.BLACK);
				view2.setLayoutParams(params2);
				linearLayout.addView(view2);
				final TextView tv = new TextView(getActivity());
				tv.setTextSize(17);
				tv.setPadding(0, 23, 0, 23);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				//设置TextView的左边距
				params.setMargins(70, 0, 0, 0);
				//把参数设置到TextView中
				tv.setLayoutParams(params);
				tv.setText(item1.get(i));
				linearLayout.addView(tv);
				// The loop index is copied into a final local so the click listener keeps this
				// sub-item's index.
				final int index = i;
				//添加点击事件到子条目
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A click needs a network connection and at least one parsed column;
						// otherwise it is ignored.
						if(NetUtil.getNetState(getActivity()) && columnDatas !=null && columnDatas.size()>0){
							// Looks up the column at the parent row's position (here 5) and then
							// its child at this sub-item's index. The response must therefore list
							// the columns in the same order as item.
							String str_url = columnDatas.get(item.size()-3).getChildrens().get(index).getColumn_url(); // 子栏目的链接
							Intent intent = new Intent(getActivity(), NewsWebViewActivity1.class);
							intent.putExtra("url", str_url);
							startActivity(intent);	
						}
					}
				});
			}
		}
		if(pos == item.size()-2){
			for(int i=0;i<item2.size();i++){
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View view2 = new View(getActivity());
				view2.setBackgroundColor(Color.BLACK);
				view2.setLayoutParams(params2);
				linearLayout.addView(view2);
				
				final TextView tv = new TextView(getActivity());
				tv.setTextSize(17);
				tv.setPadding(0, 23, 0, 23);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(70, 0, 0, 0);
				tv.setLayoutParams(params);
				tv.setText(item2.get(i));
				linearLayout.addView(tv);
				final int index = i;
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(NetUtil.getNetState(getActivity()) && columnDatas !=null && columnDatas.size()>0){
							// Same lookup for the row at position 6, using this sub-item's index
							// among its children.
							String str_url = columnDatas.get(item.size()-2).getChildrens().get(index).getColumn_url(); // 子栏目的链接
							Intent intent = new Intent(getActivity(), NewsWebViewActivity1.class);
							intent.putExtra("url", str_url);
							startActivity(intent);	
						}
					}
				});
			}
		}
		if(pos == item.size()-1){
			for(int i=0;i<item3.size();i++){
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View view2 = new View(getActivity());
				view2.setBackgroundColor(Color.BLACK);
				view2.setLayoutParams(params2);
				linearLayout.addView(view2);
				
				final TextView tv = new TextView(getActivity());
				tv.setTextSize(17);
				tv.setPadding(0, 23, 0, 23);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(70, 0, 0, 0);
				tv.setLayoutParams(params);
				tv.setText(item3.get(i));
				linearLayout.addView(tv);
				final int index = i;
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(NetUtil.getNetState(getActivity()) && columnDatas !=null && columnDatas.size()>0){
							// Same lookup for the row at position 7.
							String str_url = columnDatas.get(item.size()-1).getChildrens().get(index).getColumn_url(); // 子栏目的链接
							Intent intent = new Intent(getActivity(), NewsWebViewActivity1.class);
							intent.putExtra("url", str_url);
							startActivity(intent);	
						}
					}
				});
			}
		}
		
	}
}

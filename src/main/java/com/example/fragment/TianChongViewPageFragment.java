/*
 * Shows a list of CourtBean news rows under a header that holds an image carousel (MyViewPage), a
 * row of dots and a title line. The first-page response from the "url" argument refills newsList
 * and rebuilds the list adapter. It then builds one NetworkImageView and one dot for each carousel
 * entry (CourtGG) of the first row, and the carousel adapter shows them. With no network, stored
 * rows from DbHandler fill the list and the carousel stays empty. Load-more appends numbered pages
 * of ten, and a pull-to-refresh goes back to page 1. newsList, imageViews and selectedDot are
 * shared by the page-change listener, the click callbacks and the request callbacks, and onClick
 * opens the tapped carousel entry.
 */
package com.example.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.demo.pull.view.CustomProgressDialog;
import com.demo.pull.view.PullListView;
import com.example.activity.NewsWebViewActivity;
import com.example.adapter.ImageViewPageAdapter;
import com.example.adapter.ListzixunAdapter;
import com.example.bean.CourtBean;
import com.example.bean.CourtGG;
import com.example.cache.ImageCacheManager;
import com.example.courtinterface.ImageviewClickHelp;
import com.example.myviewpage.MyViewPage;
import com.example.peoplecourt.MainActivity;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.example.utils.NewsJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TianChongViewPageFragment extends Fragment implements
        ImageviewClickHelp {

    private String url;
    private PullListView pullListView;
    /**
     * The carousel pager, taken from the header view that initView adds to the list.
     */
    private MyViewPage vp_my;
    /**
     * The list the ListzixunAdapter wraps; its first element also carries the carousel entries
     * read by initData, the page-change listener and onClick.
     */
    private ArrayList<CourtBean> newsList = new ArrayList<CourtBean>();
    private List<ImageView> imageViews; //用来显示图片的控件
    private ImageLoader imageLoader;
    private ImageViewPageAdapter imageViewPageAdapter;//图片适配器
    private ListzixunAdapter adapter;
    /**
     * Last page asked for; reset to 1 by every first-page load.
     */
    private int loadPage = 1;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader2;
    private List<CourtBean> jiaZaiNewsList;
    /**
     * Created before each first-page request and dismissed in that request's success or error
     * callback.
     */
    private CustomProgressDialog pd;
    /**
     * Title of the carousel page now shown; made in code in initView and added to ll_cc.
     */
    private TextView textView;
    private LinearLayout ll_cc;
    /**
     * Holds one dot per carousel image, in the same order as imageViews.
     */
    private LinearLayout ll_dd;
    /**
     * Index of the dot now drawn as selected, so the next page change can switch it back to the
     * unselected image.
     */
    private int selectedDot;
    /**
     * Carousel entries of newsList[0], set by initData; getDataFromHttpByVolley reads entry 0 for
     * the first title.
     */
    private ArrayList<CourtGG> courtGGs;
    private CourtBean courtBean;
    /**
     * First picture URL of the carousel entry being handled in initData.
     */
    private String imgUrl;
    /**
     * Stays 1 until the first pull-to-refresh; first-page rows are saved to the database only at
     * 1.
     */
    private int refreshCount = 1;
    private DbHandler hanlder;


    /**
     * The URL is stored in the arguments under "url", the key getDataFromHttpByVolley reads.
     */
    public static TianChongViewPageFragment getInstance(String url){
        TianChongViewPageFragment instance = new TianChongViewPageFragment();
        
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
        // 判断网络的状态, 用 vollery来加载
        if (NetUtil.getNetState(getActivity())) {

            // This dialog is dismissed at the end of the success or the error callback in
            // getDataFromHttpByVolley.
            pd = new CustomProgressDialog(getActivity(), R.style.dialog);
            pd.show();
            // 请求网络数据
            getDataFromHttpByVolley();


        } else {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            // Offline, newsList is replaced by the stored rows. The list adapter wraps them, and
            // the carousel adapter wraps the still empty imageViews.
            newsList=(ArrayList<CourtBean>) hanlder.getCourtBeans();
            if(newsList!=null){
                setAdapter2();
                setAdapter();
            }
        }

        // Listeners are set in both branches, so a refresh can load once a network is back.
        setListener();

        return view;
    }

    public void initDB(){

        if (getActivity() != null) {
            hanlder= DbHandler.getInstance(getActivity());
        }

    }

    private void setListener() {

        vp_my.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

                // 如果当前容器有这个条目 且 上一次选中的条目 也存在
                if ((ll_dd != null) && (ll_dd.getChildAt(position) != null) && (ll_dd.getChildAt(selectedDot) != null)) {

                    // 把当前获取焦点的圆点设置为选中状态
                    ll_dd.getChildAt(position).setBackgroundResource( R.mipmap.dot);

                    // 把上一次选中的圆点设置为未选中状态
                    ll_dd.getChildAt(selectedDot).setBackgroundResource( R.mipmap.dot_1);

                    // 获取最新数据中，第一个元素对应的所有轮播条目数据的集合
                    ArrayList<CourtGG> courtGGs = newsList.get(0).getCourtGGs();

                    // 根据不同的位置，去设置不同标题
                    textView.setText(courtGGs.get(position).getTitle());

                    selectedDot =  position; // 当下被选中的索引，被记录下来
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // 设置刷新数据的监听
        pullListView.setOnRefreshListener(new PullListView.OnRefershListener() {

            @Override
            public void onRefersh() {

                if (NetUtil.getNetState(getActivity())) {
                    pd = new CustomProgressDialog(getActivity(), R.style.dialog);
                    pd.show();

                    // Raising the count past 1 keeps a refreshed first page out of the database.
                    refreshCount ++;
                    // 从网络获取数据
                    getDataFromHttpByVolley();

                    // The indicator is closed here right after the request is queued, and again in
                    // the success or the error callback.
                    pullListView.onRefreshComplete(); // 当前刷新完毕

                } else {
                    Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
                            Toast.LENGTH_SHORT).show();
                    pullListView.onRefreshComplete(); // 当前刷新完毕
                }
            }
        });

        // 加载更多的监听
        pullListView.setOnLoadListener(new PullListView.OnLoadListener() {

            @Override
            public void onLoad() {

                if (NetUtil.getNetState(getActivity())) {

                    Log.e("几个数据???????????", ""+newsList.size());
                    // Pages hold ten rows, so 30 rows asks for page 4, while 27 rows means the
                    // last page was short and stops. An empty list also passes.
                    if (newsList.size() % 10 == 0) {
                        // 当集合的长度为10的倍数的时候, 加载更多的

                        loadPage++;// 让页面去自增

                        JiaZaiMore(loadPage);

                        Toast.makeText(getActivity(), "上拉加载", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        Toast.makeText(getActivity(), "已经是最后一页",
                                Toast.LENGTH_SHORT).show();

                        pullListView.onLoadComplete(); // 当前加载更多完毕
                    }

                } else {
                    Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!",
                            Toast.LENGTH_SHORT).show();
                    pullListView.onLoadComplete(); // 当前加载更多完毕
                }
            }


        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                int size = newsList.size();
                // Two header rows come before the data, one of them the carousel header added in
                // initView, so a tap at i = 2 opens newsList[0], and a tap on a header does
                // nothing.
                if (i - 2 >= 0 && size > i -2) {
                    CourtBean data = newsList.get(i-2); // 点击的条目

                    String url = data.getUrl();

                    Intent intent = new Intent(getActivity(),
                            NewsWebViewActivity.class);

                    intent.putExtra("url", url);
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("datetime", data.getDatetime());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("pics", data.getPics());
                    intent.putExtra("type", data.getType());

                    startActivity(intent);

                }
            }
        });

    }

    // 加载更多数据
    private void JiaZaiMore(int currentPage) {
        // The page number and a page size of 10 go into the address, matching the modulo check in
        // onLoad.
        String url = "https://www.court.gov.cn/jiekou/app-zixun-" + currentPage + "-10.html";

        System.out.println(url+"----------------------------------");
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        System.out.println(response+"$$$$$$$---11111---########");

                        jiaZaiNewsList = NewsJson.getJiaZaiNewsList(response);
                        if (jiaZaiNewsList != null && jiaZaiNewsList.size() > 0) {

                            //数据库保存
                            for (CourtBean data : jiaZaiNewsList) {
                                // Every appended row is saved, whatever refreshCount is.
                                hanlder.save(data);
                            }

                            newsList.addAll(jiaZaiNewsList);

                            // 数据适配器: none yet while the first page has failed or not come
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        }




                        // Loading is marked complete whether or not the page added rows.
                        pullListView.onLoadComplete(); // 当前加载更多完毕

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The page did not come: the next load-more asks for it again.
                loadPage--;
                Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
                pullListView.onLoadComplete(); // 当前加载更多完毕
            }
        });

        // 将请求对象添加到请求队列中

        requestQueue.add(request);
    }

    /**
     * 新闻列表的适配器
     */
    private void setAdapter2() {

        // Each call makes a new ImageLoader and adapter over the same newsList and replaces the
        // list's adapter.
        imageLoader = new ImageLoader(requestQueue,
                ImageCacheManager.getInstance());
        // 数据适配器
        adapter = new ListzixunAdapter(getActivity(), imageLoader, newsList);
        pullListView.setAdapter(adapter);
    }

    /**
     * 轮播图片的适配器
     */
    private void setAdapter() {

        // Passing this as the ImageviewClickHelp routes carousel taps to onClick; imageViews is
        // wrapped as it stands, so it must be filled before or notified after.
        imageViewPageAdapter = new ImageViewPageAdapter(imageViews, this);
        vp_my.setAdapter(imageViewPageAdapter);
    }

    /**
     * Needs a non-empty newsList whose first row has carousel entries; getDataFromHttpByVolley
     * checks this before calling. Each entry that yields a non-empty picture URL adds one image
     * view and one 25 x 25 dot, in entry order.
     */
    private void initData() {

        //取第一条数据
        courtBean = newsList.get(0);

        //该数据中，轮播数据对应的集合
        courtGGs= courtBean.getCourtGGs();

        imageLoader2 = new ImageLoader(requestQueue,
                ImageCacheManager.getInstance());

        for (int i = 0; i < courtGGs.size(); i++) {

            try {
                // Pauses 100 ms before each entry: five entries add half a second.
                Thread.sleep(100);
                //图片地址以JSON数组字符串的形式存在，
                //通过JSONArray就可以转代出来
                JSONArray pics=new JSONArray(courtGGs.get(i).getPics());

                imgUrl=pics.getString(0);//网络图片路径的获取。

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (imgUrl != null && !imgUrl.equals("") && getActivity() != null) { // 不为空 且 不是空串

                synchronized (TianChongViewPageFragment.class) {
                    // Image views and dots are built only while the host activity is MainActivity.
                    if (getActivity() instanceof MainActivity) {
                        NetworkImageView imageView = new NetworkImageView(
                                getActivity());

                        if (getActivity() != null) {

                            imageView.setImageUrl(imgUrl,

                                    imageLoader2);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The same carousel image is shown while loading and when loading
                            // fails.
                            imageView.setDefaultImageResId(R.mipmap.lunbotu);
                            imageView.setErrorImageResId(R.mipmap.lunbotu);
                            // 添加到集合中去
                            imageViews.add(imageView);
                            //实例化圆点(对应的每个轮播实例的下面有一个圈圈)
                            View view = new View(getActivity());
                            // 设置背景, 再设置大小, 距离左边的边距
                            view.setBackgroundResource( R.mipmap.dot_1);// 设置背景

                            // 参数是布局的参数. LinearLayout
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25,
                                    25); // 设置圆点的大小

                            params.leftMargin = 0; // 设置圆点的间距

                            view.setLayoutParams(params); // 添加布局参数
                            ll_dd.addView(view);
                        }
                    }
                }
                // 数据适配器
                if(imageViewPageAdapter != null) {

                    // The carousel adapter is told after each added image, once it exists.
                    imageViewPageAdapter.notifyDataSetChanged();
                }

            }

        }

        // 把第一个点设置为选中的效果
        if (ll_dd.getChildAt(0) != null) {
            ll_dd.getChildAt(0).setBackgroundResource( R.mipmap.dot);
            selectedDot = 0;
        }

    }

    private void getDataFromHttpByVolley() {

        Bundle arguments = getArguments();

        // The first page replaces the list, so the next load-more asks for page 2.
        loadPage=1;
        url = arguments.getString("url");

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Both lists are cleared only when the answer arrives, so an empty or unparseable
                // answer leaves both the news list and the carousel empty.
                newsList.clear();
                imageViews.clear();
                ArrayList<CourtBean> courtBeans = NewsJson.getNewsList(response);
                if (courtBeans != null && courtBeans.size() > 0) {


                    // After a refresh refreshCount is above 1, so refreshed rows are shown but not
                    // saved again.
                    if (refreshCount == 1){

                        for (CourtBean data : courtBeans) {
                            hanlder.save(data);
                        }

                    }

                    System.out.println(courtBeans+"%%%%%%%%%%%%%%%%");

                    newsList.addAll(courtBeans);

                }

                // The list adapter is rebuilt on every first-page response, then notified.
                setAdapter2();//新闻数据的列表的显示

                // 数据适配器
                adapter.notifyDataSetChanged();

                // 圆点重新设置之前 清空集合
                ll_dd.removeAllViews();

                // The carousel comes with the first item: an empty page or carousel has none to show.
                if (newsList.size() > 0 && newsList.get(0).getCourtGGs().size() > 0) {
                    //轮播图部分(图片和文书)
                    initData();

                    // 给标题赋值 (默认为第一个)
                    textView.setText(courtGGs.get(0).getTitle());
                }

                // imageViews is set in initView and never set to null, so the carousel adapter is
                // rebuilt on every response, even when it has no images.
                if (imageViews != null) {

                    setAdapter();
                    imageViewPageAdapter.notifyDataSetChanged();
                }

                // Safe to dismiss here: both callers create pd just before calling this method.
                pd.dismiss();
                pullListView.onRefreshComplete(); // 当前刷新完毕
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
                pd.dismiss();
                pullListView.onRefreshComplete(); // 当前刷新完毕
            }
        });

        requestQueue.add(request);

    }

    private void initView(View view) {
        // The queue is built on the Application context, and every request and ImageLoader in this
        // fragment uses it.
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        pullListView = (PullListView) view.findViewById(R.id.lv_pulllistview);

        //加载头
        View view2 = View.inflate(getActivity(), R.layout.viewpage_my, null);
        vp_my = (MyViewPage) view2.findViewById(R.id.vp_my);
        // Adding the carousel header moves every list position by one more, which the item-click
        // listener allows for with i - 2.
        pullListView.addHeaderView(view2);

        imageViews = new ArrayList<ImageView>();  //用来显示图片的控件
        ll_cc = (LinearLayout) view2.findViewById(R.id.ll_cc);

        // The title view is built in code: one line, white, size 17, cut with an ellipsis at the
        // end.
        textView = new TextView(getActivity());
        textView.setTextSize(17);
        textView.setTextColor(Color.WHITE);//字体颜色为白色
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(1);// 只显示1行
        ll_cc.addView(textView);
        ll_dd = (LinearLayout) view2.findViewById(R.id.ll_dd);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new queue for the next view.
        NetUtil.stop(requestQueue);
    }

    /**
     * 图片的点击事件,主要是对轮播的新闻进行点击显示新闻的主要方法
     * 圆点具有索引值的作用
     */

    @Override
    public void onClick(View view, int position,int index) {

        //1 找到对应的集合数据
        CourtBean courtBean = newsList.get(0);

        System.out.println(courtBean+"nimeineimeineimei");

        if (courtBean == null) return;

        //2 找到集合
        ArrayList<CourtGG> courtGGs = courtBean.getCourtGGs();

        //3 获取url的方式
        if (courtGGs != null) {

            System.out.println(courtGGs.size()+"1234567890+++++");
            // position comes from the carousel adapter, which was built over the images made from
            // these same entries.
            CourtGG courtGG = courtGGs.get(position);

            System.out.println(courtGG+"0987654321+++++");

            String url = courtGG.getUrl();

            Intent intent = new Intent(getActivity(),
                    NewsWebViewActivity.class);

            intent.putExtra("url", url);
            intent.putExtra("title", courtGG.getTitle());
            intent.putExtra("datetime", courtGG.getDatetime());
            intent.putExtra("id", courtGG.getId());
            intent.putExtra("pics", courtGG.getPics());
            intent.putExtra("type", courtGG.getType());

            startActivity(intent);
        } else {
            // With no entry list, the web activity is opened on "about:blank" with no other
            // extras.
            Intent intent = new Intent(getActivity(),
                    NewsWebViewActivity.class);
            intent.putExtra("url", "about:blank");
            startActivity(intent);
        }

    }

}

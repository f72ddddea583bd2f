/*
 * Feeds a ListView with CourtBean1 rows. Each row is drawn either as a text item with title and
 * time, or as a picture item that adds a network image loaded through the shared Volley
 * ImageLoader. The choice comes from the row's pics string parsed as a JSON array: an array with
 * no entries, or text that is not an array, gives the text layout, and otherwise entry 0 is the
 * image url. getItemViewType stores the parsed array in a field, and getView reads that field
 * right after calling getItemViewType for the same position, so the two calls must run in that
 * order.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.bean.CourtBean1;
import com.example.peoplecourt.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListgonggaoAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private String imgUrl;
    /**
     * Holds the pics array of the position last passed to getItemViewType; it is only meaningful
     * for that row, which is why getView types its row before reading it.
     */
    private JSONArray array;
    private List<CourtBean1> courtBeans;
    /**
     * Row kinds must stay 0 and 1, below the count of 2 from getViewTypeCount, because the
     * ListView keeps one recycle pool per type index.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public ListgonggaoAdapter(Context context, ImageLoader imageLoader, List<CourtBean1> courtBeans) {
        this.context= context;
        this.imageLoader=imageLoader;
        this.courtBeans=courtBeans;
    }

    @Override
    public int getItemViewType(int position) {
        // 判断显示类型
        try {
            // Example: a pics array with two entries gives length 2 and so TYPE_2; an array with
            // no entries gives TYPE_1.
            array = new JSONArray(courtBeans.get(position).getPics());
        } catch (JSONException e) {
            e.printStackTrace();
            // A row whose pics is not a JSON array has no picture.
            array = new JSONArray();
        }

        if (array.length()==0) {
            return TYPE_1;
        }

        return TYPE_2;
    }

    @Override
    public int getCount() {
        return courtBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return courtBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts means the ListView only hands back a convertView that was built for the same
        // type, and this is what keeps the getTag casts below matching.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called first so that array holds this position's pics before the picture branch reads
        // entry 0.
        int type = getItemViewType(position);
        viewHolder1 holder1 = null;
        viewHolder2 holder2=null;
        if (convertView == null) {
            // 按当前所需的样式，确定new的布局
            switch (type) {
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_listgonggao, null);
                    holder1 = new viewHolder1();
                    holder1.tv_title= (TextView) convertView.findViewById(R.id.tv_titlegg);
                    holder1.tv_time= (TextView) convertView.findViewById(R.id.tv_timegg);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list1, null);
                    holder2 = new viewHolder2();
                    holder2.tv_title= (TextView) convertView.findViewById(R.id.tv_titlenet);
                    holder2.tv_time= (TextView) convertView.findViewById(R.id.tv_timenet);
                    holder2.iv_net= (NetworkImageView) convertView.findViewById(R.id.iv_netgongyong);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // A recycled view comes from this type's pool, so its tag is the holder made for that
            // layout.
            switch (type) {
                case TYPE_1:
                    holder1 = (viewHolder1) convertView.getTag();
                    break;

                case TYPE_2:
                    holder2 = (viewHolder2) convertView.getTag();
                    break;
            }
        }

        //赋值
        if (courtBeans!=null){
            if (courtBeans.size() != 0) {
                switch (type) {
                    case TYPE_1:
                        CourtBean1 courtBean = courtBeans.get(position);
                        String title1 = courtBean.getTitle();
                        String datetime1 = courtBean.getDatetime();
                        holder1.tv_title.setText(title1);
                        holder1.tv_time.setText(datetime1);
                        break;
                    case TYPE_2:
                        CourtBean1 courtBean1 = courtBeans.get(position);
                        try {
                            // getItemViewType returned TYPE_2 only because array has at least one
                            // entry, so index 0 exists; any further entries are not shown.
                            imgUrl = array.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String title2 = courtBean1.getTitle();
                        String datetime2 = courtBean1.getDatetime();
                        holder2.tv_title.setText(title2);
                        holder2.tv_time.setText(datetime2);
                        // When the first entry is an empty string, the placeholder shows.
                        if (!imgUrl.equals("")) {
                            holder2.iv_net.setImageUrl(imgUrl, imageLoader);
                            // The same placeholder covers both the wait for the download and a
                            // failed load.
                            holder2.iv_net.setDefaultImageResId(R.mipmap.newsleft);
                            holder2.iv_net.setErrorImageResId(R.mipmap.newsleft);
                        } else {
                            // No picture: the placeholder, not the picture of the row that had this view before.
                            holder2.iv_net.setDefaultImageResId(R.mipmap.newsleft);
                            holder2.iv_net.setImageUrl(null, imageLoader);
                        }
                        break;
                }
            }
        }

        return convertView;

    }

    /**
     * Each holder caches the views found in one layout in that view's tag, so findViewById runs
     * only when a layout is inflated.
     */
    class viewHolder1{
        TextView tv_title;
        TextView tv_time;
    }
    class viewHolder2{
        NetworkImageView iv_net;
        TextView tv_title;
        TextView tv_time;
    }
}

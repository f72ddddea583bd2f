/*
 * Lists CourtBean rows in a ListView, using two layouts. A row whose pics string parses to a JSON
 * array with at least one entry gets the picture layout, with entry 0 loaded as a network image
 * through the shared Volley ImageLoader. Any other row gets a text layout with title and time
 * only. The parsed array is kept in a field by getItemViewType and read by getView right after it
 * types the same position, so that call order is required. Recycled views keep a per-layout holder
 * in their tag.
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
import com.example.bean.CourtBean;
import com.example.peoplecourt.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListzixunAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private String imgUrl;
    /**
     * Parsed pics of the position most recently typed; getView's picture branch depends on it
     * being set for the row it is drawing.
     */
    private JSONArray array;
    private List<CourtBean> courtBeans;
    /**
     * Type values index the ListView's recycle pools, so they must stay within 0 to
     * getViewTypeCount minus one.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public ListzixunAdapter(Context context, ImageLoader imageLoader, List<CourtBean> courtBeans) {
        this.context= context;
        this.imageLoader=imageLoader;
        this.courtBeans=courtBeans;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (courtBeans!=null){
                if (courtBeans.size()!=0) {
                    // Example: pics holding an array with one entry gives length 1 and TYPE_2; an
                    // array with no entries gives TYPE_1.
                    array = new JSONArray(courtBeans.get(position).getPics());
                }
            }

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
        // The position itself is used as the id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the ListView only recycles a view into a row of the same type, so the tag
        // casts in getView line up with the layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // Must run before the picture branch, which reads entry 0 of the array this call fills.
         int type = getItemViewType(position);
        viewHolder1 holder1 = null;
        viewHolder2 holder2=null;
        if (convertView == null) {
            // 根据类型，确定new的布局
            switch (type) {
                case TYPE_1:
                    // This text layout is specific to this list, while the picture layout is the
                    // one also used by ListgonggaoAdapter.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_listzixun, null);
                    holder1 = new viewHolder1();
                    holder1.tv_title= (TextView) convertView.findViewById(R.id.tv_titlezixun);
                    holder1.tv_time= (TextView) convertView.findViewById(R.id.tv_timezixun);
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
            switch (type) {
                case TYPE_1:
                    // Views from the recycle pool carry the holder that was attached when their
                    // layout was inflated.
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
                        CourtBean courtBean = courtBeans.get(position);
                        String title1 = courtBean.getTitle();
                        String datetime1 = courtBean.getDatetime();
                        holder1.tv_title.setText(title1);
                        holder1.tv_time.setText(datetime1);
                        break;
                    case TYPE_2:
                        CourtBean courtBean1 = courtBeans.get(position);
                        try {
                            // Index 0 exists here, since TYPE_2 is returned only for an array with
                            // at least one entry.
                            imgUrl = array.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String title2 = courtBean1.getTitle();
                        String datetime2 = courtBean1.getDatetime();
                        holder2.tv_title.setText(title2);
                        holder2.tv_time.setText(datetime2);
                        // An empty first entry shows the placeholder.
                        if (!imgUrl.equals("")) {
                            holder2.iv_net.setImageUrl(imgUrl, imageLoader);
                            // Loading and failure both show the same placeholder image.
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
     * One holder class per layout; each caches the found views so that recycled rows skip the
     * lookups.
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

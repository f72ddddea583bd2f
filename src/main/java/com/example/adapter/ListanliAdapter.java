/*
 * Feeds a ListView from CourtBean1 items with two row layouts: text only when the item's pics JSON
 * array is empty, and text with a network image otherwise. getItemViewType parses pics into the
 * shared array field. getView calls getItemViewType first and then reads the first entry of that
 * array as the image address, so the two calls must happen in that order for the same position.
 * Images load through the Volley ImageLoader passed to the constructor.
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

public class ListanliAdapter extends BaseAdapter{

    private Context context;

    private List<CourtBean1> courtBeans;
    /**
     * Parsed pics of the row last passed to getItemViewType; getView relies on it holding the
     * current row.
     */
    private JSONArray array;
    private ImageLoader imageLoader;
    /**
     * First picture address of the current row. As a field, it keeps its last value if reading the
     * entry throws.
     */
    private String imgUrl;
    /**
     * The types must be 0 and 1, which is the range 0 to getViewTypeCount() minus 1 that ListView
     * requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;


    public ListanliAdapter(Context context,ImageLoader imageLoader,List<CourtBean1> courtBeans1) {
        this.context  =context;
        this.imageLoader = imageLoader;
        this.courtBeans = courtBeans1;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands getView only recycled views of the same type, which is
        // why the tag casts below match the holder class.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        // Example: pics ["x"] has length 1, so TYPE_2; "[]" or text that does not parse as an
        // array gives TYPE_1.
        try {
            array = new JSONArray(courtBeans.get(position).getPics());
        } catch (JSONException e) {
            e.printStackTrace();
            // A row whose pics is not a JSON array has no picture.
            array = new JSONArray();
        }
        if (array.length()==0){
            return TYPE_1;
        }else{
            return TYPE_2;
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          // Called first so that array holds this row's pictures before the TYPE_2 branch reads
          // it.
          int type = getItemViewType(position);
        viewHolder1 viewHolder = null;
        viewHolder2 viewHolder2 = null;
        // New row: inflate the layout for its type and keep its child views in a holder stored as
        // the tag.
        if (convertView == null) {
            switch (type){
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_listanli, null);
                    viewHolder = new viewHolder1();
                    viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_titleanli);
                    viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_timeanli);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list1, null);
                    viewHolder2 = new viewHolder2();
                    viewHolder2.tv_title = (TextView) convertView.findViewById(R.id.tv_titlenet);
                    viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_timenet);
                    viewHolder2.iv_net = (NetworkImageView) convertView.findViewById(R.id.iv_netgongyong);
                    convertView.setTag(viewHolder2);
                    break;
            }
        } else {
            switch (type){
                case TYPE_1:
                    viewHolder = (viewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (viewHolder2) convertView.getTag();
                    break;
            }
        }
        if (courtBeans != null && courtBeans.size() != 0) {
            switch (type){
                case TYPE_1:
                    CourtBean1 b = courtBeans.get(position);
                    String title = b.getTitle();
                    String datetime = b.getDatetime();
                    viewHolder.tv_title.setText(title);
                    viewHolder.tv_time.setText(datetime);
                    break;
                case TYPE_2:
                    CourtBean1 b1 = courtBeans.get(position);
                    try {
                        // Index 0 exists, because TYPE_2 means the array is not empty.
                        imgUrl = array.getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String title1 = b1.getTitle();
                    String datetime1 = b1.getDatetime();
                    viewHolder2.tv_title.setText(title1);
                    viewHolder2.tv_time.setText(datetime1);
                    // A non-empty address is fetched through imageLoader, with the same
                    // placeholder shown while it loads and when it fails.
                    if (!imgUrl.equals("")) {
                        viewHolder2.iv_net.setImageUrl(imgUrl, imageLoader);
                        viewHolder2.iv_net.setDefaultImageResId(R.mipmap.newsleft);
                        viewHolder2.iv_net.setErrorImageResId(R.mipmap.newsleft);
                    } else {
                        // No picture: the placeholder, not the picture of the row that had this view before.
                        viewHolder2.iv_net.setDefaultImageResId(R.mipmap.newsleft);
                        viewHolder2.iv_net.setImageUrl(null, imageLoader);
                    }
                    break;
            }
        }
        return convertView;
    }
    class viewHolder1 {
        TextView tv_title;
        TextView tv_time;
    }
    class viewHolder2 {
        NetworkImageView iv_net;
        TextView tv_title;
        TextView tv_time;
    }

}

/*
 * Feeds a ListView from CourtBean1 items with one layout that shows each item's title and
 * datetime. Recycled rows reuse the views kept in a Holder stored as the tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.bean.CourtBean1;
import com.example.peoplecourt.R;

import java.util.List;

public class ListcpwsAdapter extends BaseAdapter{

    private Context context;

    private List<CourtBean1> courtBeans;

    public ListcpwsAdapter(Context context,List<CourtBean1> courtBeans1) {
        this.context  =context;
        this.courtBeans = courtBeans1;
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
        // The row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflate and look up the two text views only for a new row; recycled rows take them from
        // the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_listcpws, null);
            holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_titlecpws);
            holder.tv_time1 = (TextView) convertView.findViewById(R.id.tv_timecpws);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
            // ListView asks only for positions below getCount, so get stays in range without an
            // empty-list check.
            CourtBean1 b1 = courtBeans.get(position);
            String title1 = b1.getTitle();
            String datetime1 = b1.getDatetime();
            holder.tv_title1.setText(title1);
            holder.tv_time1.setText(datetime1);
        return convertView;
    }
    /**
     * Caches the row's text views so that recycled rows skip the lookups.
     */
    class Holder {
        NetworkImageView iv_net;
        TextView tv_title1;
        TextView tv_time1;
    }
}

/*
 * Feeds a ListView from a list of CourtBean, showing only each bean's title. Recycled row views
 * carry a holder in their tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.CourtBean;
import com.example.peoplecourt.R;

import java.util.List;

public class CollectAdapter extends BaseAdapter{

    private Context context;

    private List<CourtBean> courtBeans;

    public CollectAdapter(Context context,List<CourtBean> courtBeans1) {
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
        viewHolder1 viewHolder = null;
        if (convertView == null) {
            viewHolder = new viewHolder1();
            // Inflated with no parent, so the layout params of the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_listcollect, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder1) convertView.getTag();
        }
        // The title view is looked up on every call, including recycled rows, and stored into the
        // holder.
        viewHolder.tv_titlecollect = (TextView) convertView.findViewById(R.id.tv_titlecollect);
        // With an empty list, ListView asks for no rows; this check also keeps get from running on
        // an empty list.
        if (courtBeans != null && courtBeans.size() != 0) {
            CourtBean b = courtBeans.get(position);
            String title = b.getTitle();
            viewHolder.tv_titlecollect.setText(title);
        }
        return convertView;
    }

    class viewHolder1 {
        TextView tv_titlecollect;
    }

}

/*
 * Shows a list of VideoData rows, each with a title, a time and a network image whose url is the
 * row's pics value, loaded through the given Volley ImageLoader. Recycled views carry their Holder
 * in the tag. On each call the placeholder image is set before the row's url, so the image shown
 * comes either from the placeholder or from this row.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.bean.VideoData;
import com.example.peoplecourt.R;

import java.util.List;

public class TuPianAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List<VideoData> videodatas;
	

	public TuPianAdapter(Context context, ImageLoader imageLoader, List<VideoData> videodatas) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.videodatas = videodatas;
	}

	@Override
	public int getCount() {
		// The row count follows the list's size each time the ListView asks.
		return videodatas.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tupian, null);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Views are looked up on every call, for new and recycled layouts alike, so the holder
		// always points into this convertView.
		holder.imageView1 = (NetworkImageView) convertView
				.findViewById(R.id.imageView1);

		holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
		holder.tv_timetp = (TextView) convertView.findViewById(R.id.tv_timetp);

		// 赋值
		VideoData videoData = videodatas.get(position);

		String title = videoData.getTitle();
		String imgUrl = videoData.getPics();
		String datetime = videoData.getDatetime();
		holder.textView1.setText(title);
		holder.tv_timetp.setText(datetime);
		// One placeholder serves as the default, the current image and the error image, so a
		// recycled row never shows the previous row's picture while the new one loads.
		holder.imageView1.setDefaultImageResId(R.mipmap.lunbotu);
		holder.imageView1.setImageResource(R.mipmap.lunbotu);
		holder.imageView1.setErrorImageResId(R.mipmap.lunbotu);
		// After the placeholder, so that a picture already in the cache replaces it at once; the url is
		// let go first, as the view asks nothing again for the url that it already has.
		holder.imageView1.setImageUrl(null, imageLoader);
		holder.imageView1.setImageUrl(imgUrl, imageLoader);

		return convertView;

	}

	/**
	 * The holder is the view's tag and is filled again on each getView call.
	 */
	class Holder {
		NetworkImageView imageView1;
		TextView textView1;
		TextView tv_timetp;
		LinearLayout ll_bb;
	}
}

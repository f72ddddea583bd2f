/*
 * Inflates the customprogressdialog layout into this LinearLayout and keeps its txtTitleName text
 * view. The view can be built with a message that replaces that text view's text.
 */
package com.demo.pull.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.peoplecourt.R;

public class DPLoadingView extends LinearLayout{

	private TextView mTitleName;
	private Context mContext;
	/**
	 * An empty string means the layout's own text is kept.
	 */
	private String msg="";
	public DPLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView();
	}
	
	public DPLoadingView(Context context){
		super(context);
		mContext=context;
		initView();
	}
	public DPLoadingView(Context context,String msg){
		super(context);
		mContext=context;
		this.msg=msg;
		initView();
	}
	/**
	 * Overwrites the text only when msg is non-null and non-empty, so the two constructors without
	 * a message keep the layout's text.
	 */
	private void initValue(){
		if(mTitleName!=null&&msg!=null&&!"".equals(msg)){
			mTitleName.setText(msg);
		}
	}
	private void initView(){
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so inflate returns this view and the lookup searches the inflated
		// children.
		View convertView = inflater.inflate(R.layout.customprogressdialog,this, true);
		mTitleName=(TextView) convertView.findViewById(R.id.txtTitleName);
		initValue();
	}
	public TextView getmTitleName() {
		return mTitleName;
	}
}

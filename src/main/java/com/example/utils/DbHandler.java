/*
 * Keeps a single xUtils DbUtils database in static fields, created by the first getInstance call.
 * The save methods upsert: they look up a row by its key, update the rows where that key matches
 * if one is found, and otherwise insert. The finders return null both when no rows match and when
 * a DbException occurs, so callers must test for null rather than for an empty list. The clear
 * methods delete every row of one table, and database errors are printed rather than rethrown.
 */
package com.example.utils;

import android.content.Context;
import android.util.Log;

import com.example.bean.Children;
import com.example.bean.CourtBean;
import com.example.bean.CourtBean1;
import com.example.bean.VideoData;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbHandler
{
	/**
	 * Null until getInstance has run, so the methods that use db without a null check depend on
	 * getInstance being called first.
	 */
	public static DbUtils db;
	public static DbHandler handler;
	
	/**
	 * The context is only used on the first call; later calls return the existing handler and
	 * ignore their argument.
	 */
	public static DbHandler getInstance(Context _context)
	{
		if (handler == null)
		{
			handler = new DbHandler();
			db = DbUtils.create(_context);
		}
		
		return handler;
	}
	
	private DbHandler()
	{
	}

	public void save(CourtBean bean) {
		if (db == null || bean == null)
			return;
		try {
			// The lookup is by id alone, so an existing row with the same id is overwritten
			// whatever its other fields hold.
			CourtBean temp = db.findById(CourtBean.class, bean.getId());
			if (temp != null) {
				db.update(bean, WhereBuilder.b("id", "=", bean.getId()));
			} else {
				db.save(bean);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	//获取
	public  List<CourtBean> getCourtBeansByTag(String tag)
	{
		List<CourtBean> courtBeans = null;
		try
		{
			// Returns only rows whose tag column equals the argument; an empty result becomes null
			// below.
			courtBeans = db.findAll(Selector.from(CourtBean.class).where("tag","=",tag));
			if (courtBeans != null && courtBeans.size() > 0)
			{
				return courtBeans;
			}
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	//删除
	public void deleteCourtBeanByTag(CourtBean bean,String tag)
	{
		try
		{
			// Removes rows that match both the bean's id and the bean's own tag.
			db.delete(CourtBean.class,WhereBuilder.b("id","=",bean.getId()).and("tag", "=", bean.getTag()));
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	//带tag
	public void save(CourtBean bean,String tag) {
		// Stamps the tag before the upsert so the row can later be found by getCourtBeansByTag.
		bean.setTag(tag); //设置tag
		
		if (db == null || bean == null)
			return;
		try {
			// Matching by id alone means a row saved earlier under another tag is updated in place
			// and takes the new tag.
			CourtBean temp = db.findById(CourtBean.class, bean.getId());
			if (temp != null) {			
				db.update(bean, WhereBuilder.b("id", "=", bean.getId()));
				Log.d("CourtBean 更新", "" + bean.getId());
			} else {
				db.save(bean);
				Log.d("CourtBean 保存", "" + bean.getId());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据栏目Id，往数据库中保存数据
	 * 
	 * @param model
	 */
	public void save(Children model) {
		if (db == null || model == null)
			return;
		try {
			// Children rows are keyed by article_column_id, and the update below matches on the
			// same column.
			Children temp = db.findById(Children.class, model.getArticle_column_id());
			if (temp != null) {
				db.update(model, WhereBuilder.b("article_column_id", "=", model.getArticle_column_id()));
				Log.d("ColumnData 更新", ""+model.get_id());
			} else {
				db.save(model);
				Log.d("ColumnData 保存", ""+model.getArticle_column_id());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/***
	 *保存List数据 
	 *
	 * @param _list
	 */
	public void save(List<CourtBean> _list) {
		// Each item goes through the single-bean save, so every bean costs one lookup plus one
		// write.
		if (_list == null || _list.size() <= 0)
			return;
		for (CourtBean courtBean : _list) {
			save(courtBean);
		}
	}
	
	/**
	 * 清空CourtBean
	 */
	public void clearCourtBean()
	{
		try
		{
			db.deleteAll(CourtBean.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空Children
	 */
	public void clearChildren()
	{
		try
		{
			db.deleteAll(Children.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	
	/*****
	 *CourtBean1 保存带tag
	 * 
	 * 
	 * @param bean
	 * @param tag
	 */
	public void save(CourtBean1 bean,String tag)
	{
		if (db == null || bean == null)
			return;
		try
		{
			CourtBean1 temp = db.findById(CourtBean1.class, bean.getId());
			// The tag is set after the lookup but before the write, so both the update and the
			// insert store it.
			bean.setTag(tag);
			if (temp != null)
			{
				db.update(bean, WhereBuilder.b("id", "=", bean.getId()));
				Log.d("CourtBean1 更新", "" + bean.getId());
			} else
			{
				db.save(bean);
				Log.d("CourtBean1 保存", "" + bean.getId());
			}
		} catch (DbException e)
		{
			e.printStackTrace();
		}

	}
	
	
	public void clearCourtBean1()
	{
		try
		{
			db.deleteAll(CourtBean1.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/*****
	 * 根据tag获取CourtBean1
	 * 
	 * @param tag
	 * @return
	 */
	public List<CourtBean1> getCourtBean1s(String tag)
	{
		List<CourtBean1> temp = null;
		try
		{
			temp = db.findAll(Selector.from(CourtBean1.class).where("tag","=",tag));
			if (temp != null && temp.size() > 0)
			{
				return temp;
			}
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/*****
	 * 保存VideoData
	 * 
	 * @param data
	 */
	public void save(VideoData data)
	{
		if (db == null || data == null)
			return;
		try
		{
			VideoData temp = db.findById(VideoData.class, data.getId());
			if (temp != null)
			{
				db.update(data, WhereBuilder.b("id","=",data.getId()));
				Log.d("VideoData 更新", "" + data.getId());
			} else
			{
				db.save(data);
				Log.d("VideoData 保存", "" + data.getId());
			}
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	public 	List<VideoData> getVideoDatas()
	{
		List<VideoData> temp = null;
		try
		{
			// Returns every stored video with no filter; an empty table yields null.
			temp = db.findAll(VideoData.class);
			if (temp != null && temp.size()>0)
			{
				return temp;
			}
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/****
	 * 清空VideoData表
	 * 
	 */
	public void clearVideoData()
	{
		try
		{
			db.deleteAll(VideoData.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/****
	 * 获取全部的CourtBeans
	 * 
	 * @return
	 */
	public List<CourtBean> getCourtBeans() {
		List<CourtBean> temp = null;
		try {
			temp = db.findAll(CourtBean.class);
			if (temp != null && temp.size() > 0) {
				return temp;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

}

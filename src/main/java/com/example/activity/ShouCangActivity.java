/*
 * Lists the articles stored in DbHandler under NewsWebViewActivity.TAG. A tap opens the article's
 * address in NewsWebViewActivity. A long press stores the row in pos and asks for confirmation.
 * The activity is the dialog's positive-button listener, so its onClick deletes that entry, then
 * reloads the list and rebuilds the adapter so the rows match the store again.
 */
package com.example.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.CollectAdapter;
import com.example.bean.CourtBean;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;

import java.util.ArrayList;
import java.util.List;

public class ShouCangActivity extends Activity implements DialogInterface.OnClickListener{
    private ListView lv_shoucang;
    private ImageButton ib_back_shouchang;
    private DbHandler handler;
    private List<CourtBean> list;
    private CollectAdapter adapter;
    /**
     * Row of the last long press; onClick reads it when the deletion is confirmed.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shouchang);
       initView();
       // Must be set before initData, which queries it.
       handler=DbHandler.getInstance(ShouCangActivity.this);
       initData();
       setAdapter();
       setListener();



    }


    private void setListener() {
       //返回按钮点击监听
        ib_back_shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lv_shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the address is passed; no title extra is sent.
                Intent intent=new Intent(ShouCangActivity.this,NewsWebViewActivity.class);
                intent.putExtra("url",list.get(i).getUrl());
                startActivity(intent);
            }
        });

        lv_shoucang.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ShouCangActivity.this);
                builder.setTitle("删除条目");
                builder.setMessage("确定删除吗?");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.create();
                // A null listener makes the button only close the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定",ShouCangActivity.this);
                builder.show();
                // show returns at once, so pos is set before any dialog button can be pressed.
                pos=position;
                // Consumed, so that the press opens no article as well.
                return true;
            }
        });

    }

    /**
     * Always builds a new adapter. A null or empty result is replaced by an empty list, so the
     * ListView shows no rows instead of failing.
     */
    private void setAdapter() {
        if(list!=null&&list.size()>0){
            adapter=new CollectAdapter(ShouCangActivity.this,list);
            lv_shoucang.setAdapter(adapter);
        }else{
            adapter=new CollectAdapter(ShouCangActivity.this,new ArrayList<CourtBean>());
            lv_shoucang.setAdapter(adapter);
        }

    }

    private void initData() {
        list = new ArrayList<>();
        // Replaces the empty list from the line above with the query result; setAdapter also copes
        // with a null result.
        list = handler.getCourtBeansByTag(NewsWebViewActivity.TAG);

    }


    private void initView() {
        ib_back_shouchang = (ImageButton) findViewById(R.id.ib_back_shouchang);
        lv_shoucang = (ListView) findViewById(R.id.lv_shoucang);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(ShouCangActivity.this,"删除操作",Toast.LENGTH_SHORT).show();
        handler.deleteCourtBeanByTag(list.get(pos), NewsWebViewActivity.TAG);
        initData();
        setAdapter();
    }
}

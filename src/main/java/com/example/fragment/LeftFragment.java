/*
 * Side menu whose rows open ShouCangActivity, FontChangeActivity and AboutActivity, empty three
 * DbHandler caches, or check for an app update. The update check sends a Volley request to a fixed
 * address on the queue created in onCreateView. It reads version and updateurl from the JSON
 * reply, gets the installed versionName through getVersion and compares the two. If they match, a
 * toast is shown. Otherwise the update URL is passed to a new UpdateManager. onDestroyView stops
 * the queue.
 */
package com.example.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.activity.AboutActivity;
import com.example.activity.FontChangeActivity;
import com.example.activity.ShouCangActivity;
import com.example.peoplecourt.R;
import com.example.peoplecourt.UpdateManager;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftFragment extends Fragment {

    private TextView bt_shoucang;
    public static int bgColor = Color.WHITE;
    public static int btColor = Color.WHITE;
    private LinearLayout ll_font;
    private LinearLayout ll_refresh;
    private LinearLayout ll_about;
    private TextView tv_clear;
    /**
     * Holds the installed versionName, written by getVersion and compared with version1 from the
     * server.
     */
    private String version;
    private String version1;
    /**
     * Update address taken from the server reply and handed to UpdateManager.
     */
    private String updateurl;
    private UpdateManager mUpdateManager;
    private RequestQueue requestQueue = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before setListener, whose update check adds its requests to this queue.
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());

        View view = inflater.inflate(R.layout.fragment_left, null);
        // Must run before setListener, which sets click listeners on the views found here.
        initView(view);

        setListener();

        return view;
    }

    private void setListener() {
        bt_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        ShouCangActivity.class);
                startActivity(intent);
            }
        });

        ll_font.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        FontChangeActivity.class);
                startActivity(intent);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast is shown first; then three separate DbHandler calls each empty one
                // cache.
                Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_LONG).show();
                DbHandler.getInstance(getActivity()).clearCourtBean();

                DbHandler.getInstance(getActivity()).clearCourtBean1();

                DbHandler.getInstance(getActivity()).clearVideoData();
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        AboutActivity.class);
                startActivity(intent);
            }
        });

        ll_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The reply must be a JSON object with string fields version and updateurl.
                StringRequest request1 = new StringRequest(
                        "https://www.court.gov.cn/jiekou/app-gengxin.html",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // A reply that is not a JSON object, or lacks either field, throws
                                // JSONException; the trace is printed and nothing is shown to the
                                // user.
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            response);
                                    version1 = jsonObject
                                            .getString("version");
                                    updateurl = jsonObject
                                            .getString("updateurl");

                                    // Stores the installed versionName in version, which the
                                    // comparison below reads.
                                    getVersion();

                                    // Exact string match: any other server value, older or newer,
                                    // goes to UpdateManager.
                                    if (version.equals(version1)) {
                                        Toast.makeText(getActivity(),
                                                "已经是最新版本", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // A new UpdateManager is made for each check, with the
                                        // updateurl just read.
                                        mUpdateManager = new UpdateManager(
                                                getActivity(), updateurl);

                                        mUpdateManager.checkUpdateInfo();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, network or HTTP, shows the same toast.
                        Toast.makeText(getActivity(), "亲 ,你的网络不给力啊!", Toast.LENGTH_SHORT).show();
                    }
                });
                requestQueue.add(request1);

            }

        });

    }

    /**
     * Gets this package's versionName from PackageManager and stores it in version. On any
     * exception it prints the trace and returns an empty string, leaving version unchanged.
     */
    public String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity()
                    .getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new queue for the next view.
        NetUtil.stop(requestQueue);
    }

    private void initView(View view) {
        bt_shoucang = (TextView) view.findViewById(R.id.bt_shoucang);
        ll_font = (LinearLayout) view.findViewById(R.id.ll_font);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        ll_about = (LinearLayout) view.findViewById(R.id.ll_about);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);

    }

}

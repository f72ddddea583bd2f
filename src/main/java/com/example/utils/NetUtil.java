package com.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class NetUtil {
    public static boolean getNetState(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Ends the queue's requests, so that none reaches a view that is gone, and stops its threads.
     */
    public static void stop(RequestQueue queue)
    {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }
}

package com.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;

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
}

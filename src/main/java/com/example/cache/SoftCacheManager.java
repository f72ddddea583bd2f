package com.example.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftCacheManager {
    private static SoftCacheManager softCacheManager ;
    private HashMap<String , SoftReference<Bitmap>> hashMap = new HashMap<String, SoftReference<Bitmap>>() ;

    private SoftCacheManager(){}

    public static SoftCacheManager getInstance(){
        if (softCacheManager == null){
            softCacheManager = new SoftCacheManager() ;
        }
        return softCacheManager ;
    }

    public Bitmap getBitmap(String key){
        Bitmap bitmap = null ;
        if (hashMap.get(key) != null){
            bitmap = hashMap.get(key).get() ;
        }
        return bitmap ;
    }


    public void putBitmap(String key , Bitmap value){
        hashMap.put(key,new SoftReference<Bitmap>(value)) ;
    }


    public void remove(String key){
        hashMap.remove(key) ;
    }


}

/*
 * Serves Volley's ImageLoader as an in-memory cache from one lazily created instance. Each bitmap
 * is held by a soft reference under its key, so the collector may reclaim it when memory is low.
 */
package com.example.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCacheManager implements ImageLoader.ImageCache {
    private static ImageCacheManager imageCacheManager ;
    private HashMap<String , SoftReference<Bitmap>> hashMap = new HashMap<String, SoftReference<Bitmap>>() ;

    private ImageCacheManager(){}

    public static ImageCacheManager getInstance(){
        if (imageCacheManager == null){
            imageCacheManager = new ImageCacheManager() ;
        }
        return imageCacheManager ;
    }

    public Bitmap getBitmap(String key){
        Bitmap bitmap = null ;
        // A key that was never put and a key whose bitmap was collected both give null, which the
        // loader reads as a miss.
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

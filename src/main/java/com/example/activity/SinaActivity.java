/*
 * Starts Sina Weibo authorization through ShareSDK as soon as the activity is created. When
 * authorization completes, the listener shares the intent's "total" extra as the text of a post.
 * Results of other actions end in the same onComplete and are ignored there. Errors are only
 * logged.
 */
package com.example.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.peoplecourt.R;

import java.util.HashMap;

public class SinaActivity extends Activity {

    /**
     * Kept in a field so the listener can share through the same platform object that was
     * authorized.
     */
    private Platform sinaplatfom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(getApplicationContext());
        sinaplatfom= ShareSDK.getPlatform(SinaWeibo.NAME);
        // Registered before authorize, so the authorization result reaches this listener.
        sinaplatfom.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the authorization shares; the share's own completion comes here too.
                if (i != Platform.ACTION_AUTHORIZING) {
                    return;
                }
                Platform.ShareParams parms=new SinaWeibo.ShareParams();
                //分享Intent接过来的字符串
                String hs=SinaActivity.this.getIntent().getStringExtra("total");
                parms.text=hs;
                sinaplatfom.share(parms);
                Toast.makeText(SinaActivity.this,"\ufffd\ufffd\ufffd\ufffd\u0279\ufffd",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Logged with an empty tag; no message is shown to the user.
                Log.i("","error==="+throwable.getLocalizedMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        sinaplatfom.authorize();
    }
}

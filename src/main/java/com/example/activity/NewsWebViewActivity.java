/*
 * Shows one court news article in a WebView, built from intent extras or, when opened from an XG
 * push, from the id in the push's custom content. onCreate wires the views, settings and clients
 * and then loads the article; onStart may replace it with the pushed one. The collect button saves
 * the current CourtBean through DbHandler, the share button opens a ShareSDK dialog, and the back
 * button blanks the page and finishes. Fullscreen video goes through xWebChromeClient, which swaps
 * the body layout for the video frame; xWebViewClient hides the body on load errors and dismisses
 * the progress dialog when a page finishes.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.demo.pull.view.CustomProgressDialog;
import com.example.bean.CourtBean;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class NewsWebViewActivity extends Activity {

    // 背景颜色
    public static int bgColor = Color.WHITE;

    private WebView web_body;
    private ImageButton ib_body_back, ib_body_collect, ib_body_share;
    /**
     * bodyLayout holds the article; it is swapped with videoview for fullscreen video and hidden
     * on load errors.
     */
    private RelativeLayout bodyLayout, rl_share;

    /*
     * 视屏播放
     */
    private FrameLayout videoview;
    private ImageView imageView2;
    private xWebChromeClient xwebchromeclient;
    /**
     * Non-null exactly while a fullscreen video view is attached to videoview; inCustomView and
     * the back key rely on this.
     */
    private View xCustomView;
    /**
     * The WebView's callback for the current fullscreen view; onHideCustomView calls it so the
     * page leaves fullscreen.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    /**
     * Times in milliseconds of the first and second ACTION_DOWN counted by onDoubleClick; both go
     * back to 0 after each pair.
     */
    private long firClick;
    private long secClick;

    private onDoubleClick listClick = new onDoubleClick();

    /**
     * Number of ACTION_DOWN events in the current pair, from 0 to 2; it returns to 0 on the
     * second.
     */
    private int count = 0;

    private CustomProgressDialog progressDialog;
    /**
     * URL built in onStart from a pushed id.
     */
    private String urltsString;
    /*
     * 收藏
     */
    public static String TAG = "collection";
    /**
     * Obtained at the end of onCreate; the collect click uses it.
     */
    private DbHandler handler;
    private CourtBean courtBean;

    // 字体设置
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        initwidget();

        // The chrome client is kept in a field so the back key and the double tap can call its
        // onHideCustomView.
        xwebchromeclient = new xWebChromeClient();
        web_body.setWebChromeClient(xwebchromeclient);
        // With a network, pages always come from the network; offline, cached copies are used when
        // present, so a page seen before can still open.
        if (NetUtil.getNetState(this)) {
            web_body.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            web_body.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        web_body.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_body.setWebViewClient(new xWebViewClient());
        // Any extra absent from the intent comes back as null from getStringExtra, and the bean
        // keeps that null.
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String url = intent.getStringExtra("url");
        String pics = intent.getStringExtra("pics");
        String datetime = intent.getStringExtra("datetime");
        String type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        // courtBean is what the collect button saves; onStart may later replace it.
        courtBean = new CourtBean(id, title, type, pics, datetime, url);
        String url2 = courtBean.getUrl();
        web_body.loadUrl(url2);
        setListener();
        handler = DbHandler.getInstance(this);

    }

    @Override
    protected void onStart() {
        // When onActivityStarted gives no click result, or its custom content is null or empty,
        // the article loaded in onCreate stays.
        super.onStart();
        // 获取信鸽点击推送数据
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // 结果
        if (click != null) {
            // 获取消息内容
            String custom = click.getCustomContent();
            // 判断是否为空
            if (custom != null && custom.length() != 0) {
                // The custom content must be a JSON object with an "id" key; if parsing fails or
                // the key is absent, the JSONException is caught, only the stack trace is printed,
                // and both the page and courtBean stay as they were.
                try {
                    // 从推送内容中取出id，拼成详情页URL并加载
                    JSONObject object = new JSONObject(custom);
                    String id = object.getString("id");
                    // For an id of 123, the URL ends in app-xiangxi-123.html.
                    urltsString = "https://www.court.gov.cn/jiekou/app-xiangxi-" + id + ".html";
                    web_body.loadUrl(urltsString);
                    // The article shown is the pushed one, and collect saves that one.
                    courtBean = new CourtBean(id, null, null, null, null, urltsString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 重置背景颜色
     */
    public void resetMode() {
        // Applies the current static bgColor to the WebView's background.
        web_body.setBackgroundColor(bgColor);
    }

    private void setListener() {
        ib_body_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the article page before finishing, so its content, such as audio or
                // video, stops.
                web_body.loadUrl("about:blank");
                finish();
            }
        });
        /*
         * 收藏
         */
        ib_body_collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the bean under the tag "collection".
                handler.save(courtBean, TAG);
                Toast.makeText(NewsWebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });
        ib_body_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /*
     * 分享
     */
    private void showShare() {

        // Builds a bean from the intent, so the shared title and URL are the intent's, even
        // when onStart loaded a push article; the collected bean stays as it is.
        ShareSDK.initSDK(this);
        // ShareSDK is initialised before the OnekeyShare is built and shown.
        OnekeyShare oks = new OnekeyShare();
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.mipmap.ic_launcher, getString(R.string.app_name));
        oks.setTitle(getString(R.string.share));
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String url = intent.getStringExtra("url");
        String pics = intent.getStringExtra("pics");
        String datetime = intent.getStringExtra("datetime");
        String type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        CourtBean courtBean = new CourtBean(id, title, type, pics, datetime, url);
        String title2 = courtBean.getTitle();
        String url2 = courtBean.getUrl();
        // The text is the title and URL on two lines; with a title T and a URL U it is "T\nU", and
        // a missing title extra gives the text "null" before the newline.
        String content = title2 + "\n" + url2;
        // 分享跳转URL
        oks.setTitleUrl(url2);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url2);
        // 站点信息
        oks.setSite(getString(R.string.app_name));
        // 站点地址
        oks.setSiteUrl("http://www.court.gov.cn/index.html");
        // 网络上的图片
        oks.setImageUrl("http://cdn.t03.pic.sogou.com/05e88999b2d3cc43-14a8fd6e4499e7fe-f7c8c75f18fb74525af528fd6356540e.jpg");

        // Dialog mode, not silent, with the Wechat platform hidden from the list of targets.
        oks.setDialogMode();
        oks.setSilent(false);
        oks.addHiddenPlatform(Wechat.NAME);
        // 启动分享
        oks.show(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initwidget() {
        ib_body_back = (ImageButton) findViewById(R.id.ib_body_back);
        ib_body_collect = (ImageButton) findViewById(R.id.ib_body_collect);
        ib_body_share = (ImageButton) findViewById(R.id.ib_body_share);
        web_body = (WebView) findViewById(R.id.web_body);
        // The dialog is shown before any load starts and is dismissed in
        // xWebViewClient.onPageFinished.
        progressDialog = new CustomProgressDialog(this, R.style.dialog);
        progressDialog.show();
        /*
         * 播放视频
         */
        videoview = (FrameLayout) findViewById(R.id.video_view);
        // Touches on the video frame go to the double-tap detector, which leaves fullscreen.
        videoview.setOnTouchListener(listClick);
        bodyLayout = (RelativeLayout) findViewById(R.id.b);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        imageView2 = (ImageView) findViewById(R.id.iv_sinaweibo);
        // 修改字体大小
        webSettings = this.web_body.getSettings();
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // The WebView keeps no password
        webSettings.setSavePassword(false);
        // Form entries are still saved.
        webSettings.setSaveFormData(true);

        // Pages run their JavaScript; the lint warning suppressed on initwidget is for this call.
        webSettings.setJavaScriptEnabled(true);
        // 设置此属性,当加载的界面的内容的宽度超过WebView控件的宽度的时候，允许出现水平方向上的滚动条。
        webSettings.setUseWideViewPort(true);
        // 缩放洁面的至屏幕的大小。
        webSettings.setLoadWithOverviewMode(true);
        // Registers these settings with BrowserSettings as an observer; fontset and onPageStarted
        // then call its update.
        BrowserSettings.getInstance().addObserver(webSettings);
    }

    /*
     * 修改字体大小
     */
    public void fontset(View view) {
        // Matches the clicked view against FontChangeActivity's buttons: button1 gives SMALLER,
        // button2 gives NORMAL, and any other view gives LARGER. While those buttons are still
        // null, every view falls to LARGER. Each branch stores the size in
        // BrowserSettings.textSize, sets it on this WebView and calls update.
        if (view.equals(FontChangeActivity.getInstance().button1)) {
            BrowserSettings.textSize = WebSettings.TextSize.SMALLER;
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            BrowserSettings.getInstance().update();

        } else if (view.equals(FontChangeActivity.getInstance().button2)) {
            BrowserSettings.textSize = WebSettings.TextSize.NORMAL;
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            BrowserSettings.getInstance().update();
        } else {
            BrowserSettings.textSize = WebSettings.TextSize.LARGER;
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
            BrowserSettings.getInstance().update();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Back first leaves fullscreen video if it is shown and keeps the page; otherwise it
        // blanks the page and finishes. Returning true in both cases stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            web_body.loadUrl("about:blank");
            finish();
            Log.i("testwebview", "===>>>2");
            return true;
        } else
            return super.onKeyDown(keyCode, keyevent);
    }


    public boolean inCustomView() {
        return xCustomView != null;
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    /**
     * Counts ACTION_DOWN events in pairs: the first stores its time and the second compares
     * against it. Downs at 1000 ms and 1400 ms differ by 400, which is under 500, so fullscreen
     * video closes; a second down 600 ms after the first does nothing. Either way the count
     * restarts, so the next down begins a new pair rather than pairing with the second.
     */
    class onDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                //点击第一下
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    //点击第2下
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 500) {
                        Toast.makeText(NewsWebViewActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                        xwebchromeclient.onHideCustomView();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Returning true consumes the touch, so videoview's own onTouchEvent never runs for
            // it.
            return true;
        }
    }

    /**
     * Handles fullscreen video for web_body. Entering puts the player view into videoview and
     * hides the article layout; leaving reverses this and tells the WebView through the saved
     * callback. It also supplies a poster bitmap and a loading view, each made once and cached.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {          // 播放全屏
            // 设置屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 设置正文隐藏
            bodyLayout.setVisibility(View.GONE);
            // 设置视频全屏
            videoview.setVisibility(View.VISIBLE);
            // 判断是否是全屏
            if (xCustomView != null) {
                // 已有全屏视图，通知隐藏新的视图
                callback.onCustomViewHidden();
                // The new view is refused through its own callback, and the fullscreen view
                // already attached stays.
                return;
            }
            // 加入全屏播放
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            // 显示 videoview.
            videoview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Returns at once when no fullscreen view is shown, so the back key and the double tap
            // can both call it.
            if (xCustomView == null) {
                return;
            }
            // 恢复垂直屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 隐藏视频全屏
            xCustomView.setVisibility(View.GONE);
            // 移除全屏播放
            videoview.removeView(xCustomView);
            xCustomView = null;
            // 通知全屏视图已隐藏
            xCustomViewCallback.onCustomViewHidden();
            // 隐藏全屏播放
            videoview.setVisibility(View.GONE);
            // 显示正文
            bodyLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once from the videoicon resource and reused on later calls.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(NewsWebViewActivity.this.getResources(), R.mipmap.videoicon);
            }
            return xdefaltvideo;
        }


        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                // Inflated once with no parent and reused on later calls.
                xprogressvideo = LayoutInflater.from(NewsWebViewActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }

    /**
     * Keeps every link inside web_body, tracks whether the current load failed, and shows the
     * article layout only when a load finishes without an error.
     */
    public class xWebViewClient extends WebViewClient {
        // Set by an error of the page that is loading; onPageFinished follows it and must keep the body hidden.
        private boolean failed;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            view.loadUrl(url);
            // Loaded here, so the WebView must not load it again.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("onPageStarted", "错误");
            // The body is hidden at once, and failed keeps it hidden when onPageFinished runs.
            failed = true;
            bodyLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            super.onPageStarted(view, url, favicon);
            // Each new load clears the previous failure, so a link that works after a failed one
            // shows the body again; BrowserSettings is then asked to update.
            failed = false;
            BrowserSettings.getInstance().update();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            // An error followed by a finish leaves the body GONE; a load with no error makes it
            // VISIBLE.
            bodyLayout.setVisibility(failed ? View.GONE : View.VISIBLE);
            super.onPageFinished(view, url);
            // The dialog is dismissed at every finish; dismissing a dialog that is no longer
            // showing does nothing.
            progressDialog.dismiss();
        }
    }

}

/*
 * Shows the web page whose address arrives in the launching intent, with a back button and a share
 * button. onCreate builds the widgets first, which also shows a progress dialog and registers the
 * WebView settings with BrowserSettings. It then picks the cache mode from the network state,
 * installs xWebViewClient and loads the address. The client hides the content layout when a load
 * fails, shows it when a load finishes cleanly, and closes the progress dialog. fontset writes the
 * chosen text size both to the shared BrowserSettings.textSize and to this WebView, then calls
 * BrowserSettings update.
 */
package com.example.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.demo.pull.view.CustomProgressDialog;
import com.example.peoplecourt.R;
import com.example.utils.DbHandler;
import com.example.utils.NetUtil;

public class NewsWebViewActivity1 extends Activity {

    private WebView web_body;
    private ImageButton ib_body_back, ib_body_share;
    private String url;
    private String title;
    private DbHandler handler;
    private String urltsString;
    private RelativeLayout rl_share, contentLayout;
    private ImageView imageView2;
    private WebSettings webSettings;
    /**
     * Public and static, so one value is shared by every instance and any code can change it;
     * resetMode applies whatever value it holds at call time.
     */
    public static int bgColor = Color.WHITE;
    private CustomProgressDialog progressDialog;

    /**
     * Reads web_body, so it only works after initwidget has run in onCreate.
     */
    public void resetMode() {
        web_body.setBackgroundColor(bgColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview1);
        // Must come before the cache-mode lines, because they dereference web_body, which
        // initwidget assigns; it also shows the progress dialog that stays up until
        // onPageFinished.
        initwidget();
        // When online, every load goes to the network; when offline, a cached copy is used even if
        // stale, and the network is tried only when nothing is cached.
        if (NetUtil.getNetState(this)) {
            web_body.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            web_body.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        web_body.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Installed before loadUrl so that the callbacks of the first page, including the one that
        // closes the progress dialog, reach this client.
        web_body.setWebViewClient(new xWebViewClient());
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        web_body.loadUrl(url);


        setListener();
        handler = DbHandler.getInstance(this);
    }

    private void setListener() {
        ib_body_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the page with a blank one stops its content before the activity
                // closes.
                web_body.loadUrl("about:blank");
                NewsWebViewActivity1.this.finish();
            }
        });


        ib_body_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });


    }


    /**
     * ShareSDK is initialized on every press before the one-key share panel is built. The page
     * address is both the title link and the share text. The share is set to silent, and the
     * WeChat friends platform is hidden from the list.
     */
    private void showShare() {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.mipmap.ic_launcher, getString(R.string.app_name));
        // title标题
        oks.setTitle(getString(R.string.share));
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(url);
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.court.gov.cn/index.html");

        oks.setImageUrl("http://cdn.t03.pic.sogou.com/05e88999b2d3cc43-14a8fd6e4499e7fe-f7c8c75f18fb74525af528fd6356540e.jpg");
        //静默分享
        oks.setSilent(true);
        //隐藏的平台设置
        oks.addHiddenPlatform(Wechat.NAME);

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * The settings object is kept in webSettings so that fontset can change the text size of this
     * page later. The same object is handed to BrowserSettings.
     */
    private void initwidget() {
        ib_body_back = (ImageButton) findViewById(R.id.ib_body_back1);
        ib_body_share = (ImageButton) findViewById(R.id.ib_body_share1);
        web_body = (WebView) findViewById(R.id.web_body1);
        progressDialog = new CustomProgressDialog(this, R.style.dialog);
        progressDialog.show();
        contentLayout = (RelativeLayout) findViewById(R.id.b1);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share1);
        imageView2 = (ImageView) findViewById(R.id.iv_sinaweibo1);
        webSettings = web_body.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);//设置是否启用js
        // With a wide viewport and overview mode, the page is laid out at the width its viewport
        // asks for and is then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);//设置是否自适应于大屏
        webSettings.setLoadWithOverviewMode(true);//设置是否自适应于大屏
        BrowserSettings.getInstance().addObserver(webSettings);
    }


    /**
     * Compares the view with the two buttons of the FontChangeActivity instance. Any other view,
     * including a third button, selects LARGER. For example, button2 sets NORMAL on both the
     * shared field and this page, then calls update.
     */
    public void fontset(View view) {
        if (view.equals(FontChangeActivity.getInstance(). button1)) {
            BrowserSettings.textSize = TextSize.SMALLER;
            webSettings.setTextSize(TextSize.SMALLER);
            BrowserSettings.getInstance().update();
        } else if (view.equals(FontChangeActivity.getInstance(). button2)) {
            BrowserSettings.textSize = TextSize.NORMAL;
            webSettings.setTextSize(TextSize.NORMAL);
            BrowserSettings.getInstance().update();
        } else {
            BrowserSettings.textSize = TextSize.LARGER;
            webSettings.setTextSize(TextSize.LARGER);
            BrowserSettings.getInstance().update();
        }
    }


    /**
     * The activity's own client. It keeps loads inside this WebView and ties content visibility
     * and the progress dialog to the outcome of each page load.
     */
    public class xWebViewClient extends WebViewClient {
        // Set by an error of the page that is loading; onPageFinished follows it and must keep the content hidden.
        private boolean failed;

        //当点击链接时,希望覆盖而不是打开新窗口
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded into this same WebView, whatever its scheme.
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            view.loadUrl(url);
            // Loaded here, so the WebView must not load it again.
            return true;
        }

        //webview的错误整理
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            //网络不通后显示为空白页面
            Log.i("onPageStarted", "错误");
            failed = true;
            // Hidden at once, without waiting for onPageFinished.
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            super.onPageStarted(view, url, favicon);
            // Reset for each new page, so that an error on an earlier page does not hide a later
            // page that loads cleanly.
            failed = false;
            BrowserSettings.getInstance().update();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            // Error followed by finish: failed is true, so GONE. Clean load: VISIBLE.
            contentLayout.setVisibility(failed ? View.GONE : View.VISIBLE);
            super.onPageFinished(view, url);
            // Runs on every finish, whether or not the load failed, so the dialog opened in
            // initwidget closes after the first page.
            progressDialog.dismiss();
        }
    }

}

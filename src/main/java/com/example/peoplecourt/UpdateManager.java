/*
 * Offers an app update to the user. checkUpdateInfo shows a notice dialog: its download button
 * opens NewsWebViewActivity1 with a fixed "url" extra, and its other button only dismisses the
 * dialog. A download path is also kept here. showDownloadDialog inflates a progress bar and starts
 * a thread that streams apkUrl into demo.apk under savePath. That thread posts DOWN_UPDATE to
 * mHandler for each chunk and DOWN_OVER at the end, on which the handler launches the package
 * installer for the saved file. The progress and interceptFlag fields are shared between the
 * download thread and the dialog side.
 */
package com.example.peoplecourt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.example.activity.NewsWebViewActivity1;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	/* 已知变量 */
	private Context mContext;
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	/**
	 * Replaced by the constructor, so a download uses the url passed in by the caller.
	 */
	private String apkUrl = "http://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk";
	private Dialog noticeDialog;
	private Dialog downloadDialog;

	/* 下载包安装路径 */
	private static final String savePath = "/sdcard/updatedemo/";
	/**
	 * Must name the same file the download thread writes (savePath plus "demo.apk"), because
	 * installApk opens this path.
	 */
	private static final String saveFileName = savePath + "demo.apk";

	/* 进度条与通知UI刷新的handler和msg常量 */
	private ProgressBar mProgress;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	/**
	 * Percentage written by the download thread and read by the handler when it updates the bar.
	 */
	private int progress;
	private Thread downLoadThread;
	/**
	 * Set by the cancel button; the download loop checks it after each written chunk and stops.
	 */
	private boolean interceptFlag = false;

	/**
	 * Built with no Looper argument, so it is tied to the thread that creates the UpdateManager;
	 * progress updates and the install run there, not on the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				System.out.println("下载完成");
				installApk();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The context is used for AlertDialogs and startActivity, so it must be able to show dialogs;
	 * MainActivity passes itself.
	 */
	public UpdateManager(Context context,String apkUrl) {
		this.mContext = context;
		this.apkUrl=apkUrl;
	}

	// 外部接口让主Activity调用
	public void checkUpdateInfo() {
		showNoticeDialog();
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMsg);
		// 更新
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download button opens a web page in NewsWebViewActivity1 instead of starting
				// downloadApk.
				dialog.dismiss();
				Intent intent = new Intent(mContext, NewsWebViewActivity1.class);
				intent.putExtra("url", "https://www.court.gov.cn/kehuduan.html");
				mContext.startActivity(intent);

			}
		});
		// 稍后更新
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The loop ends after its current write and DOWN_OVER is never sent, so the
				// partial file stays and nothing is installed.
				dialog.dismiss();
				// 设置取消状态
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 下载文件线程
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Log.i("Test", "============================" + apkUrl);
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// getContentLength returns -1 when the server sends no length, and the percentage
				// below then comes out negative.
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				// 创建输入流
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					// mkdir creates only the last directory, so the parent path must already
					// exist.
					file.mkdir();
				}
				File apkFile = new File(file, "demo.apk");
				apkFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(apkFile);
				BufferedInputStream bis = new BufferedInputStream(is);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					// read returns -1 at the end of the stream, and that -1 is added to count
					// before the end check; for a 2048-byte file, the final pass gives count 2047
					// and progress 99.
					int numread = bis.read(buf);
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// A read of zero or fewer bytes is treated as the end of the download and
					// triggers the install message.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
					fos.flush();
				} while (!interceptFlag);// 点击取消就停止下载.
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 下载完成后自动安装apk
	 */
	private void installApk() {
		// If the file is missing, the method returns without any message to the user.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type makes the system open its installer for
		// the downloaded file.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}

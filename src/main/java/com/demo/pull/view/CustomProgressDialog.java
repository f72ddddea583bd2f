/*
 * Wraps an Android ProgressDialog that is shown as soon as it is built and whose content is
 * replaced by a DPLoadingView. The loading view's txtTitleName text view is exposed as the public
 * title field. Most methods forward straight to the wrapped dialog, but setMessage writes to that
 * text view instead.
 */
package com.demo.pull.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.example.peoplecourt.R;

public class CustomProgressDialog {
	private ProgressDialog pd;
	private Context context;
	/**
	 * This dialog's text view.
	 */
	public TextView title;

	/**
	 * Passes theme 0 on to the ProgressDialog constructor, so the dialog appears during
	 * construction.
	 */
	public CustomProgressDialog(Context context) {
		this.context = context;
		init(0);
	}
	public CustomProgressDialog(Context context, int theme) {
		this.context = context;
		init(theme);
	}

	/**
	 * Calls show() before setContentView, because ProgressDialog installs its own layout when it
	 * is first shown and would replace a view set earlier.
	 */
	private void init(int theme) {
		pd = new ProgressDialog(context, theme);
		pd.show();
		DPLoadingView loadingView = new DPLoadingView(context);
		pd.setContentView(loadingView);
		title = (TextView) loadingView.findViewById(R.id.txtTitleName);
	}

	/**
	 * Builds a dialog that the user cannot dismiss by tapping outside or pressing back, and puts
	 * the title text into the visible text view.
	 */
	public static CustomProgressDialog show(Context context, CharSequence title) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setTitle(title);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.title.setText(title);
		return dialog;
	}
    
	/**
	 * The message overwrites the text view, so the message, not the title, is the text shown on
	 * screen.
	 */
	public static CustomProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public void cancel() {
		pd.cancel();
	}

	public void dismiss() {
		pd.dismiss();
	}

	public boolean isShowing() {
		return pd.isShowing();
	}

	public void setCancelable(boolean cancelable) {
		pd.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		pd.setCanceledOnTouchOutside(cancel);
	}

	public void setContentView(int layoutResID) {
		pd.setContentView(layoutResID);
	}

	public void setContentView(View view) {
		pd.setContentView(view);
	}

	public void setIndeterminate(boolean indeterminate) {
		pd.setIndeterminate(indeterminate);
	}

	public void setMax(int max) {
		pd.setMax(max);
	}

	public void setMessage(CharSequence message) {
		// Writes to this dialog's title view, not to the ProgressDialog's own message.
		title.setText(message);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		pd.setOnCancelListener(cancelListener);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
		pd.setOnKeyListener(keyListener);
	}

	public void setProgress(int progress) {
		pd.setProgress(progress);
	}

	public void setProgressStyle(int style) {
		pd.setProgressStyle(style);
	}

	public void setTitle(CharSequence title) {
		pd.setTitle(title);
	}

	/**
	 * Shows the dialog again, for example after dismiss(); the constructor has already shown it
	 * once.
	 */
	public void show() {
		pd.show();
	}
}

/*
 * Asks for a video name in an alert dialog whose text field starts with the given title. On
 * confirm, the field's text goes to the listener; cancel just closes the dialog.
 */
package com.britezo.android.vertical_5tudouxia.pgc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class UserUploadVideoDialog {

	private final Context mContext;

	private PositiveListener mPositiveListener;

	public UserUploadVideoDialog(Context context) {
		mContext = context;
	}

	public void showDialog(String title, String refer) {
		final EditText nameEt = new EditText(mContext);
		nameEt.setText(title);
		new AlertDialog.Builder(mContext).setTitle("视频名称").setView(nameEt)
				.setPositiveButton("确定", (dialog, which) -> {
					// With no listener set, confirming only closes the dialog.
					if (mPositiveListener != null) {
						// The text is passed on as typed, including an empty string.
						mPositiveListener.positiveOnClick(nameEt.getText().toString());
					}
				})
				.setNegativeButton("取消", null).show();
	}

	public void setPositiveOnClickListener(PositiveListener listener) {
		mPositiveListener = listener;
	}

	public interface PositiveListener {
		void positiveOnClick(String videoName);
	}
}

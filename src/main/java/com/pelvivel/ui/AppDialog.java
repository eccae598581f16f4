package com.pelvivel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.pelvivel.Utility.AppConstant;
import com.pelvivel.fakecallmaker.R;

import java.io.File;

/**
 * This is the dialog that offers the camera or the gallery for the caller's photo. The chosen one
 * answers to the activity's onActivityResult with request 10 (camera) or 20 (gallery).
 */
public class AppDialog {

	/** The file that the camera writes the new photo to. */
	public static String image_path;

	/**
	 * pWidth and pHeight are the dialog window's size in pixels.
	 */
	public static void showOptionDialog(final Activity pActivity, int pWidth, int pHeight) {
		final Dialog mDialog = new Dialog(pActivity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.option_dialog);
		mDialog.findViewById(R.id.button_camera).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the other app opens, so it is gone when the result
				// comes back.
				mDialog.dismiss();
				// Each photo gets a new name from the current time, so an earlier photo is not
				// overwritten. The path is kept in a static field because the camera's result need
				// not name the file.
				image_path = AppConstant.storeFldrPath1 + System.currentTimeMillis() + ".jpg";
				Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(image_path)));
				pActivity.startActivityForResult(mIntent, 10);
			}
		});
		mDialog.findViewById(R.id.button_gallery).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent mIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pActivity.startActivityForResult(mIntent, 20);
			}
		});
		mDialog.show();
		// The size is set after show(), when the window has its default layout.
		mDialog.getWindow().setLayout(pWidth, pHeight);
	}
}

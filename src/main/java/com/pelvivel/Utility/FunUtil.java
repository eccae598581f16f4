package com.pelvivel.Utility;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.provider.MediaStore;

import java.io.File;

public class FunUtil {

	/**
	 * A decoded photo is scaled down by powers of two until a side would drop below this many
	 * pixels, so a camera-sized photo fits in memory.
	 */
	private static final int REQUIRED_SIZE = 256;

	/**
	 * Both folders are made with their parents. A folder that already exists is left as it is, so
	 * this may run on every start.
	 */
	public static void createFolder() {
		new File(AppConstant.storeFldrPath).mkdirs();
		new File(AppConstant.storeFldrPath1).mkdirs();
	}

	/**
	 * Returns the image at pPath, scaled down for an image view, or null when the path holds no
	 * image (the empty default path included).
	 */
	public static Bitmap decodeFile(String pPath) {
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated. When the path holds no image they are -1, so the loop does not run and the
		// second decode returns null.
		mOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pPath, mOptions);
		int mScale = 1;
		// For example, 3000x2000 gives a scale of 2, then 4, and stops there because 2000 / 8 =
		// 250 is below 256, so the image comes out at 750x500.
		while (mOptions.outWidth / (mScale * 2) >= REQUIRED_SIZE
				&& mOptions.outHeight / (mScale * 2) >= REQUIRED_SIZE) {
			mScale *= 2;
		}
		// These are fresh options, so inJustDecodeBounds is off and this decode reads the pixels.
		mOptions = new BitmapFactory.Options();
		mOptions.inSampleSize = mScale;
		return BitmapFactory.decodeFile(pPath, mOptions);
	}

	/**
	 * Returns the centre square of pBitmap cropped into a circle, with transparent corners.
	 */
	public static Bitmap getCircularBitmap(Bitmap pBitmap) {
		int mSize = Math.min(pBitmap.getWidth(), pBitmap.getHeight());
		Bitmap mOutput = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mOutput);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first. SRC_IN then keeps the photo only where the circle is opaque,
		// so the corners stay transparent.
		mCanvas.drawCircle(mSize / 2f, mSize / 2f, mSize / 2f, mPaint);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets centre the photo on the square. A 40x20 photo gives a 20x20 square with the
		// photo drawn at (-10, 0), so its middle part shows.
		mCanvas.drawBitmap(pBitmap, (mSize - pBitmap.getWidth()) / 2f,
				(mSize - pBitmap.getHeight()) / 2f, mPaint);
		return mOutput;
	}

	/**
	 * Returns the file path of the gallery image that the picked uri names, or null when the media
	 * store has no row for it.
	 */
	public static String getGalleryPath(Context pContext, Intent pData) {
		String mPath = null;
		Cursor mCursor = pContext.getContentResolver().query(pData.getData(),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// The query may give no cursor at all, and then the path stays null.
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				mPath = mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			mCursor.close();
		}
		return mPath;
	}
}

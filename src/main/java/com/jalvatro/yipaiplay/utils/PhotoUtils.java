package com.jalvatro.yipaiplay.utils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera, gallery and crop for the screens that handle the results themselves. Results come back
 * to the activity's onActivityResult as 5001 (camera), 5002 (gallery) and 5003 (crop). Image
 * files live in the app's cache under "photo" and are handed out as content Uris of the
 * "<package>.fileprovider" FileProvider (res/xml/photo_paths.xml).
 */
public class PhotoUtils {

	public static final int REQUEST_CAMERA = 5001;
	public static final int REQUEST_GALLERY = 5002;
	public static final int REQUEST_CROP = 5003;

	/** The latest file handed out for a camera shot (by getImageOutputUri). */
	public static Uri cameraUri;
	/** Where the latest cropImage call writes the cropped image. */
	public static Uri cropImageUri;

	private static File photoDir(Context context) {
		File dir = new File(context.getCacheDir(), "photo");
		dir.mkdirs();
		return dir;
	}

	private static String authority(Context context) {
		return context.getPackageName() + ".fileprovider";
	}

	private static File newImageFile(Context context, String prefix) {
		return new File(photoDir(context), prefix + System.currentTimeMillis() + ".jpg");
	}

	/** A new, still empty image file for a camera (or the takephoto library) to write to. */
	public static Uri getImageOutputUri(Context context) {
		cameraUri = FileProvider.getUriForFile(context, authority(context), newImageFile(context, "IMG_"));
		return cameraUri;
	}

	/** Aspect ratio and output size of a crop for the takephoto library. */
	public static CropOptions getCropOptions(int aspectX, int aspectY, int outputX, int outputY) {
		return new CropOptions.Builder().setAspectX(aspectX).setAspectY(aspectY)
				.setOutputX(outputX).setOutputY(outputY).create();
	}

	/** Lets the activity that takes the intent read and write the given Uris. */
	private static void grant(Intent intent, Uri output) {
		ClipData clip = ClipData.newRawUri("", output);
		if (intent.getData() != null) {
			clip.addItem(new ClipData.Item(intent.getData()));
		}
		intent.setClipData(clip);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	/** Opens the camera; the shot is written to cameraUri. Asks for the camera permission first. */
	public static void takePhoto(Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = getImageOutputUri(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		grant(intent, uri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Opens the gallery; the chosen image comes back as the result's data Uri. */
	public static void pickFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Crops the image to a size x size square written to a new file, cropImageUri. Without a crop
	 * screen on the device the centre square is cut here and the result sent all the same.
	 */
	public static void cropImage(Activity activity, Uri uri, int size) {
		File out = newImageFile(activity, "CROP_");
		cropImageUri = FileProvider.getUriForFile(activity, authority(activity), out);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		grant(intent, cropImageUri);
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			try {
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampled(activity, uri, size), size, size);
				OutputStream os = new FileOutputStream(out);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
				} finally {
					os.close();
				}
				activity.createPendingResult(REQUEST_CROP, new Intent().setData(cropImageUri),
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(Activity.RESULT_OK);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/** Decodes the image at no less than size pixels on its shorter side. */
	private static Bitmap decodeSampled(Context context, Uri uri, int size) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, opts);
		in.close();
		int shorter = Math.min(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (shorter / (opts.inSampleSize * 2) >= size) {
			opts.inSampleSize *= 2;
		}
		in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	/**
	 * The file path behind a Uri: a file Uri's own path, the file behind one of this class's Uris,
	 * or the media store's DATA column. An image that is no readable file (a document, or another
	 * app's storage) is copied into the app's cache and that copy's path given.
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (authority(context).equals(uri.getAuthority())) {
			return new File(photoDir(context), uri.getLastPathSegment()).getAbsolutePath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} catch (Exception e) {
			// Providers without a DATA column end up in the copy below.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (path != null && new File(path).canRead()) {
			return path;
		}
		File copy = newImageFile(context, "PICK_");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream os = new FileOutputStream(copy);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					os.write(buf, 0, n);
				}
			} finally {
				os.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return copy.getAbsolutePath();
	}
}

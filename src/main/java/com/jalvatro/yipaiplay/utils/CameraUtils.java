/*
 * Helpers for camera setup and storage: a comparator orders camera sizes by height and then width,
 * preview sizes come straight from the camera's parameters, and a folder under external storage is
 * built and created on demand.
 */
package com.jalvatro.yipaiplay.utils;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

	public static class CameraSizeComparator implements Comparator<Camera.Size> {

		public int compare(Camera.Size lhs, Camera.Size rhs) {
			return compareSizes(lhs, rhs);
		}

		public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
			// Sorts ascending by height, with width breaking ties, so 640x480 comes before 320x720
			// because 480 < 720.
			return lhs.height != rhs.height ? lhs.height - rhs.height : lhs.width - rhs.width;
		}
	}

	public static List<Camera.Size> getPreviewSizes(Camera camera) {
		return camera.getParameters().getSupportedPreviewSizes();
	}

	public static String getStorageDir(String path) {
		String result = "";
		// Returns an empty string rather than null when external storage is not mounted.
		if (isStorageMounted()) {
			String dirPath = Environment.getExternalStorageDirectory() + File.separator + path;
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			result = dir.getAbsolutePath();
		}

		return result;
	}

	public static boolean isStorageMounted() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}

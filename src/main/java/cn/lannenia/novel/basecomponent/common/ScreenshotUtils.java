/*
 * Renders a view group into a bitmap, round-trips it through a JPEG in the temp directory to get a
 * downscaled copy, and writes bitmaps to files. Saving runs either on a background executor or
 * inline. saveViewAndScan chains captureView, SaveBitmapTask and a media scan in that order.
 */
package cn.lannenia.novel.basecomponent.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.ViewGroup;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenshotUtils {
	static int count;
	static Handler handler;

	public static Bitmap captureView(ViewGroup view){
		Bitmap bitmap = null;
		// The height is the sum of the child heights or the view's own height, whichever is
		// larger, so stacked content taller than the view is captured in full; e.g. children of
		// 800 and 900 in a 1200 view give 1700.
		int height = 0;
		if(view != null){
			for(int i=0;i<view.getChildCount();i++){
				height += view.getChildAt(i).getHeight();
			}
			if(view.getHeight() > height)height = view.getHeight();
			bitmap = Bitmap.createBitmap(view.getWidth(),height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The yellow fill shows wherever the view draws nothing.
			canvas.drawColor(Color.YELLOW);
			view.draw(canvas);
		}
		// Every call overwrites the same shot.jpg in the temp directory, at JPEG quality 70.
		String path = Constants.tempDir + "shot.jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			if(fos != null){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The full-size bitmap is recycled and replaced by a decode of the saved file, bounded by
		// the view's layout-params width and height.
		if(bitmap != null && !bitmap.isRecycled())bitmap.recycle();
		return new BitmapDecoder().decodeSampledBitmap(path, view.getLayoutParams().width, view.getLayoutParams().height, 0);
	}
	
	public static void saveBitmap(Bitmap bitmap,String path){
		if(bitmap != null){
			// Each call starts its own single-thread executor, shut down once the save has run; a
			// null bitmap saves nothing.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new SaveBitmapTask(path,bitmap));
			executor.shutdown();
		}
	}
	
	public static void saveViewAndScan(ViewGroup view,String path){
		Bitmap bitmap = captureView(view);
		// The save runs on this thread, so the file is written before the scan is requested.
		if(bitmap != null)new SaveBitmapTask(path,bitmap).run();
		MediaScannerConnection.scanFile(view.getContext(), new String[]{path}, null, new ScanCompletedListener());
	}
}

/*
 * Decodes an image file scaled down to fit a bounding size, optionally rotated, and returns null
 * for an empty path or when decoding or memory fails.
 */
package cn.lannenia.novel.basecomponent.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapDecoder{
	private String cacheDir = Constants.bgPathDir;

	public BitmapDecoder(){}
	
	public Bitmap decodeSampledBitmap(String content,float max_w,float max_h,int rotate){
		Bitmap bitmap = null;
		String path = content;
		if(path == null || path.length() == 0){
			return bitmap;
		}
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			try{
				options.inJustDecodeBounds = false;
				// The sample size is the larger truncated ratio of image to bounds, e.g. 4000x3000
				// into 1080x1920 gives 3 and 1, so 3; a result below 1 becomes 1.
				int sample_w = (int)((float)options.outWidth / max_w);
				int sample_h = (int)((float)options.outHeight / max_h);
				int sample = sample_w < sample_h ? sample_h : sample_w;
				options.inSampleSize = sample > 0 ? sample : 1;
				Bitmap decoded = BitmapFactory.decodeFile(path, options);
				if(rotate != 0){
					Matrix mr = new Matrix();
					mr.setRotate(rotate);
					Bitmap newSizeBmp = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),decoded.getHeight(), mr, true);
					// createBitmap can return the source itself, so the original is recycled only
					// when a new bitmap was made.
					if(decoded != newSizeBmp){
						decoded.recycle();
						decoded = newSizeBmp;
					}
				}
				bitmap = decoded;
			}catch(OutOfMemoryError e){

			}
		}catch(Exception e){

		}
		return bitmap;
	}
}

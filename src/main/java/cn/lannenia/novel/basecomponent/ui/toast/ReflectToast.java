/*
 * Wraps a platform Toast and, just before showing it, uses reflection to replace the Handler
 * inside the toast's mTN object with a SafeHandler. The SafeHandler drops exceptions thrown while
 * the toast's messages are dispatched. create looks up the reflected fields and stores them in
 * static fields. If that lookup fails, the exception is ignored, and hookHandler's own catch then
 * leaves the toast unchanged.
 */
package cn.lannenia.novel.basecomponent.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ReflectToast implements IToast {
	private static Field tnField;
	private static Field handlerField;

	public ReflectToast(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}


	public static IToast create(final Context context, String text, long duration) {
		try {
			tnField = Toast.class.getDeclaredField("mTN");
			tnField.setAccessible(true);
			handlerField = tnField.getType().getDeclaredField("mHandler");
			handlerField.setAccessible(true);
		} catch(Exception e) {
		}
		ReflectToast toast = null;
		toast = new ReflectToast(context);
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}

	private Toast toast;

	@Override
	public void  show() {
		this.hookHandler(toast);
		if(toast != null) {
			ReflectToast.hookHandler(toast);
			toast.show();
		}
	}

	/**
	 * Any failure, including a field left null by a failed lookup, is caught, and the original
	 * handler stays in place.
	 */
	private static void hookHandler(Toast toast) {
		try {
			Object tn = tnField.get(toast);
			Handler preHandler = (Handler)handlerField.get(tn);
			handlerField.set(tn, new SafeHandler(preHandler));
		}
		catch(Exception e) {
		}
	}

	@Override
	public IToast setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
		return this;
	}

	@Override
	public IToast setDuration(long duration) {
		// The long is cast to int, so Toast.LENGTH_SHORT and LENGTH_LONG pass straight to the
		// platform toast.
		toast.setDuration((int) duration);
		return this;
	}

	@Override
	public IToast setText(String text) {
		toast.setText(text);
		return this;
	}

	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * calls show.
	 */
	public static class SafeHandler extends Handler {
		private Handler delegate;

		public SafeHandler(Handler delegate) {
			this.delegate = delegate;
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				// super.dispatchMessage ends in handleMessage, which forwards to the original
				// handler; exceptions from that handler are dropped here.
				super.dispatchMessage(msg);
			}
			catch(Exception e) {
			}
		}

		@Override
		public void handleMessage(Message msg) {
			delegate.handleMessage(msg);
		}
	}
}

/*
 * Shows toasts by adding their view directly to the WindowManager as a toast-type window, one at a
 * time through a static queue. show enqueues the toast and, when no chain is running, posts
 * nextTask. Each step peeks at the head, posts its showTask, and after its duration posts hideTask
 * and then nextTask. hide removes the view and polls the head, so the queue moves forward by one
 * toast per duration. pendingCount is 1 while a chain runs and falls back to 0 when a step finds
 * the queue empty.
 */
package cn.lannenia.novel.basecomponent.ui.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.lannenia.novel.basecomponent.util.ToastUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class WindowToast implements IToast {

	/**
	 * Created with the no-argument constructor when the class is initialized, so it is bound to
	 * that thread's Looper. Every show, hide and next step runs on it.
	 */
	private static Handler handler = new Handler();

	/**
	 * Shared by all instances, so toasts from anywhere in the process wait their turn.
	 */
	private static BlockingQueue<WindowToast> queue = new LinkedBlockingDeque<WindowToast>();

	private static AtomicInteger pendingCount = new AtomicInteger(0);

	private static final Runnable nextTask = new Runnable() {
		@Override
		public void run() {
			advanceQueue();
		}
	};


	static void advanceQueue() {
		showNextToast();
	}

	private final Runnable showTask = new Runnable() {
		@Override
		public void run() {
			addView();
		}
	};

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * The head is only peeked here; hide() polls it when its time is up, whether or not its view
	 * was shown. nextTask is posted after hideTask with the same delay, so on the same handler the
	 * hide always runs before the next toast is picked.
	 */
	private static void showNextToast() {
		WindowToast toast = null;
		toast = queue.peek();

		if (toast == null) {
			// The queue is empty, so the state is marked idle and the next show starts a new
			// chain.
			pendingCount.decrementAndGet();
		} else {
			Handler handler = toast.handler;
			//显示toast
			handler.post(toast.showTask);
			//隐藏toast
			handler.postDelayed(toast.hideTask, toast.duration);
			//处理下一个toast
			handler.postDelayed(nextTask, toast.duration);
		}
	}

	public static IToast create(final Context context, String text, long duration) {
		WindowToast toast = new WindowToast(context);
		toast.setText(text);
		toast.setDuration(duration);
		// The default position is bottom center, raised by 64 dp.
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ToastUtils.dpToPx(context, 64.0F));
		return toast;
	}

	private long duration;
	private WindowManager windowManager;
	private View view;
	private Context context;

	/**
	 * Sets up a wrap-content, translucent, non-focusable, non-touchable window with the system
	 * toast animation; it is centered until setGravity runs.
	 */
	public WindowToast(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.gravity = Gravity.CENTER;
	}

	private void hide() {
		if (view != null) {
			if (view.getParent() != null) {
				// The view is removed only if it is attached, so a view that failed to be added is
				// not removed.
				windowManager.removeView(view);
			}
			view = null;

		}
		// Removes the queue head, which showNextToast peeked as the current toast.
		queue.poll();
	}

	/**
	 * A view that is already attached is detached first so it is not added twice. If adding fails,
	 * only the stack trace is printed, and hide still polls the toast after its duration.
	 */
	private void addView() {
		if (view != null) {
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}
			try {
				windowManager.addView(view, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private WindowManager.LayoutParams params;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public IToast setGravity(int gravity, int xOffset, int yOffset) {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On API 17 and above, relative START and END gravity is turned into LEFT or RIGHT for
			// the current layout direction.
			gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
		}
		params.gravity = gravity;
		// Fill gravity gets a weight of 1 so the window stretches along that axis.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
			params.horizontalWeight = 1.0f;
		}
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
			params.verticalWeight = 1.0f;
		}
		params.y = yOffset;
		params.x = xOffset;
		return this;
	}

	@Override
	public IToast setDuration(long duration) {
		if(duration < 0) {
			this.duration = 0;
		}
		// LENGTH_SHORT and LENGTH_LONG map to 2000 and 3500 ms; any other value is taken as
		// milliseconds.
		if (duration == Toast.LENGTH_SHORT) {
			this.duration = 2000L;
		} else if (duration == Toast.LENGTH_LONG) {
			this.duration = 3500L;
		} else {
			this.duration = duration;
		}
		return this;
	}

	public IToast setView(View view) {
		this.view = view;
		return this;
	}

	@Override
	public IToast setText(String text) {
		// Borrows the platform toast's default layout and its message TextView. If there is no
		// view, the earlier view is kept.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		View view = toast.getView();
		if (view != null) {
			TextView message = (TextView) view.findViewById(android.R.id.message);
			message.setText(text);
			setView(view);
		}
		return this;
	}

	@Override
	public void show() {
		queue.offer(this);

		// For example, after two quick shows the first call sees 0, sets 1 and posts, while the
		// second only enqueues and appears after the first toast's duration.
		if (pendingCount.get() == 0) {
			pendingCount.incrementAndGet();
			handler.post(nextTask);
		}
	}

}

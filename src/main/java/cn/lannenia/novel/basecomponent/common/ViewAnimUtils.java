/*
 * Fades a view in or out with an alpha animation that keeps its end state after finishing.
 * Visibility is set before the animation starts, and ViewAnimationListener receives the animation
 * events.
 */
package cn.lannenia.novel.basecomponent.common;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAnimUtils
{
	public static void animateVisibility(final View vis,VisibilityState vState,long duration)
	{
		float fromAlpha=0;
		float toAlpha=0;
		// A null state changes no visibility and runs a fade from 0 to 0.
		if(vState==VisibilityState.STATE_SHOW)
		{
			vis.setVisibility(View.VISIBLE);
			fromAlpha=0;
			toAlpha=1;
		}
		else if(vState==VisibilityState.STATE_HIDDEN)
		{
			vis.setVisibility(View.INVISIBLE);
			fromAlpha=1;
			toAlpha=0;
		}

		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setAnimationListener(new ViewAnimationListener(vis));
		vis.setAnimation(animation);
		animation.start();
	}

	public static enum VisibilityState
	{
		STATE_SHOW,
		STATE_HIDDEN
	}
}

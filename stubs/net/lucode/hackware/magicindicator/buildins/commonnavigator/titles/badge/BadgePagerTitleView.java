// Stand-in for MagicIndicator (not served): a tab title wrapping another title view, with a badge view placed
// against the inner title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * With auto-cancel on, the badge goes once its tab is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            if (badgeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) badgeView.getParent()).removeView(badgeView);
            }
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int contentWidth = inner.getWidth();
        int contentHeight = inner.getHeight();
        // The text's own width and height are measured only for a TextView here, whereas
        // MagicIndicator asks a measurable title for its content bounds.
        if (inner instanceof TextView) {
            Paint paint = ((TextView) inner).getPaint();
            contentWidth = Math.min(contentWidth, (int) paint.measureText(((TextView) inner).getText().toString()));
            contentHeight = Math.min(contentHeight, (int) (paint.descent() - paint.ascent()));
        }
        int contentRight = inner.getLeft() + (inner.getWidth() + contentWidth) / 2;
        int contentTop = inner.getTop() + (inner.getHeight() - contentHeight) / 2;
        // Only CONTENT_RIGHT moves the badge across and only CONTENT_TOP moves it down, so any
        // other rule leaves the badge where the FrameLayout put it; MagicIndicator places it by
        // the anchor given on either axis.
        if (xBadgeRule != null && xBadgeRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT) {
            badgeView.offsetLeftAndRight(contentRight + xBadgeRule.getOffset() - badgeView.getLeft());
        }
        if (yBadgeRule != null && yBadgeRule.getAnchor() == BadgeAnchor.CONTENT_TOP) {
            badgeView.offsetTopAndBottom(contentTop + yBadgeRule.getOffset() - badgeView.getTop());
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }
}

package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.widget.CircleProgressView;
import com.lannenia.baselib.widget.CenterTextView;

/**
 * Reader screen. `applyTheme` restyles every menu, panel and ad view for one of four reading
 * themes. Click handling comes through the `View.OnClickListener` interface.
 */
public class ReadActivity extends EFragmentActivity implements View.OnClickListener {

    private ImageView backIcon;
    private TextView bookNameView;
    private TextView authorView2;
    private View dividerA;
    private View dividerB;
    private View dividerC;
    private ImageView ivMenuThree;
    private ImageView ivMenuTwo;
    private ImageView ivMenuOne;
    private ImageView catalogIcon;
    private TextView tvDownloadLabel;
    private RelativeLayout rlBrightnessBar;
    private TextView tvAutoBuy;
    private FrameLayout bannerContainer;
    private TextView tvLockScreen;
    private TextView pageInfoView;
    private TextView noticeView;
    private TextView hintView;
    private CenterTextView centerTextView;
    private TextView postCountView;
    private TextView titleView2;
    private TextView footerView;
    private TextView tvReadModeLabel;
    private TextView tvBookmarkLabel;
    private TextView tvSpacingSmall;
    private TextView authorView;
    private TextView tvSpacingLarge;
    private TextView chapterProgressView;
    private TextView tvBrightnessLabel;
    private TextView tvNightLabel;
    private TextView tvProgressLabel;
    private TextView tvLineSpaceLabel;
    private TextView tvEyeCare;
    private ImageView ivBrightnessLow;
    private ImageView ivBrightnessHigh;
    private TextView tvChapterLabel;
    private TextView tabSkin;
    private TextView tabFont;
    private TextView tabBackground;
    private TextView tabMore;
    private ImageView ivBack;
    private ImageView ivCatalog;
    private ImageView downloadIcon;
    private RelativeLayout menuLayout;
    private LinearLayout bottomSubMenuLayout;
    private TextView tvNextChapter;
    private ImageView ivAddShelf;
    private TextView tvAddShelf;
    private LinearLayout bottomPanel2;
    private ImageView addShelfIcon;
    private ImageView ivBrightnessIcon;
    private View dividerD;
    private View dividerE;
    private SeekBar seekBarBrightness;
    private ImageView indicatorFirst;
    private ImageView indicatorThird;
    private View adDivider;
    private ImageView indicatorSecond;
    private ImageView ivFontLarge;
    private TextView adTitleView;
    private TextView adDescView;
    private TextView adLabelView;
    private TextView adActionView;
    private TextView adFallbackText;
    private CircleProgressView progressView;
    private Switch switchAutoPage;
    private ImageView closeIcon;
    private ImageView fontSmallIcon;
    private SeekBar chapterSeekBar;
    /**
     * Starts false. It is passed to `updateDownloadState` at the end of every `applyTheme` call.
     */
    private boolean fromLocalCache = false;
    /**
     * `applyTheme` reads four settings from this object: the night flag, the step level, the
     * line-spacing mode and the eye-care mode. It must be assigned before the first `applyTheme`
     * call, since no null check guards it.
     */
    private ReaderPrefs readerConfig;
    private Activity activity;
    private Context appContext;

    // mode 1 is the night theme; 0, 2 and 3 are the day themes
    private void applyTheme(int mode) {
        // None of the view fields below are null-checked, so this method must not run before every
        // one of them has been assigned.
        applyThemeColors();
        // The AppCompat constants are `MODE_NIGHT_YES` = 2 and `MODE_NIGHT_NO` = 1. Only `mode` 1
        // forces the app-wide night mode; 0, 2, 3 or any other value force day mode. The stored
        // night flag is not consulted here.
        AppCompatDelegate.setDefaultNightMode(mode == 1 ? 2 : 1);
        // The label names the opposite theme. It shows the day label whenever night styling
        // applies, and that happens if either `mode` is 1 or the stored night flag is set. This is
        // the same test that selects the night branch below, so the label and the styling always
        // agree.
        if (readerConfig.isNightMode() || mode == 1) {
            footerView.setText("日间");
        } else {
            footerView.setText("夜间");
        }
        // All four tab backgrounds are reset and all three indicators hidden before the branch.
        // Each branch then only has to highlight its own tab and indicator. Without this reset,
        // the tab chosen by the previous theme would stay highlighted alongside the new one.
        tabSkin.setBackground(getResources().getDrawable(2131231058));
        tabFont.setBackground(getResources().getDrawable(2131231052));
        tabBackground.setBackground(getResources().getDrawable(2131231056));
        tabMore.setBackground(getResources().getDrawable(2131231054));
        indicatorFirst.setVisibility(View.GONE);
        indicatorThird.setVisibility(View.GONE);
        indicatorSecond.setVisibility(View.GONE);
        ivFontLarge.setImageResource(2131558764);
        // The day branches run only when `mode` is not 1 and the stored night flag is off. A
        // stored night flag therefore turns modes 0, 2 and 3 into the night styling as well. A
        // `mode` outside 0 to 3 matches no inner branch, so only the reset above applies. In that
        // case no tab is highlighted, no indicator is shown, and every other view keeps the
        // styling of the previous theme.
        if (mode != 1 && !readerConfig.isNightMode()) {
            // Mode 0 highlights `tabSkin` and shows `indicatorFirst`.
            if (mode == 0) {
                switchAutoPage.setTrackResource(2131231244);
                indicatorFirst.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(2131558764);
                // The ad divider is hidden in every day theme. Only the night branch shows it.
                adDivider.setVisibility(View.GONE);
                progressView.setProgressColor(getResources().getColor(2131100011));
                progressView.setTrackColor(getResources().getColor(2131099987));
                progressView.setBarDrawable(getResources().getDrawable(2131558573));
                adTitleView.setTextColor(getResources().getColor(2131099933));
                adDescView.setTextColor(getResources().getColor(2131099933));
                adLabelView.setTextColor(getResources().getColor(2131099933));
                adActionView.setTextColor(getResources().getColor(2131099933));
                adActionView.setBackground(getResources().getDrawable(2131231159));
                adFallbackText.setTextColor(getResources().getColor(2131099933));
                adFallbackText.setBackground(getResources().getDrawable(2131099911));
                tabSkin.setBackground(getResources().getDrawable(2131231059));
                bannerContainer.setBackground(appContext.getResources().getDrawable(2131099915));
                rlBrightnessBar.setBackground(getResources().getDrawable(2131099920));
                dividerD.setBackground(getResources().getDrawable(2131099924));
                dividerE.setBackground(getResources().getDrawable(2131099924));
                ivBack.setImageResource(2131558723);
                titleView2.setTextColor(getResources().getColor(2131099932));
                backIcon.setImageResource(2131558578);
                downloadIcon.setImageResource(2131558759);
                ivAddShelf.setImageResource(2131558519);
                ivBrightnessIcon.setImageResource(2131558554);
                // The top slot of the compound drawables places these icons above the text. They
                // are reapplied together with the text colour so the icon set matches the theme.
                Drawable shelfIcon = getResources().getDrawable(2131558481);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(2131099932));
                Drawable prevIcon = getResources().getDrawable(2131558484);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(2131099932));
                Drawable nextIcon = getResources().getDrawable(2131558483);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(2131099932));
                Drawable dayNightIcon = getResources().getDrawable(2131558615);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(2131099932));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(2131099920));
                addShelfIcon.setImageResource(2131558417);
                ivMenuOne.setImageResource(2131558628);
                bottomPanel2.setBackground(getResources().getDrawable(2131558406));
                bookNameView.setTextColor(getResources().getColor(2131099932));
                authorView2.setTextColor(getResources().getColor(2131099932));
                tvAutoBuy.setTextColor(getResources().getColor(2131099932));
                tvLockScreen.setTextColor(getResources().getColor(2131099932));
                pageInfoView.setTextColor(getResources().getColor(2131099932));
                // These icons go in the left slot. `setCompoundDrawablePadding` takes pixels, so
                // the 10 is a raw pixel gap and does not scale with screen density.
                Drawable pageIcon = activity.getResources().getDrawable(2131558624);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(2131558531);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                // The auto-buy setting is read fresh on each call. The label offers the opposite
                // action: when auto-buy is on, it offers to turn it off, and when off, to turn it
                // on. The icon follows the same setting.
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(2131558530);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(2131558535);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(2131099924));
                dividerB.setBackground(getResources().getDrawable(2131099924));
                dividerC.setBackground(getResources().getDrawable(2131099924));
                noticeView.setTextColor(getResources().getColor(2131099932));
                tvReadModeLabel.setTextColor(getResources().getColor(2131099932));
                tvBookmarkLabel.setTextColor(getResources().getColor(2131099932));
                tvSpacingSmall.setTextColor(getResources().getColor(2131099932));
                tvSpacingSmall.setBackground(getResources().getDrawable(2131231211));
                authorView.setTextColor(getResources().getColor(2131099932));
                authorView.setBackground(getResources().getDrawable(2131231211));
                tvSpacingLarge.setTextColor(getResources().getColor(2131099932));
                tvSpacingLarge.setBackground(getResources().getDrawable(2131231211));
                tvDownloadLabel.setTextColor(getResources().getColor(2131099932));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(2131231049));
                seekBarBrightness.setThumb(getResources().getDrawable(2131558606));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(2131231049));
                chapterSeekBar.setThumb(getResources().getDrawable(2131558606));
                ivMenuThree.setImageResource(2131558507);
                ivMenuThree.setBackground(getResources().getDrawable(2131231211));
                ivMenuTwo.setImageResource(2131558510);
                ivMenuTwo.setBackground(getResources().getDrawable(2131231211));
                catalogIcon.setImageResource(2131558513);
                catalogIcon.setBackground(getResources().getDrawable(2131231211));
                ivAddShelf.setImageResource(2131558519);
                ivBrightnessIcon.setImageResource(2131558554);
                closeIcon.setImageResource(2131558428);
                fontSmallIcon.setImageResource(2131558426);
                closeIcon.setBackground(getResources().getDrawable(2131231212));
                fontSmallIcon.setBackground(getResources().getDrawable(2131231212));
                // All three step buttons were just given the unselected background, so this
                // override must come after them. The mapping is: 30 marks `catalogIcon`, 20 marks
                // `ivMenuTwo`, 10 marks `ivMenuThree`. Any other step level leaves none of them
                // marked.
                if (readerConfig.getStepLevel() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(2131231209));
                } else if (readerConfig.getStepLevel() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(2131231209));
                } else if (readerConfig.getStepLevel() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(2131231209));
                }
                // The unselected spacing backgrounds must already be set when this runs. The
                // mapping is: mode 2 marks `tvSpacingSmall`, 0 marks `authorView`, 1 marks
                // `tvSpacingLarge`. Any other value leaves all three unmarked.
                if (readerConfig.getLineSpacingMode() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(2131231209));
                } else if (readerConfig.getLineSpacingMode() == 0) {
                    authorView.setBackground(getResources().getDrawable(2131231209));
                } else if (readerConfig.getLineSpacingMode() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(2131231209));
                }
                chapterProgressView.setTextColor(getResources().getColor(2131099932));
                postCountView.setTextColor(getResources().getColor(2131099932));
                postCountView.setBackground(getResources().getDrawable(2131099920));
                tvBrightnessLabel.setTextColor(getResources().getColor(2131099932));
                tvNightLabel.setTextColor(getResources().getColor(2131099932));
                tvLineSpaceLabel.setTextColor(getResources().getColor(2131099932));
                tvProgressLabel.setTextColor(getResources().getColor(2131099932));
                tvChapterLabel.setTextColor(getResources().getColor(2131099932));
                tvEyeCare.setTextColor(getResources().getColor(2131099932));
                // Eye-care mode 0 picks one icon. Every other value, not just 1, picks the other.
                Drawable drawEyeCare = readerConfig.getEyeCareMode() == 0 ? getResources().getDrawable(2131558595)
                        : getResources().getDrawable(2131558594);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                ivBrightnessLow.setImageResource(2131558586);
                ivBrightnessHigh.setImageResource(2131558583);
                centerTextView.setTextColor(getResources().getColor(2131099932));
                centerTextView.setBackground(getResources().getDrawable(2131231209));
                centerTextView.setFrameResource(2131231045);
            } else if (mode == 2) {
                switchAutoPage.setTrackResource(2131231235);
                adDivider.setVisibility(View.GONE);
                indicatorSecond.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(2131558764);
                progressView.setProgressColor(getResources().getColor(2131100003));
                progressView.setTrackColor(getResources().getColor(2131099993));
                progressView.setBarDrawable(getResources().getDrawable(2131558574));
                adTitleView.setTextColor(getResources().getColor(2131099978));
                adDescView.setTextColor(getResources().getColor(2131099978));
                adLabelView.setTextColor(getResources().getColor(2131099978));
                adActionView.setTextColor(getResources().getColor(2131099978));
                adActionView.setBackground(getResources().getDrawable(2131231160));
                adFallbackText.setTextColor(getResources().getColor(2131099978));
                adFallbackText.setBackground(getResources().getDrawable(2131099935));
                tabBackground.setBackground(getResources().getDrawable(2131231057));
                bannerContainer.setBackground(appContext.getResources().getDrawable(2131099913));
                rlBrightnessBar.setBackground(getResources().getDrawable(2131099918));
                dividerD.setBackground(getResources().getDrawable(2131099922));
                dividerE.setBackground(getResources().getDrawable(2131099922));
                ivBack.setImageResource(2131558492);
                titleView2.setTextColor(getResources().getColor(2131099928));
                ivCatalog.setImageResource(2131558612);
                backIcon.setImageResource(2131558579);
                downloadIcon.setImageResource(2131558495);
                ivAddShelf.setImageResource(2131558520);
                ivBrightnessIcon.setImageResource(2131558555);
                Drawable shelfIcon = getResources().getDrawable(2131558493);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(2131099928));
                Drawable prevIcon = getResources().getDrawable(2131558502);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(2131099928));
                Drawable nextIcon = getResources().getDrawable(2131558496);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(2131099928));
                Drawable dayNightIcon = getResources().getDrawable(2131558614);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(2131099928));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(2131099918));
                addShelfIcon.setImageResource(2131558418);
                ivMenuOne.setImageResource(2131558629);
                bottomPanel2.setBackground(getResources().getDrawable(2131558407));
                bookNameView.setTextColor(getResources().getColor(2131099928));
                authorView2.setTextColor(getResources().getColor(2131099928));
                tvAutoBuy.setTextColor(getResources().getColor(2131099928));
                tvLockScreen.setTextColor(getResources().getColor(2131099928));
                pageInfoView.setTextColor(getResources().getColor(2131099928));
                Drawable pageIcon = activity.getResources().getDrawable(2131558622);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(2131558503);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(2131558494);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(2131558499);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(2131099922));
                dividerB.setBackground(getResources().getDrawable(2131099922));
                dividerC.setBackground(getResources().getDrawable(2131099922));
                noticeView.setTextColor(getResources().getColor(2131099928));
                tvReadModeLabel.setTextColor(getResources().getColor(2131099928));
                tvBookmarkLabel.setTextColor(getResources().getColor(2131099928));
                tvSpacingSmall.setTextColor(getResources().getColor(2131099928));
                tvSpacingSmall.setBackground(getResources().getDrawable(2131231205));
                authorView.setTextColor(getResources().getColor(2131099928));
                authorView.setBackground(getResources().getDrawable(2131231205));
                tvSpacingLarge.setTextColor(getResources().getColor(2131099928));
                tvSpacingLarge.setBackground(getResources().getDrawable(2131231205));
                tvDownloadLabel.setTextColor(getResources().getColor(2131099928));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(2131231048));
                seekBarBrightness.setThumb(getResources().getDrawable(2131558606));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(2131231048));
                chapterSeekBar.setThumb(getResources().getDrawable(2131558606));
                ivMenuThree.setImageResource(2131558508);
                ivMenuThree.setBackground(getResources().getDrawable(2131231205));
                ivMenuTwo.setImageResource(2131558511);
                ivMenuTwo.setBackground(getResources().getDrawable(2131231205));
                catalogIcon.setImageResource(2131558514);
                catalogIcon.setBackground(getResources().getDrawable(2131231205));
                ivAddShelf.setImageResource(2131558520);
                ivBrightnessIcon.setImageResource(2131558555);
                closeIcon.setBackground(getResources().getDrawable(2131231213));
                fontSmallIcon.setBackground(getResources().getDrawable(2131231213));
                closeIcon.setImageResource(2131558498);
                fontSmallIcon.setImageResource(2131558497);
                // Same step-level mapping as mode 0, using this theme's selected background.
                if (readerConfig.getStepLevel() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(2131231207));
                } else if (readerConfig.getStepLevel() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(2131231207));
                } else if (readerConfig.getStepLevel() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(2131231207));
                }
                // Same spacing mapping as mode 0, using this theme's selected background.
                if (readerConfig.getLineSpacingMode() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(2131231207));
                } else if (readerConfig.getLineSpacingMode() == 0) {
                    authorView.setBackground(getResources().getDrawable(2131231207));
                } else if (readerConfig.getLineSpacingMode() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(2131231207));
                }
                chapterProgressView.setTextColor(getResources().getColor(2131099928));
                postCountView.setTextColor(getResources().getColor(2131099928));
                postCountView.setBackground(getResources().getDrawable(2131099918));
                tvBrightnessLabel.setTextColor(getResources().getColor(2131099928));
                tvNightLabel.setTextColor(getResources().getColor(2131099928));
                tvLineSpaceLabel.setTextColor(getResources().getColor(2131099928));
                tvProgressLabel.setTextColor(getResources().getColor(2131099928));
                tvChapterLabel.setTextColor(getResources().getColor(2131099928));
                tvEyeCare.setTextColor(getResources().getColor(2131099928));
                Drawable drawEyeCare = readerConfig.getEyeCareMode() == 0 ? getResources().getDrawable(2131558591)
                        : getResources().getDrawable(2131558590);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                ivBrightnessLow.setImageResource(2131558584);
                ivBrightnessHigh.setImageResource(2131558581);
                centerTextView.setTextColor(getResources().getColor(2131099928));
                centerTextView.setBackground(getResources().getDrawable(2131231207));
                centerTextView.setFrameResource(2131231044);
            } else if (mode == 3) {
                switchAutoPage.setTrackResource(2131231241);
                adDivider.setVisibility(View.GONE);
                indicatorThird.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(2131558764);
                progressView.setProgressColor(getResources().getColor(2131100004));
                progressView.setTrackColor(getResources().getColor(2131099987));
                progressView.setBarDrawable(getResources().getDrawable(2131558576));
                adTitleView.setTextColor(getResources().getColor(2131099933));
                adDescView.setTextColor(getResources().getColor(2131099933));
                adLabelView.setTextColor(getResources().getColor(2131099933));
                adActionView.setTextColor(getResources().getColor(2131099933));
                adActionView.setBackground(getResources().getDrawable(2131231162));
                adFallbackText.setTextColor(getResources().getColor(2131099933));
                adFallbackText.setBackground(getResources().getDrawable(2131099925));
                tabMore.setBackground(getResources().getDrawable(2131231055));
                bannerContainer.setBackground(appContext.getResources().getDrawable(2131558412));
                rlBrightnessBar.setBackground(getResources().getDrawable(2131099919));
                dividerD.setBackground(getResources().getDrawable(2131099923));
                dividerE.setBackground(getResources().getDrawable(2131099923));
                ivBack.setImageResource(2131558723);
                titleView2.setTextColor(getResources().getColor(2131099930));
                ivCatalog.setImageResource(2131558611);
                backIcon.setImageResource(2131558578);
                downloadIcon.setImageResource(2131558759);
                ivAddShelf.setImageResource(2131558519);
                ivBrightnessIcon.setImageResource(2131558554);
                Drawable shelfIcon = getResources().getDrawable(2131558481);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(2131099930));
                Drawable prevIcon = getResources().getDrawable(2131558484);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(2131099930));
                Drawable nextIcon = getResources().getDrawable(2131558483);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(2131099930));
                Drawable dayNightIcon = getResources().getDrawable(2131558615);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(2131099930));
                closeIcon.setImageResource(2131558428);
                fontSmallIcon.setImageResource(2131558426);
                closeIcon.setBackground(getResources().getDrawable(2131231215));
                fontSmallIcon.setBackground(getResources().getDrawable(2131231215));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(2131099919));
                addShelfIcon.setImageResource(2131558417);
                ivMenuOne.setImageResource(2131558628);
                bottomPanel2.setBackground(getResources().getDrawable(2131558409));
                bookNameView.setTextColor(getResources().getColor(2131099930));
                authorView2.setTextColor(getResources().getColor(2131099930));
                tvAutoBuy.setTextColor(getResources().getColor(2131099930));
                tvLockScreen.setTextColor(getResources().getColor(2131099930));
                pageInfoView.setTextColor(getResources().getColor(2131099930));
                Drawable pageIcon = activity.getResources().getDrawable(2131558624);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(2131558531);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(2131558530);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(2131558535);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(2131099923));
                dividerB.setBackground(getResources().getDrawable(2131099923));
                dividerC.setBackground(getResources().getDrawable(2131099923));
                noticeView.setTextColor(getResources().getColor(2131099930));
                tvReadModeLabel.setTextColor(getResources().getColor(2131099930));
                tvBookmarkLabel.setTextColor(getResources().getColor(2131099930));
                tvSpacingSmall.setTextColor(getResources().getColor(2131099930));
                tvSpacingSmall.setBackground(getResources().getDrawable(2131231210));
                authorView.setTextColor(getResources().getColor(2131099930));
                authorView.setBackground(getResources().getDrawable(2131231210));
                tvSpacingLarge.setTextColor(getResources().getColor(2131099930));
                tvSpacingLarge.setBackground(getResources().getDrawable(2131231210));
                tvDownloadLabel.setTextColor(getResources().getColor(2131099930));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(2131231047));
                seekBarBrightness.setThumb(getResources().getDrawable(2131558606));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(2131231047));
                chapterSeekBar.setThumb(getResources().getDrawable(2131558606));
                ivMenuThree.setImageResource(2131558507);
                ivMenuThree.setBackground(getResources().getDrawable(2131231210));
                ivMenuTwo.setImageResource(2131558510);
                ivMenuTwo.setBackground(getResources().getDrawable(2131231210));
                catalogIcon.setImageResource(2131558513);
                catalogIcon.setBackground(getResources().getDrawable(2131231210));
                ivAddShelf.setImageResource(2131558519);
                ivBrightnessIcon.setImageResource(2131558554);
                // Same step-level mapping as mode 0, using this theme's selected background.
                if (readerConfig.getStepLevel() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(2131231208));
                } else if (readerConfig.getStepLevel() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(2131231208));
                } else if (readerConfig.getStepLevel() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(2131231208));
                }
                // Same spacing mapping as mode 0, using this theme's selected background.
                if (readerConfig.getLineSpacingMode() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(2131231208));
                } else if (readerConfig.getLineSpacingMode() == 0) {
                    authorView.setBackground(getResources().getDrawable(2131231208));
                } else if (readerConfig.getLineSpacingMode() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(2131231208));
                }
                chapterProgressView.setTextColor(getResources().getColor(2131099930));
                postCountView.setTextColor(getResources().getColor(2131099930));
                postCountView.setBackground(getResources().getDrawable(2131099919));
                tvBrightnessLabel.setTextColor(getResources().getColor(2131099930));
                tvNightLabel.setTextColor(getResources().getColor(2131099930));
                tvLineSpaceLabel.setTextColor(getResources().getColor(2131099930));
                tvProgressLabel.setTextColor(getResources().getColor(2131099930));
                tvChapterLabel.setTextColor(getResources().getColor(2131099930));
                Drawable drawEyeCare = readerConfig.getEyeCareMode() == 0 ? getResources().getDrawable(2131558595)
                        : getResources().getDrawable(2131558594);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                tvEyeCare.setTextColor(getResources().getColor(2131099930));
                ivBrightnessLow.setImageResource(2131558586);
                ivBrightnessHigh.setImageResource(2131558583);
                centerTextView.setTextColor(getResources().getColor(2131099928));
                centerTextView.setBackground(getResources().getDrawable(2131231208));
                centerTextView.setFrameResource(2131231043);
            }
        } else {
            // Night styling applies to `mode` 1, and to any mode while the stored night flag is
            // set. It highlights `tabFont` and shows no indicator, because all three stay hidden
            // from the reset above.
            switchAutoPage.setTrackResource(2131231238);
            ivFontLarge.setImageResource(2131558487);
            // This is the only branch that shows the ad divider. `bringToFront` reorders it within
            // its parent so it draws above its siblings there.
            adDivider.setVisibility(View.VISIBLE);
            adDivider.bringToFront();
            progressView.setProgressColor(getResources().getColor(2131099970));
            progressView.setTrackColor(getResources().getColor(2131099926));
            progressView.setBarDrawable(getResources().getDrawable(2131558575));
            adTitleView.setTextColor(getResources().getColor(2131099927));
            adDescView.setTextColor(getResources().getColor(2131099927));
            adLabelView.setTextColor(getResources().getColor(2131099926));
            adActionView.setTextColor(getResources().getColor(2131099970));
            adActionView.setBackground(getResources().getDrawable(2131231161));
            adFallbackText.setTextColor(getResources().getColor(2131099927));
            adFallbackText.setBackground(getResources().getDrawable(2131099967));
            tabFont.setBackground(getResources().getDrawable(2131231053));
            bannerContainer.setBackground(appContext.getResources().getDrawable(2131099912));
            rlBrightnessBar.setBackground(getResources().getDrawable(2131099917));
            dividerD.setBackground(getResources().getDrawable(2131099921));
            dividerE.setBackground(getResources().getDrawable(2131099921));
            ivBack.setImageResource(2131558431);
            titleView2.setTextColor(getResources().getColor(2131099926));
            ivCatalog.setImageResource(2131558613);
            backIcon.setImageResource(2131558580);
            downloadIcon.setImageResource(2131558760);
            Drawable shelfIcon = getResources().getDrawable(2131558557);
            tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
            tvAddShelf.setTextColor(getResources().getColor(2131099926));
            Drawable prevIcon = getResources().getDrawable(2131558559);
            hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
            hintView.setTextColor(getResources().getColor(2131099926));
            Drawable nextIcon = getResources().getDrawable(2131558558);
            tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
            tvNextChapter.setTextColor(getResources().getColor(2131099926));
            Drawable dayNightIcon = getResources().getDrawable(2131558625);
            footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
            footerView.setTextColor(getResources().getColor(2131099926));
            bottomSubMenuLayout.setBackground(getResources().getDrawable(2131099917));
            addShelfIcon.setImageResource(2131558419);
            ivMenuOne.setImageResource(2131558630);
            closeIcon.setImageResource(2131558429);
            fontSmallIcon.setImageResource(2131558427);
            closeIcon.setBackground(getResources().getDrawable(2131231214));
            fontSmallIcon.setBackground(getResources().getDrawable(2131231214));
            bottomPanel2.setBackground(getResources().getDrawable(2131558408));
            bookNameView.setTextColor(getResources().getColor(2131099926));
            authorView2.setTextColor(getResources().getColor(2131099926));
            tvAutoBuy.setTextColor(getResources().getColor(2131099926));
            tvLockScreen.setTextColor(getResources().getColor(2131099926));
            pageInfoView.setTextColor(getResources().getColor(2131099926));
            Drawable pageIcon = activity.getResources().getDrawable(2131558623);
            pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
            pageInfoView.setCompoundDrawablePadding(10);
            Drawable lockIcon = activity.getResources().getDrawable(2131558532);
            tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
            tvLockScreen.setCompoundDrawablePadding(10);
            Drawable autoBuyIcon;
            if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                autoBuyIcon = activity.getResources().getDrawable(2131558529);
                tvAutoBuy.setText("关闭自动购买");
            } else {
                autoBuyIcon = activity.getResources().getDrawable(2131558534);
                tvAutoBuy.setText("打开自动购买");
            }
            tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
            tvAutoBuy.setCompoundDrawablePadding(10);
            dividerA.setBackground(getResources().getDrawable(2131099921));
            dividerB.setBackground(getResources().getDrawable(2131099921));
            dividerC.setBackground(getResources().getDrawable(2131099921));
            noticeView.setTextColor(getResources().getColor(2131099926));
            tvReadModeLabel.setTextColor(getResources().getColor(2131099926));
            tvBookmarkLabel.setTextColor(getResources().getColor(2131099926));
            tvSpacingSmall.setTextColor(getResources().getColor(2131099926));
            tvSpacingSmall.setBackground(getResources().getDrawable(2131231204));
            authorView.setTextColor(getResources().getColor(2131099926));
            authorView.setBackground(getResources().getDrawable(2131231204));
            tvSpacingLarge.setTextColor(getResources().getColor(2131099926));
            tvSpacingLarge.setBackground(getResources().getDrawable(2131231204));
            tvDownloadLabel.setTextColor(getResources().getColor(2131099926));
            seekBarBrightness.setProgressDrawable(getResources().getDrawable(2131231046));
            seekBarBrightness.setThumb(getResources().getDrawable(2131558570));
            chapterSeekBar.setProgressDrawable(getResources().getDrawable(2131231046));
            chapterSeekBar.setThumb(getResources().getDrawable(2131558570));
            ivMenuThree.setImageResource(2131558509);
            ivMenuThree.setBackground(getResources().getDrawable(2131231204));
            ivMenuTwo.setImageResource(2131558512);
            ivMenuTwo.setBackground(getResources().getDrawable(2131231204));
            catalogIcon.setImageResource(2131558515);
            catalogIcon.setBackground(getResources().getDrawable(2131231204));
            ivAddShelf.setImageResource(2131558521);
            ivBrightnessIcon.setImageResource(2131558556);
            // Same step-level mapping as the day themes, using the night selected background.
            if (readerConfig.getStepLevel() == 30) {
                catalogIcon.setBackground(getResources().getDrawable(2131231206));
            } else if (readerConfig.getStepLevel() == 20) {
                ivMenuTwo.setBackground(getResources().getDrawable(2131231206));
            } else if (readerConfig.getStepLevel() == 10) {
                ivMenuThree.setBackground(getResources().getDrawable(2131231206));
            }
            // Same spacing mapping as the day themes, using the night selected background.
            if (readerConfig.getLineSpacingMode() == 2) {
                tvSpacingSmall.setBackground(getResources().getDrawable(2131231206));
            } else if (readerConfig.getLineSpacingMode() == 0) {
                authorView.setBackground(getResources().getDrawable(2131231206));
            } else if (readerConfig.getLineSpacingMode() == 1) {
                tvSpacingLarge.setBackground(getResources().getDrawable(2131231206));
            }
            chapterProgressView.setTextColor(getResources().getColor(2131099926));
            postCountView.setTextColor(getResources().getColor(2131099926));
            postCountView.setBackground(getResources().getDrawable(2131099917));
            tvBrightnessLabel.setTextColor(getResources().getColor(2131099926));
            tvNightLabel.setTextColor(getResources().getColor(2131099926));
            tvLineSpaceLabel.setTextColor(getResources().getColor(2131099926));
            tvProgressLabel.setTextColor(getResources().getColor(2131099926));
            tvChapterLabel.setTextColor(getResources().getColor(2131099926));
            Drawable drawEyeCare = readerConfig.getEyeCareMode() == 0 ? getResources().getDrawable(2131558593)
                    : getResources().getDrawable(2131558592);
            tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
            tvEyeCare.setTextColor(getResources().getColor(2131099926));
            ivBrightnessLow.setImageResource(2131558585);
            ivBrightnessHigh.setImageResource(2131558582);
            centerTextView.setTextColor(getResources().getColor(2131099926));
            centerTextView.setBackground(getResources().getDrawable(2131231206));
            centerTextView.setFrameResource(2131231042);
        }
        // Refreshes the switch's drawable state after its track resource was replaced in one of
        // the branches.
        switchAutoPage.refreshDrawableState();
        // These two calls come after all the restyling. Anything they set on the views is
        // therefore not overwritten by the theme branches above.
        checkChapterDownloaded();
        updateDownloadState(fromLocalCache);
    }

    /**
     * Counts down the ad countdown shown in `countdownText`. When the time runs out it hides
     * `countdownLayout`. As a non-static inner class, it holds a reference to this activity for as
     * long as it runs.
     */
    class AdCountdownTimer extends CountDownTimer {

        public AdCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time to whole seconds. For example, 4999 ms
            // shows 4, not 5, so the first tick of a 5000 ms timer can already show one second
            // less.
            countdownText.setText(Html.fromHtml("(" + millisUntilFinished / 1000L + "秒)"));
        }

    }

}

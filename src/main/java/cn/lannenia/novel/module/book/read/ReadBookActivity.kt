/*
 * Hosts the book reading screen. It wires the ReadBook page callbacks, the page view, the
 * selection cursors with their text action menu, the bottom ad and the time and battery receiver
 * together. onCreate sets the layout, then initView registers this activity as ReadBook's page
 * listener, refreshes the page view and passes the intent's book keys to the presenter. ReadBook
 * calls upView, upContent and pageChanged, which each launch on this activity's MainScope, so view
 * work runs on the main thread. onResume registers the receiver and onPause unregisters it and
 * saves progress; onDestroy clears the listener and cancels the scope.
 */
package cn.lannenia.novel.module.book.read

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import cn.etouch.logger.Logger
import cn.lannenia.novel.R
import cn.lannenia.novel.ad.model.AdInfo
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils
import cn.lannenia.novel.basecomponent.prefs.AccountPreference
import cn.lannenia.novel.book.read.presenter.ReadPresenter
import cn.lannenia.novel.book.read.view.ReadView
import cn.lannenia.novel.common.helper.ActivityHelper
import cn.lannenia.novel.common.mvp.ui.BaseActivity
import cn.lannenia.novel.module.book.read.page.ContentTextView
import cn.lannenia.novel.module.book.read.page.PageLoader
import cn.lannenia.novel.module.book.read.page.PageView
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.module.book.read.widget.ReaderTitleBar
import cn.lannenia.novel.netunit.eventbean.BatteryChangedEvent
import cn.lannenia.novel.netunit.eventbean.RefreshChapterBean
import cn.lannenia.novel.netunit.eventbean.TimeChangedEvent
import cn.lannenia.novel.service.TimeBatteryReceiver
import cn.lannenia.novel.service.reading.ReadBook
import com.lannenia.baselib.util.ScreenUtils
import com.lannenia.baselib.util.ViewUtils
import kotlinx.android.synthetic.main.read_page_view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReadBookActivity :
    BaseActivity<ReadPresenter, ReadView>(),
    ReadView,
    ReadBook.PageListener,
    ReaderTitleBar.TitleBarListener,
    ContentTextView.ContentTextListener,
    PageView.PageViewListener,
    View.OnTouchListener,
    TextActionMenu.TextActionListener,
    CoroutineScope by MainScope() {
    override val viewClass: Class<ReadView> get() = ReadView::class.java

    /**
     * The presenter and ReadBook drive pagination through the loader owned by the page view in the
     * layout.
     */
    override fun getPageController(): PageLoader {
        return pageView.pageLoader
    }

    override val isInitFinished: Boolean
        get() = presenter.mIsInitFinish

    /**
     * Any extra may be absent and then arrives as null. The token is stored before attachKey and
     * initData run, so the presenter's first load can read it.
     */
    private fun initBookData() {
        val bookId = intent.getStringExtra("book_id")
        val chapterId = intent.getStringExtra("chapter_id")
        val fromLocation = intent.getStringExtra("from_location")
        val recId = intent.getStringExtra("rec_id")
        val token = intent.getStringExtra("auth_token")
        if (token != null) {
            AccountPreference.getInstance(this).setAuthToken(token)
        }
        presenter.attachKey(bookId, chapterId, fromLocation, recId)
        presenter.initData()
    }

    /**
     * Returns whatever isFullScreen currently holds.
     */
    override val isPageFrozen: Boolean
        get() {
            return isFullScreen
        }

    private var isFullScreen = false

    private var textActionMenu: TextActionMenu? = null

    private var batteryReceiver: TimeBatteryReceiver? = null

    override val currentPageIndex: Int
        get() = pageView.curPage.pageIndex

    override fun checkLocateTime(): Class<ReadPresenter> {
        return ReadPresenter::class.java
    }

    override fun isSwipeBackEnabled(): Boolean = false

    /**
     * Counts only pages that carry a bottom ad config; pageChanged uses it with the ad's interval
     * to choose which of those pages reload the ad.
     */
    private var adCounter = 0
    override fun onMenuClick() {
    }

    override fun onPageRefresh() {
    }

    /**
     * Hides both selection handles and closes the menu if it was ever created.
     */
    override fun hideCursorAndMenu() {
        ViewUtils.hide(cursorLeft)
        ViewUtils.hide(cursorRight)
        textActionMenu?.dismiss()
    }

    override fun onHighlightClicked(highlightText: String) {
        ScreenUtils.showToast(this, "$highlightText clicked")
    }

    override fun onRedPacketClick() {
    }

    /**
     * With a book open and ads disabled, the activity closes only inside the callback passed to
     * removeFromBookshelf. In every other case it closes immediately.
     */
    override fun finish() {
        if (ReadBook.getBook() != null) {
            if (!ReadBook.isAdsEnabled()) {
                presenter.removeFromBookshelf {
                    super.finish()
                }
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    /**
     * Refreshes the page content before telling ReadBook the view is up to date. Because it runs
     * in a coroutine, it finishes after the caller returns.
     */
    override fun upView() {
        launch {
            pageView.refreshContent()
            ReadBook.notifyViewUpdated()
        }
    }

    override fun upContent(chapterIndex: Int, force: Boolean) {
        launch {
            pageView.updateContent(chapterIndex, force)
        }
    }

    /**
     * A null page changes nothing, not even the ad counter.
     */
    override fun pageChanged(textPage: TextPage?) {
        launch {
            if (textPage == null) {
                return@launch
            }
            Logger.d("text page index --> ${textPage.index}")
            // Start-ad pages and title pages hide the bottom banner; all other pages show it.
            if (textPage.startAdConfig != null || textPage.itemTitlePage != null) {
                ViewUtils.setVisible(readerBottomAd, false)
            } else {
                ViewUtils.setVisible(readerBottomAd, true)
            }
            // 底部广告
            val readAdsBean = textPage.bottomAd
            if (readAdsBean != null) {
                // With interval 3, counter values 0 and 3 reload the ad and values 1 and 2 keep
                // the current one. The first page that has an ad config therefore always loads it.
                if (adCounter % readAdsBean.interval == 0) {//第一页开始展示
                    showBottomAd(readAdsBean.adDex24Bean)
                }
                adCounter += 1
            }
        }
    }

    private fun showBottomAd(adInfo: AdInfo) {
        readerBottomAd.loadDex24Ad(adInfo)
    }

    /**
     * Delegates immersive window setup; both lifecycle callers in this activity pass true.
     */
    fun applyReadSettings(isInitialize: Boolean) {
        ReadWindowHelper.setImmersive(this, isInitialize)
    }

    /**
     * The system UI flags and translucent status bar are set before super.onCreate and the layout
     * inflate, and the chapter title left by an earlier session is cleared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ViewUtils.setSystemUiFlags(window.decorView)
        StatusBarUtils.setTranslucent(this)
        ReadBook.setChapterTitle(null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_page_view)
        initView(savedInstanceState)
    }

    /**
     * The page listener is set before upView and initBookData, so callbacks fired while the book
     * loads reach this activity.
     */
    private fun initView(savedInstanceState: Bundle?) {
        ReadWindowHelper.enableDisplayCutout(window)
        ReadBook.setPageListener(this)
        cursorLeft.setOnTouchListener(this)
        cursorRight.setOnTouchListener(this)
        upView()
        initBookData()
    }

    /**
     * The scope is cancelled before pageView.release, so queued upView, upContent or pageChanged
     * coroutines cannot touch a released page view.
     */
    override fun onDestroy() {
        ReadBook.setChapterTitle(null)
        ReadBook.setPageListener(null)
        ActivityHelper.finishAll()
        cancel()
        pageView.release()
        textActionMenu?.dismiss()
        super.onDestroy()
    }

    /**
     * Clearing the field after unregistering stops a second onPause from unregistering the same
     * receiver. onResume then registers a new one.
     */
    override fun onPause() {
        super.onPause()
        batteryReceiver?.let {
            unregisterReceiver(it)
            batteryReceiver = null
        }
        ReadBook.saveRead()
        applyReadSettings(true)
    }

    override fun onResume() {
        super.onResume()
        applyReadSettings(true)
        batteryReceiver = TimeBatteryReceiver.register(this)
        // Redraws the clock right away instead of waiting for the next time event.
        pageView.updateTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeChangedEvent(timeChanged: TimeChangedEvent) {
        pageView.updateTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadChapterEvent(refreshChapterBean: RefreshChapterBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatteryChangedEvent(batteryChanged: BatteryChangedEvent) {
        // Forwards the level carried by the event to the page view.
        pageView.updateBattery(batteryChanged.level)
    }

    // Dragging a selection cursor moves the selection; the text menu hides on touch and reappears on release
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> when (v.id) {
                // The left handle's touch point is shifted right by the handle's width and up by
                // its height, while the right handle's is shifted left by its width. The point
                // passed on then sits near the text edge the handle marks, not at the finger.
                // Returning true consumes every event on the handles.
                R.id.cursorLeft -> pageView.curPage
                    .moveBy(
                        event.rawX + cursorLeft.width,
                        event.rawY - cursorLeft.height,
                    )

                R.id.cursorRight -> pageView.curPage
                    .moveTo(
                        event.rawX - cursorRight.width,
                        event.rawY - cursorRight.height,
                    )
            }

            MotionEvent.ACTION_UP -> showTextMenu()
            MotionEvent.ACTION_DOWN -> textActionMenu?.dismiss()
        }
        return true
    }

    /**
     * Placing the handle a full width left of x puts its right edge on the selection start. The
     * text menu anchor is stored here, so the menu follows the left end of the selection.
     */
    override fun moveLeftCursor(x: Float, bottom: Float, y: Float) {
        cursorLeft.x = x - cursorLeft.width
        cursorLeft.y = bottom
        ViewUtils.setVisible(cursorLeft, true)

        textMenuPosition.x = x
        textMenuPosition.y = y
    }

    override fun moveRightCursor(x: Float, bottom: Float) {
        cursorRight.x = x
        cursorRight.y = bottom
        ViewUtils.setVisible(cursorRight, true)
    }

    /**
     * The menu is created on first use and reused afterward.
     */
    override fun showTextMenu() {
        if (textActionMenu == null) {
            textActionMenu = TextActionMenu(this, this)
        }
        textActionMenu?.let {
            // Measuring unspecified gives the menu's height before it has ever been laid out.
            it.contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            val menuHeight = it.contentView.measuredHeight
            var x = textMenuPosition.x.toInt()
            // The menu goes above the anchor by default. For example, anchor y 300 and height 120
            // give a top of 180.
            var bottom = textMenuPosition.y.toInt() - menuHeight
            // If that top would fall under the status bar, the menu moves below the left handle.
            if (bottom < ScreenUtils.getStatusBarHeight(this)) {
                bottom = (cursorLeft.y + cursorLeft.height).toInt()
            }
            // If the right handle's top falls inside the band the menu would cover (180 to 300 in
            // the example), the menu moves below the right handle.
            if (cursorRight.y > bottom && cursorRight.y < menuHeight + bottom) {
                bottom = (cursorRight.y + cursorRight.height).toInt()
            }

            // A menu that is already open is moved in place rather than shown again.
            if (!it.isShowing) {
                it.showAtLocation(textMenuPosition, Gravity.START or Gravity.TOP, x, bottom)
            } else {
                it.update(x, bottom, -2, -2)
            }
        }
    }

    companion object

}

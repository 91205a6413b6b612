/*
 * Lets the user pick books from the shelf and delete them. onCreate binds the layout and builds a
 * list or a three-column grid depending on the "type" extra; the presenter then loads the shelf,
 * and onBookshelfLoaded filters and shows it. Taps toggle each book's isSelect flag, and
 * refreshSelectionState keeps the counter, the delete label and the select-all label in step.
 * Confirming the dialog removes local chapter rows and passes the selection to the presenter's
 * deleteBook; onDeleteResult reports the outcome and closes the screen. mShelfBeans is the list
 * that the click handlers and counters all read and mutate.
 */
package cn.lannenia.novel.module.bookself.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.preferences.UserPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.common.ui.BaseActivity;
import cn.lannenia.novel.event.bookshelf.BookshelfRefreshEvent;
import cn.lannenia.novel.module.bookself.adapter.DeleteBookGridAdapter;
import cn.lannenia.novel.module.bookself.adapter.DeleteBookListAdapter;
import cn.lannenia.novel.module.bookself.presenter.DeleteBookPresenter;
import cn.lannenia.novel.module.bookself.view.DeleteBookView;
import cn.lannenia.novel.module.greendao.GreenDaoManager;
import cn.lannenia.novel.module.greendao.db.BookChapterDBBeanDao;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteBookActivty extends BaseActivity<DeleteBookPresenter, DeleteBookView> implements DeleteBookView {
    @BindView(R.id.delete_txt)
    TextView mDeleteTxt;
    @BindView(R.id.tv_set_private_read)
    TextView tvSetPrivateRead;
    @BindView(R.id.head_rl)
    RelativeLayout mHeadRl;
    @BindView(R.id.select_content_txt)
    TextView mSelectContentTxt;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_set_private_read)
    RelativeLayout rlSetPrivateRead;
    @BindView(R.id.rl_delete_book)
    RelativeLayout rlDeleteBook;
    @BindView(R.id.ll_editext_bottom)
    LinearLayout llEditextBottom;
    @BindView(R.id.rl_editext_main)
    RelativeLayout rlEditextMain;
    @BindView(R.id.rl_editext_book_head)
    RelativeLayout rlEditextBookHead;

    @BindView(R.id.delete_book_recycleview)
    RecyclerView mDeleteBookRecycleview;
    private Activity mActivity;
    private Context mContext;
    /**
     * 书架类型，0,列表,1：书架
     */

    private int mType;
    /**
     * Id passed to start(); if non-empty, the matching book is preselected when the shelf loads.
     */
    private String mBookId;
    /**
     * The same bean objects are handed to the active adapter in onBookshelfLoaded, so toggling
     * isSelect here changes what the adapter draws once it is notified.
     */
    private List<ShelfBean> mShelfBeans = new ArrayList<>();


    private DeleteBookListAdapter mListAdapter;
    private DeleteBookGridAdapter mGridAdapter;

    private LinearLayoutManager mListLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Collects the beans confirmed for deletion; their book_id values drive the local chapter
     * cleanup.
     */
    private List<ShelfBean> mDeletedBeans = new ArrayList<>();


    /**
     * Only starts the load. The list arrives later in onBookshelfLoaded, which writes into the
     * adapter that initView creates.
     */
    private void initData() {
        presenter.getBookshelf();
    }

    private void initView() {
        RelativeLayout rlEditextBookHead = (RelativeLayout) findViewById(R.id.rl_editext_book_head);


        // mType 0 gives a vertical list; any other value gives a grid with three columns. Only the
        // adapter for the chosen mode is created, and every later branch on mType relies on that.
        if (mType == 0) {
            mListAdapter = new DeleteBookListAdapter(mContext, null);
            mListLayoutManager = new LinearLayoutManager(mContext);
            mDeleteBookRecycleview.setLayoutManager(mListLayoutManager);
            mDeleteBookRecycleview.setAdapter(mListAdapter);
        } else {
            mGridAdapter = new DeleteBookGridAdapter(mContext, null);
            mGridLayoutManager = new GridLayoutManager(mContext, 3);
            mDeleteBookRecycleview.setLayoutManager(mGridLayoutManager);
            mDeleteBookRecycleview.setAdapter(mGridAdapter);
        }
        mDeleteBookRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ShelfBean shelfBean = (ShelfBean) baseQuickAdapter.getItem(i);
                if (shelfBean != null) {
                    shelfBean.isSelect = !shelfBean.isSelect;
                }
                if (mType == 0) {

                    mListAdapter.notifyItemChanged(i);
                } else {
                    mGridAdapter.notifyItemChanged(i);

                }
                refreshSelectionState();

            }
        });

        DmpStatistics.onViewEvent("70004", "-3", "", "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_book_layout);
        ButterKnife.bind(this);
        this.mActivity = this;
        this.mContext = getApplicationContext();
        // Both extras come from start(). A missing "type" defaults to 0 (list mode), and a missing
        // bookId leaves mBookId null, which means no preselection. mType must be set before
        // initView, which picks the adapter from it.
        mType = getIntent().getIntExtra("type", 0);
        mBookId = getIntent().getStringExtra("bookId");

        // initView must run before initData so the adapter exists when the loaded shelf is written
        // into it.
        initView();
        initData();

    }

    public static void start(Activity activity, String bookId, int type) {
        Intent intent = new Intent(activity, DeleteBookActivty.class);
        intent.putExtra("type", type);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    protected Class<DeleteBookPresenter> getPresenterClass() {
        return DeleteBookPresenter.class;
    }

    @Override
    protected Class<DeleteBookView> getModelClass() {
        return DeleteBookView.class;
    }

    @OnClick({R.id.tv_cancel, R.id.rl_delete_book, R.id.rl_set_private_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.rl_delete_book:
                // Returns when the shelf is empty or nothing is selected, so the confirm dialog
                // appears only when at least one book is chosen.
                if (mShelfBeans == null || mShelfBeans.size() == 0) {
                    return;
                }

                if (getSelectedCount() == 0) {
                    return;
                }
                new ConfirmDialog(mActivity, "是否删除所选的" + getSelectedCount() + "本书籍？", "删除", "取消", "") {
                    @Override
                    public void ok() {
                        // On confirm, builds
                        // {"books":[{"item_id":book_id,"item_type":item_kind},...]} from the
                        // selected beans. It then deletes each of those books' chapter rows stored
                        // for the current user id and hands the JSON string to the presenter. A
                        // failure in one local delete is caught per book, so the others and the
                        // request still proceed. A failure while building the JSON skips the
                        // request.
                        dismiss();
                        JSONObject book = null;
                        try {
                            book = new JSONObject();
                            JSONArray booksArray = new JSONArray();
                            for (int i = 0; i < mShelfBeans.size(); i++) {

                                if (mShelfBeans.get(i).isSelect) {
                                    mDeletedBeans.add(mShelfBeans.get(i));
                                    JSONObject object = new JSONObject();
                                    object.put("item_id", mShelfBeans.get(i).book_id);
                                    object.put("item_type", mShelfBeans.get(i).item_kind);
                                    booksArray.put(object);
                                }
                            }

                            book.put("books", booksArray);
                            for (int i = 0; i < mDeletedBeans.size(); i++) {
                                try {
                                    GreenDaoManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder().where(
                                            BookChapterDBBeanDao.Properties.Book_id.eq(mDeletedBeans.get(i).book_id)
                                            ,
                                            BookChapterDBBeanDao.Properties.User_id.eq(UserPreferences.getInstance(mContext).getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                } catch (Exception e) {
                                    Log.d("", "");
                                }

                            }
                            presenter.deleteBook(book.toString());

                        } catch (Exception e) {
                            Log.e("rl_delete_book", "异常了");
                        }

                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                }.show();
                // This event is recorded right after the dialog is shown, before the user confirms
                // or cancels. It is tagged "all" when every loaded book is selected and "some"
                // otherwise.
                try {
                    JSONObject object = new JSONObject();
                    if (getSelectedCount() == mShelfBeans.size()) {
                        object.put("type", "all");

                    } else {
                        object.put("type", "some");

                    }
                    /*
                     * 删除按钮点击
                     * */
                    DmpStatistics.onClickEvent("70004", "-1040", "", object.toString());
                } catch (Exception e) {

                }

                break;
            case R.id.rl_set_private_read:
                if (mShelfBeans == null || mShelfBeans.size() == 0) {
                    return;
                }

                // The toggle label's current text decides the action: 全选 selects every book, any
                // other text clears every selection. The label thus acts as the state, and
                // getSelectedCount rewrites it whenever it runs.
                if (tvSetPrivateRead.getText().equals("全选")) {
                    for (int i = 0; i < mShelfBeans.size(); i++) {
                        mShelfBeans.get(i).isSelect = true;
                    }
                    if (mType == 0) {

                        mListAdapter.notifyDataSetChanged();
                    } else {

                        mGridAdapter.notifyDataSetChanged();
                    }
                    mSelectContentTxt.setText("已选择" + mShelfBeans.size() + "本");
                    mDeleteTxt.setText("删除(" + mShelfBeans.size() + ")");
                    tvSetPrivateRead.setText("取消全选");
                } else {
                    for (int i = 0; i < mShelfBeans.size(); i++) {
                        mShelfBeans.get(i).isSelect = false;
                    }

                    if (mType == 0) {
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mGridAdapter.notifyDataSetChanged();
                    }
                    mSelectContentTxt.setText("已选择0本");
                    mDeleteTxt.setText("删除(0)");
                    tvSetPrivateRead.setText("全选");
                }

                // Runs after the manual text updates so that the delete label also gets its
                // colour, which the branches above do not set.
                refreshSelectionState();
                break;
        }
    }

    @Override
    public void onDeleteResult(Boolean result) {
        if (result) {
            ToastManager.showToast(mContext, "删除成功");
            /**
             * 通知书架刷新
             */
            EventBus.getDefault().post(new BookshelfRefreshEvent());
            onBackPressed();
        } else {
            ToastManager.showToast(mContext, "删除失败");
            onBackPressed();
        }
    }


    /**
     * Shows a grey plain 删除 when nothing is selected and a red 删除(n) otherwise; the counter always
     * shows n. Because it calls getSelectedCount, it also resets the select-all label.
     */
    public void refreshSelectionState() {
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            mDeleteTxt.setTextColor(getResources().getColor(R.color.c_cccccc));
            mDeleteTxt.setText("删除");
        } else {
            mDeleteTxt.setTextColor(getResources().getColor(R.color.c_ff5249));
            mDeleteTxt.setText("删除(" + selectedCount + ")");
        }
        mSelectContentTxt.setText("已选择" + selectedCount + "本");
    }


    /**
     * Counts the beans with isSelect set and, as a side effect, sets the toggle label: 全选 while
     * any book is unselected, 取消全选 when all are. With an empty list, 0 is not below 0, so the
     * label becomes 取消全选. Example: 5 books with 4 selected returns 4 and shows 全选.
     */
    public int getSelectedCount() {
        int htmlSelectdCount = 0;
        for (int i = 0; i < mShelfBeans.size(); i++) {

            if (mShelfBeans.get(i).isSelect) {
                htmlSelectdCount++;
            }
        }

        if (htmlSelectdCount < mShelfBeans.size()) {

            tvSetPrivateRead.setText("全选");
        } else {
            tvSetPrivateRead.setText("取消全选");
        }

        return htmlSelectdCount;
    }

    @Override
    public void onBookshelfLoaded(BookShelfBean bookShelfBean) {
        // Replaces the list with the loaded one and treats a null list as empty, so the loops and
        // size checks below work.
        this.mShelfBeans = bookShelfBean.data.shelf.list;
        if (this.mShelfBeans == null) {
            this.mShelfBeans = new ArrayList<>();
        }
        // mType is read again from the same intent extra, so it still matches the adapter that
        // initView built.
        mType = getIntent().getIntExtra("type", 0);

        if (mShelfBeans != null && mShelfBeans.size() > 0) {
            // Advert entries and default books are removed through the iterator, which permits
            // removal during the pass. As a result they can never be selected or deleted on this
            // screen.
            for (Iterator<ShelfBean> it = mShelfBeans.iterator(); it.hasNext(); ) {
                ShelfBean shelfBean = it.next();
                if (shelfBean.item_kind.equals("advert") || shelfBean.isDefault) {
                    it.remove();
                }
            }
        }

        // Preselects every bean whose book_id equals the id given to start().
        if (!TextUtils.isEmpty(mBookId)) {
            for (int i = 0; i < mShelfBeans.size(); i++) {
                if (mShelfBeans.get(i).book_id.equals(mBookId)) {
                    mShelfBeans.get(i).isSelect = true;

                }
            }
        }
        // The adapter only receives data when something remains, so an empty result leaves it with
        // the null list it was created with. refreshSelectionState still runs to set the labels.
        if (mShelfBeans != null && mShelfBeans.size() > 0) {
            if (mType == 0) {
                mListAdapter.setNewData(mShelfBeans);
            } else {
                mGridAdapter.setNewData(mShelfBeans);
            }
        }
        refreshSelectionState();
    }
}

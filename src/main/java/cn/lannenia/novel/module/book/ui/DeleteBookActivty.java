/*
 * Lets the user pick books from the shelf and delete them in one batch. onCreate binds the views,
 * builds either a list or a three-column grid according to the type extra, and asks the presenter
 * for the shelf. onBookShelfLoaded filters the result, preselects the book passed in and fills the
 * adapter. Taps toggle each item's isSelect flag, and countSelected and updateBottomBar turn those
 * flags into the counter text, the delete button and the select-all label. Confirming a delete
 * removes the matching local chapter rows, sends the chosen ids to the presenter, and
 * onEditModeChanged reports the outcome and closes the screen.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.book.read.presenter.BookDeletePresenter;
import cn.lannenia.novel.reader.args.ShelfEditListener;
import cn.lannenia.novel.module.book.component.adapter.DeleteGridShelfAdapter;
import cn.lannenia.novel.module.book.component.adapter.DeleteLinearShelfAdapter;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.ShelfBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteBookActivty extends BaseActivity<BookDeletePresenter, ShelfEditListener> implements ShelfEditListener {
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_set_private_read)
  TextView tvSetPrivateRead;
  @BindView(R.id.rl_edextext_head)
  RelativeLayout rlEditextBookHead;
  @BindView(R.id.rl_delete_book)
  RelativeLayout rlDeleteBook;
  @BindView(R.id.rl_edextext_bottom)
  LinearLayout llEditextBottom;
  @BindView(R.id.rl_edextext_main)
  RelativeLayout rlEditextMain;

  @BindView(R.id.head_rl)
  RelativeLayout mHeadRl;

  @BindView(R.id.rl_set_private_read)
  RelativeLayout rlSetPrivateRead;

  @BindView(R.id.select_content_txt)
  TextView mSelectContentTxt;

  @BindView(R.id.delete_txt)
  TextView mDeleteTxt;

  @BindView(R.id.delete_book_recycleview)
  RecyclerView mDeleteBookRecycleview;
  /**
   * Application context, used for the adapters, the toasts and the user id lookup. The confirm
   * dialog uses activity instead.
   */
  private Context context;

  private Activity activity;

  private DeleteLinearShelfAdapter linearAdapter;
  private DeleteGridShelfAdapter gridAdapter;
  /**
   * Books shown for editing. It starts empty and is replaced in onBookShelfLoaded. Selection lives
   * in each item's isSelect flag rather than in a separate set.
   */
  private List<ShelfBean> shelfList = new ArrayList<>();

  /**
   * Optional id from the launching intent. The matching book is selected as soon as the shelf
   * loads.
   */
  private String bookId;

  /**
   * Filled only in the confirm handler, with the books whose local chapter rows are deleted.
   */
  private List<ShelfBean> selectedList = new ArrayList<>();

  private LinearLayoutManager linearManager;
  private GridLayoutManager gridManager;

  /**
   * 0 means a vertical list and any other value a three-column grid. Each branch below uses only
   * the adapter of its own layout, so the other adapter field stays null.
   */
  private int layoutType;

  private void setupRecycler() {
    RelativeLayout editHead = (RelativeLayout) findViewById(R.id.rl_edextext_head);
    if(layoutType == 0){
      linearAdapter = new DeleteLinearShelfAdapter(this.context, null);
      linearManager = new LinearLayoutManager(context);
      mDeleteBookRecycleview.setLayoutManager(linearManager);
      mDeleteBookRecycleview.setAdapter(linearAdapter);
    }else{
      gridAdapter = new DeleteGridShelfAdapter(this.context, null);
      gridManager = new GridLayoutManager(context, 3);
      mDeleteBookRecycleview.setLayoutManager(gridManager);
      mDeleteBookRecycleview.setAdapter(gridAdapter);
    }
    mDeleteBookRecycleview.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        //切换选中状态
        ShelfBean item = (ShelfBean) adapter.getItem(position);
        if (item != null) {
          item.isSelect = !item.isSelect;
        }
        if(layoutType == 0){
          linearAdapter.notifyItemChanged(position);
        }else{
          gridAdapter.notifyItemChanged(position);
        }
        updateBottomBar();
      }
    });
    StatisticTracker.trackPageView("70004", "-3", "", "");
  }

  private void loadBookshelf() {
    presenter.getBookshelf();
  }

  @Override
  protected Class<BookDeletePresenter> checkLocateTime() {
    return BookDeletePresenter.class;
  }

  @Override
  protected Class<ShelfEditListener> getViewClass() {
    return ShelfEditListener.class;
  }

  /**
   * Order matters here. ButterKnife.bind must come before setupRecycler so the recycler field is
   * set, and setupRecycler must come before loadBookshelf because onBookShelfLoaded writes into
   * the adapter it creates.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delete_book);
    ButterKnife.bind(this);
    this.activity = this;
    this.context = getApplicationContext();
    // These keys match the ones written by start.
    layoutType = getIntent().getIntExtra("type", 0);
    bookId = getIntent().getStringExtra("bookId");
    setupRecycler();
    loadBookshelf();
  }

  /**
   * 计算当前选中的数量
   * @return 返回选中的数量
   */
  public int countSelected() {
    int count = 0;
    for (int i = 0; i < shelfList.size(); i++) {
      if (shelfList.get(i).isSelect) {
        count++;
      }
    }
    // Side effect: the select-all label doubles as the toggle state read in onViewClicked. With 5
    // books and 2 selected, 2 < 5 gives "全选". When all are selected, or the list is empty (0 ==
    // 0), the label shows "取消全选".
    if (count < shelfList.size()) {
      tvSetPrivateRead.setText("全选");
    } else {
      tvSetPrivateRead.setText("取消全选");
    }
    return count;
  }

  public void updateBottomBar() {
    int count = countSelected();
    // With no selection, the delete label is greyed out and shows no count. With 3 selected it
    // turns red and reads "删除(3)", while the counter shows "已选择3本".
    if (count == 0) {
      mDeleteTxt.setTextColor(getResources().getColor(R.color.color_4c000000));
      mDeleteTxt.setText("删除");
    } else {
      mDeleteTxt.setTextColor(getResources().getColor(R.color.light_red));
      mDeleteTxt.setText("删除(" + count + ")");
    }
    mSelectContentTxt.setText("已选择" + count + "本");
  }

  @OnClick({R.id.tv_cancel, R.id.rl_delete_book, R.id.rl_set_private_read})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        onBackPressed();
        break;
        /*批量删除书架上的书*/
      case R.id.rl_delete_book:

        //判断书架上是否还有书存在
        if(shelfList == null || shelfList.size() == 0){
          return;
        }else{
          if(countSelected() == 0){
            return;
          }
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, "是否删除所选的"+countSelected()+"本书籍？", "删除", "取消", "") {
          @Override
          public void onConfirm() {
            dismiss();
            try {
              // The request body has the form {"books":[{"item_id":..., "item_type":...}]}, with
              // one entry per selected book built from its book_id and item_kind.
              JSONObject postBookJson = new JSONObject();
              JSONArray books = new JSONArray();
              for(int i = 0;i < shelfList.size();i++){
                JSONObject json = null;
                if(shelfList.get(i).isSelect){
                  selectedList.add(shelfList.get(i));
                  json = new JSONObject();
                  json.put("item_id", shelfList.get(i).book_id);
                  json.put("item_type", shelfList.get(i).item_kind);
                  books.put(json);
                }
              }
              postBookJson.put("books",books);
              // Local chapter rows are deleted for each book and the current user before the
              // server request. Each deletion has its own try, so one failure does not stop the
              // rest.
              for(int i = 0;i < selectedList.size();i++){
                try {
                  DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao()
                      .queryBuilder().where(BookChapterDBBeanDao.Properties.Book_id.eq(selectedList.get(i).book_id),
                          BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(context).getUid()))
                      .buildDelete().executeDeleteWithoutDetachingEntities();
                } catch (Exception e) {
                  Log.d("", "");
                }
              }
              // The presenter's result comes back through onEditModeChanged.
              presenter.deleteBook(postBookJson.toString());
            } catch (Exception e) {
              Log.e("rl_delete_book", "异常了");
            }
          }

          @Override
          public void onCancel() {
            dismiss();
          }
        };

        confirmDialog.show();
        // The click statistic is recorded when the dialog is shown, before the user confirms. Its
        // type is "all" when every book is selected and "some" otherwise.
        try {
          JSONObject statisticJson = new JSONObject();
          if(countSelected() == shelfList.size()){
            statisticJson.put("type", "all");
          }else{
            statisticJson.put("type", "some");
          }
          StatisticTracker.trackClick("70004", "-1040", "", statisticJson.toString());
        } catch (Exception e) {
        }
        break;
        /*全选*/
      case R.id.rl_set_private_read:
        if(shelfList == null || shelfList.size() == 0){
          return;
        }
        // The label text is the select-all state. "全选" means select everything, and any other text
        // clears all flags.
        if (tvSetPrivateRead.getText().equals("全选")) {
          for (int i = 0; i < shelfList.size(); i++) {
            shelfList.get(i).isSelect = true;
          }
          if(layoutType == 0){
            linearAdapter.notifyDataSetChanged();
          }else{
            gridAdapter.notifyDataSetChanged();
          }
          mSelectContentTxt.setText("已选择" + shelfList.size() + "本");
          mDeleteTxt.setText("删除(" + shelfList.size() + ")");
          tvSetPrivateRead.setText("取消全选");
        } else {
          for (int i = 0; i < shelfList.size(); i++) {
            shelfList.get(i).isSelect = false;
          }
          if(layoutType == 0){
            linearAdapter.notifyDataSetChanged();
          }else{
            gridAdapter.notifyDataSetChanged();
          }
          mSelectContentTxt.setText("已选择" + 0 + "本");
          mDeleteTxt.setText("删除(" + 0 + ")");
          tvSetPrivateRead.setText("全选");
        }
        // Recomputing from the flags also sets the delete label's colour, which the direct setText
        // calls above leave unchanged. It also replaces "删除(0)" with "删除".
        updateBottomBar();
        break;
      default:
        break;
    }
  }

  /**
   * Launches the screen with the layout type and the book to preselect. bookId may be null, in
   * which case nothing is preselected.
   */
  public static void start(Activity activity, String bookId, int layoutType) {
    Intent intent = new Intent(activity, DeleteBookActivty.class);
    intent.putExtra("type", layoutType);
    intent.putExtra("bookId", bookId);
    activity.startActivity(intent);
  }

  /**
   * 删除书籍成功 or 失败
   */
  @Override
  public void onEditModeChanged(Boolean delete) {
    // delete is auto-unboxed here. On success a RefreshShelfBean is posted so EventBus subscribers
    // can refresh the shelf. Either way the screen closes.
    if (delete) {
      ToastUtils.showToast(context, "删除成功");
      EventBus.getDefault().post(new RefreshShelfBean());
    } else {
      ToastUtils.showToast(context, "删除失败");
    }
    finish();
  }

  @Override
  public void onBookShelfLoaded(BookShelfBean bookShelfBean) {
    // Replaces the list wholesale. A null list becomes empty, so the loops below and countSelected
    // never see null.
    shelfList = bookShelfBean.data.shelf.list;
    if(shelfList == null){
      shelfList = new ArrayList<>();
    }
    layoutType = getIntent().getIntExtra("type", 0);
    if(shelfList != null && shelfList.size() > 0){
      // Adverts and default entries are dropped through the iterator's remove, because removing
      // from the list inside a for-each loop would throw ConcurrentModificationException.
      Iterator<ShelfBean> iterator = shelfList.iterator();
      while(iterator.hasNext()){
        ShelfBean next = iterator.next();
        if(next.item_kind.equals("advert") || next.isDefault){
          iterator.remove();
        }
      }
    }
    // Preselects every entry whose book_id equals the launching bookId.
    if(!TextUtils.isEmpty(bookId)){
      for(int i = 0;i < shelfList.size();i++){
        if(shelfList.get(i).book_id.equals(bookId)){
          shelfList.get(i).isSelect = true;
        }
      }
    }
    // The adapter is only given a non-empty list; otherwise it keeps the data set in
    // setupRecycler. updateBottomBar then syncs the counter with any preselection.
    if(shelfList != null && shelfList.size() > 0){
      if(layoutType == 0){
        linearAdapter.setNewData(shelfList);
      }else{
        gridAdapter.setNewData(shelfList);
      }
    }
    updateBottomBar();
  }
}

/*
 * Relays callbacks from a completion view to one book details activity: a finished countdown
 * passes this listener to CompleteUtils.attachListener, and a read click calls
 * BookDetailsActivity.readFromActivity with the stored activity.
 */
package cn.lannenia.novel.module.book.ui;

import cn.lannenia.novel.common.widget.player.CompleteUtils;
import cn.lannenia.novel.common.widget.player.WPCompleteView;

public final class BookDetailsCompleteListener implements WPCompleteView.CompleteListener{
    
  private final BookDetailsActivity activity;
    
  public BookDetailsCompleteListener(BookDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCountdownFinished() {
    CompleteUtils.attachListener(this);
  }

  @Override
  public final void onReadClicked() {
    BookDetailsActivity.readFromActivity(activity);
  }

}

package cn.lannenia.novel.module.bookdetail;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.util.DataUtils;

class BookDetailHandler extends Handler {
    final BookDetailActivity activity;

    BookDetailHandler(BookDetailActivity bookdetailactivity) {
        activity = bookdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 1001:
            // Without loaded data nothing is drawn, and the views keep whatever they showed
            // before.
            if (activity.bookDetail == null || activity.bookDetail.data == null)
                break;
            // duration_s carries price text from the sale-mode branch to the price line at the
            // end. It stays empty when basic_book_info is null or the book has been bought.
            String duration_s = "";
            SpannableString ss_readerNumber;
            SpannableString ss_readingNumber;
            SpannableString ss_addShelfNumber;
            if (activity.bookDetail.data.basic_book_info != null) {
                activity.ivBookPic.loadImage(activity.bookDetail.data.basic_book_info.cover, R.mipmap.img_book_default);
                activity.tvBookName.setText(activity.bookDetail.data.basic_book_info.display_name);
                SpannableString ss_wordCount;
                // Counts of 10000 or more go through activity.get_float_8 with 10000 and a
                // two-character suffix, with 2 passed to getSpan. Smaller counts are printed as is
                // with a one-character suffix and 1. The second getSpan argument therefore always
                // matches the suffix length; for example, 8500 takes the short path.
                if (activity.bookDetail.data.basic_book_info.word_count >= 10000) {
                    String wordCount = (new StringBuilder()).append(activity.get_float_8(activity.bookDetail.data.basic_book_info.word_count, 10000)).append("\u4E07\u5B57").toString();
                    ss_wordCount = activity.getSpan(wordCount, 2);
                } else {
                    String wordCount = (new StringBuilder()).append(activity.bookDetail.data.basic_book_info.word_count).append("\u5B57").toString();
                    ss_wordCount = activity.getSpan(wordCount, 1);
                }
                TextView textview = activity.tvComplete;
                String s;
                if (activity.bookDetail.data.basic_book_info.completed)
                    s = "\u5B8C\u7ED3";
                else
                    s = "\u8FDE\u8F7D";
                textview.setText(s);
                activity.tvWordCount.setText(ss_wordCount);
                // tvAuthor is set only for a non-empty author and otherwise keeps its old text. A
                // null category_name or tag is replaced with an empty string, so the word null
                // never shows.
                if (activity.bookDetail.data.basic_book_info.author != null && !activity.bookDetail.data.basic_book_info.author.equals(""))
                    activity.tvAuthor.setText((new StringBuilder()).append(activity.bookDetail.data.basic_book_info.author).append(" \u8457  ").append(activity.bookDetail.data.basic_book_info.category_name != null ? activity.bookDetail.data.basic_book_info.category_name : "").append("  ").append(activity.bookDetail.data.basic_book_info.tag != null ? activity.bookDetail.data.basic_book_info.tag : "").toString());
                activity.tvContent.setText(activity.bookDetail.data.basic_book_info.brief);
                // The chapter count always appears. The last-read chapter name is added only when
                // last_read_chapter exists and its name is non-empty; both other cases produce the
                // same count-only text.
                if (activity.bookDetail.data.last_read_chapter != null)
                    if (activity.bookDetail.data.last_read_chapter.chapter_name != null && !"".equals(activity.bookDetail.data.last_read_chapter.chapter_name)) {
                        activity.tvDirCount.setText((new StringBuilder()).append("\u5171").append(activity.bookDetail.data.basic_book_info.chapter_count).append("\u7AE0  \u9605\u8BFB\u81F3").append(activity.bookDetail.data.last_read_chapter.chapter_name).toString());
                    } else {
                        activity.tvDirCount.setText((new StringBuilder()).append("\u5171").append(activity.bookDetail.data.basic_book_info.chapter_count).append("\u7AE0").toString());
                    }
                else
                    activity.tvDirCount.setText((new StringBuilder()).append("\u5171").append(activity.bookDetail.data.basic_book_info.chapter_count).append("\u7AE0").toString());
                // With sell_mode 0 the purchase bar is hidden and the text is priced from price.
                // With any other mode, a bought book hides the bar. Otherwise the bar is shown, a
                // view event is reported and the whole book is priced from book_price.
                if (activity.bookDetail.data.basic_book_info.sell_mode == 0) {
                    activity.rlBuyBook.setVisibility(View.GONE);
                    duration_s = (new StringBuilder()).append(activity.bookDetail.data.basic_book_info.price).append("\u4E66\u5E01/\u5343\u5B57").toString();
                } else
                if (activity.bookDetail.data.has_buy) {
                    activity.rlBuyBook.setVisibility(View.GONE);
                    duration_s = "";
                } else {
                    activity.rlBuyBook.setVisibility(View.VISIBLE);
                    PeacockEventReporter.reportSimpleView("70006", "-1002", "", "");
                    duration_s = (new StringBuilder()).append(activity.bookDetail.data.basic_book_info.book_price).append("\u4E66\u5E01/\u6574\u672C").toString();
                    activity.tvDiscount.setText((new StringBuilder()).append("\u672C\u4E66\u9700\u8981\u652F\u4ED8").append(activity.bookDetail.data.basic_book_info.book_price).append("\u4E66\u5E01\u6574\u672C\u8D2D\u4E70").toString());
                }
            }
            // When all three counters are zero, each counter view gets the same fixed label. If
            // any one is non-zero, all three are formatted, so a zero counter shows as 0 with the
            // short suffix.
            if (activity.bookDetail.data.counter_reader == 0 && activity.bookDetail.data.counter_reading == 0 && activity.bookDetail.data.counter_add_shelf == 0) {
                activity.tvReadNum.setText("\u65B0\u4E66\u4E0A\u67B6");
                activity.tvReadingNum.setText("\u65B0\u4E66\u4E0A\u67B6");
                activity.tvAddedShelfNum.setText("\u65B0\u4E66\u4E0A\u67B6");
            } else {
                // Each counter separately follows the same 10000 threshold and suffix-length rule
                // as the word count.
                if (activity.bookDetail.data.counter_reader >= 10000) {
                    String readerNumber = (new StringBuilder()).append(activity.get_float_8(activity.bookDetail.data.counter_reader, 10000)).append("\u4E07\u4EBA").toString();
                    ss_readerNumber = activity.getSpan(readerNumber, 2);
                } else {
                    String readerNumber = (new StringBuilder()).append(activity.bookDetail.data.counter_reader).append("\u4EBA").toString();
                    ss_readerNumber = activity.getSpan(readerNumber, 1);
                }
                activity.tvReadNum.setText(ss_readerNumber);
                if (activity.bookDetail.data.counter_reading >= 10000) {
                    String readingNumber = (new StringBuilder()).append(activity.get_float_8(activity.bookDetail.data.counter_reading, 10000)).append("\u4E07\u4EBA").toString();
                    ss_readingNumber = activity.getSpan(readingNumber, 2);
                } else {
                    String readingNumber = (new StringBuilder()).append(activity.bookDetail.data.counter_reading).append("\u4EBA").toString();
                    ss_readingNumber = activity.getSpan(readingNumber, 1);
                }
                activity.tvReadingNum.setText(ss_readingNumber);
                if (activity.bookDetail.data.counter_add_shelf >= 10000) {
                    String addShelfNumber = (new StringBuilder()).append(activity.get_float_8(activity.bookDetail.data.counter_add_shelf, 10000)).append("\u4E07\u4EBA").toString();
                    ss_addShelfNumber = activity.getSpan(addShelfNumber, 2);
                } else {
                    String addShelfNumber = (new StringBuilder()).append(activity.bookDetail.data.counter_add_shelf).append("\u4EBA").toString();
                    ss_addShelfNumber = activity.getSpan(addShelfNumber, 1);
                }
                activity.tvAddedShelfNum.setText(ss_addShelfNumber);
            }
            if (activity.bookDetail.data.has_buy)
                activity.ivMark.setVisibility(View.VISIBLE);
            else
                activity.ivMark.setVisibility(View.GONE);
            if (activity.bookDetail.data.copyright != null) {
                activity.tvPublicBook.setVisibility(View.VISIBLE);
                activity.tvPublicBook.setText((new StringBuilder()).append("\u51FA\u7248\u793E\uFF1A").append(activity.bookDetail.data.copyright.authorized_from).append("\n\u51FA\u7248\u65F6\u95F4\uFF1A").append(activity.bookDetail.data.copyright.publishing_time).append("\nISBN\uFF1A").append(activity.bookDetail.data.copyright.isbn).toString());
            } else {
                activity.tvPublicBook.setVisibility(View.GONE);
            }
            if (activity.bookDetail.data.basic_book_info != null)
            activity.tvPubAuth.setText((new StringBuilder()).append("\u672C\u4E66\u6570\u5B57\u7248\u6743\u7531\u201C").append(activity.bookDetail.data.basic_book_info.merchant_name).append("\u201D\u63D0\u4F9B\uFF0C\u5E76\u7531\u5176\u6388\u6743").append(GeneralPreferences.getInstance(activity.context).getCopyRight()).append("\u5236\u4F5C\u53D1\u884C\uFF0C\u82E5\u4E66\u4E2D\u542B\u6709\u4E0D\u826F\u4FE1\u606F\uFF0C\u8BF7\u4E66\u53CB\u79EF\u6781\u544A\u77E5\u5BA2\u670D\u3002").toString());
            // Price line precedence is vip, then new_user_free_ride, then promotion, then plain
            // price. The first two leave the switch early, so for them neither isLoaded nor
            // duration_s is touched.
            if (activity.bookDetail.data.vip) {
                activity.ivOpenMember.setVisibility(View.GONE);
                activity.tvPrice.setText("\u60A8\u662F\u4F1A\u5458\uFF0C\u53EF\u514D\u8D39\u9605\u8BFB");
                activity.tvPrice.setTextColor(activity.getResources().getColor(R.color.red_text_ff465f));
                break;
            }
            if (activity.bookDetail.data.new_user_free_ride) {
                activity.tvPrice.setText("\u60A8\u662F\u65B0\u7528\u6237\uFF0C\u53EF\u514D\u8D39\u9605\u8BFB");
                activity.tvPrice.setTextColor(activity.getResources().getColor(R.color.red_text_ff465f));
                break;
            }
            if (activity.bookDetail.data.promotion_dto != null) {
                activity.isLoaded = true;
                // Multiplying end_seconds by 1000L turns it into milliseconds in long arithmetic
                // before formatting; for example, 90 seconds becomes 90000.
                String duration = (new StringBuilder()).append("    \u9650\u65F6").append(DataUtils.formatDuration(Long.valueOf(activity.bookDetail.data.promotion_dto.end_seconds * 1000L))).toString();
                activity.tvPrice.setTextColor(activity.getResources().getColor(R.color.red_text_ff465f));
                activity.tvPrice.setText((new StringBuilder()).append(duration_s).append(duration).toString());
            } else {
                // Without a promotion the line is just duration_s, which may be empty, shown in
                // the default text color.
                activity.tvPrice.setText((new StringBuilder()).append("").append(duration_s).toString());
                activity.tvPrice.setTextColor(activity.getResources().getColor(R.color.text_color_404040));
            }
            break;
        default:
            break;
        }
    }
}

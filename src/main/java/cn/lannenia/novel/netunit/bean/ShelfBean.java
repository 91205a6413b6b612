/*
 * Represents one bookshelf row, either a book or an ad, as a Serializable BaseItemBean. Server
 * fields describe the book, its purchase state and reading progress. isEdit, isSelect and
 * isDefault are local UI flags, and ads holds a NativeResponse from the com.baidu.mobad.feeds
 * package for ad rows. getItemType combines stytleType and item_kind into one of four view types.
 */
package cn.lannenia.novel.netunit.bean;

import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;

import java.io.Serializable;

public class ShelfBean extends BaseItemBean implements Serializable {
    public String book_id;//所属图书Id
    public String read_chapter_id;//阅读章节id
    public String book_name;//图书
    public String cover;//封面
    public int chapter_count;//章节数
    public int status;//图书状态
    public int book_status;
    public int read_chapter_order;//上一次阅读的章节
    public String author;//作者
    public long create_time;
    public String add_mode;
    public String book_update_desc;//更新
    public int stytleType;//0 已上次更新的类型结尾 1 更新数的类型结尾
    public int postion;//界面的位置
    public int vip;//图书类型 0 免费 1 收费
    public int free;//0 免费图书 1 收费图书
    public int has_buy;//0 未购买 1 已购买
    public int uid;
    public NativeResponse ads;
    public String item_kind;// 广告标示
    public boolean isEdit = false;
    public boolean isDefault = false;//是不是系统历史推荐界面
    public boolean isSelect = false;//是不是被选中
    public int renew;//是否续订 0-未续订 1-已续订
    public BookshelfAdsBean ad_info;
    public String display_name;
    public boolean private_status;// 是否隐私书籍
    /**
     * Maps the row to a view type. With stytleType 0 it gives 0 for a book and 3 when item_kind is
     * "advert"; with stytleType 1 it gives 1 or 2 in the same way; any other stytleType gives 0.
     * For example, stytleType 1 with item_kind "advert" returns 2.
     */
    @Override
    public int getItemType() {
        if (stytleType == 0){
            // The emptiness check runs first, so a null item_kind never reaches equals.
            if (!TextUtils.isEmpty(item_kind) && item_kind.equals("advert")){
                return 3;
            }else {
                return 0;
            }
        }else if (stytleType == 1){
            if (!TextUtils.isEmpty(item_kind) && item_kind.equals("advert")){
                return 2;
            }else {
                return 1;
            }
        }
        return 0;
    }
}

/*
 * Response wrapper whose nested data holds one boolean saying whether the book can be bought.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

public class BookCanBuyBean extends ErrorInfo {
    public BookCanBuyBeans data;

    public class BookCanBuyBeans {
        public boolean can_buy;

    }
}

/*
 * ApiResult subtype listing channels, each with an id, a name, an editable flag and a sort value.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ChannelBean extends ApiResult{
    public List<ChannelBeans> data;

   public class ChannelBeans {
       public int id;
       public String name;
       public boolean editable;
       /**
        * Defaults to 0 when nothing assigns it.
        */
       public int sort = 0;
    }
}

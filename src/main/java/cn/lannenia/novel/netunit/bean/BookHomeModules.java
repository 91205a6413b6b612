/*
 * A serializable home module with a type, a link, titles, its elements and filter conditions. The
 * module's type picks its adapter item type.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookHomeModules extends BaseItemBean implements Serializable {
    public String type; //模块类型FLOW/H4_S2/BANNER/RANK/VIDEO/AUDIO
    public String action_url;//跳转url
    public String title;//模块标题
    public String additional_desc;
    public ArrayList<BookHomeElementsBean> elements = new ArrayList<>();
    public List<CategoryTabBean.ConditionType> conditions;

    /**
     * Maps the type string to an item type: RANK gives 2, H4_S2 gives 3, BANNER gives 4 and VIDEO
     * gives 5. AUDIO, FLOW, any other value and a null type all give 1; for example, "VIDEO" gives
     * 5.
     */
    @Override
    public int getItemType() {
        if("RANK".equals(type)) {
            return 2;
        } else if("BANNER".equals(type)) {
            return 4;
        } else if("H4_S2".equals(type)) {
            return 3;
        } else if("VIDEO".equals(type)) {
            return 5;
        } else if("AUDIO".equals(type)) {
            return 1;
        } else if("FLOW".equals(type)) {

        }
        return 1;
    }
}

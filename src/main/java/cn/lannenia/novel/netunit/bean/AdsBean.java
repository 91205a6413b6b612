/*
 * Response wrapper whose data list holds advertisement entries; the list starts empty rather than
 * null.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class AdsBean extends ErrorInfo {
    public List<AdvertisementlistBean> data = new ArrayList<>();
}

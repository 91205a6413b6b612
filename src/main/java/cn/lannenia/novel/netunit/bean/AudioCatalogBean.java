/*
 * An API result that pairs one audiobook's AudioBookBean with its list of AudioBookChapterBean
 * chapters.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class AudioCatalogBean extends ApiResult {
    public AudioCatalogBeans data;
    public class AudioCatalogBeans {
        public List<AudioBookChapterBean> audio_chapter_dto_list;
        public AudioBookBean audio_book_dto;
    }
}

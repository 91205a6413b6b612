/*
 * A user's profile page: data holds the identity, a VIP flag and four counts. It also holds one
 * list each of shelves, posts, chapter comments and paragraph comments. These lists use the same
 * row types as the separate paged Personal*Bean responses.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个人主页
 */
public class PersonalBean extends ApiResult {
    public PersonalBeans data;

    public static class PersonalBeans {
        public long uid;
        public String avatar;
        public String nickname;
        public boolean vip;
        public int shelf_count;
        public int post_count;
        public int chapter_comment_count;
        public int paragraph_comment_count;
        public List<PersonalBookShelfBeans> shelves;
        public List<PersonalInvitationBeans> posts;
        public List<PersonalChapterCommentBeans> chapter_comments;
        public List<PersonalParagraphCommentBeans> paragraph_comments;
    }
}

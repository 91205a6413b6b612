/*
 * ApiResult subtype for a downloaded chapter whose data can travel through an Android Parcel.
 * writeToParcel writes seven values in a fixed order, and both CREATOR.createFromParcel and the
 * protected Parcel constructor read them back in that same order, all strings except
 * chapter_order, the fourth value, which is an int. Reading in any other order would shift every
 * later field into the wrong slot.
 */
package cn.lannenia.novel.netunit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class DownloadBookChapterBean extends ApiResult {
    public DownloadBookChapterBeans data;

    public static class DownloadBookChapterBeans implements Parcelable {
        /**
         * Builds through the public no-arg constructor and assigns each field in writeToParcel's
         * order; a new field must be added at the same position here, in writeToParcel and in the
         * protected constructor.
         */
        public static final Parcelable.Creator<DownloadBookChapterBeans> CREATOR = new Parcelable.Creator<DownloadBookChapterBeans>() {
            public DownloadBookChapterBeans createFromParcel(Parcel source) {
                DownloadBookChapterBeans temp = new DownloadBookChapterBeans();
                temp.book_id = source.readString();
                temp.chapter_content = source.readString();
                temp.chapter_id = source.readString();
                temp.chapter_order = source.readInt();
                temp.chapter_title = source.readString();
                temp.prev_chapter_id = source.readString();
                temp.next_chapter_id = source.readString();
                return temp;
            }

            // Lets Android allocate typed arrays of this class with the requested size.
            public DownloadBookChapterBeans[] newArray(int size) {
                return new DownloadBookChapterBeans[size];
            }
        };

        public String book_id;
        public String chapter_content;
        public String chapter_id;
        public int chapter_order;
        public String chapter_title;
        public String prev_chapter_id;
        public String next_chapter_id;

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.book_id);
            dest.writeString(this.chapter_content);
            dest.writeString(this.chapter_id);
            dest.writeInt(this.chapter_order);
            dest.writeString(this.chapter_title);
            dest.writeString(this.prev_chapter_id);
            dest.writeString(this.next_chapter_id);
        }

        public DownloadBookChapterBeans() {
        }

        /**
         * Reads in the same order as createFromParcel.
         */
        protected DownloadBookChapterBeans(Parcel in) {
            this.book_id = in.readString();
            this.chapter_content = in.readString();
            this.chapter_id = in.readString();
            this.chapter_order = in.readInt();
            this.chapter_title = in.readString();
            this.prev_chapter_id = in.readString();
            this.next_chapter_id = in.readString();
        }

    }
}

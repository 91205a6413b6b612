/*
 * ApiResult subtype for the shelf: data holds a read time and a BookShelf page, whose list of
 * ShelfBean entries sits beside the paging counters.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

public class BookShelfBean extends ApiResult implements Serializable{
   public BookShelBeans data;

   public static class BookShelBeans implements Serializable{
       public int read_time;
       public BookShelf shelf;
   }

	public static class BookShelf implements Serializable {
		public int total_count;
		public int page_size;
		public int page;
		public int total_page;
		/**
		 * Starts as an empty list rather than null, so a fresh BookShelf can be iterated without a
		 * null check.
		 */
		public ArrayList<ShelfBean> list  = new ArrayList<>();

	}
}

/*
 * Stores three book-city strings (a base book record, the bookshelf and the bookshelf history)
 * under fixed keys in the private "book_city" preference file, through one lazily created shared
 * instance. Each setter writes with a synchronous commit through the single editor made in the
 * constructor. Each getter returns an empty string when its key was never written.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BookCityPreferences {
    private String prefName = "book_city";
    private Context appContext = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private static BookCityPreferences instance = null;

    private BookCityPreferences(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The instance is built on the first call only, and later context arguments are ignored. The
     * constructor keeps just the application context, so the static field holds no reference to
     * the context that was passed in.
     */
    public static BookCityPreferences getInstance(Context context) {
        if (instance == null)
            instance = new BookCityPreferences(context);
        return instance;
    }

    public void setBaseBookBean(String baseBookBean) {
        editor.putString("baseBookBean", baseBookBean);
        editor.commit();
    }

    public String getBaseBookBean() {
        return preferences.getString("baseBookBean", "");
    }

    //书架历史
    public void setBookShelfHistory(String bookShelfHistory) {
        editor.putString("bookShelfHistory", bookShelfHistory);
        editor.commit();
    }

    public String getBookShelfHistory() {
        return preferences.getString("bookShelfHistory", "");
    }

    //书架
    public void setBookShelf(String bookShelf) {
        editor.putString("bookShelf", bookShelf);
        editor.commit();
    }

    public String getBookShelf() {
        return preferences.getString("bookShelf", "");
    }


}

/*
 * Saves and loads two strings, a child book bean and the bookshelf JSON, in the "book_city"
 * preferences file through one lazily created instance bound to the application context.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class BookCityPrefs {
    /**
     * 存储书城信息
     */
    private String prefName = "book_city";
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Set on the first getInstance call, and the context argument of every later call is unused.
     */
    private static BookCityPrefs instance;

    private BookCityPrefs(Context context) {
        // Keeping the application context rather than the caller's lets the singleton outlive any
        // Activity that first asked for it.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // One editor is shared by both setters, and each setter commits right after its put.
        editor = prefs.edit();
    }

    public static BookCityPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BookCityPrefs(context);
        }
        return instance;
    }


    public void setChildBaseBookBean(String childBaseBookBean) {
        editor.putString("childBaseBookBean", childBaseBookBean);
        editor.commit();
    }

    public String getChildBaseBookBean() {
        return prefs.getString("childBaseBookBean", "");
    }

    public void setBookShelf(String bookShelfJson) {
        editor.putString("bookShelf", bookShelfJson);
        editor.commit();
    }

    public String getBookShelf() {
        // Returns "" until setBookShelf has stored a value.
        return prefs.getString("bookShelf", "");
    }
}

/*
 * A bare activity that, after the base EFragmentActivity setup, only sets the activity_main
 * layout, wiring no views and loading no data.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.os.Bundle;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

public class EBookActivity extends EFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


}

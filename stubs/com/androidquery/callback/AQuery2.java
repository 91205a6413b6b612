// Stand-in for AQuery2 (absent from the served AQuery 0.25.9): an AbstractAQuery of that library bound to a context.
package com.androidquery.callback;

import android.content.Context;
import android.view.View;

import com.androidquery.AbstractAQuery;

public class AQuery2 extends AbstractAQuery<AQuery2> {

    public AQuery2(Context context) {
        super(context);
    }

    public AQuery2(View root) {
        super(root);
    }
}

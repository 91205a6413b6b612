package cn.lannenia.novel.module.linkme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.microquation.linkedme.android.LinkedME;

/**
 * Relaunches the app's launcher activity with the incoming intent's flags.
 */
public class UriSchemeProcessActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        assert intent != null;
        intent.setFlags(getIntent().getFlags());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity was only brought to front, LinkedME switches to immediate mode. Either
        // way it finishes, the launcher having been started in onCreate.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LinkedME.getInstance().setImmediate(true);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent lets onResume, which follows, test the newest intent's flags.
        setIntent(intent);
    }
}

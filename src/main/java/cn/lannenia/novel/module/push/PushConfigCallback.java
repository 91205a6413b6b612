/*
 * Handles the response of the push config request. A non-empty alias with a non-empty alias type
 * is saved to user preferences and bound through PushHelper. A non-empty tag list is applied as
 * push tags. The start and failure callbacks do nothing.
 */
package cn.lannenia.novel.module.push;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.GtConfigBean;

final class PushConfigCallback implements Callbacks.StatusCallback {
    final UserInfoPreferences userPrefs;
    final Context context;

    PushConfigCallback(UserInfoPreferences userPrefs, Context context) {
        this.userPrefs = userPrefs;
        this.context = context;
    }


    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        // Expects data to be a GtConfigBean whose data field is set; any other object fails the
        // cast.
        GtConfigBean bean = (GtConfigBean) data;
        GtConfigBean.GtConfigBeans dataBeans = bean.data;
        // The alias and its type are saved together and only when both are non-empty, so a
        // response with an alias but no type changes nothing.
        if (!TextUtils.isEmpty(dataBeans.alias) && !TextUtils.isEmpty(dataBeans.alias_type)) {
            userPrefs.setPushAlias(dataBeans.alias);
            userPrefs.setPushAliasType(dataBeans.alias_type);
            PushHelper.bindAlias2(context, dataBeans.alias);

        }
        // A null or empty tag list leaves the current tags untouched.
        if (dataBeans.tags != null && dataBeans.tags.size()> 0) {
            PushHelper.setTags(context, dataBeans.tags);
        }
    }

    @Override
    public void onFail(Object data) {

    }
}

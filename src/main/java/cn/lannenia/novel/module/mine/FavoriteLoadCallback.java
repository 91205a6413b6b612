/*
 * Fills SettingFavoriteActivity with the preference data from the load request. It stores the
 * response's data and items, sets the category cap and its label, and sets womanSelected or
 * manSelected for checked channel entries. It then calls updateGender. Start and failure are
 * ignored.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;

/**
 * Callback for loading user preference data.
 */
class FavoriteLoadCallback implements Callbacks.StatusCallback
{
    final SettingFavoriteActivity activity;

    FavoriteLoadCallback(SettingFavoriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        CustomLikeBean result = (CustomLikeBean) obj;

        if (result != null)
        {
            activity.likeBeans = result.data;
            // max_cate_checked_size becomes the cap that FavoriteItemClickListener enforces. The
            // label reads "only 1 reading taste, at most N categories".
            activity.selectedCount = activity.likeBeans.max_cate_checked_size;
            activity.limitText.setText("阅读口味只能选1个，分类最多选" + activity.selectedCount
                    + "个");
            activity.likeItems = activity.likeBeans.items;
            if (activity.likeItems != null && activity.likeItems.size() > 0)
            {
                for (int i = 0; i < activity.likeBeans.items.size(); i++)
                {
                    // Any channel other than "W" is treated as male. An unchecked entry gets its
                    // normal image, while a checked one only sets the matching flag.
                    if (activity.likeItems.get(i).channel.equals("W"))
                    {
                        if (activity.likeItems.get(i).checked)
                        {
                            activity.womanSelected = true;
                        }
                        else
                        {
                            activity.womanImage.setImageResource(R.mipmap.img_select_channel_girl_normal);
                        }
                    }
                    else
                    {
                        if (activity.likeItems.get(i).checked)
                        {
                            activity.manSelected = true;
                        }
                        else
                        {
                            activity.manImage.setImageResource(R.mipmap.img_select_channel_boy_normal);
                        }
                    }
                }

                activity.updateGender();
            }
        }
    }

    /**
     * A failed load leaves all of the activity's fields unchanged.
     */
    @Override
    public void onFail(Object obj)
    {
    }
}

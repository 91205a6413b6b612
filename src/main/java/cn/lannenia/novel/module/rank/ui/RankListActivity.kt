/*
 * Shows RankMainFragment as the whole screen. start() packs channel, rank type and rank number
 * into intent extras, and onCreate reads them back to build the fragment.
 */
package cn.lannenia.novel.module.rank.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity

/**
 * 排行榜列表页：整页显示 RankMainFragment，打开时选中传入的频道、榜单和名次
 */
class RankListActivity : EFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added once; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            // A missing rank number extra becomes 0, and missing channel or rank type strings
            // arrive as null.
            val fragment = RankMainFragment.newInstance(
                intent.getStringExtra(ARG_CHANNEL),
                intent.getStringExtra(ARG_RANK_TYPE),
                intent.getIntExtra(ARG_RANK_NUM, 0)
            )
            // android.R.id.content is the activity's root content frame, so no layout file is
            // needed.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        /**
         * The keys are private, so start() is the only way these extras get filled in.
         */
        private const val ARG_CHANNEL = "arg_channel"
        private const val ARG_RANK_TYPE = "arg_rank_type"
        private const val ARG_RANK_NUM = "arg_rank_num"

        fun start(activity: Activity, channel: String?, rankType: String?, rankNum: Int) {
            val intent = Intent(activity, RankListActivity::class.java)
            intent.putExtra(ARG_CHANNEL, channel)
            intent.putExtra(ARG_RANK_TYPE, rankType)
            intent.putExtra(ARG_RANK_NUM, rankNum)
            activity.startActivity(intent)
        }
    }
}

/*
 * Applies playback updates to the audio player screen, reading event objects that the activity
 * stores before sending each message. Message 1001 syncs the seek bar and time labels from
 * playStatusEvent. Message 1002 maps playStateEvent.state to the play button icon and the cover
 * animation. Message 1003 takes the current chapter from trackListEvent and, by its buy type, may
 * open a whole-book or single-chapter purchase dialog.
 */
package cn.lannenia.novel.module.audio;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.HttpClient2;

import org.json.JSONObject;

class AudioPlayHandler extends Handler {

    final AudioPlayActivity activity;

    AudioPlayHandler(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                //更新播放器的播放进度
                activity.seekBar.setEnabled(true);
                // The bar uses the event's duration and position, cast to int;
                // ProgressSeekListener sends the bar's progress back as is, so both sides share
                // one unit.
                activity.seekBar.setMax((int) activity.playStatusEvent.duration);
                activity.seekBar.setProgress((int) activity.playStatusEvent.position);
                activity.seekBar.setSecondaryProgress((int) activity.playStatusEvent.buffer);

                activity.durationText.setText(AudioPlayActivity.formatDuration(activity.playStatusEvent.duration));
                activity.playedDurationText.setText(AudioPlayActivity.formatDuration(activity.playStatusEvent.position));
                break;
            case 1002:
                // States 1 and 4 show a play icon, picked by whether Wi-Fi is connected, and pause
                // the cover animation. States 2 and 3 show the stop icon and resume it. Any state
                // other than these and 6 leaves the screen unchanged.
                if (activity.playStateEvent.state == 1) {
                    if (HttpClient2.isWifiConnected(activity.context)) {
                        activity.playButton.setImageResource(R.mipmap.butt_media_play);
                    } else {
                        activity.playButton.setImageResource(R.mipmap.butt_media_play_liuliang);
                    }
                    //动画停止
                    activity.coverAnimator.pause();
                } else if (activity.playStateEvent.state == 2) {
                    activity.playButton.setImageResource(R.mipmap.butt_media_stop);
                    activity.coverAnimator.resume();
                } else if (activity.playStateEvent.state == 3) {
                    activity.playButton.setImageResource(R.mipmap.butt_media_stop);
                    activity.coverAnimator.resume();
                } else if (activity.playStateEvent.state == 4) {
                    if (HttpClient2.isWifiConnected(activity.context)) {
                        activity.playButton.setImageResource(R.mipmap.butt_media_play);
                    } else {
                        activity.playButton.setImageResource(R.mipmap.butt_media_play_liuliang);
                    }
                    activity.coverAnimator.pause();
                } else if (activity.playStateEvent.state == 6) {
                    // State 6 also clears the time labels and progress and disables seeking; the
                    // bar stays locked until a later 1001 message enables it again.
                    activity.playButton.setImageResource(R.mipmap.butt_media_play);
                    //播放时间重置
                    activity.durationText.setText("00:00");
                    activity.playedDurationText.setText("00:00");
                    activity.seekBar.setProgress(0);
                    activity.seekBar.setSecondaryProgress(0);
                    activity.seekBar.setEnabled(false);
                    //动画停止
                    activity.coverAnimator.pause();
                }
                break;
            case 1003:
                //更新chapterId
                if (activity.trackListEvent != null) {
                    // The chapter id is set before the buy checks, so a purchase made from
                    // BuyChapterDialog2 sends this chapter's id.
                    activity.chapterId = activity.trackListEvent.chapterId;
                    //判断购买状态
                    if (activity.trackListEvent.buyType == -1) {
                        activity.updateChapterUi();
                    } else if (activity.trackListEvent.buyType == 1) {
                        activity.updateChapterUi();
                        new BuyBookDialog(this, activity.activity, activity.trackListEvent.price, 1, activity.trackListEvent.balance).show();
                    } else if (activity.trackListEvent.buyType == 0) {
                        activity.updateChapterUi();
                        //单章购买
                        new BuyChapterDialog2(this, activity.activity, activity.trackListEvent.price, 0, activity.trackListEvent.balance).show();
                        //添加购买PV上报
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("audio_id", activity.trackListEvent.audioId);
                            jsonObject.put("chapter_id", activity.trackListEvent.chapterId);
                            PeacockEventReporter.reportSimpleView("70015", "-1004", "", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        activity.updateChapterUi();
                    }
                }
            default:
                break;
        }
    }
}

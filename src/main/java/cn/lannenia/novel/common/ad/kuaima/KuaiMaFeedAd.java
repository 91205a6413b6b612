/*
 * Adapts one AdItem for display and reporting, reading fields either from the nested video
 * response or from the item's own flat fields, depending on isVideoLayout. bindTouch installs this
 * object as the view's touch listener and reports an impression. The down and up coordinates it
 * then records are attached to every click sent by reportClick or reportClickAction, and they stay
 * at 0 until a touch arrives. Play and seek deltas add to one shared progress counter, and each
 * video event carries that progress divided by getValidTime as its loop count.
 */
package cn.lannenia.novel.common.ad.kuaima;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.novel.basecomponent.util.ad.bean.AdItem;

import java.util.List;

public class KuaiMaFeedAd extends BaseAdData implements View.OnTouchListener{

    private AdItem adItem;
    /**
     * Last down and up coordinates seen by onTouch; they are overwritten on each gesture and never
     * cleared, so a click report always uses the latest recorded touch.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private int progress = 0;
    private int loopCount = 0;

    public KuaiMaFeedAd(AdItem adItem){
        this.adItem = adItem;
    }

    public void reportClick(View view) {
        adItem.setTouchInfo(System.currentTimeMillis(),downX,downY,upX,upY);
        adItem.handleClick(false);
    }

    /**
     * Starts at 3 and keeps it unless this is a video layout whose first creative has a positive
     * valid_time; a null or empty step in the chain throws, is caught, and leaves 3. The result is
     * therefore always at least 1, so the loop-count divisions below can't divide by zero.
     * Example: valid_time 0 gives 3, and valid_time 10 gives 10.
     */
    private int getValidTime(){
       int time = 3;
       try{
           if(isVideoLayout()){
               time = adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).valid_time;
               return  time > 0 ? time : 3;
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        return time;
    }

    @Override
    public String getDescription() {
        // Any null or empty list on the video path throws and falls through to the empty string;
        // getTitle is the one getter that returns null instead.
        try{
        if(isVideoLayout()){
            return adItem.kuaiMaVideoData.ads.get(0).inline.desc;
        }else{
            return adItem.desc;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        try{
        if(isVideoLayout()){
            return adItem.kuaiMaVideoData.ads.get(0).inline.cover;
        }else{
            String imageUrl = adItem.imgurl;
            // When the single image URL is empty, the first entry of the image list is used
            // instead; that list is null only for video layouts, which never reach this branch.
            if(TextUtils.isEmpty(imageUrl) && getImageUrls() != null && getImageUrls().size() > 0){
                return getImageUrls().get(0);
            }
            return imageUrl;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public String getButtonText() {
        try{
            if(isVideoLayout()){
                return adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.click_btn_content;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getSdkName() {
        return "liyue_api";
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public String getEndCardUrl(){
        try{
        if(isVideoLayout()){
            return adItem.kuaiMaVideoData.ads.get(0).inline.end_card_url;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public String getIconUrl(){
        try{
            if(isVideoLayout()){
                return adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.icon.url;
            }else{
                return adItem.iconurl;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public List<String> getImageUrls() {
        if(isVideoLayout()){
            return null;
        }else{
            return adItem.imgurls;
        }
    }

    public String getSourceIcon(){
        return adItem.source_icon;
    }

    public String getTitle() {
        try{
            if(isVideoLayout()){
                return adItem.kuaiMaVideoData.ads.get(0).inline.title;
            }else{
                return adItem.title;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public int getDuration(){
        try{
            if(isVideoLayout()){
                return adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.duration;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getVideoUrl(){
        try{
            if(isVideoLayout()){
                return adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.media_files.get(0).media.url;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public boolean isDownloadAd(){
        try{
            if(isVideoLayout()){
                // Both sources compare an action type against 2, and a failed lookup yields false.
                return adItem.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).action_type == 2;
            }else{
                return adItem.actionType == 2;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Layouts 4, 5 and 6 select the nested video data; every getter except getSdkName,
     * getSourceIcon and getAdItem branches on this.
     */
    public boolean isVideoLayout(){
      int ad_layout = adItem.ad_layout;
      return ad_layout == 4 || ad_layout == 5 || ad_layout == 6;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
               downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;
        }
        return false;
    }

    public void reportClickAction(int clickType){
        adItem.setTouchInfo(System.currentTimeMillis(),downX,downY,upX,upY);
        adItem.handleClickWithType(false, clickType);
    }

    public void reportProgress(long timestamp){
        // Adds nothing to progress; it recomputes loopCount from the current total and sends a
        // zero delta at speed 0.
        loopCount = progress / getValidTime();
        adItem.reportVideoEvent(timestamp, 200, 0.f, 0, progress, loopCount);
    }


    public void bindTouch(View view){
        view.setOnTouchListener(this);
        adItem.reportImpression();
    }

    public void reportSeek(long timestamp,float speed,int progressDelta){
        if (progressDelta == 0) {
            return;
        }
        // progress accumulates all seek and play deltas and is never reset. Example: deltas 2 and
        // 2 with a valid time of 3 give progress 4, so loopCount becomes 1 on the second call and
        // rises again only when progress reaches the next multiple of the valid time.
        progress += progressDelta;
        loopCount = progress / getValidTime();
        adItem.reportVideoEvent(timestamp, 201, speed, progressDelta, progress, loopCount);
    }

    /**
     * A zero delta sends nothing. Example: progress 5 plus delta 1 is 6, and with a valid time of
     * 3 the loop count sent is 2.
     */
    public void reportPlayProgress(long timestamp, int progressDelta) {
        if (progressDelta == 0) {
            return;
        }
        progress += progressDelta;
        loopCount = progress / getValidTime();
        adItem.reportVideoEvent(timestamp, 205, 1.f, progressDelta, progress, loopCount);
    }
}

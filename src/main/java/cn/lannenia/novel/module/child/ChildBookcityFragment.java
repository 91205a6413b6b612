/*
 * Shows the child-mode bookstore screen: a banner carousel above a list of book sheets, with
 * pull-to-refresh. The layout is inflated and wired up only the first time a view is requested,
 * and saved JSON is then parsed on a background task. If that JSON parses, the handler is sent
 * message 1002; otherwise the network is queried, and a successful response sends 1001. Both
 * messages fill the banner and adapter on the main thread in the same way. The fields bookcityData
 * and bannerList are shared by the background task, the network callback, the handler, onResume
 * and the banner click listener.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.JsonBean;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.BookCityPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.api.TeenagerApi;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ChildBookcityBanner;
import cn.lannenia.novel.netunit.bean.ChildBookcityBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class ChildBookcityFragment extends Fragment implements View.OnClickListener{

    private RelativeLayout rootView;
    private Activity hostActivity;
    private Context appContext;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;

    private MZBannerView bannerView;
    private RecyclerView recyclerView;
    private ChildBookcityBean bookcityData;
    private List<ChildBookcityBanner> bannerList;
    private ChildBookcityAdapter bookAdapter;
    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity=getActivity();
        appContext=hostActivity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and kept in rootView, so the cached load runs only on the
        // first call. When the fragment's view is recreated, the same tree is detached from its
        // old parent first, because Android throws if a view that still has a parent is added to a
        // new container.
        if(rootView==null) {
            rootView = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.activity_child_bookcity, null);
            initViews(rootView);
            loadCachedData();
        }
        else{
            ViewGroup parentGroup=(ViewGroup) rootView.getParent();
            if(parentGroup!=null)
                parentGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scrolling stops while the fragment is paused; onResume restarts it under the
        // same rule the handler uses, which is that there is more than one banner.
        bannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerList!=null && bannerList.size()>1)
            bannerView.start();
    }

    /**
     * The JSON is read and parsed off the main thread, and the result is checked on the main
     * thread. The network is called only when nothing could be parsed, so a valid cache skips the
     * network on first display until the user pulls to refresh.
     */
    private void loadCachedData(){
        TaskExecutor.execute(new AsyncTask<Object,Object,Boolean>(){

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                super.onPostExecute(isSuccess);
                if(isSuccess){
                    if (bookcityData != null) {
                        messageHandler.sendEmptyMessage(1002);
                    }else
                        loadRemoteData();
                }else
                    loadRemoteData();

            }

            @Override
            protected Boolean doInBackground(Object... objects) {
                String saveStr=BookCityPrefs.getInstance(appContext).getChildBaseBookBean();
                // This writes the shared field from the background thread; onPostExecute reads it
                // again rather than relying only on the returned flag.
                bookcityData=JsonBean.gsonToBean(saveStr,ChildBookcityBean.class);
                if(bookcityData!=null)
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * Runs on the thread that created the fragment, so the view updates below are made on the UI
     * thread even when the network callback posts from elsewhere.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1001: loaded from network, 1002: loaded from cache
                case 1001:
                case 1002:
                    if(bookcityData!=null && bookcityData.data!=null)
                    {
                        // An empty or missing banner list leaves whatever the carousel showed
                        // before, and bannerList keeps its previous value too.
                        if(bookcityData.data.banners!=null && bookcityData.data.banners.size()>0)
                        {
                            bannerList=bookcityData.data.banners;
                            bannerView.setPages(bannerList, new MZHolderCreator<BannerHolder>(){

                                @Override
                                public BannerHolder createViewHolder() {
                                    return new BannerHolder();
                                }
                            });
                            bannerView.setIndicatorVisible(false);
                            // Looping and auto-start are turned on only for two or more pages.
                            // With exactly one banner, looping is switched off and the carousel
                            // never starts.
                            if(bannerList.size()>1) {
                                bannerView.start();
                                bannerView.setCanLoop(true);
                            }
                            else{
                                bannerView.setCanLoop(false);
                            }
                        }
                        // Sheets replace the adapter's data only when non-empty, so an empty
                        // response keeps the list already on screen.
                        if(bookcityData.data.sheets!=null && bookcityData.data.sheets.size()>0)
                        {
                            bookAdapter.setNewData(bookcityData.data.sheets);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Used both as the cache-miss fallback and as the pull-to-refresh action. Both callbacks end
     * the refresh animation, with true or false, so the header never stays spinning.
     */
    private void loadRemoteData(){
        TeenagerApi.fetchBookstore(appContext, new Callback() {
            @Override
            public void onSuccess(Object data) {
                bookcityData=(ChildBookcityBean)data;
                // A null payload still ends the refresh as successful but leaves the screen
                // untouched.
                if (bookcityData != null) {
                    messageHandler.sendEmptyMessage(1001);
                }
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Object data) {
                ApiResult result = (ApiResult) data;
                // A server-supplied description is preferred; a missing or empty one falls back to
                // a fixed network-failure message.
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(appContext, result.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求失败，请稍后重试");
                }
                refreshLayout.finishRefresh(false);

            }

            @Override
            public void onComplete(Object data) {

            }
        });
    }
    private void initViews(View xmlResource) {

        LinearLayout topTitleBar=(LinearLayout)xmlResource.findViewById(R.id.ll_topTitle);
        titleView=(TextView)xmlResource.findViewById(R.id.tv_bookcity_title);
        recyclerView=(RecyclerView)xmlResource.findViewById(R.id.rv_childMode);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(appContext);
        // The adapter starts with no data and is filled later through setNewData from the handler.
        bookAdapter= new ChildBookcityAdapter(hostActivity,null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bookAdapter);

        bannerView=(MZBannerView)xmlResource.findViewById(R.id.banner);

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)titleView.getLayoutParams();
        // Pushes the title down by the status bar height so it is not drawn under the status bar.
        layoutParams.topMargin= StatusBarUtils.getStatusBarHeight(appContext);


        refreshLayout=(SmartRefreshLayout)xmlResource.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadRemoteData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(80.0F);

        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener(){

            @Override
            public void onPageClick(View view, int position) {
                // Guards against clicks arriving before banners are set or after the list has
                // shrunk. For example, with 2 banners, position 2 returns without acting.
                if(bannerList==null || bannerList.size()<=position)
                    return;
                ChildBookcityBanner targetBookcityBanner=bannerList.get(position);
                String url=targetBookcityBanner.action_url;
                if(TextUtils.isEmpty(url))
                    return;
                // The banner's action URL gets the token appended before it is opened in the
                // in-app web view; an empty URL does nothing.
                WebViewActivity.openUrl(hostActivity, ApiClient.appendToken(appContext, url));
            }
        });
    }


    /**
     * Builds one carousel page. createView inflates the item layout and keeps its image view, and
     * onBind loads the banner's img_url into it, with a placeholder shown until it loads.
     */
    public static class BannerHolder implements MZViewHolder<ChildBookcityBanner> {
        private CustomETImageView bannerImage;
        @Override
        public View createView(Context context) {
            View bookCityItem=LayoutInflater.from(context).inflate(R.layout.item_mz_homebanner, null);
            bannerImage=(CustomETImageView)bookCityItem.findViewById(R.id.iv_bannerimage);
            return bookCityItem;
        }

        @Override
        public void onBind(Context context, int position, ChildBookcityBanner data) {
            bannerImage.loadImage(data.img_url,R.mipmap.bg_default_banner_placehold);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

}

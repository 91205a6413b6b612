package cn.lannenia.novel.basecomponent.util.ad.kuaima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 快马广告加载。应用中没有配置快马的广告服务地址，所以每次请求都在主线程回调 onNoAD，
 * 调用方走各自无广告的流程。
 */
public class KuaimaAdLoader {
    private KuaimaAdListener listener;

    public KuaimaAdLoader(Context context, String adId, KuaimaAdListener listener) {
        this(context, "liyue_api", adId, listener);
    }

    public KuaimaAdLoader(Context context, String sdkType, String adId, KuaimaAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD();
                }
            }
        });
    }
}

/*
 * Turns events from a loaded gdt native ad into adapter statistics, tagged with the ad type held
 * by the owning GdtUnifiedCallback; errors and status changes are dropped.
 */
package cn.lannenia.novel.module.book.component.adapter;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class GdtAdEventListener implements NativeADEventListener {
    final GdtUnifiedCallback callback;
    GdtAdEventListener(GdtUnifiedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onADClicked() {
        this.callback.adapter.reportAdClick(this.callback.adType, "gdt", false);
    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADExposed() {
        // Exposure reuses reportAdClick with isExp true.
        this.callback.adapter.reportAdClick(this.callback.adType, "gdt", true);
    }

    @Override
    public void onADStatusChanged() {

    }
}

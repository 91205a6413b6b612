// Stand-in for the ObvaDex ad SDK: the description of one ad request. No ad is ever served, so nothing of it is kept.
package com.obvadex.b.main.info;

import android.view.ViewGroup;

public class ObvaDexAD {

    public static class Builder {
        public Builder setPositionid(String positionId) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewWidth(int width) {
            return this;
        }

        public Builder setExpressViewHeight(int height) {
            return this;
        }

        public Builder setView(ViewGroup container) {
            return this;
        }

        public ObvaDexAD build() {
            return new ObvaDexAD();
        }
    }
}

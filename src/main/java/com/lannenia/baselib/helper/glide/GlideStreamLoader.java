/*
 * Supplies Glide with a model loader that fetches GlideUrl models as input streams through an
 * OkHttp call factory. StreamLoaderFactory holds the Call.Factory and passes it to each loader it
 * builds. Each loader then passes the Call.Factory to a new OkHttpStreamFetcher for every load.
 */
package com.lannenia.baselib.helper.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class GlideStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    private final okhttp3.Call.Factory factory;

    public GlideStreamLoader(okhttp3.Call.Factory factory) {
        this.factory = factory;
    }

    /**
     * Width, height and options are not used here. The GlideUrl itself serves as the source key
     * for caching.
     */
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        return new ModelLoader.LoadData<InputStream>(model, new OkHttpStreamFetcher(factory, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Returns true unconditionally, so this loader claims every GlideUrl model it is offered.
        return true;
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private okhttp3.Call.Factory factory;

        public StreamLoaderFactory(okhttp3.Call.Factory factory) {
            this.factory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideStreamLoader(factory);
        }

        /**
         * There is nothing to release here, because the factory holds only the Call.Factory it was
         * given.
         */
        @Override
        public void teardown() {

        }
    }
}

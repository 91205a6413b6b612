package com.lannenia.baselib.helper.glide;

import com.bumptech.glide.load.p.n;
import com.bumptech.glide.load.p.o;
import com.bumptech.glide.load.p.r;

import java.io.InputStream;

public class GlideStreamLoader implements n<com.bumptech.glide.load.p.g_2, InputStream> {

    private final g.e_2.a factory;

    public GlideStreamLoader(g.e_2.a factory) {
        this.factory = factory;
    }

    @Override
    public n.a<InputStream> a(com.bumptech.glide.load.p.g_2 model, int width, int height, com.bumptech.glide.load.i_2 options) {
        // Each call builds a new fetcher for the model; width, height and options are not used.
        return new n.a<InputStream>(model, new UrlStreamFetcher(factory, model));
    }

    @Override
    public boolean a(com.bumptech.glide.load.p.g_2 model) {
        // Accepts every model of this type.
        return true;
    }

    public static class StreamLoaderFactory implements o<com.bumptech.glide.load.p.g_2, InputStream> {
        private g.e_2.a factory;

        public StreamLoaderFactory(g.e_2.a factory) {
            this.factory = factory;
        }

        @Override
        public n<com.bumptech.glide.load.p.g_2, InputStream> a(r multiFactory) {
            // Every loader it creates shares the one factory passed in.
            return new GlideStreamLoader(factory);
        }

        @Override
        public void a() {

        }
    }
}

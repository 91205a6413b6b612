/*
 * Configures Glide for the app: 32-bit bitmaps by default, a disk cache and a memory cache with
 * size caps, and OkHttp as the loader for URL requests.
 */
package cn.lannenia.novel.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public final class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

        // The disk cache is capped at 200 MiB (209,715,200 bytes), in a folder supplied by
        // CacheDirectoryProvider.
        builder.setDiskCache(new DiskLruCacheFactory(new CacheDirectoryProvider(this), 200 * 1024 * 1024));

        // The memory cache is capped at 20 MiB (20,971,520 bytes) of decoded resources.
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Replaces Glide's default loader, so GlideUrl requests go through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off scanning the manifest for modules declared there.
        return false;
    }
}

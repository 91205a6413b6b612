package cn.lannenia.novel.module;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache folder for MyGlideModule: Glide's own default folder in the app's cache
 * directory. It is asked only when Glide first loads, after the application has started.
 */
class CacheDirectoryProvider implements DiskLruCacheFactory.CacheDirectoryGetter
{
    final MyGlideModule module;

    CacheDirectoryProvider(MyGlideModule module)
    {
        this.module = module;
    }

    @Override
    public File getCacheDirectory()
    {
        return new File(ApplicationManager.appContext.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }
}

package com.zenvaro.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.bumptech.glide.module.AppGlideModule;

import result.RetrofitClient;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;

import app.util2.FileUtils;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片缓存大小
        int appCacheSize = 100 * 1024 * 1024;
        // 100 * 1024 * 1024 = 104857600 bytes, passed with the directory from
        // FileUtils.getCacheDir.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(FileUtils.getCacheDir(context).getPath(), appCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Run the parent registration first, then replace the loader for GlideUrl models.
        super.registerComponents(context, glide, registry);
        // Loads for GlideUrl go through the shared OkHttp client instead of the default one.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(RetrofitClient.getOkHttpClient()));
    }
}

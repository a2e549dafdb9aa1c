package com.zenvaro.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import e4.a_2;

import http.HttpClientProvider;

import java.io.InputStream;

import u3.g_2;

import app.util2.FileUtils;

public final class MyAppGlideModule extends a_2 {

    @Override
    public void b(Context context, GlideBuilder builder) {
        //设置图片缓存大小
        int appCacheSize = 100 * 1024 * 1024;
        // 100 * 1024 * 1024 = 104857600 bytes, passed with the directory from
        // FileUtils.getCacheDir.
        builder.b(new s3.d_2(FileUtils.getCacheDir(context), appCacheSize));
    }

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        // Run the parent registration first, then replace the loader for g_2 models.
        super.a(context, glide, registry);
        // Loads for g_2 go through the shared OkHttp client instead of the default one.
        registry.r(g_2.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
    }
}

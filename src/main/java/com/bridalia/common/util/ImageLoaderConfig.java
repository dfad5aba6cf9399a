/*
 * Builds the Universal Image Loader settings for the app. initImageLoader configures the shared
 * ImageLoader singleton with a disk cache under the given path and with default display options
 * that show the loading placeholder. The two initDisplayOptions overloads build options for
 * individual calls. The overload that takes a width decodes to RGB_565 and hands display to
 * SimpleImageDisplayer, which rescales each bitmap to that width. The other overload keeps
 * ARGB_8888 and the default displayer. initImageLoader has to run before any ImageLoader display
 * call, because the singleton needs its configuration first.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import com.bridalia.common.R;

public class ImageLoaderConfig {

    /** 默认占位图资源 id */
    private static final int PLACEHOLDER_DRAWABLE = R.drawable.lodoing;

    /** Options without placeholders, for loads whose listener sets its own; built once. */
    public static final DisplayImageOptions NO_PLACEHOLDER_OPTIONS = initDisplayOptions(false);

    /**
     * Same placeholder and caching rules as the single-argument overload. RGB_565 halves bitmap
     * memory (2 bytes per pixel instead of 4), and the displayer resizes each bitmap to
     * maxwidthdip before setting it on the view.
     */
    public static DisplayImageOptions initDisplayOptions(
            int maxwidthdip, boolean isSetImgLoad) {
        DisplayImageOptions.Builder dbuilder = new DisplayImageOptions.Builder();
        dbuilder.imageScaleType(ImageScaleType.EXACTLY);// 缩放设置
        if (isSetImgLoad) {
            dbuilder.showStubImage(PLACEHOLDER_DRAWABLE);// 图片加载时显示
            dbuilder.showImageForEmptyUri(PLACEHOLDER_DRAWABLE);//图片路径为空时显示
            dbuilder.showImageOnFail(PLACEHOLDER_DRAWABLE);// 图片加载失败显示的图片
        }
        dbuilder.cacheInMemory(true);
        dbuilder.cacheOnDisc(true);
        dbuilder.bitmapConfig(Bitmap.Config.RGB_565);
        // 按目标宽度缩放后显示
        SimpleImageDisplayer simpleImageDisplayer = new SimpleImageDisplayer(
                maxwidthdip);
        dbuilder.displayer(simpleImageDisplayer);
        return dbuilder.build();
    }
    
    
    /**
     * 创建不缩放的显示配置.
     * 
     * @param isSetImgLoad 是否设置占位图
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions initDisplayOptions(boolean isSetImgLoad) {
        DisplayImageOptions.Builder dbuilder = new DisplayImageOptions.Builder();
        dbuilder.imageScaleType(ImageScaleType.EXACTLY);// 缩放设置
        if (isSetImgLoad) {
            dbuilder.showStubImage(PLACEHOLDER_DRAWABLE);// 图片加载时显示
            dbuilder.showImageForEmptyUri(PLACEHOLDER_DRAWABLE);//图片路径为空时显示
            dbuilder.showImageOnFail(PLACEHOLDER_DRAWABLE);// 图片加载失败显示的图片
        }
        dbuilder.cacheInMemory(true);
        dbuilder.cacheOnDisc(true);
        dbuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        return dbuilder.build();
    }

    /**
     * 初始化图片加载框架及其配置
     * 
     * @param activity
     */
    public static void initImageLoader(Context activity, String imgLocalPath) {
        // getOwnCacheDirectory resolves imgLocalPath to a storage folder, and the unlimited disk
        // cache below writes into that folder.
        File cacheDir = StorageUtils.getOwnCacheDirectory(activity,
                imgLocalPath);
        ImageLoaderConfiguration.Builder clbuilder = new ImageLoaderConfiguration.Builder(
                activity);
        clbuilder.threadPoolSize(3);// 线程池内加载的数量
        clbuilder.threadPriority(Thread.NORM_PRIORITY);
        clbuilder.memoryCache(new WeakMemoryCache());
        // Decoded images kept in memory are bounded to 720x1280, and with the next line only one
        // decoded size of each URI stays in the memory cache.
        clbuilder.memoryCacheExtraOptions(720, 1280);
        clbuilder.denyCacheImageMultipleSizesInMemory();// 不缓存同一图片的多个尺寸
        clbuilder.discCache(new UnlimitedDiskCache(cacheDir));
        // Disk files are named from the URI's hash code, so the same URI maps to the same cache
        // file on every load.
        clbuilder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
        // Connect timeout of 10 s and read timeout of 60 s, given in milliseconds.
        clbuilder.imageDownloader(new BaseImageDownloader(activity, 10 * 1000,
                60 * 1000));
       
        // Loads that pass no options of their own get this placeholder variant.
        clbuilder.defaultDisplayImageOptions(initDisplayOptions(true));
      
       ImageLoader.getInstance().init(clbuilder.build());
    }

}

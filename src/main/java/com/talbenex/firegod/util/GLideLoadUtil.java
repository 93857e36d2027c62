/*
 * Loads images into views with Glide, always through the application context so requests are not
 * tied to an activity's lifecycle; one method fills a round user avatar, the other a video cover,
 * shown plain or blurred.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;
import com.talbenex.firegod.widget.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GLideLoadUtil {

    public static void loadUserPhoto(Context context, String url, CircleImageView img) {
        // A thumbnail at 30 percent of full size is requested first, the original download is
        // cached on disk, and the default photo is shown if loading fails.
        Glide.with(context.getApplicationContext())
                .load(url)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.defalt_photo_male)
                .into(img);
    }

    public static void loadVideoThump(Context mContext, String url, ImageView image, int type) {
        DrawableRequestBuilder<String> builder=Glide.with(mContext.getApplicationContext())
                .load(url)
               .thumbnail(0.5f)//先加载一张缩略图
               .dontAnimate()//显示出来就不会有动画
               .skipMemoryCache(true)//禁用内存缓存功能
               .diskCacheStrategy(DiskCacheStrategy.SOURCE);//缓存源资源
        // Any type other than 0 or 1 starts no load and leaves the view as it was.
        if (type==0){
            builder.into(image);
        }else if (type==1){
          // 20 是模糊半径，数字越大越模糊；4 表示先按4分之1缩放再模糊
          builder.bitmapTransform(new BlurTransformation(mContext.getApplicationContext(), 20, 4)) .into(image)
            ;
        }
    }
}

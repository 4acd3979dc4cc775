/*
 * Loads images from URLs with Glide through one shared request manager. display places a
 * center-cropped image into an ImageView. loadBackground fetches a bitmap and applies it as the
 * image or as the background, depending on the view type.
 */
package net.lorrivel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 이미지 로딩을 위한 유틸리티
 */
public class ImageLoader {

    private static ImageLoader instance;
    private Context context;
    private RequestManager requestManager;

    private ImageLoader(Context context) {
        this.context = context;
        requestManager = Glide.with(this.context);
    }

    /**
     * Lazy singleton without synchronization. The first caller's application context is kept for
     * the lifetime of the process, and later arguments are ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }

        return instance;
    }


    public void display(String href, ImageView mImageView) {
        // ensureInitialized throws only when both the context and the request manager are null,
        // and recreates the manager when only it is missing.
        ensureInitialized();

        requestManager.load(href).centerCrop().into(mImageView);
    }

    /**
     * 주어진 View에 배경 이미지를 설정하기 위한 처리
     */
    public void loadBackground(String href, final View view) {
        ensureInitialized();

        // Requested as a plain bitmap so it can be applied to any view. The target skips a null
        // bitmap or view, and the view reference is held until the load completes.
        requestManager.load(href).asBitmap().centerCrop().dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transitions) {
                if (bitmap != null && view != null) {
                    applyBitmap(view, bitmap);
                }
            }
        });
    }

    // 뷰타입의 따라 맞는 비트맵을 설정한다.
    private void applyBitmap(View layout, Bitmap mBitmap) {

        if (layout instanceof ImageView) {
            ((ImageView) layout).setImageBitmap(mBitmap);
        } else {
            // Views other than ImageView get the bitmap wrapped as a background drawable.
            layout.setBackgroundDrawable(new BitmapDrawable(mBitmap));
        }
    }

    private void ensureInitialized() {
        if (context == null && requestManager == null)
            throw new IllegalArgumentException();

        if (requestManager == null) {
            requestManager = Glide.with(context);
        }
    }

}

package net.imageviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.BaseActivity;
import net.lorrivel.ImageLoader2;

/**
 * Full-screen preview of a photo list. Extras: "image_uri" (String[] of the photo URIs),
 * "image_uri_position" (the photo shown first) and "image_from_recycler" (true when the strings
 * are recycle-bin file paths, which have no MediaStore URI).
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {

    private String[] images;
    private int position;
    private boolean fromRecycler;
    private ImageView imageView;
    private TextView positionText;
    private View prevButton;
    private View nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_viewer);
        imageView = (ImageView) findViewById(R.id.iv_viewer_image);
        positionText = (TextView) findViewById(R.id.tv_viewer_position);
        prevButton = findViewById(R.id.btn_viewer_prev);
        nextButton = findViewById(R.id.btn_viewer_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        imageView.setOnClickListener(this);

        images = getIntent().getStringArrayExtra("image_uri");
        position = getIntent().getIntExtra("image_uri_position", 0);
        fromRecycler = getIntent().getBooleanExtra("image_from_recycler", false);
        if (images == null || images.length == 0) {
            finish();
            return;
        }
        showImage(Math.max(0, Math.min(position, images.length - 1)));
    }

    private void showImage(int index) {
        position = index;
        if (fromRecycler) {
            ImageLoader2.getInstance(this).loadImage(images[index], imageView);
        } else {
            ImageLoader2.getInstance(this).loadPhoto(this, Uri.parse(images[index]), imageView);
        }
        positionText.setText((index + 1) + "/" + images.length);
        prevButton.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(index < images.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == prevButton && position > 0) {
            showImage(position - 1);
        } else if (v == nextButton && position < images.length - 1) {
            showImage(position + 1);
        } else if (v == imageView) {
            finish();
        }
    }
}

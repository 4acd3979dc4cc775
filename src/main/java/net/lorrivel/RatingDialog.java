/*
 * Star-rating dialog. Tapping a star lights that many stars, hides the hint, plays a happy or sad
 * animation and reports an event. Submit reports the click, then opens AppLauncher for five stars
 * or reports the count and shows a toast for fewer, and closes. Refuse reports and closes. starNum
 * carries the last tapped count to submit and starts at 5, so submitting without a tap counts as
 * five stars.
 */
package net.lorrivel;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;
import net.svgaloading.SvgaLoadingView;

public class RatingDialog extends Dialog implements View.OnClickListener {
    private final String TAG = RatingDialog.class.getSimpleName();
    private SvgaLoadingView svgaView;//定义放置动画的容器
    private View hintView;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private View refuseButton;
    private View submitButton;
    /**
     * Last selected star count, 1 to 5, read by the submit branch.
     */
    private int starNum = 5;
    /**
     * Drawable ids for lit and unlit stars, set in initViews.
     */
    private int starOnRes = 0;
    private int starOffRes = 0;
    private OnRatingListener listener;
    private AnimatorSet animator;

    public RatingDialog(Context context) {
        super(context);
        // Outside taps do not dismiss, so the dialog ends through refuse, submit or the back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so layout attributes on the root element are not applied.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.c3, null);
        // Transparent decor background so only the layout's own shape shows around the content.
        getWindow().getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        setContentView(root);

        // The star and button views are looked up in this root, so this must follow inflation.
        initViews(root);
    }

    private void initViews(View root) {

        svgaView = (SvgaLoadingView) root.findViewById(R.id.ox);
        hintView = root.findViewById(R.id.ot);
        star1 = (ImageView) root.findViewById(R.id.oo);
        star2 = (ImageView) root.findViewById(R.id.op);
        star3 = (ImageView) root.findViewById(R.id.oq);
        star4 = (ImageView) root.findViewById(R.id.or);
        star5 = (ImageView) root.findViewById(R.id.os);
        refuseButton = root.findViewById(R.id.ow);
        submitButton = root.findViewById(R.id.ov);

        // All seven views share this dialog's onClick, which dispatches on the view id.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        starOffRes = R.drawable.q7;
        starOnRes = R.drawable.q6;
    }

    private void changeStarNum(int num) {
        Log.d(TAG, "changeStarNum : " + num);
        hintView.setVisibility(View.GONE);
        starNum = num;

        // The first star is always lit. For example, num 3 lights stars 1 to 3 and turns stars 4
        // and 5 off.
        star1.setImageResource(starOnRes);
        star2.setImageResource(num >= 2 ? starOnRes : starOffRes);
        star3.setImageResource(num >= 3 ? starOnRes : starOffRes);
        star4.setImageResource(num >= 4 ? starOnRes : starOffRes);
        star5.setImageResource(num >= 5 ? starOnRes : starOffRes);

        // Only five counts as good; counts 1 to 4 all take the sad branch.
        if (num >= 5) {
            //五星，显示快乐的星星
            svgaView.play("gif_score_good.svga");
            PhoneUtil.reportEvent("gp_five_click");
        } else {
            //不是五星，显示愁苦的星星
            svgaView.play("gif_score_sad.svga");
            PhoneUtil.reportEvent("gp_five_below_click");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oo:
                changeStarNum(1);
                break;
            case R.id.op:
                changeStarNum(2);
                break;
            case R.id.oq:
                changeStarNum(3);
                break;
            case R.id.or:
                changeStarNum(4);
                break;
            case R.id.os:
                changeStarNum(5);
                break;
            case R.id.ov:
                PhoneUtil.reportEvent("score_clicked");
                // All stars are reset to the unlit drawable before the dialog closes.
                star1.setImageResource(R.drawable.q7);
                star2.setImageResource(R.drawable.q7);
                star3.setImageResource(R.drawable.q7);
                star4.setImageResource(R.drawable.q7);
                star5.setImageResource(R.drawable.q7);
                // Five stars open AppLauncher. A lower count is reported with its number as text,
                // and a toast is shown instead.
                if (starNum >= 5) {
                    PhoneUtil.reportEvent("score_gogp");
                    AppLauncher.launch(getContext());
                } else {
                    PhoneUtil.reportEventWithValue("score_dismiss", "" + starNum);
                    Toast.makeText(getContext(), R.string.jg, Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.ow:
                PhoneUtil.reportEvent("score_refuse");
                dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    interface OnRatingListener {
    }
}

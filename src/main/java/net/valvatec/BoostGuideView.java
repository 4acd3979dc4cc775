/*
 * A self-running guide animation moves an icon over a short list while the list scrolls, presses
 * one row, then reduces the list to a single toggle row and switches it on. Setup happens in
 * onFinishInflate: it binds child views, installs ScrollLayoutManager and a five-row ItemAdapter,
 * blocks user touches and schedules the sequence. Each step starts the next through postDelayed or
 * an animator end action. The three animators are kept in fields so that a button tap can cancel
 * them, fade and spin the content away and finish the hosting activity.
 */
package net.valvatec;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.DensityUtils;

public class BoostGuideView extends RelativeLayout
  implements View.OnClickListener
{
  private ImageView iconView;
  private RelativeLayout container;
  private LinearLayout contentLayout;
  private RecyclerView recyclerView;
  private Button actionButton;
  private ScrollLayoutManager scrollManager;
  private ItemAdapter adapter;
  /**
   * Kept so onClick can cancel whichever sequence step is still running; each stays null until its
   * step starts.
   */
  private ViewPropertyAnimatorCompat translateAnimator;
  private ViewPropertyAnimatorCompat slideAnimator;
  private ViewPropertyAnimatorCompat settleAnimator;

  public BoostGuideView(Context context)
  {
    this(context, null);
  }

  public BoostGuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BoostGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initViews();
    this.actionButton.setOnClickListener(this);
    this.scrollManager = new ScrollLayoutManager(getContext());
    this.recyclerView.setLayoutManager(this.scrollManager);
    // Swallow all touches so the demo list cannot be scrolled by the user
    this.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
    {
      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
      {
      }

      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
      {
        return true;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e)
      {
      }
    });
    this.adapter = new ItemAdapter(5);
    this.recyclerView.setAdapter(this.adapter);
    startIntroAnimation();
  }

  private void initViews() {
    this.container = ((RelativeLayout)findViewById(R.id.e6));
    this.contentLayout = ((LinearLayout)findViewById(R.id.e7));
    this.actionButton = ((Button)findViewById(R.id.ea));
    this.recyclerView = ((RecyclerView)findViewById(R.id.e9));
    this.iconView = ((ImageView)findViewById(R.id.e_));
  }

  /**
   * Timeline: 300 ms after inflation the icon rises and the list scrolls, and 600 ms after that
   * the icon slides sideways, about 100 ms after the 500 ms rise ends.
   */
  private void startIntroAnimation() {
    this.recyclerView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        BoostGuideView.this.scrollAndSlide();
        BoostGuideView.this.recyclerView.postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            BoostGuideView.this.slideIconAside();
          }
        }
        , 600L);
      }
    }
    , 300L);
  }

  private void scrollAndSlide() {
    // The icon rise and each scroll step use this same distance, the gap between dimensions x and
    // a6 truncated to whole pixels, so both move by it over 500 ms.
    int offset = (int)(getResources().getDimension(R.dimen.x) - getResources().getDimension(R.dimen.a6));
    this.translateAnimator = ViewCompat.animate(this.iconView).translationYBy(-offset).setDuration(500L).setInterpolator(new LinearInterpolator());
    this.translateAnimator.start();
    // Must be set before smoothScrollToPosition, because ScrollLayoutManager reads it when it
    // builds the scroller.
    this.scrollManager.setScrollOffset(offset);
    this.recyclerView.smoothScrollToPosition(4);
  }

  private void slideIconAside() {
    // For a 1000 px list, a 100 px icon and 20 dp at density 2 (40 px), the shift is -(1000 - 100
    // - 40) / 2 = -430 px; integer division drops any half pixel.
    int realOffsetX = -(this.recyclerView.getWidth() - this.iconView.getWidth() - DensityUtils.dpToPx(getContext(), 20)) / 2;
    // translationY returns to 0, undoing the earlier rise, and pressFifthItem runs when this
    // animation ends.
    this.slideAnimator = ViewCompat.animate(this.iconView).translationX(realOffsetX).translationY(0.0F).setDuration(500L).withEndAction(new Runnable()
    {
      @Override
      public void run()
      {
        BoostGuideView.this.pressFifthItem();
      }
    });
    this.slideAnimator.start();
  }

  private void pressFifthItem() {
    // If row 4 is not laid out, the sequence stops here and the remaining steps never run.
    final View item = this.scrollManager.findViewByPosition(4);
    if (item == null) return;
    item.setPressed(true);
    item.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        item.setPressed(false);
        item.postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            // Dropping the count to 1 rebinds the remaining row in ItemAdapter's single-row form,
            // with the toggle showing Off.
            BoostGuideView.this.adapter.setItemCount(1);
            // The Y target is relative to the icon's rest position: icon 100 px, list 800 px and
            // row 120 px give 100 - 800 + 60 = -640 px, an upward move.
            BoostGuideView.this.settleAnimator = ViewCompat.animate(BoostGuideView.this.iconView).translationX(0.0F).translationY(BoostGuideView.this.iconView.getHeight() - BoostGuideView.this.recyclerView.getHeight() + item.getHeight() / 2).setDuration(500L).withEndAction(new Runnable()
            {
              @Override
              public void run()
              {
                // The holder is taken from the laid-out row so its image and text can be switched
                // to On directly, without rebinding.
                View firstItem = BoostGuideView.this.scrollManager.findViewByPosition(0);
                if (firstItem == null) return;
                BoostGuideView.ItemViewHolder iHolder = (BoostGuideView.ItemViewHolder)BoostGuideView.this.recyclerView.getChildViewHolder(firstItem);
                iHolder.toggleIcon.setImageResource(R.mipmap.a_);
                iHolder.statusText.setText("On");
              }
            });
            BoostGuideView.this.settleAnimator.start();
          }
        }
        , 500L);
      }
    }
    , 500L);
  }

  @Override
  public void onClick(View v)
  {
    // A cancelled animator does not run its end action, so the guide sequence stops changing the
    // icon while the view is dismissed.
    if (this.translateAnimator != null) this.translateAnimator.cancel();
    if (this.slideAnimator != null) this.slideAnimator.cancel();
    if (this.settleAnimator != null) this.settleAnimator.cancel();
    ViewCompat.animate(this.container).alpha(0.0F).setDuration(600L).start();
    // Over 600 ms the content shrinks to nothing, turns 90 degrees counterclockwise and shifts
    // right by half this view's width, alongside the container fade.
    ViewCompat.animate(this.contentLayout).scaleX(0.0F).scaleY(0.0F).rotationBy(-90.0F).translationXBy(getWidth() / 2).withEndAction(new Runnable()
    {
      @Override
      public void run()
      {
        // 8 is View.GONE. The icon and list are reset before the hosting activity is finished,
        // which happens only when the context is an Activity.
        BoostGuideView.this.container.setVisibility(8);
        BoostGuideView.this.iconView.setTranslationX(0.0F);
        BoostGuideView.this.iconView.setTranslationY(0.0F);
        BoostGuideView.this.recyclerView.scrollToPosition(0);
        if ((BoostGuideView.this.getContext() instanceof Activity))
          ((Activity)BoostGuideView.this.getContext()).finish();
      }
    }).setDuration(600L).start();
  }

  /**
   * Scroller in which every seek step requests the same fixed vertical distance over 500 ms with
   * linear timing.
   */
  static class SlowSmoothScroller extends RecyclerView.SmoothScroller
  {
    private final float distance;
    private LinearInterpolator interpolator = new LinearInterpolator();

    public SlowSmoothScroller(float distance) {
      this.distance = distance;
    }

    @Override
    protected void onStart()
    {
    }

    @Override
    protected void onStop()
    {
    }

    @Override
    protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action)
    {
      if (getChildCount() == 0) {
        stop();
        return;
      }
      // dx and dy are ignored; the step always asks for distance pixels on the y axis.
      action.update(0, (int)this.distance, 500, this.interpolator);
    }

    /**
     * No correction is added when the target appears, so the scroll ends wherever the last fixed
     * step left it.
     */
    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action)
    {
    }
  }

  static class ScrollLayoutManager extends LinearLayoutManager
  {
    private int scrollOffset = 0;

    public ScrollLayoutManager(Context context) {
      super(context);
    }

    public void setScrollOffset(int amount) {
      this.scrollOffset = amount;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
      // A new scroller is built for each request from the current offset; it stays 0 until
      // setScrollOffset is called.
      SlowSmoothScroller scroller = new SlowSmoothScroller(this.scrollOffset);
      scroller.setTargetPosition(position);
      startSmoothScroll(scroller);
    }
  }

  static class ItemAdapter extends RecyclerView.Adapter<BoostGuideView.ItemViewHolder>
  {
    private int itemCount;

    @Override
    public int getItemCount()
    {
      return this.itemCount;
    }

    ItemAdapter(int count) {
      this.itemCount = count;
    }

    public void setItemCount(int count) {
      this.itemCount = count;
      notifyDataSetChanged();
    }

    @Override
    public BoostGuideView.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return new BoostGuideView.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a1, parent, false));
    }

    @Override
    public void onBindViewHolder(BoostGuideView.ItemViewHolder holder, int position)
    {
      // Three row forms apply. A one-row list shows the Off toggle, row 4 of the longer list shows
      // the status text without a toggle, and any other row shows only an icon.
      if (getItemCount() == 1) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.toggleIcon.setVisibility(View.VISIBLE);
        holder.statusText.setText("Off");
        holder.toggleIcon.setImageResource(R.mipmap.y);
      } else if (position == 4) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.toggleIcon.setVisibility(View.GONE);
        holder.statusText.setText("Off");
        holder.toggleIcon.setImageResource(R.mipmap.y);
      } else {
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusLayout.setVisibility(View.GONE);
        holder.subtitleText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.toggleIcon.setVisibility(View.GONE);
        // Icons alternate by position: rows 0 and 2 get q8, rows 1 and 3 get q9.
        holder.statusIcon.setImageResource(position % 2 == 0 ? R.drawable.q8 : R.drawable.q9);
      }
    }
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder
  {
    private ImageView statusIcon;
    private LinearLayout statusLayout;
    private TextView subtitleText;
    private TextView statusText;
    private ImageView toggleIcon;

    public ItemViewHolder(View itemView)
    {
      super(itemView);
      bindViews(itemView);
      itemView.setClickable(true);
    }

    private void bindViews(View itemView) {
      this.statusIcon = ((ImageView)itemView.findViewById(R.id.e1));
      this.statusLayout = ((LinearLayout)itemView.findViewById(R.id.e2));
      this.subtitleText = ((TextView)itemView.findViewById(R.id.e3));
      this.statusText = ((TextView)itemView.findViewById(R.id.e4));
      this.toggleIcon = ((ImageView)itemView.findViewById(R.id.e5));
    }
  }
}

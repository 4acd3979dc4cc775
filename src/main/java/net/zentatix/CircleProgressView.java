/*
 * A circular progress ring is drawn as an arc around a centred bitmap's bounds. The constructor
 * reads a bitmap resource and start and end angles from styled attributes and prepares a stroke
 * paint. onMeasure centres the bitmap's box and grows it by strokeOffset on every side to form the
 * arc rectangle. setProgress stores a fraction and redraws, and onDraw sweeps that fraction of the
 * angle span.
 */
package net.zentatix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cleanphone.fastboost.junkclean.freeapp.R;


public class CircleProgressView extends View
{
  private Paint paint;
  private Bitmap bitmap;
  private int startAngle;
  private int endAngle;
  private float progress;
  private float strokeOffset;
  private int bitmapLeft;
  private int bitmapTop;
  private RectF arcRect = new RectF();

  public CircleProgressView(Context context)
  {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView20);
    // Attributes are read by index: 0 is the bitmap resource, 1 the start angle and 2 the end
    // angle, each defaulting to 0 when absent.
    int res = ts.getResourceId(0, 0);
    this.startAngle = ts.getInteger(1, 0);
    this.endAngle = ts.getInteger(2, 0);
    ts.recycle();
    this.strokeOffset = getResources().getDimension(R.dimen.u);
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(getResources().getColor(R.color.ex));
    this.paint.setStrokeWidth(getResources().getDimension(R.dimen.a1));
    this.paint.setAntiAlias(true);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inMutable = true;
    this.bitmap = BitmapFactory.decodeResource(getResources(), res, options);
    // Only in the layout editor does a missing bitmap fall back to drawable jq.
    if ((isInEditMode()) && (this.bitmap == null)) {
      this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jq, options);
    }
    this.arcRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // bitmapLeft/bitmapTop are the top-left corner of the centered bitmap. For example, width 300
    // and bitmap 200 gives 50.
    this.bitmapLeft = ((getMeasuredWidth() - this.bitmap.getWidth()) / 2);
    this.bitmapTop = ((getMeasuredHeight() - this.bitmap.getHeight()) / 2);
    // The ring sits strokeOffset beyond the bitmap edges: a 200 px bitmap at left 50 with offset
    // 10 gives an arc box from 40 to 260 horizontally.
    this.arcRect.left = (this.bitmapLeft - this.strokeOffset);
    this.arcRect.top = (this.bitmapTop - this.strokeOffset);
    this.arcRect.right = (this.bitmapLeft + this.bitmap.getWidth() + this.strokeOffset);
    this.arcRect.bottom = (this.bitmapTop + this.bitmap.getHeight() + this.strokeOffset);
  }

  /**
   * @param progress 0..1 of the sweep from startAngle to endAngle
   */
  public void setProgress(float progress)
  {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The sweep is truncated to whole degrees. Start 135, end 405 and progress 0.5 give 135, drawn
    // clockwise from 135 degrees without joining the centre.
    int sweepAngle = (int)((this.endAngle - this.startAngle) * this.progress);
    canvas.drawArc(this.arcRect, this.startAngle, sweepAngle, false, this.paint);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
}

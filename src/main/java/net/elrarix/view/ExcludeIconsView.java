/*
 * A strip of four shortcut rows, each starting a different activity when tapped. The constructor
 * inflates layout eb into this frame, binds the rows and registers the view itself as their single
 * click listener. A caller passes setExcludeType the feature currently in use. That hides the
 * feature's row and, on the first call only, reports a show event for each of the other three.
 * onClick maps the tapped row's id to its activity and a matching click event.
 */
package net.elrarix.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.FeatureType;
import net.lorrivel.PhoneUtil;
import net.power.PowerBoostActivity;
import net.battery.saver.BatteryActivity;
import net.ut.MireRiaActivity;
import net.boost.PhoneBoostActivity;

public class ExcludeIconsView extends FrameLayout
  implements View.OnClickListener
{
  private TextView titleText;
  private LinearLayout junkIcon;
  private LinearLayout phoneBoostIcon;
  private LinearLayout powerBoostIcon;
  private LinearLayout batteryIcon;
  private boolean iconsReported = false;

  public ExcludeIconsView(Context context)
  {
    this(context, null);
  }

  public ExcludeIconsView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ExcludeIconsView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Inflating with this as root attaches layout eb's views as children, so findViewById in
    // bindViews can resolve them; the listeners below need those fields set.
    inflate(getContext(), R.layout.eb, this);
    bindViews();
    this.junkIcon.setOnClickListener(this);
    this.phoneBoostIcon.setOnClickListener(this);
    this.powerBoostIcon.setOnClickListener(this);
    this.batteryIcon.setOnClickListener(this);
  }

  /**
   * Hiding is cumulative: a later call with another type hides a second row without showing the
   * first one again.
   */
  public void setExcludeType(FeatureType type) {
    switch (type) {
    case JUNK:
      this.junkIcon.setVisibility(View.GONE);
      break;
    case PHONE_BOOST:
      this.phoneBoostIcon.setVisibility(View.GONE);
      break;
    case POWER_BOOST:
      this.powerBoostIcon.setVisibility(View.GONE);
      break;
    case BATTERY:
      this.batteryIcon.setVisibility(View.GONE);
    }

    // The flag limits reporting to the first call; for example, PHONE_BOOST reports the junk,
    // power and battery show events, and later calls report nothing.
    if (!this.iconsReported) {
      if (type != FeatureType.JUNK) {
        PhoneUtil.reportEvent("Show_Cleanrubbish_Icon");
      }
      if (type != FeatureType.PHONE_BOOST) {
        PhoneUtil.reportEvent("Show_Phoneboost_Icon");
      }
      if (type != FeatureType.POWER_BOOST) {
        PhoneUtil.reportEvent("Show_Powerboost_Icon");
      }
      if (type != FeatureType.BATTERY) {
        PhoneUtil.reportEvent("Show_Battery_Icon");
      }
      this.iconsReported = true;
    }
  }

  private void bindViews() {
    this.titleText = ((TextView)findViewById(R.id.wf));
    this.junkIcon = ((LinearLayout)findViewById(R.id.wg));
    this.phoneBoostIcon = ((LinearLayout)findViewById(R.id.wi));
    this.powerBoostIcon = ((LinearLayout)findViewById(R.id.wk));
    this.batteryIcon = ((LinearLayout)findViewById(R.id.wl));
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.wg:
      // All four launches tag the intent with a source extra of Result.
      getContext().startActivity(new Intent(getContext(), MireRiaActivity.class).putExtra("source", "Result"));
      PhoneUtil.reportEvent("Click_Cleanrubbish_Icon");
      break;
    case R.id.wi:
      getContext().startActivity(new Intent(getContext(), PhoneBoostActivity.class).putExtra("source", "Result"));
      PhoneUtil.reportEvent("Click_Phoneboost_Icon");
      break;
    case R.id.wk:
      getContext().startActivity(new Intent(getContext(), PowerBoostActivity.class).putExtra("source", "Result"));
      PhoneUtil.reportEvent("Click_Powerboost_Icon");
      break;
    case R.id.wl:
      getContext().startActivity(new Intent(getContext(), BatteryActivity.class).putExtra("source", "Result"));
      PhoneUtil.reportEvent("Click_Battery_Icon");
    }
  }
}

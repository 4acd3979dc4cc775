package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.TestFill;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * The ad chain as the screens call it (BannerAds -> AdManager -> the ad networks' stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {
    // Slot key "pcosdmos" is the default of the remote-config read, which the stand-in returns.
    private static final String CONFIG = "{\"pcosdmos\":{"
            + "\"exitInter\":{\"enabled\":true,\"adItems\":["
            + "{\"adType\":\"fb_exit\",\"timeout\":2,\"priority\":1,\"enabled\":true},"
            + "{\"adType\":\"admob_exit\",\"timeout\":2,\"priority\":0,\"enabled\":true}]},"
            + "\"resultBanner\":{\"enabled\":true,\"adItems\":["
            + "{\"adType\":\"fb_result\",\"timeout\":3,\"priority\":1,\"enabled\":true}]}}}";

    private final List<String> events = new ArrayList<>();

    private final AdListener2 recorder = new AdListener2() {
        @Override
        public void onAdError(int error, String msg) {
            events.add("error " + error);
        }

        @Override
        public <T> void onAdClosed(T ad) {
            events.add("closed " + ad);
        }

        @Override
        public <T> void onAdLoaded(T ad) {
            events.add("loaded");
        }
    };

    @After
    public void noFill() {
        TestFill.fill = false;
    }

    @Test
    public void exitInterstitialWithNoFillTriesEachSourceThenReportsOneError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance(activity).setConfig(CONFIG);

        BannerAds.showInterstitialWithListener(new WeakReference<>(activity),
                BannerAds.BannerPlacement.EXIT_INTER, recorder);
        // Nothing cached: the exit flow is told at once, before any load answers.
        assertEquals(List.of("closed no cached"), events);

        shadowOf(Looper.getMainLooper()).idle();
        // The Facebook no-fill (1001) moves on to the AdMob item; only its error (3) reaches the app.
        assertEquals(List.of("closed no cached", "closed no cached", "error " + AdView2.ERROR_CODE_NO_FILL), events);
    }

    @Test
    public void resultPageNativeAdFillsContainerOnlyWhenFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance(activity).setConfig(CONFIG);
        FrameLayout container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        activity.setContentView(container);

        BannerAds.loadBanner(new WeakReference<>(activity), BannerAds.BannerPlacement.RESULT_PHONE_PAGE,
                container, R.layout.ed, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        TestFill.fill = true;
        BannerAds.loadBanner(new WeakReference<>(activity), BannerAds.BannerPlacement.RESULT_PHONE_PAGE,
                container, R.layout.ed, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.findViewById(R.id.native_ad_call_to_action) != null);
    }
}

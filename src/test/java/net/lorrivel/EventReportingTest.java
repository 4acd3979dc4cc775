package net.lorrivel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Each screen's resumed period is reported as a page start and end (BaseActivity -> EventReporter -> EventLogger).
 */
@RunWith(RobolectricTestRunner.class)
public class EventReportingTest {
    @Test
    public void resumeAndPauseReportPageStartAndEnd() {
        EventLogger logger = EventLogger.getInstance(AppContext.getApplication());
        int before = logger.getEvents().size();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controller.pause();

        List<String> events = logger.getEvents();
        String page = BaseActivity.class.getName();
        assertEquals(List.of("page_start:" + page, "page_end:" + page), events.subList(before, events.size()));
    }
}

/*
 * Runs the app's static helpers under Robolectric and checks their results: duration and date
 * formatting, weekday names, permission checks, device id and MAC address, the shared wake lock,
 * tie-breaking among centre items, and the more menu of two fragments. The app field and the open,
 * text, tap and visible helpers are inherited from AppTest. WakeLockUtil keeps its lock in a
 * static field, so the acquire, acquire, release, release order in the wake-lock test is what the
 * asserts depend on.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.PowerManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.fragment.NightRecordFragment;
import com.tormeren.spalarm.app.fragment.SleepFragment;
import com.tormeren.spalarm.app.utils.CenterItemUtils;
import com.tormeren.spalarm.app.utils.Utils;
import com.tormeren.spalarm.app.utils.WakeLockUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class UtilsTest extends AppTest {

    @Test
    public void durationsDatesAndWeekdays() {
        // Leftover milliseconds are dropped: 30_400 gives 30s. A whole number of minutes drops the
        // seconds (120_000 gives 2m), but an hour value keeps a zero minute count (7_200_000 gives
        // 2h0m). 5_430_000 ms is 90.5 minutes, so the half minute is lost in 1h30m.
        assertEquals("30s", Utils.timeParse(30_400));
        assertEquals("2m", Utils.timeParse(120_000));
        assertEquals("1m30s", Utils.timeParse(90_400));
        assertEquals("1h30m", Utils.timeParse(5_430_000));
        assertEquals("2h0m", Utils.timeParse(7_200_000));

        long time = ClockTest.at(2026, 12, 13, 21, 5);
        // A null pattern falls back to the yyyy-MM-dd HH:mm form, and timeStamp2Date2 with an
        // empty pattern gives only hour and minute.
        assertEquals("2026-12-13 21:05", Utils.timeStamp2Date(time, null));
        assertEquals("2026/12/13", Utils.timeStamp2Date(time, "yyyy/MM/dd"));
        assertEquals("21:05", Utils.timeStamp2Date2(time, ""));
        // getWeek accepts both a date-only string and a date with a time.
        assertEquals("周天", Utils.getWeek("2026-12-13"));
        assertEquals("周六", Utils.getWeek("2026-12-19 08:00"));
        String[] days = {"周天", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Input that cannot be parsed falls back to today's weekday. The index is DAY_OF_WEEK
        // minus 1 because Calendar numbers Sunday as 1.
        assertEquals(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], Utils.getWeek("not a date"));
    }

    @Test
    public void permissionsDeviceIdAndMacAddress() throws Exception {
        String[] required = MyApp.PERMISSIONS_REQUIRED;
        // A null context gives false even for a non-empty list, while an empty list with a real
        // context gives true.
        assertFalse(Utils.hasPermissions(null, required));
        assertTrue(Utils.hasPermissions(app, new String[0]));
        // The manifest asks for the required ones; a denied one decides, whatever follows it.
        assertTrue(Utils.hasPermissions(app, required));
        assertFalse(Utils.hasPermissions(app, new String[]{Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK}));
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("86012345");
        assertEquals("86012345", Utils.getDeviceID(app));
        String mac = Utils.getMacAddress();
        // Accepts either null or colon-separated pairs of upper-case hex digits.
        assertTrue(mac == null || mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
    }

    @Test
    public void wakeLockIsHeldOnceUntilReleasedAndTheNearestItemWinsTies() {
        Activity activity = open();
        WakeLockUtil.acquireWakeLock(activity);
        PowerManager.WakeLock lock = WakeLockUtil.wakeLock;
        WakeLockUtil.acquireWakeLock(activity);
        // A second acquire reuses the held lock instead of replacing it.
        assertSame(lock, WakeLockUtil.wakeLock);
        assertTrue(lock.isHeld());
        WakeLockUtil.releaseWakeLock(activity);
        assertFalse(lock.isHeld());
        // Release clears the static field, so the next release runs with no lock present and must
        // not throw.
        assertNull(WakeLockUtil.wakeLock);
        WakeLockUtil.releaseWakeLock(activity);

        CenterItemUtils.CenterViewItem near = new CenterItemUtils.CenterViewItem(2, 5);
        CenterItemUtils.CenterViewItem last = new CenterItemUtils.CenterViewItem(3, 5);
        // The last two items share the second argument 5, and the one listed last is expected, so
        // on a tie the later item wins.
        assertSame(last, CenterItemUtils.getMinDifferItem(Arrays.asList(new CenterItemUtils.CenterViewItem(1, 9), near, last)));
    }

    @Test
    public void standAloneFragmentsShowAndTheirMenuWorks() {
        AppCompatActivity host = (AppCompatActivity) open();
        // commitNow adds both fragments at once, so their views exist before the lookups below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NightRecordFragment())
                .add(android.R.id.content, new SleepFragment()).commitNow();
        assertNotNull(text(host, "午夜记录"));
        for (int entry : new int[]{R.id.tv_checkversion, R.id.tv_privacy, R.id.tv_function}) {
            // The menu is reopened for each entry because tapping an entry must close the popup,
            // as the loop asserts.
            tap(visible(host, R.id.iv_more));
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            tap(popup.getContentView().findViewById(entry));
            assertFalse(popup.isShowing());
        }
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns the most recently started intent first, so the function
        // entry's activity comes before the privacy entry's.
        assertEquals(FuntionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the night tab, which lists finished sleep sessions. sleep drives the start and session
 * screens against a set wall clock, and awaitRows waits for the list, which the tab reloads on
 * another thread and hands over to the main looper. The first test checks that a row appears only
 * after that handoff.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.db.CurrencyDaoManager;
import com.tormeren.spalarm.app.fragment.NightFragment;
import com.tormeren.spalarm.app.utils.WakeLockUtil;

import org.junit.Test;

import java.time.Duration;

public class NightTest extends AppTest {

    private Activity openNightTab() {
        Activity main = open();
        tap(main.findViewById(R.id.ll_tab4));
        return main;
    }

    /** Sleeps from start to end on the clock, then ends the session. */
    private void sleep(Activity main, long start, long end) {
        // The session screen formats its start with HH:mm in the default zone, the same zone that
        // at uses.
        SystemClock.setCurrentTimeMillis(start);
        // visible picks the shown start button among tabs that share the id.
        tap(visible(main, R.id.tv_start_sleep));
        Activity session = next();
        assertNotNull(text(session, "睡眠中\n" + new java.text.SimpleDateFormat("HH:mm").format(start) + " 开始"));
        assertTrue(WakeLockUtil.wakeLock.isHeld());
        SystemClock.setCurrentTimeMillis(end);
        tap(session.findViewById(R.id.tv_end));
        assertTrue(session.isFinishing());
    }

    /** The night tab reloads on a thread of its own: waits until it shows that many rows. */
    private void awaitRows(Activity main, int rows) throws InterruptedException {
        // Polls up to 500 times with 10 ms of real time each, running the main looper every round
        // so the reload's posted rows can arrive.
        for (int i = 0; i < 500 && (visible(main, R.id.rcyview) == null
                || ((RecyclerView) visible(main, R.id.rcyview)).getAdapter().getItemCount() < rows); i++) {
            Thread.sleep(10);
            idle();
        }
        // Lets the list lay out its new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rows, ((RecyclerView) visible(main, R.id.rcyview)).getAdapter().getItemCount());
    }

    @Test
    public void endedSleepsAreListedWithDateWeekdayTimesAndLength() throws InterruptedException {
        Activity main = openNightTab();
        assertNotNull(text(main, "还没有睡眠记录"));

        sleep(main, ClockTest.at(2026, 12, 14, 23, 0), ClockTest.at(2026, 12, 15, 6, 30));
        // The reload's rows reach the list on the main thread only: while its message waits there,
        // the list is as it was.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Read through the fragment's own view before any idling, the list must still be empty.
        RecyclerView rows = fragment(main, NightFragment.class).getView().findViewById(R.id.rcyview);
        assertEquals(0, rows.getAdapter().getItemCount());
        awaitRows(main, 1);
        assertNull(text(main, "还没有睡眠记录"));
        sleep(main, ClockTest.at(2026, 12, 15, 13, 5), ClockTest.at(2026, 12, 15, 13, 50));
        awaitRows(main, 2);

        // 23:00 to 06:30 crosses midnight and is listed under the start date as 7h30m; 13:05 to
        // 13:50 is 45 minutes and shows without an hours part.
        assertNotNull(text(main, "2026-12-14"));
        assertNotNull(text(main, "周一"));
        assertNotNull(text(main, "23:00-06:30"));
        assertNotNull(text(main, "7h30m"));
        assertNotNull(text(main, "周二"));
        assertNotNull(text(main, "13:05-13:50"));
        assertNotNull(text(main, "45m"));
    }

    @Test
    public void backingOutOfASleepStoresNothing() {
        Activity main = openNightTab();
        tap(visible(main, R.id.tv_start_sleep));
        Activity session = next();
        tap(session.findViewById(R.id.back));
        assertTrue(session.isFinishing());
        // Backing out of the session screen writes no record to the database.
        assertEquals(0, new CurrencyDaoManager().queryAll().size());
        assertNotNull(text(main, "还没有睡眠记录"));
    }
}

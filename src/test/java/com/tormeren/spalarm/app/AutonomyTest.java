/*
 * Checks the second tab: its list of durations, the confirm dialog each entry opens, and the lock
 * window that confirming adds through the window manager. Each test opens the app, switches to
 * that tab and drives the dialog; whether a lock appears rests on the overlay permission the test
 * grants or leaves unset.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.fragment.AutonomyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class AutonomyTest extends AppTest {

    private Activity openAutonomyTab() {
        Activity main = open();
        tap(main.findViewById(R.id.ll_tab2));
        return main;
    }

    /** The lock window on screen, or null. */
    private TextView lock() {
        // The lock is a bare TextView added straight to the window manager, not to an activity, so
        // it is found among the shadow's added views by its countdown prefix.
        for (View view : Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("距离解锁还有")) {
                return (TextView) view;
            }
        }
        return null;
    }

    @Test
    public void theDialogAsksForTheTappedDurationAndCancelLocksNothing() {
        Activity main = openAutonomyTab();
        RecyclerView list = null;
        // Takes the RecyclerView parent of a shown touchable row; the last such match wins, and
        // lists on hidden tabs are skipped.
        for (View view : main.getWindow().getDecorView().getTouchables()) {
            if (view.getParent() instanceof RecyclerView && view.isShown()) {
                list = (RecyclerView) view.getParent();
            }
        }
        assertEquals(11, list.getAdapter().getItemCount());
        // Rebuilding the fragment's view must give the list the same 11 entries, neither empty nor
        // doubled.
        recreateView(fragment(main, AutonomyFragment.class));
        assertEquals(11, ((RecyclerView) visible(main, R.id.rcyview)).getAdapter().getItemCount());

        tap(text(main, "3分钟"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否告别手机3分钟", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());

        tap(text(main, "30秒"));
        // A second tap reuses the same dialog instance, only rewriting its title to the newly
        // tapped duration.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("是否告别手机30秒", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.tv_cancel));
        // Cancel adds no lock window and starts no activity.
        assertNull(lock());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void confirmingLocksTheScreenUntilTheDurationHasPassed() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = openAutonomyTab();
        tap(text(main, "5分钟"));
        // Tapping 5分钟 and then 3分钟 leaves the dialog on the last choice: confirming locks for 3
        // minutes, shown as 00:03:00.
        tap(text(main, "3分钟"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        assertEquals("距离解锁还有\n00:03:00", lock().getText().toString());

        // The countdown drops once per simulated second: after 179 of the 180 seconds one second
        // is left, and the next second removes the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals("距离解锁还有\n00:00:01", lock().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(lock());
    }

    @Test
    public void withoutTheOverlayPermissionTheUserIsSentToGrantIt() {
        Activity main = openAutonomyTab();
        tap(text(main, "30秒"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // No overlay permission is granted here, so confirming opens its settings screen instead
        // of locking.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(lock());
    }
}

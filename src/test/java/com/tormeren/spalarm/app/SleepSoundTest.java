/*
 * Tests the sleep tab: its two sub-tabs, the sound groups and grid tiles, the weather tiles, and
 * the detail screen that plays one track at a time. Playback checks use player from AppTest, which
 * always holds the newest MediaPlayer, so earlier players are kept in locals.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.StartSleepActivity;
import com.tormeren.spalarm.app.fragment.SleepSoundFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SleepSoundTest extends AppTest {
    private Activity openSleepTab() {
        Activity main = open();
        tap(main.findViewById(R.id.ll_tab3));
        return main;
    }

    @Test
    public void subTabsSwitchAndShowTheGroupsGridAndWeatherTiles() {
        Activity main = openSleepTab();
        assertNotNull(text(main, "自然治愈之音"));
        assertNotNull(text(main, "萦绕耳畔"));
        // The grid holds 8 tiles, and the sound sub-tab's underline starts hidden.
        assertEquals(8, ((RecyclerView) visible(main, R.id.rcyview2)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_sound).getVisibility());

        tap(main.findViewById(R.id.ll_sound));
        // Switching sub-tabs shows one underline, hides the other and recolours the label.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_sound).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_sleep).getVisibility());
        assertEquals(main.getColor(R.color.sleep_text), ((TextView) main.findViewById(R.id.tv_sound)).getCurrentTextColor());
        // The first weather tile is the one chosen at the start.
        assertEquals("淅沥小雨", shown(main, R.id.tv_weathername));
        recreateView(fragment(main, SleepSoundFragment.class));
        // After its view is rebuilt, the grid keeps 8 tiles and the sound sub-tab again starts on
        // the first weather tile.
        assertEquals(8, ((RecyclerView) visible(main, R.id.rcyview2)).getAdapter().getItemCount());
        tap(main.findViewById(R.id.ll_sound));
        assertEquals("淅沥小雨", shown(main, R.id.tv_weathername));
        assertEquals(R.mipmap.sleeptwo_weather, shadowOf(main.findViewById(R.id.rl_one).getBackground()).getCreatedFromResId());

        tap(text(main, "雪地铲雪"));
        assertEquals("雪地铲雪", shown(main, R.id.tv_weathername));
        // The chosen tile carries sleeptwo_weather, and the one left behind goes back to
        // sleep_two_select_bg.
        assertEquals(R.mipmap.sleeptwo_weather, shadowOf(main.findViewById(R.id.rl_three).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sleep_two_select_bg, shadowOf(main.findViewById(R.id.rl_one).getBackground()).getCreatedFromResId());

        tap(visible(main, R.id.tv_start_sleep));
        assertEquals(StartSleepActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(main.findViewById(R.id.ll_sleep));
        assertNotNull(text(main, "萦绕耳畔"));
        // Back on the sleep sub-tab, the weather tiles are no longer shown.
        assertNull(text(main, "雪地铲雪"));
    }

    @Test
    public void aGroupOpensItsTracksAndATrackPlaysUntilTappedAgain() {
        Activity main = openSleepTab();
        tap(text(main, "萦绕耳畔"));
        // Tapping a group names it on the main screen and opens its detail screen with three
        // tracks.
        assertEquals("萦绕耳畔", shown(main, R.id.tv_soundname));
        Activity detail = next();
        assertEquals("萦绕耳畔", shown(detail, R.id.tv_title));
        assertNotNull(text(detail, "夏夜"));
        assertNotNull(text(detail, "雨空"));
        assertNotNull(text(detail, "星空"));

        tap(text(detail, "雨空"));
        // Kept in a local because starting a second track releases this one, and tapping the
        // playing track again releases it too, so at most one sound plays.
        MediaPlayer first = player;
        assertTrue(first.isPlaying());
        tap(text(detail, "星空"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.isPlaying());
        tap(text(detail, "星空"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aGridTileOpensItselfAsTheOneTrack() {
        Activity main = openSleepTab();
        tap(text(main, "晚安我的星球"));
        assertEquals("晚安我的星球", shown(main, R.id.tv_soundname));
        Activity detail = next();
        assertEquals("晚安我的星球", shown(detail, R.id.tv_title));
        RecyclerView tracks = detail.findViewById(R.id.rcyview);
        // A grid tile opens the detail screen with itself as the only track.
        assertEquals(1, tracks.getAdapter().getItemCount());
        tap(tracks.getChildAt(0));
        assertTrue(player.isPlaying());
        tap(detail.findViewById(R.id.back));
        assertTrue(detail.isFinishing());
    }
}

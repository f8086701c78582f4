/*
 * Launches the app's real activities under Robolectric from their intents, taps views and runs the
 * main looper, then finds what is shown by text or id. Tests chain launch or open, tap and next: a
 * tap queues what the app starts, and next builds that activity for the following step. Before
 * each test a MediaPlayer hook keeps the newest player in player. Lookups pass over views that are
 * not shown, because hidden tabs keep views with the same ids and texts.
 */
package com.tormeren.spalarm.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tormeren.spalarm.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the app as a user does: from the launcher, through the screens that each tap starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    /** The media player that the app made last. */
    protected MediaPlayer player;

    @Before
    public void playAnySound() {
        // Robolectric plays no sound file: any source stands for a one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Runs for each MediaPlayer the app creates, so player always holds the newest; a test
        // that needs an earlier one keeps its own reference.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> this.player = player);
    }

    /** Starts the app from its launcher intent; the agreement dialog is up. */
    protected Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app and agrees, which leaves the clock tab showing. */
    protected Activity open() {
        Activity main = launch();
        // Right after launch the agreement dialog is the latest dialog, and its tv_ok accepts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        return main;
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives create, start, postCreate and resume and makes the window visible, so
            // the returned activity is ready for taps.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app asked for last. */
    protected <T extends Activity> T next() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // move through the started activities in order.
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Taps a view, or the nearest of its parents that takes taps, and lets the app react. */
    protected void tap(View view) {
        // Rows and labels often leave the click listener to a parent layout, which this climb
        // reaches.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Clicks post work such as fragment transactions and dialogs; idling runs it before the
        // test looks at the screen.
        idle();
    }

    protected void idle() {
        // Runs only the tasks already due; delayed posts wait until a test advances the clock with
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that type that a manager holds. */
    protected static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /** Destroys a fragment's view and makes it anew, as coming back from the back stack does. */
    protected void recreateView(Fragment fragment) {
        // commitNow applies each step at once: detach tears the view down and attach builds it
        // again, so a test can check that rebuilt lists neither lose nor double rows.
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        idle();
    }

    /** The view on screen that shows exactly this text, or null. */
    protected static TextView text(View root, String text) {
        // Depth-first: a shown matching TextView wins before its children or later siblings are
        // searched; contentEquals compares styled text by its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The view with this id that is on screen: hidden tabs hold views with the same ids. */
    protected static View visible(Activity activity, int id) {
        return visible(activity.getWindow().getDecorView(), id);
    }

    private static View visible(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = visible(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String shown(Activity activity, int id) {
        return ((TextView) visible(activity, id)).getText().toString();
    }
}

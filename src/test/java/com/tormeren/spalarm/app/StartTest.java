/*
 * Tests the first run and the main screen's frame: the agreement dialog and its links, the four
 * bottom tabs, each tab's more menu, and a rotation. Agreeing is remembered across launches and
 * declining is not, which the tests check by launching again and looking at the latest dialog.
 * texts gathers the shown text of a view tree, and menu opens the shown tab's more popup and taps
 * one of its entries.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.AboutUsActivity;
import com.tormeren.spalarm.app.activity.FeedBackActivity;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.NewMainActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.fragment.SleepSoundFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTest {

    /** README's start command runs this: it prints what the first screen shows. */
    @Test
    public void firstStartAsksForAgreementThenShowsTheClockTab() {
        Activity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Prints the application class and the started activity, so a run shows which screen came
        // first.
        System.out.println(MyApp.getInst().getClass().getSimpleName() + " started " + main.getClass().getSimpleName());
        System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        System.out.println("Screen: " + texts(main.getWindow().getDecorView()));
        assertNotNull(text(main, "智能闹钟"));
        assertNotNull(text(main, "还没有闹钟，点击添加"));

        // After agreeing, a second launch shows no new dialog: the latest one is still the
        // dismissed first.
        launch();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    private static String texts(View view) {
        // A hidden view adds nothing, its children included; each shown TextView, buttons among
        // them, adds its text in brackets.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void disagreeingClosesTheAppAndTheLinksOpenTheirPages() {
        Activity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_user));
        // Each link opens the web page screen with its title and its address loaded.
        assertPage("用户协议", "https://policy.example/user");
        tap(dialog.findViewById(R.id.tv_privacy));
        WebViewActivity page = assertPage("隐私政策", "https://policy.example/privacy");
        tap(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());

        // Declining finishes the main activity and closes the dialog; as nothing was accepted, the
        // next launch asks again.
        tap(dialog.findViewById(R.id.tv_cancel));
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private WebViewActivity assertPage(String title, String url) {
        WebViewActivity page = next();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        return page;
    }

    @Test
    public void eachTabShowsItsScreenWithItsIconAndColourSelected() {
        Activity main = open();
        int[] tabs = {R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4};
        int[] labels = {R.id.tvtab1, R.id.tvtab2, R.id.tvtab3, R.id.tvtab4};
        int[] icons = {R.id.imageview_icon, R.id.imageview_icon2, R.id.imageview_icon3, R.id.imageview_icon4};
        int[] selected = {R.drawable.clock_icon_select, R.drawable.autononry_icon_select, R.drawable.sleep_icon_select, R.drawable.night_icon_select};
        int[] normal = {R.drawable.clock_icon_normal, R.drawable.autononry_icon_normal, R.drawable.sleep_icon_normal, R.drawable.night_icon_normal};
        String[] headers = {"智能闹钟", "自律助手", "睡眠", "午夜记录"};
        // Visits every tab in a mixed order and ends by coming back to one already seen, so
        // switches in both directions are covered.
        for (int tab : new int[]{3, 1, 2, 0, 2}) {
            tap(main.findViewById(tabs[tab]));
            for (int i = 0; i < 4; i++) {
                TextView label = main.findViewById(labels[i]);
                ImageView icon = main.findViewById(icons[i]);
                // After each tap only the chosen tab has the selected colour, the selected icon
                // and its header on screen; the other three show normal ones and no header.
                assertEquals(main.getColor(i == tab ? R.color.bg_text_select : R.color.bg_text_normal), label.getCurrentTextColor());
                assertEquals(i == tab ? selected[i] : normal[i], shadowOf(icon.getBackground()).getCreatedFromResId());
                assertEquals(i == tab, text(main, headers[i]) != null);
            }
        }
    }

    @Test
    public void everyTabsMoreMenuOpensItsSixEntries() {
        Activity main = open();
        for (int tab : new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4}) {
            tap(main.findViewById(tab));
            // Tapping an entry closes the popup.
            assertFalse(menu(main, R.id.tv_aboutus).isShowing());
            AboutUsActivity about = next();
            assertTrue(((TextView) about.findViewById(R.id.tv_content)).getText().toString().contains("数学题关闭"));

            menu(main, R.id.tv_feedback);
            FeedBackActivity feedback = next();
            tap(feedback.findViewById(R.id.tv_text));
            // Empty feedback is refused with a toast and the screen stays open.
            assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());
            ((EditText) feedback.findViewById(R.id.ed_text)).setText("闹钟很好用");
            tap(feedback.findViewById(R.id.tv_text));
            assertEquals("问题已提交，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
            // After a valid submission the screen closes itself within 800 ms, run here by
            // advancing the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertTrue(feedback.isFinishing());

            menu(main, R.id.tv_user);
            assertEquals("用户协议", next().<TextView>findViewById(R.id.tv_title).getText().toString());
            menu(main, R.id.tv_checkversion);
            // The version check only shows a toast.
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
            menu(main, R.id.tv_privacy);
            assertEquals("隐私政策", next().<TextView>findViewById(R.id.tv_title).getText().toString());
            menu(main, R.id.tv_function);
            FuntionActivity function = next();
            assertTrue(((TextView) function.findViewById(R.id.tv_clock)).getText().toString().contains("智能闹钟"));
        }
    }

    @Test
    public void rotatingKeepsOneFragmentPerOpenedTabAndShowsTheClockTab() {
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        tap(controller.get().findViewById(R.id.ll_tab3));
        // recreate rebuilds the activity as a rotation does; the restored manager holds only the
        // clock and sleep fragments, the sleep fragment one child, and the clock tab shows again.
        NewMainActivity main = controller.recreate().get();
        idle();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertEquals(1, fragment(main, SleepSoundFragment.class).getChildFragmentManager().getFragments().size());
        assertNotNull(text(main, "智能闹钟"));
        assertNull(text(main, "睡眠"));
    }

    /** Opens the shown tab's more menu and taps one of its entries. */
    private PopupWindow menu(Activity main, int entry) {
        for (View more : main.getWindow().getDecorView().getTouchables()) {
            // Every tab has its own iv_more, and only the one on the shown tab is tapped.
            if (more.getId() == R.id.iv_more && more.isShown()) {
                tap(more);
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(entry));
        // Returned so a caller can check that tapping the entry closed it.
        return popup;
    }
}

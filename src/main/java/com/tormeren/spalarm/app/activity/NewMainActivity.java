/*
 * Main screen with four bottom tabs, each showing one fragment in the fragments container.
 * onCreate binds the tab views, fills frags from fragments restored by tag, shows tab 0 and wires
 * the tab clicks to setFragment. setFragment hides every created fragment, restyles the tab bar,
 * then either shows the tab's fragment or creates it and adds it with its index as tag. Each
 * fragment is therefore built once and stays alive while hidden. An agreement dialog is shown on
 * top until the user agrees once.
 */
package com.tormeren.spalarm.app.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.dialog.UserArgunentDialog;
import com.tormeren.spalarm.app.dialog.UserArgunentcannerInterface;
import com.tormeren.spalarm.app.fragment.AutonomyFragment;
import com.tormeren.spalarm.app.fragment.ClockFragment;
import com.tormeren.spalarm.app.fragment.NightFragment;
import com.tormeren.spalarm.app.fragment.SleepSoundFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BActivity {

    /**
     * Obtained once in onCreate; every tab switch opens a fresh transaction from it.
     */
    private FragmentManager fragmentManager;
    /**
     * This holds only the latest transaction, which each setFragment call replaces before
     * committing it.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Within each group of four views, the nth view belongs to tab n-1, the position that
     * setFragment and setBottomBg use.
     */
    LinearLayout ll_tab1,ll_tab2,ll_tab3,ll_tab4;
    FrameLayout fragments;
    ImageView imageview_icon,imageview_icon2,imageview_icon3,imageview_icon4;
    TextView tvtab1,tvtab2,tvtab3,tvtab4;

    /**
     * Slot i holds tab i's fragment, or null if that tab hasn't been created yet. After onCreate
     * the list always has four entries, which setFragment relies on when it calls get and remove
     * by index.
     */
    List<Fragment> frags = new ArrayList<>();
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_new_main);

       ll_tab1 = findViewById(R.id.ll_tab1);
       ll_tab2 = findViewById(R.id.ll_tab2);
       ll_tab3 = findViewById(R.id.ll_tab3);
       ll_tab4 = findViewById(R.id.ll_tab4);

       imageview_icon = findViewById(R.id.imageview_icon);
       imageview_icon2 = findViewById(R.id.imageview_icon2);
       imageview_icon3 = findViewById(R.id.imageview_icon3);
       imageview_icon4 = findViewById(R.id.imageview_icon4);

       tvtab2 = findViewById(R.id.tvtab2);
       tvtab1 = findViewById(R.id.tvtab1);
       tvtab3 = findViewById(R.id.tvtab3);
       tvtab4 = findViewById(R.id.tvtab4);

       fragments = findViewById(R.id.fragments);
       fragmentManager = getSupportFragmentManager();

       //初始化Fragment集合
       for (int i = 0; i < 4; i++) {
           // One slot per tab, so setFragment can read and replace by index. After a recreation,
           // such as a rotation, a slot holds the fragment restored under the tab's tag, else null.
           frags.add(fragmentManager.findFragmentByTag(String.valueOf(i)));
       }

       //默认显示第一页
       setFragment(0);

       // The four tab containers map in order to positions 0 to 3.
       ll_tab1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               setFragment(0);
           }
       });

       ll_tab2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               setFragment(1);
           }
       });

       ll_tab3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               setFragment(2);
           }
       });

       ll_tab4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               setFragment(3);
           }
       });

       // This runs after the first tab's transaction is committed, so the dialog appears over an
       // already populated screen.
       showUserArgument();
   }

    /**
     * Shows the agreement dialog at every start until the user agrees once. Disagreeing closes the
     * app.
     */
    private void showUserArgument() {
        // This is a private preferences file. "agreed" defaults to false, so a fresh install or
        // cleared app data brings the dialog back.
        SharedPreferences sp = getSharedPreferences("user_argument", MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return;
        }
        UserArgunentDialog dialog = new UserArgunentDialog(this);
        dialog.setListener(new UserArgunentcannerInterface() {
            @Override
            public void ok() {
                // Saved with apply, which writes asynchronously; later starts then return early at
                // the check above.
                sp.edit().putBoolean("agreed", true).apply();
            }

            @Override
            public void canner() {
                // Dismissing before finish keeps the dialog window from outliving the activity.
                // The flag stays false, so the next start asks again.
                dialog.dismiss();
                finish();
            }
        });
        // Back presses and outside touches no longer dismiss the dialog, so the user has to
        // choose.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 展示fragment
     * @param position fragment集合的序号位置
     */
    private void setFragment(int position) {
        // Hiding, adding and showing are batched into one transaction and applied together. The
        // commit at the end uses commitAllowingStateLoss, so a switch made after state is saved
        // doesn't throw, though that change may be lost on restore.
        fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden, including the target. The show below in the same
        // transaction reverses that for the target, so only one tab stays visible.
        hideFragments(fragmentTransaction);
        // The tab bar is restyled before the position is checked. An out-of-range position still
        // changes nothing there, but frags.get then throws because the list has only four slots.
        setBottomBg(position);
        //如果该fragment为null，则重新获取实例对象
        if(frags.get(position) == null) {
            switch (position) {
                case 0:
                    // Removing and then adding at the same index fills the null slot without
                    // shifting the other tabs' slots.
                    frags.remove(position);
                    frags.add(position, new ClockFragment());
                    // The tag is the position as a string, the same key onCreate looks up to
                    // recover the fragment after recreation.
                    fragmentTransaction.add(R.id.fragments, frags.get(position), String.valueOf(position));
                    break;
                case 1:
                    frags.remove(position);
                    frags.add(position, new AutonomyFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(position), String.valueOf(position));
                    break;
                case 2:
                    frags.remove(position);
                    frags.add(position, new SleepSoundFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(position), String.valueOf(position));
                    break;
                case 3:
                    frags.remove(position);
                    frags.add(position, new NightFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(position), String.valueOf(position));
                    break;

            }
        } else {
            //如果fragment不为null，则直接显示
            fragmentTransaction.show(frags.get(position));
        }
        //提交
        fragmentTransaction.commitAllowingStateLoss();
    }


    /*设置底部背景*/
    private void setBottomBg(int position) {
        // Each case marks its own tab's icon and label as selected and sets the other three to
        // normal. Any other position leaves the bar unchanged.
        switch (position) {
            case 0:
                imageview_icon.setBackgroundResource(R.drawable.clock_icon_select);
                imageview_icon2.setBackgroundResource(R.drawable.autononry_icon_normal);
                imageview_icon3.setBackgroundResource(R.drawable.sleep_icon_normal);
                imageview_icon4.setBackgroundResource(R.drawable.night_icon_normal);
                // Context.getColor(int) requires API level 23 or later.
                tvtab1.setTextColor(getColor(R.color.bg_text_select));
                tvtab2.setTextColor(getColor(R.color.bg_text_normal));
                tvtab3.setTextColor(getColor(R.color.bg_text_normal));
                tvtab4.setTextColor(getColor(R.color.bg_text_normal));
                break;

            case 1:
                imageview_icon.setBackgroundResource(R.drawable.clock_icon_normal);
                imageview_icon2.setBackgroundResource(R.drawable.autononry_icon_select);
                imageview_icon3.setBackgroundResource(R.drawable.sleep_icon_normal);
                imageview_icon4.setBackgroundResource(R.drawable.night_icon_normal);
                tvtab1.setTextColor(getColor(R.color.bg_text_normal));
                tvtab2.setTextColor(getColor(R.color.bg_text_select));
                tvtab3.setTextColor(getColor(R.color.bg_text_normal));
                tvtab4.setTextColor(getColor(R.color.bg_text_normal));
                break;
            case 2:
                imageview_icon.setBackgroundResource(R.drawable.clock_icon_normal);
                imageview_icon2.setBackgroundResource(R.drawable.autononry_icon_normal);
                imageview_icon3.setBackgroundResource(R.drawable.sleep_icon_select);
                imageview_icon4.setBackgroundResource(R.drawable.night_icon_normal);
                tvtab1.setTextColor(getColor(R.color.bg_text_normal));
                tvtab2.setTextColor(getColor(R.color.bg_text_normal));
                tvtab3.setTextColor(getColor(R.color.bg_text_select));
                tvtab4.setTextColor(getColor(R.color.bg_text_normal));
                break;
            case 3:
                imageview_icon.setBackgroundResource(R.drawable.clock_icon_normal);
                imageview_icon2.setBackgroundResource(R.drawable.autononry_icon_normal);
                imageview_icon3.setBackgroundResource(R.drawable.sleep_icon_normal);
                imageview_icon4.setBackgroundResource(R.drawable.night_icon_select);
                tvtab1.setTextColor(getColor(R.color.bg_text_normal));
                tvtab2.setTextColor(getColor(R.color.bg_text_normal));
                tvtab3.setTextColor(getColor(R.color.bg_text_normal));
                tvtab4.setTextColor(getColor(R.color.bg_text_select));
                break;
        }

    }
    /**
     *隐藏fragment
     *@param fragmentTransaction 事物对象
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null slots belong to tabs never opened and are skipped, since there is no fragment to
        // hide.
        for (int i = 0; i < frags.size(); i++) {
            if(frags.get(i) != null) {
             fragmentTransaction.hide(frags.get(i));
        }
     }
    }
}

/*
 * Hosts two tabs, sleep and sound, as child fragments under one container, and adds a more menu
 * like the one in SleepFragment. frags keeps one slot per tab, and initFragment fills the slots
 * with any fragments restored by tag. SelectPosition does the whole switch in one transaction: it
 * hides every existing tab fragment, recolours the tab labels and indicators, then creates the
 * chosen fragment with its index as tag or shows the existing one. A tab is created only when it
 * is first selected, so SleepTwoFragment does not exist until the sound tab is tapped.
 * onCreateView calls initView, initFragment and SelectPosition(0) in that order, because the last
 * needs both the views and the filled slots.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.AboutUsActivity;
import com.tormeren.spalarm.app.activity.FeedBackActivity;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepSoundFragment extends Fragment {

    ImageView ivMore;
    TextView tvSleep, tvSound;
    RelativeLayout llSound, llSleep;
    View viewSound, viewSleep;
    private FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Slot 0 holds the SleepOneFragment tab and slot 1 the SleepTwoFragment tab. A null slot means
     * that tab has not been created yet.
     */
    List<Fragment> frags = new ArrayList<>();
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_sound_fragment, container, false);
        initView(view);
        initFragment();
        SelectPosition(0);

        return view;
    }

    /**
     * Fills one slot per tab: the fragment restored under the tab's tag after a recreation, such
     * as a rotation, else null, meaning that tab's fragment has not been created yet. The loop
     * count must match the number of cases in SelectPosition.
     */
    private void initFragment() {
        fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < 2; i++) {
            frags.add(getChildFragmentManager().findFragmentByTag(String.valueOf(i)));
        }
    }

    /**
     * Example: on the first tap of the sound tab, slot 1 is null. Slot 0 is hidden and the labels
     * swap colours. A SleepTwoFragment is then created, stored in slot 1 and added with tag "1",
     * and the commit puts it on screen. A later tap on tab 0 hides slot 1 and shows slot 0.
     */
    private void SelectPosition(int i) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);

        switch (i) {
                case 0:
                    // The selected tab's label gets sleep_text and the other gets sound_text. The
                    // indicator under the selected tab is visible, and the other is INVISIBLE so
                    // the layout keeps its space.
                    tvSleep.setTextColor(getResources().getColor(R.color.sleep_text));
                    tvSound.setTextColor(getResources().getColor(R.color.sound_text));
                    viewSound.setVisibility(View.INVISIBLE);
                    viewSleep.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvSleep.setTextColor(getResources().getColor(R.color.sound_text));
                    tvSound.setTextColor(getResources().getColor(R.color.sleep_text));
                    viewSound.setVisibility(View.VISIBLE);
                    viewSleep.setVisibility(View.INVISIBLE);
                    break;
        }
        if (frags.get(i) == null) {
            switch (i) {
                case 0:
                    // Removing the null first keeps the list at two slots. Calling add(i, ...)
                    // alone would shift the other tab to the next index.
                    frags.remove(i);
                    frags.add(i, new SleepOneFragment());
                    // The tag is the index, so initFragment can find this fragment again after
                    // recreation.
                    fragmentTransaction.add(R.id.fragments, frags.get(i), String.valueOf(i));
                    break;
                case 1:
                    frags.remove(i);
                    frags.add(i, new SleepTwoFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(i), String.valueOf(i));
                    break;
            }
        }else {
            fragmentTransaction.show(frags.get(i));
        }
        // The commit is scheduled rather than run at once, so the switch appears on a later frame.
        fragmentTransaction.commit();
    }

    private void initView(View view) {
        ivMore = view.findViewById(R.id.iv_more);
        llSleep = view.findViewById(R.id.ll_sleep);
        llSound = view.findViewById(R.id.ll_sound);
        tvSleep = view.findViewById(R.id.tv_sleep);
        tvSound = view.findViewById(R.id.tv_sound);
        viewSound = view.findViewById(R.id.view_sound);
        viewSleep = view.findViewById(R.id.view_sleep);

        ivMore.setOnClickListener(view1 -> initShowPopoWindow());
        llSleep.setOnClickListener(view1 -> SelectPosition(0));
        llSound.setOnClickListener(view1 -> SelectPosition(1));
    }

    private void initShowPopoWindow() {
        if(popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow, null);
            // The window is 300 by 800 pixels, and this menu has six entries.
            popupWindow = new PopupWindow(view, 300, 800);
            view.findViewById(R.id.tv_aboutus).setOnClickListener(view1 -> {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_feedback).setOnClickListener(view1 -> {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_user).setOnClickListener(view1 -> {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", UrlUtils.USER_ARGUMENT_URL);
                startActivity(intent);
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_checkversion).setOnClickListener(view1 -> {
                Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_privacy).setOnClickListener(view1 -> {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", UrlUtils.PRIVACY_POLICY_URL);
                startActivity(intent);
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_function).setOnClickListener(view1 -> {
                startActivity(new Intent(getActivity(), FuntionActivity.class));
                popupWindow.dismiss();
            });
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(ivMore);
        } else {
            popupWindow.showAsDropDown(ivMore);
        }
    }

    /**
     * Hides every created tab fragment in the given transaction and skips null slots. Only the
     * fragment added or shown after this call stays visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        for (int i = 0; i < frags.size(); i++) {
            if (frags.get(i) != null) {
                fragmentTransaction.hide(frags.get(i));
            }
        }
    }
}

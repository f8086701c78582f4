/*
 * Shows the sleep screen layout and turns its more icon into a drop-down menu. The first tap on
 * the icon builds the popup and keeps it in popupWindow, so later taps only show the same window
 * again. Each of the menu's four entries dismisses the popup after acting: it opens the about
 * screen, shows a fixed up-to-date toast, opens the privacy policy in the web view screen, or
 * opens the function screen.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.AboutUsActivity;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.utils.UrlUtils;

public class SleepFragment extends Fragment {

    /**
     * Anchor for the popup. It is set in initView before any tap can reach initShowPopoWindow.
     */
    ImageView ivMore;
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_fragment, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        ivMore = view.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(view1 -> initShowPopoWindow());
    }



    /**
     * Builds the menu only once. The entry listeners read the popupWindow field, so each dismiss
     * acts on this same window.
     */
    private void initShowPopoWindow() {
        if(popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow, null);
            // Width 300 and height 500 are in pixels, so the size does not change with screen
            // density.
            popupWindow = new PopupWindow(view, 300, 500);
            view.findViewById(R.id.tv_aboutus).setOnClickListener(view1 -> {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_checkversion).setOnClickListener(view1 -> {
                Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            });
            view.findViewById(R.id.tv_privacy).setOnClickListener(view1 -> {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The title and url extras are the pair the web view screen is opened with, here
                // and in SleepSoundFragment.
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
}

/*
 * Shows the second sleep tab: nine weather-sound tiles with one chosen at a time, a header with a
 * round image and the chosen sound's name, and a button that opens StartSleepActivity. Each tile
 * click goes through setSelect, which resets every tile background, highlights the tapped tile and
 * writes its image and name to the header. selectPositon is the only selection state.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.StartSleepActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class SleepTwoFragment extends Fragment {

    /**
     * rl_one to rl_nine match positions 0 to 8 in setSelect and initOnClick.
     */
    RelativeLayout rl_one, rl_two, rl_three, rl_four, rl_five, rl_six, rl_seven, rl_eight, rl_nine;
    TextView tv_start_sleep, tv_weathername;
    ImageView iv_logo;
    /**
     * 99 lies outside 0..8, so the setSelect(0) of each new view is never skipped by the
     * same-position check.
     */
    int selectPositon = 99;//标志位
    /**
     * Hold the image and name of the current tile. setSelect writes them and then reads them back
     * when it loads the header.
     */
    int imageid = 0;
    String name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_two_fragment, container, false);
        initView(view);
        // Needs the views from initView and runs before the listeners exist, so the first tile is
        // already highlighted when the screen appears, also when the view is recreated.
        selectPositon = 99;
        setSelect(0);
        initOnClick();
        return view;
    }

    /**
     * Each tile passes its fixed position. A second tap on the already selected tile does nothing,
     * because setSelect returns early.
     */
    private void initOnClick() {
        rl_one.setOnClickListener(view -> {
            setSelect(0);
        });
        rl_two.setOnClickListener(view -> {
            setSelect(1);
        });
        rl_three.setOnClickListener(view -> {
            setSelect(2);
        });
        rl_four.setOnClickListener(view -> {
            setSelect(3);
        });
        rl_five.setOnClickListener(view -> {
            setSelect(4);
        });
        rl_six.setOnClickListener(view -> {
            setSelect(5);
        });
        rl_seven.setOnClickListener(view -> {
            setSelect(6);
        });
        rl_eight.setOnClickListener(view -> {
            setSelect(7);
        });
        rl_nine.setOnClickListener(view -> {
            setSelect(8);
        });
        tv_start_sleep.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), StartSleepActivity.class));
        });
    }

    /**
     * Example: with tile 0 selected, setSelect(5) sets selectPositon to 5 and gives all nine tiles
     * the plain background. It then highlights rl_six and loads weather_six into iv_logo with its
     * name. A position outside 0..8 clears every highlight and reloads the previous image and
     * name.
     */
    private void setSelect(int position) {
        if (selectPositon == position) {
            return;
        }

        // Stored before the work below, so the next call with the same position stops at the check
        // above.
        selectPositon = position;
        // Resetting every tile first leaves only one highlight, whatever was selected before.
        allUnSelectBg();
        switch (position) {
            case 0:
                rl_one.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_one;
                name = "淅沥小雨";
                break;
            case 1:
                rl_two.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_two;
                name = "倾盆大雨";
                break;
            case 2:
                rl_three.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_three;
                name = "雪地铲雪";
                break;
            case 3:
                rl_four.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_four;
                name = "初春小雨";
                break;
            case 4:
                rl_five.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_five;
                // Positions 0 and 4 share this name and differ only in image.
                name = "淅沥小雨";
                break;
            case 5:
                rl_six.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_six;
                name = "夏日雷鸣";
                break;
            case 6:
                rl_seven.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_seven;
                name = "雨中撑伞";
                break;
            case 7:
                rl_eight.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_eight;
                name = "冬日落雪";
                break;
            case 8:
                rl_nine.setBackgroundResource(R.mipmap.sleeptwo_weather);
                imageid = R.mipmap.weather_nine;
                name = "窗外小雨";
                break;
        }
        // CircleCrop crops the image to a circle, as in the SleepOneFragment header.
        Glide.with(getActivity())
                .load(imageid)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_logo);
        tv_weathername.setText(name);
    }

    /**
     * Gives every tile the sleep_two_select_bg background, and setSelect then overrides one of
     * them.
     */
    private void allUnSelectBg() {
        rl_one.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_two.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_three.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_four.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_five.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_six.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_seven.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_eight.setBackgroundResource(R.drawable.sleep_two_select_bg);
        rl_nine.setBackgroundResource(R.drawable.sleep_two_select_bg);
    }

    /**
     * Must run before setSelect and initOnClick, which use these views without null checks.
     */
    private void initView(View view) {
        rl_one = view.findViewById(R.id.rl_one);
        rl_two = view.findViewById(R.id.rl_two);
        rl_three = view.findViewById(R.id.rl_three);
        rl_four = view.findViewById(R.id.rl_four);
        rl_five = view.findViewById(R.id.rl_five);
        rl_six = view.findViewById(R.id.rl_six);
        rl_seven = view.findViewById(R.id.rl_seven);
        rl_eight = view.findViewById(R.id.rl_eight);
        rl_nine = view.findViewById(R.id.rl_nine);
        iv_logo = view.findViewById(R.id.iv_logo);
        tv_weathername = view.findViewById(R.id.tv_weathername);
        tv_start_sleep = view.findViewById(R.id.tv_start_sleep);
    }

}

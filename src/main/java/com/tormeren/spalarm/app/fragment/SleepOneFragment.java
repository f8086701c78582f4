/*
 * Builds the first sleep tab: a horizontal list of sound groups, a two-column grid of albums, and
 * a header with a round logo, the current sound name and a start button. The data for both lists
 * is hard-coded in initData. initView must run before initData, because initData notifies the
 * adapters that initView creates. The fragment is the listener of both adapters, and either
 * callback puts the tapped name and image in the header. It then opens MusicDetailActivity with
 * the music type and a source code of 1 or 2, which tells the screen which callback sent it.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.Interface.SleepOneBottomListener;
import com.tormeren.spalarm.app.Interface.SleepOneTopListener;
import com.tormeren.spalarm.app.activity.StartSleepActivity;
import com.tormeren.spalarm.app.adapter.MusicDetailActivity;
import com.tormeren.spalarm.app.adapter.SleepGridAdapter;
import com.tormeren.spalarm.app.adapter.SleepOneAdapter;
import com.tormeren.spalarm.app.bean.SleepGridBean;
import com.tormeren.spalarm.app.bean.SleepOneBean;
import com.tormeren.spalarm.app.utils.Constants;
import com.tormeren.spalarm.app.view.SpaceItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SleepOneFragment extends Fragment implements SleepOneBottomListener, SleepOneTopListener{

    /**
     * rcyView shows the groups in list, and rcyview2 shows the grid cells in datalist.
     */
    RecyclerView rcyView, rcyview2;
    SleepOneAdapter adapter;
    SleepGridAdapter gridAdapter;
    /**
     * Both adapters are built on these same list objects, so initData fills them in place and only
     * notifies. Replacing the lists would leave the adapters holding the old ones.
     */
    List<SleepOneBean> list = new ArrayList<>();
    List<SleepGridBean> datalist = new ArrayList<>();
    ImageView iv_logo, iv_soundstat;
    TextView tv_soundname, tv_start_sleep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_one_fragment, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * The lists are fields, so every call empties them first, else a recreated view would list
     * everything twice. Group types "0" and "1" line up with the only two musicType values
     * itemClick has images for.
     */
    private void initData() {
        list.clear();
        datalist.clear();
        SleepOneBean sleepOneBean = new SleepOneBean();
        sleepOneBean.setName("自然治愈之音");
        sleepOneBean.setType("0");
        List<SleepOneBean.MusicBean> beans = new ArrayList<>();
        beans.add(new SleepOneBean.MusicBean("篝火难眠", "放松", "地炉篝火煮菜香", "04:45"));
        beans.add(new SleepOneBean.MusicBean("古水潺潺", "助眠", "青山看不厌，流水趣何长", "04:01"));
        beans.add(new SleepOneBean.MusicBean("湖泊荡漾", "助眠", "又泛轻涟任去留，左右澄漪小槛前", "06:45"));
        sleepOneBean.setBeans(beans);
        list.add(sleepOneBean);

        SleepOneBean sleepOneBean1 = new SleepOneBean();
        sleepOneBean1.setName("萦绕耳畔");
        sleepOneBean1.setType("1");
        List<SleepOneBean.MusicBean> beans1 = new ArrayList<>();
        beans1.add(new SleepOneBean.MusicBean("夏夜", "改善", "月色如水，蝉鸣阵阵", "04:45"));
        beans1.add(new SleepOneBean.MusicBean("雨空", "失眠", "绮窗灯自语，一夜芭蕉雨", "04:01"));
        beans1.add(new SleepOneBean.MusicBean("星空", "助眠", "举杯邀明月，对影成三人", "06:45"));
        sleepOneBean1.setBeans(beans1);
        list.add(sleepOneBean1);

        // Only the group list is notified here. The grid gets its own notify after datalist is
        // filled.
        adapter.notifyDataSetChanged();

        datalist.add(new SleepGridBean(R.mipmap.sleep_three, "赴梦纯音"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_four, "晚安我的星球"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_five, "冥想|云 星辰"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_one, "哄睡钢琴曲"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_six, "低频纯音"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_sever, "夏日回音"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_nt, "星愿钢琴曲"));
        datalist.add(new SleepGridBean(R.mipmap.sleep_e, "自然治愈之音"));
        gridAdapter.notifyDataSetChanged();
    }



    private void initView(View view) {
        rcyView = view.findViewById(R.id.rcyview);
        iv_logo = view.findViewById(R.id.iv_logo);
        iv_soundstat = view.findViewById(R.id.iv_soundstat);
        tv_soundname = view.findViewById(R.id.tv_soundname);
        tv_start_sleep = view.findViewById(R.id.tv_start_sleep);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyView.setLayoutManager(manager);
        adapter = new SleepOneAdapter(list, getActivity());
        adapter.setListener(this);
        rcyView.setAdapter(adapter);

        rcyview2 = view.findViewById(R.id.rcyview2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The decoration is added once per inflated view, and each new rcyview2 starts with none.
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(20);
        rcyview2.addItemDecoration(spaceDecoration);
        rcyview2.setLayoutManager(gridLayoutManager);
        gridAdapter = new SleepGridAdapter(datalist, getActivity());
        gridAdapter.setListener(this);
        rcyview2.setAdapter(gridAdapter);


        // Until an item is tapped, the header shows the sleep_one image cropped to a circle.
        Glide.with(getActivity())
                .load(R.mipmap.sleep_one)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_logo);
        tv_start_sleep.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), StartSleepActivity.class));
        });
    }

    @Override
    public void itemBottomClick(int musicType, int imageId, String name) {
        // The header name and logo change before the detail screen starts, so they already show
        // this choice when the user comes back.
        tv_soundname.setText(name);
        Glide.with(getActivity())
                .load(imageId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_logo);
        Intent intent = new Intent(getActivity(), MusicDetailActivity.class);
        intent.putExtra(Constants.MUSICTYPE, musicType);
        intent.putExtra(Constants.MUSICSOURCE, 2);
        startActivity(intent);
    }

    @Override
    public void itemClick(int musicType, int index, String name) {
        int imageid = 0;
        if(musicType == 0) {
            imageid = R.mipmap.sleep_one;
        } else if(musicType == 1) {
            imageid = R.mipmap.sleep_two;
        }
        tv_soundname.setText(name);
        Glide.with(getActivity())
                .load(imageid)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_logo);

        Intent intent = new Intent(getActivity(), MusicDetailActivity.class);
        intent.putExtra(Constants.MUSICTYPE, musicType);
        intent.putExtra(Constants.MUSICSOURCE, 1);
        startActivity(intent);
    }
}

/*
 * Lists fixed durations as rows built from two parallel arrays, one of labels and one of
 * milliseconds. When a row is tapped, the adapter calls selectPosition, which shows a
 * ConfirmDialog titled with that row's label and given that row's duration. The dialog and the
 * FloatWindowManager passed to it are each created once per fragment and then reused. The more
 * icon opens a popup menu that leads to the about, feedback, agreement, privacy and function
 * pages, or shows a version toast.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.ItemInterfaceListener;
import com.tormeren.spalarm.app.activity.AboutUsActivity;
import com.tormeren.spalarm.app.activity.FeedBackActivity;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.adapter.AutomyAdapter;
import com.tormeren.spalarm.app.autonomy.FloatWindowManager;
import com.tormeren.spalarm.app.bean.AutomyBean;
import com.tormeren.spalarm.app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class AutonomyFragment extends Fragment implements ItemInterfaceListener {
    List<AutomyBean> list = new ArrayList<>();
    RecyclerView rcyview;
    ImageView ivMore;
    /**
     * Null until the first row tap, then the same dialog is shown again for every later tap.
     */
    ConfirmDialog dialog;
    private PopupWindow popupWindow;
    /**
     * Display labels; index i must describe the same duration as time[i].
     */
    String[] timeName = {"30秒","3分钟","5分钟","10分钟","20分钟","30分钟","60分钟","120分钟","240分钟","300分钟","360分钟"};
    /**
     * Durations in milliseconds, matching timeName by index; for example, index 1 is 3 × 60 × 1000
     * = 180000 for "3分钟".
     */
    Long[] time = {30000l,180000l,300000l,600000l,1200000l,1800000l,3600000l,7200000l,14400000l,18000000l,21600000l};

    AutomyAdapter adapter;
    /**
     * One instance per fragment. It is handed to the ConfirmDialog when that dialog is first
     * constructed.
     */
    final FloatWindowManager fwm = new FloatWindowManager();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.autononey_fragment,container,false);

        rcyview=v.findViewById(R.id.rcyview);
        ivMore=v.findViewById(R.id.iv_more);
        initView();

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出popo窗口
                initShowPopoWindow();
            }
        });
        return v;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyview.setLayoutManager(manager);

        // Refills the list field, so a recreated view does not list the rows twice. The loop runs
        // over time.length, so timeName must be at least as long.
        list.clear();
        for (int i=0;i<time.length;i++){
            list.add(new AutomyBean(timeName[i],time[i],"0"));
        }
        adapter = new AutomyAdapter(list,getActivity());
        // Row taps come back to this fragment through selectPosition(int).
        adapter.setListener(this);
        rcyview.setAdapter(adapter);

    }

    private void initShowPopoWindow() {
        // The first call inflates the menu and wires its items. Later calls only show the same
        // window again under ivMore.
        if (popupWindow==null){
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow, null);
            // Width and height are fixed at 300 by 800 pixels rather than measured from the
            // content.
            popupWindow = new PopupWindow(popView,300, 800);
            TextView tvAboutus = popView.findViewById(R.id.tv_aboutus);
            TextView tvFeedback= popView.findViewById(R.id.tv_feedback);
            TextView tvUser = popView.findViewById(R.id.tv_user);
            TextView tvCheckversion = popView.findViewById(R.id.tv_checkversion);
            TextView tvPrivacy = popView.findViewById(R.id.tv_privacy);
            TextView tvFunction = popView.findViewById(R.id.tv_function);
            tvAboutus.setOnClickListener(v -> {
                //跳转到关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                popupWindow.dismiss();
            });

            tvFeedback.setOnClickListener(v -> {
                //跳转到意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                popupWindow.dismiss();
            });

            tvUser.setOnClickListener(v -> {
                //用户协议
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://policy.example/user");
                startActivity(intent);
                popupWindow.dismiss();
            });

            tvCheckversion.setOnClickListener(v -> {
                //检查版本
                Toast.makeText(getActivity(),"已经是最新版本",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            });
            tvPrivacy.setOnClickListener(v -> {
                //隐私政策
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","https://policy.example/privacy");
                startActivity(intent);
                popupWindow.dismiss();
            });

            tvFunction.setOnClickListener(v -> {
                //功能说明
                startActivity(new Intent(getActivity(), FuntionActivity.class));
                popupWindow.dismiss();
            });


            popupWindow.setTouchable(true);
            // Touches outside the window dismiss it, which is the only way it closes other than
            // tapping an item.
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(ivMore);
        }else {
            popupWindow.showAsDropDown(ivMore);
        }
    }

    @Override
    public void selectPosition(int position) {
        if (dialog==null){
            dialog = new ConfirmDialog(getActivity(), fwm);
            // On the first tap, show() runs before the title and duration are set. On later taps
            // the setters run first and show() comes last.
            dialog.show();
            // The position indexes both arrays; for example, position 2 gives the title
            // "是否告别手机5分钟" and the duration 300000.
            dialog.setTv_title("是否告别手机"+timeName[position]);
            dialog.setDuration(time[position]);
        }else{
            dialog.setTv_title("是否告别手机"+timeName[position]);
            dialog.setDuration(time[position]);
            dialog.show();
        }


    }
}

/*
 * Shows one stored night per row and derives every label from the record's two millisecond
 * timestamps through Utils. The date and weekday come from the start, the clock range from both
 * ends, and the length from their difference.
 */
package com.tormeren.spalarm.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.bean.SleepBean;
import com.tormeren.spalarm.app.utils.Utils;

import java.util.List;

/**
 * One row a night: its date, weekday, start and end times and its length.
 */
public class NightAdapter extends RecyclerView.Adapter<NightAdapter.ViewHolder> {
    Context context;
    List<SleepBean> list;

    public NightAdapter(Context context, List<SleepBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_night, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SleepBean bean = list.get(position);
        // The weekday is computed from this formatted date string, so it follows the day the night
        // began even when it ends after midnight.
        String date = Utils.timeStamp2Date(bean.getStartTime(), "yyyy-MM-dd");
        holder.tv_date.setText(date);
        holder.tv_week.setText(Utils.getWeek(date));
        holder.tv_time.setText(Utils.timeStamp2Date2(bean.getStartTime(), null) + "-" + Utils.timeStamp2Date2(bean.getEndTime(), null));
        // The length is end minus start in milliseconds, so a night from 23:00 to 07:00 passes
        // 28,800,000 to timeParse.
        holder.tv_length.setText(Utils.timeParse(bean.getEndTime() - bean.getStartTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_week, tv_time, tv_length;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_length = itemView.findViewById(R.id.tv_length);
        }
    }
}

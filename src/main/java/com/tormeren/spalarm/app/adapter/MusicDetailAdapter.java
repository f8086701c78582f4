/*
 * Binds each track of the music detail screen to a row showing its name, its description, and its
 * tag and length together on one line. Rows report taps to the listener given to setListener,
 * which the activity uses to start or stop playback.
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
import com.tormeren.spalarm.app.Interface.MusicDetailInterlistener;
import com.tormeren.spalarm.app.bean.SleepOneBean;

import java.util.List;

/**
 * The tracks of the music detail screen; a tap reports the track's position.
 */
public class MusicDetailAdapter extends RecyclerView.Adapter<MusicDetailAdapter.ViewHolder> {
    List<SleepOneBean.MusicBean> list;
    Context context;
    MusicDetailInterlistener listener;

    public MusicDetailAdapter(List<SleepOneBean.MusicBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(MusicDetailInterlistener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SleepOneBean.MusicBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_description.setText(bean.getDescription());
        // Tag and length share one view, separated by two spaces. For a tile's single track both
        // are empty, so the line holds only those spaces.
        holder.tv_duration.setText(bean.getTag() + "  " + bean.getDuration());
        // The position is read at tap time rather than at bind, so a recycled holder reports its
        // current row; the listener must be set before any tap.
        holder.itemView.setOnClickListener(v -> listener.onclickItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_description, tv_duration;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}

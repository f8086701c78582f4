/*
 * Builds the track list for the detail screen from the intent's two extras and plays a looping
 * sound when a row is tapped. musicSource chooses between the grouped tracks in TRACKS and a
 * single track named after a tile in TILES, and musicType is the index into either table. Only one
 * MediaPlayer exists at a time: every tap first releases the current one through stopPlaying, and
 * onDestroy releases whatever is left.
 */
package com.tormeren.spalarm.app.adapter;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.Interface.MusicDetailInterlistener;
import com.tormeren.spalarm.app.activity.BActivity;
import com.tormeren.spalarm.app.bean.SleepOneBean;
import com.tormeren.spalarm.app.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of what was chosen on the sleep tab: a group of its list (musicSource 1, musicType the
 * group's type) or a tile of its grid (musicSource 2, musicType the tile's position), which is then
 * its one track. A tap plays a track and a second tap on it stops it; every track plays the one
 * sound the app ships.
 */
public class MusicDetailActivity extends BActivity implements MusicDetailInterlistener {
    /** SleepOneFragment's groups by type, with their tracks: name, tag, description, length. */
    static final String[] GROUPS = {"自然治愈之音", "萦绕耳畔"};
    /**
     * Indexed as [group type][track][field]. The fields are in the MusicBean constructor's order:
     * name, tag, description, length.
     */
    static final String[][][] TRACKS = {
            {{"篝火难眠", "放松", "地炉篝火煮菜香", "04:45"}, {"古水潺潺", "助眠", "青山看不厌，流水趣何长", "04:01"},
                    {"湖泊荡漾", "助眠", "又泛轻涟任去留，左右澄漪小槛前", "06:45"}},
            {{"夏夜", "改善", "月色如水，蝉鸣阵阵", "04:45"}, {"雨空", "失眠", "绮窗灯自语，一夜芭蕉雨", "04:01"},
                    {"星空", "助眠", "举杯邀明月，对影成三人", "06:45"}}};
    /** SleepOneFragment's grid tiles by position. */
    static final String[] TILES = {"赴梦纯音", "晚安我的星球", "冥想|云 星辰", "哄睡钢琴曲", "低频纯音", "夏日回音", "星愿钢琴曲", "自然治愈之音"};

    List<SleepOneBean.MusicBean> list = new ArrayList<>();
    MediaPlayer player;
    /**
     * Position of the row now sounding, or -1 when nothing plays; onclickItem compares against it
     * to tell a first tap from a second.
     */
    int playing = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_detail);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        int musicType = getIntent().getIntExtra(Constants.MUSICTYPE, 0);
        if (getIntent().getIntExtra(Constants.MUSICSOURCE, 1) == 1) {
            tvTitle.setText(GROUPS[musicType]);
            for (String[] track : TRACKS[musicType]) {
                list.add(new SleepOneBean.MusicBean(track[0], track[1], track[2], track[3]));
            }
        } else {
            tvTitle.setText(TILES[musicType]);
            list.add(new SleepOneBean.MusicBean(TILES[musicType], "", "", ""));
        }
        RecyclerView rcyview = findViewById(R.id.rcyview);
        rcyview.setLayoutManager(new LinearLayoutManager(this));
        MusicDetailAdapter adapter = new MusicDetailAdapter(list, this);
        adapter.setListener(this);
        rcyview.setAdapter(adapter);
    }

    @Override
    public void onclickItem(int position) {
        // This check must come before stopPlaying, which resets playing to -1. Tapping row 2 while
        // row 2 plays makes again true and leaves silence; tapping row 0 instead releases row 2's
        // player and starts a new one for row 0.
        boolean again = position == playing;
        stopPlaying();
        if (!again) {
            player = MediaPlayer.create(this, R.raw.sleep_tone);
            player.setLooping(true);
            player.start();
            playing = position;
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlaying();
    }
}

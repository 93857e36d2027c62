/*
 * RecyclerView adapter for a list of local background music entries (TCBGMInfo) that all share one
 * MediaPlayer passed in by the caller. Binding a selected entry highlights it, shows its edit
 * panel and starts playing its path. The panel's seekbar turns a percentage into a start time,
 * saves it on the bean and seeks the player there. Row clicks go to OnLocalMusicClick with the
 * position. The caller changes selection and then calls notifiyItem or setDatas to rebind rows.
 * The list is null until setDatas is called, and getItemCount treats that as empty.
 */
package com.talbenex.firegod.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.util.TimeUtil;

import java.util.List;

public class LocalMusicListAdapter extends RecyclerView.Adapter<LocalMusicListAdapter.MusicHold> {


	private List<TCBGMInfo> mMusicList;

	/**
	 * Returns the field itself, so the caller sees the start times the seekbar writes onto the
	 * beans.
	 */
	public List<TCBGMInfo> getmMusicList() {
		return mMusicList;
	}

	private OnLocalMusicClick onLocalMusicClick;
	private Context mContext;
	private MediaPlayer mediaPlayer;
	private int type;


	/**
	 * Rebinding the row runs onBindViewHolder again, which starts playback again if that entry is
	 * selected.
	 */
	public void notifiyItem(int position) {
		notifyItemChanged(position);
	}

	public LocalMusicListAdapter(Context context, OnLocalMusicClick onLocalMusicClick, MediaPlayer mediaPlayer, int type) {
		this.mContext = context;
		this.onLocalMusicClick = onLocalMusicClick;
		this.mediaPlayer = mediaPlayer;
		this.type = type;
	}

	/**
	 * Replaces the list and rebinds every visible row; each selected entry among them calls
	 * startPlay.
	 */
	public void setDatas(List<TCBGMInfo> mMusicList) {
		this.mMusicList = mMusicList;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public MusicHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// With a null parent, the layout_width and layout_height set on the item root are not
		// applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_music_layout, null);
		MusicHold musicHold = new MusicHold(view);
		return musicHold;
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(@NonNull MusicHold holder, int position) {
		final TCBGMInfo tcbgmInfo = mMusicList.get(position);
		holder.music_title.setText(tcbgmInfo.getSongName());
		String time = TimeUtil.formatTime(tcbgmInfo.getDuration());
		holder.music_time.setText(time);
		// Selection is read from the bean, so the highlight follows whatever the caller sets
		// before notifying.
		if (tcbgmInfo.isSelected()) {
			holder.music_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.loca_music_stop));
			int color = mContext.getResources().getColor(R.color.camerme_color_bg);
			holder.music_title.setTextColor(color);
			holder.music_time.setTextColor(color);
			holder.rl_show_edite.setVisibility(View.VISIBLE);
			// Runs on every bind of a selected row, so scrolling it back into view or notifying it
			// plays the track again from the start, not from the saved start time.
			startPlay(tcbgmInfo.getPath());
		} else {
			holder.music_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.local_music_start));
			holder.music_title.setTextColor(mContext.getResources().getColor(R.color.textcolor_black));
			holder.music_time.setTextColor(Color.parseColor("#808080"));
			holder.rl_show_edite.setVisibility(View.GONE);
		}


		holder.seekbar_start_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Treats progress as a percentage of the duration, as with the SeekBar default
				// maximum of 100; for example, duration 200000 and progress 25 give 50000.
				long time = progress * tcbgmInfo.getDuration() / 100;
				String formatTime = TimeUtil.formatTime(time);
				holder.start_time.setText(formatTime);
				// Stores the start time on the bean at the bound position so the caller can read
				// it through getmMusicList.
				mMusicList.get(position).setStartTime(time);
				// seekTo throws if the player is not yet prepared, for example while the
				// background thread is still preparing; that exception is swallowed.
				try {
					mediaPlayer.seekTo((int) time);
				} catch (Exception e) {
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		holder.ll_click_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the position captured at bind time; choosing the selection is left to the
				// listener.
				onLocalMusicClick.onLoacMusicClick(position);
			}
		});

	}

	/**
	 * synchronized only guards thread creation; each call starts its own thread, and the threads
	 * take turns on the player so stop, reset and prepare never overlap.
	 */
	public synchronized void startPlay(String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					synchronized (mediaPlayer) {
					// stop and reset put the player back into the idle state that setDataSource
					// needs; prepare blocks only this worker thread, not the UI thread.
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
					mediaPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();


	}

	@Override
	public int getItemCount() {
		if (mMusicList != null)
			return mMusicList.size();
		else
			return 0;
	}

	class MusicHold extends RecyclerView.ViewHolder {


		private ImageView music_state;
		private TextView music_title;
		private TextView music_time;
		private RelativeLayout rl_show_edite;
		private TextView start_time;
		private SeekBar seekbar_start_time;
		private LinearLayout ll_click_item;

		public MusicHold(View view) {
			super(view);
			music_state = view.findViewById(R.id.music_state);
			music_title = view.findViewById(R.id.music_title);
			music_time = view.findViewById(R.id.music_time);
			rl_show_edite = view.findViewById(R.id.rl_show_edite);
			start_time = view.findViewById(R.id.start_time);
			seekbar_start_time = view.findViewById(R.id.seekbar_start_time);
			ll_click_item = view.findViewById(R.id.ll_click_item);

		}
	}

	/**
	 * Callback for row taps; the implementer decides which entry becomes selected.
	 */
	public interface OnLocalMusicClick {
		void onLoacMusicClick(int position);
	}


}

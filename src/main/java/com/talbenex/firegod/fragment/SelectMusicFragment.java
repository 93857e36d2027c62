/*
 * Shows one tab of background music choices for the recording screen and keeps a single selection,
 * which it reports to the host activity. The tab index in the arguments picks the source: index 0
 * reads local songs through TCMusicManager, and indices 1 to 8 fetch a list from the server,
 * turning each entry's "m:ss" length into milliseconds. A click moves the selection and tells the
 * activity. An EventBus refresh message from another tab clears this tab's selection, so the
 * fragment listens on the bus only while it is attached. The MediaPlayer comes from the caller and
 * is shared with the list adapter.
 */
package com.talbenex.firegod.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.RecordMusicActivity;
import com.talbenex.firegod.adapter.LocalMusicListAdapter;
import com.talbenex.firegod.bean.MusicBean;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.TCMusicManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint ("ValidFragment")
public class SelectMusicFragment extends Fragment implements LocalMusicListAdapter.OnLocalMusicClick {
  // Argument key for the tab index, which onCreate copies into type.
  private static final String ARG_POSITION = "position";
  public boolean fPause = false;
  LocalMusicListAdapter adapter;
  // Tab index read from the arguments. It picks the data source in onViewCreated and is sent with
  // every result passed to the activity.
  private int type;
  private RecordMusicActivity musicActivity;
  List<TCBGMInfo> mMusicListData;
  // Index of the last clicked row, or -1 when nothing has been clicked yet or a refresh event has
  // cleared the selection.
  int lastpostion = -1;
  private RecyclerView show_music_list;
  private MediaPlayer mediaPlayer;

  // Used by the system when it re-creates the fragment. The shared player is then null.
  public SelectMusicFragment() {
  }

  public SelectMusicFragment(MediaPlayer mediaPlayer) {
    this.mediaPlayer = mediaPlayer;
  }

  // Runs on the main thread. When a REFRESH_MUSIC message names a different tab, the last clicked
  // row here is unselected, its start time is reset and the row is redrawn, so a selection made
  // elsewhere replaces this one. The message data must be an Integer or the cast throws.
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMainEvent(EventMessage eventMessage) {
    if(eventMessage.getState() == EventConstant.REFRESH_MUSIC) {
      int newType = (int) eventMessage.getData();
      if(newType != type) {
        if(lastpostion != -1) {
          Log.d("zzg", "刷新音乐收到消息" + newType);
          List<TCBGMInfo> mMusicList = adapter.getmMusicList();
          if(lastpostion != -1) {
            mMusicList.get(lastpostion).setSelected(false);
            mMusicList.get(lastpostion).setStartTime(0);
            adapter.notifiyItem(lastpostion);
            lastpostion = -1;
          }
        }
      }
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be a RecordMusicActivity or this cast throws; selection results go back
    // through it.
    musicActivity = (RecordMusicActivity) activity;
    // Registering here pairs with unregistering in onDetach, so events arrive only while attached.
    EventBus.getDefault().register(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  // Toggles the clicked row. Example: with row 2 selected, clicking row 5 unselects row 2, selects
  // row 5 and reports it. Clicking row 5 again unselects it, reports null to the activity and
  // stops the player if it is playing. In both cases the row's start time is reset and the whole
  // list is redrawn.
  @Override public void onLoacMusicClick(int pos) {
    List<TCBGMInfo> mMusicList = adapter.getmMusicList();
    TCBGMInfo tcbgmInfo = mMusicList.get(pos);
    String path = tcbgmInfo.getPath();
    boolean selected = tcbgmInfo.isSelected();
    if(lastpostion != -1 && lastpostion != pos) {
      mMusicList.get(lastpostion).setSelected(false);
      mMusicList.get(lastpostion).setStartTime(0);
    }
    if(selected) {
      //取消选中
      mMusicList.get(pos).setSelected(false);
      musicActivity.setTcbResult(null, type);
      try {
        // Exceptions from the player are swallowed, so a player in an unexpected state does not
        // stop the deselection.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {mediaPlayer.stop();}
      } catch (Exception e) {
      }
    } else {
      mMusicList.get(pos).setSelected(true);
      TCBGMInfo tcbgm = adapter.getmMusicList().get(pos);
      musicActivity.setTcbResult(tcbgm, type);
    }
    mMusicList.get(pos).setStartTime(0);
    adapter.notifyDataSetChanged();
    lastpostion = pos;
  }

  // Stores the tab index in the arguments so the system can restore it; the MediaPlayer is held
  // only in a field.
  public static SelectMusicFragment newInstance(int position, MediaPlayer mediaPlayer) {
    SelectMusicFragment fragment = new SelectMusicFragment(mediaPlayer);
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null) {
      type = getArguments().getInt(ARG_POSITION);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_music, container, false);
    return view;
  }

  // initView creates the adapter before any data arrives. The local list is set at once, while
  // network tabs fill the list when the request returns. An index outside 0 to 8 leaves the list
  // empty.
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    if(type == 0) {
      mMusicListData = new ArrayList<TCBGMInfo>();
      mMusicListData = TCMusicManager.getInstance(getActivity().getApplicationContext())
          .getAllMusic();
      adapter.setDatas(mMusicListData);
    } else if(type == 1) {
      requestMusic(type);
    } else if(type == 2) {
      requestMusic(type);
    } else if(type == 3) {
      requestMusic(type);
    } else if(type == 4) {
      requestMusic(type);
    } else if(type == 5) {
      requestMusic(type);
    } else if(type == 6) {
      requestMusic(type);
    } else if(type == 7) {
      requestMusic(type);
    } else if(type == 8) {
      requestMusic(type);
    }
  }

  /**
   * 按类型加载网络音乐列表
   */
  public void requestMusic(int type) {
    // Sends the tab index as the JSON field type. On an OK response the data string is parsed as
    // MusicBean items, converted and handed to the adapter; errors leave the list as it was.
    Map<String, Object> map = new HashMap<>();
    map.put("type", type);
    EasyHttpUtil.request(UrlConstants.GETMUSIC, JsonUtil.toJson(map))
        .execute(new SimpleCallBack<String>() {
          @Override public void onSuccess(String json) {
            BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
            if(NetResultUtil.isRequestOk(baseBean)) {
              String music = baseBean.getData();
              Log.d("zzg", "获取网络音乐" + music);
              List<MusicBean> musicBeenBeans = JsonUtil.parseArray(music, MusicBean.class);
              List<TCBGMInfo> mMusicList = initNetMusic(musicBeenBeans);
              adapter.setDatas(mMusicList);
            }
          }

          @Override public void onError(ApiException e) {

          }
        });
  }

  // Converts server items to TCBGMInfo and also replaces mMusicListData. A time of "3:25" gives
  // 60*3+25 = 205 seconds, stored as 205000 ms. A null time, a value without a colon or a
  // non-number falls back to 10000 ms.
  public List<TCBGMInfo> initNetMusic(List<MusicBean> musicBeenBeans) {
    mMusicListData = new ArrayList<TCBGMInfo>();
    for(int i = 0; i < musicBeenBeans.size(); i++) {
      MusicBean musicBean = musicBeenBeans.get(i);
      TCBGMInfo tcbgmInfo = new TCBGMInfo();
      tcbgmInfo.setSongName(musicBean.getName());
      tcbgmInfo.setPath(musicBean.getUrl());
      try {
        String time = musicBean.getTime();
        String[] retime = time.split(":");
        int min = Integer.parseInt(retime[0]);
        int sen = Integer.parseInt(retime[1]);
        int all = 60 * min + sen;
        time = all * 1000 + "";
        tcbgmInfo.setDuration(Long.valueOf(time));
      } catch (Exception e) {
        e.printStackTrace();
        tcbgmInfo.setDuration(10000);
      }
      mMusicListData.add(tcbgmInfo);
    }
    return mMusicListData;
  }

  // Sets up a vertical list whose adapter shares the MediaPlayer and calls back to this fragment
  // on clicks.
  private void initView(View view) {
    show_music_list = (RecyclerView) view.findViewById(R.id.show_music_list);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    show_music_list.setLayoutManager(manager);
    adapter =
        new LocalMusicListAdapter(getActivity(), this, mediaPlayer, 1);
    show_music_list.setAdapter(adapter);
  }

  // Formats milliseconds as minutes and two-digit seconds, dropping fractions: 205000 becomes 3:25
  // and 65000 becomes 1:05.
  String longToStrTime(long time) {
    time = time / 1000;
    long min = time / 60;
    long sen = time % 60;
    String t;
    if(sen > 9) {
      t = min + ":" + sen;
    } else {
      t = min + ":" + "0" + sen;
    }
    return t;
  }
}

/*
 * Shows two pull-to-refresh user lists as pages of a ViewPager, with title tabs that follow the
 * selected page, and plays a user's recorded sign sound from either list. List pages, removals and
 * a sign-sound check all go out as tasks that call back into doAfterAscTask with a request id.
 * That callback parses the JSON reply and updates the shared LinkedLists, paging offsets and empty
 * flags, then refreshes the adapters and empty hints. Playback runs through a MessageSoundManager
 * whose events, like a ready audio path, are turned into Messages for messageHandler, so adapter
 * state changes happen on the main thread. onCreate must build the title views before initData,
 * because initViewPager already colors the titles and may start the first request.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.tools.MediaManager;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.misadex.ActionDialog;
import com.misadex.ApiResult;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CheckListener;
import com.misadex.ConfigManager2;
import com.misadex.DataLoadTask;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils2;
import com.misadex.JsonUtils3;
import com.misadex.LikeAdapter;
import com.misadex.MenuItem2;
import com.misadex.MessageSoundManager;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ProximitySensorManager;
import com.misadex.RequestTask;
import com.misadex.ResourceUtils;
import com.misadex.ResultListener3;
import com.misadex.StorageManager;
import com.misadex.StringUtils;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeListActivity
  extends BaseActivity
  implements AsyncTaskCallback2, View.OnClickListener
{
  public LikeAdapter adapter1;
  public LikeAdapter adapter2;
  /**
   * Adapter whose playbackActive flag and playingPosition the handler and item actions update; it
   * starts as adapter1 and is switched to the visible page's adapter each time a sign sound
   * becomes ready.
   */
  private LikeAdapter playingAdapter;
  public Button backButton;
  public LinearLayout emptyLayout1;
  public LinearLayout emptyLayout2;
  public TextView emptySubtitle1;
  public TextView emptySubtitle2;
  public TextView emptyTitle1;
  public TextView emptyTitle2;
  /**
   * Set when a page requested at offset 0 comes back with no users, and cleared by any non-empty
   * page; updateEmptyViews uses it to choose between the list and the empty hint.
   */
  public boolean firstListEmpty = false;
  /**
   * Paging offset sent with the next first-list request: pull-down resets it to 0, and each
   * non-empty page raises it by 20, so two load-mores after the first page go 0, 20, 40.
   */
  public int firstListOffset = 0;
  /**
   * Set as soon as any first-list reply arrives, even an empty or unparsable one, so showing that
   * page again does not repeat the initial request.
   */
  public boolean firstListLoaded = false;
  /**
   * Copied from the "time" field of the last first-list reply and sent back as the second request
   * argument.
   */
  public String firstListTime = "";
  /**
   * Page index 0 or 1, which differs from the 1 or 2 tab number taken by requestList.
   */
  public int currentTab;
  public ViewPager viewPager = null;
  public VipViewPagerAdapter pagerAdapter = null;
  public List<View> pageViews = new ArrayList();
  public UserBaseInfo currentUser = null;
  public UserBaseInfo selectedUser = null;
  /**
   * Sign sound and row position are kept while the check request 8601 runs, so its reply can
   * resume playback with them.
   */
  public String pendingSignSound;
  public int signSoundPosition;
  public boolean secondListEmpty = false;
  public int secondListOffset = 0;
  public boolean secondListLoaded = false;
  public String secondListTime = "";
  public LinkedList<UserBaseInfo> likeUsers = new LinkedList();
  public LinkedList<UserBaseInfo> matchUsers = new LinkedList();
  public ListView listView1;
  public ListView listView2;
  public PullToRefreshListView pullListView1;
  public PullToRefreshListView pullListView2;
  public TextView titleTab1Text;
  public TextView titleTab2Text;
  public TextView titleTab1Indicator;
  public TextView titleTab2Indicator;
  public RelativeLayout titleTab1Layout;
  public RelativeLayout titleTab2Layout;
  /**
   * Month-day hour:minute pattern used for the pull-to-refresh last-updated label.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  public MessageSoundManager audioPlayer = new MessageSoundManager();
  /**
   * Created on the main thread together with the activity, so messages from the player listener
   * and the downloader are handled there. Code 25 marks playback stopped, 26 marks it started,
   * 2023 carries a local audio path to play, and 2024 shows a network-error toast.
   */
  public Handler messageHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case 25: 
        // Stopping needs both the row redraw and the audio, sensor and headset teardown; code 25
        // comes from player events and from sendStopPlaybackMessage.
        playingAdapter.playbackActive = Boolean.valueOf(false);
        playingAdapter.notifyDataSetChanged();
        stopSignSoundPlayback();
        break;
      case 26: 
        playingAdapter.playbackActive = Boolean.valueOf(true);
        playingAdapter.notifyDataSetChanged();
        break;
      case 2023: 
        // Stores the local path on the clicked user, so later clicks on that row pass this path
        // instead of the original URL to downloadSignSound.
        String path = (String)msg.obj;
        if (!StringUtils.isEmpty(path))
        {
          if (currentUser != null) {
            currentUser.setSignsound(path);
          }
          startSignSoundPlayback(path);
          playingAdapter.playbackActive = Boolean.valueOf(true);
          playingAdapter.notifyDataSetChanged();
        }
        break;
      case 2024: 
        ToastUtil.showToast(LikeListActivity.this, "网络异常，请检查网络", 1);
      }
    }
  };
  
  /**
   * Pull-down restarts paging at offset 0, so the reply replaces likeUsers; pull-up requests at
   * the current offset, so the reply is appended.
   */
  private void initList1(View tabView)
  {
    pullListView1 = ((PullToRefreshListView)tabView.findViewById(R.id.plv_list));
    listView1 = ((ListView)pullListView1.getRefreshableView());
    pullListView1.setShowIndicator(false);
    pullListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        firstListOffset = 0;
        requestList(1);
      }
      
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        requestList(1);
      }
    });
    pullListView1.setMode(PullToRefreshBase.Mode.BOTH);
    pullListView1.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
    {
      @Override
      public void onLastItemVisible() {}
    });
    // adapter1 is the default playingAdapter, so handler messages have an adapter to update before
    // any sign sound has been played.
    adapter1 = new LikeAdapter(this, likeUsers, itemActionListener);
    playingAdapter = adapter1;
    listView1.setAdapter(adapter1);
    // Clears the cache color hint, fading edge, background and divider so only the rows themselves
    // draw.
    listView1.setCacheColorHint(0);
    listView1.setFadingEdgeLength(0);
    listView1.setBackgroundColor(0);
    listView1.setDivider(null);
  }
  
  /**
   * Same wiring as initList1 for the second page, backed by matchUsers and secondListOffset.
   */
  private void initList2(View tabView)
  {
    pullListView2 = ((PullToRefreshListView)tabView.findViewById(R.id.plv_list));
    listView2 = ((ListView)pullListView2.getRefreshableView());
    pullListView2.setShowIndicator(false);
    pullListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        secondListOffset = 0;
        requestList(2);
      }
      
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        requestList(2);
      }
    });
    pullListView2.setMode(PullToRefreshBase.Mode.BOTH);
    pullListView2.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
    {
      @Override
      public void onLastItemVisible() {}
    });
    // Both adapters share itemActionListener. Sign-sound actions update the adapter of the tab
    // they come from.
    adapter2 = new LikeAdapter(this, matchUsers, itemActionListener);
    listView2.setAdapter(adapter2);
    listView2.setCacheColorHint(0);
    listView2.setFadingEdgeLength(0);
    listView2.setBackgroundColor(0);
    listView2.setDivider(null);
  }
  
  /**
   * Starts one page request for tab 1 or 2 with the current offset and the last reply time; any
   * other value does nothing. Replies come back to doAfterAscTask as 1001 or 1002.
   */
  public final void requestList(int tabIndex)
  {
    if (tabIndex == 1) {
      new RequestTask(this, 1001).execute(new String[] { String.valueOf(firstListOffset), firstListTime });
    } else if (tabIndex == 2) {
      new RequestTask(this, 1002).execute(new String[] { String.valueOf(secondListOffset), secondListTime });
    }
  }
  
  /**
   * Loads the visible page's list only the first time it is shown; later loads come from pull
   * gestures.
   */
  public final void requestCurrentTabIfNeeded()
  {
    if ((currentTab == 0) && (!firstListLoaded)) {
      requestList(1);
    } else if ((currentTab == 1) && (!secondListLoaded)) {
      requestList(2);
    }
  }
  
  /**
   * Runs the sign-sound check for this user; its reply arrives as request 8601, where an errno of
   * 0 resumes playback of the pending sound.
   */
  public final void checkSignSound(String userId)
  {
    new DataLoadTask(this, 8601).execute(new String[] { userId });
  }
  
  /**
   * Picks the adapter of the visible page and marks the clicked row, then fetches or directly
   * plays the audio. With an empty path, only the row mark and checkSHowPlayToast run.
   */
  public final void onSignSoundReady(String path, int position)
  {
    playingAdapter = (currentTab == 1) ? adapter2 : adapter1;
    playingAdapter.playingPosition = position;
    playingAdapter.notifyDataSetChanged();
    if (StringUtils.isNotEmpty(path)) {
      downloadSignSound(path, messageHandler);
    }
    checkSHowPlayToast();
  }
  
  /**
   * Binds the two inflated page views to the pager and keeps currentTab, title colors, first loads
   * and empty hints in step with the selected page.
   */
  public final void initViewPager()
  {
    viewPager = ((ViewPager)findViewById(R.id.pager));
    pagerAdapter = new VipViewPagerAdapter(pageViews);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageSelected(int position)
      {
        currentTab = position;
        updateTabTitles(position);
        requestCurrentTabIfNeeded();
        updateEmptyViews();
      }
      
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {}
      
      @Override
      public void onPageScrollStateChanged(int arg0) {}
    });
    // currentTab still holds its default 0 here, so this selects the first page, colors its title
    // and starts its first load.
    if (currentTab >= 0)
    {
      viewPager.setCurrentItem(currentTab);
      updateTabTitles(currentTab);
      requestCurrentTabIfNeeded();
    }
  }
  
  /**
   * Both title tab layouts send clicks to onClick, which switches the pager.
   */
  public final void initTitleTabs()
  {
    titleTab1Text = ((TextView)findViewById(R.id.title_tab1));
    titleTab2Text = ((TextView)findViewById(R.id.title_tab2));
    titleTab1Indicator = ((TextView)findViewById(R.id.title_tab1_down));
    titleTab2Indicator = ((TextView)findViewById(R.id.title_tab2_down));
    titleTab1Layout = ((RelativeLayout)findViewById(R.id.layout_title_tab1));
    titleTab2Layout = ((RelativeLayout)findViewById(R.id.layout_title_tab2));
    titleTab1Layout.setOnClickListener(this);
    titleTab2Layout.setOnClickListener(this);
  }
  
  /**
   * Audio is cached at StorageManager.audioDir plus the URL's simple file name. A path not
   * starting with http is treated as already local and posted straight to the handler as message
   * 2023. Otherwise FileDownloader gets the same handler, the URL and the target path.
   */
  public void downloadSignSound(String url, Handler handler)
  {
    String fileName = MediaManager.getSimpleFileName(url);
    String localPath = new StringBuilder().append(StorageManager.audioDir).append("/").append(fileName).toString();
    if (!url.startsWith("http"))
    {
      Message message = Message.obtain();
      message.what = 2023;
      message.obj = localPath;
      handler.sendMessage(message);
    }
    else
    {
      FileDownloader downloader = new FileDownloader(url, handler);
      downloader.setUrl(url);
      downloader.setLocalPath(localPath);
      downloader.start3();
    }
  }
  
  /**
   * Plays through the speaker and starts proximity listening; the distance callbacks set in
   * onCreate may move audio off the speaker. The headset receiver registered here is dropped in
   * stopSignSoundPlayback.
   */
  public void startSignSoundPlayback(String path)
  {
    audioPlayer.setSpeakerOn(true);
    audioPlayer.playFile(path);
    ProximitySensorManager.getInstance().startListening();
    registerHeadsetPlugReceiver();
    checkSHowPlayToast();
  }
  
  /**
   * Rows without a sign sound are ignored. When the "check_signsound" preference is exactly "1",
   * playback waits for the check reply; any other value, including the default "0", plays at once.
   */
  public void handleSignSoundClick(String signSound, int playPosition, String userId)
  {
    if (!StringUtils.isEmpty(signSound))
    {
      pendingSignSound = signSound;
      signSoundPosition = playPosition;
      String sNeedCheck = PrefsUtils.getString("check_signsound", "0");
      if ((StringUtils.isNotEmpty(sNeedCheck)) && (sNeedCheck.equals("1"))) {
        checkSignSound(userId);
      } else {
        onSignSoundReady(signSound, playPosition);
      }
    }
  }
  
  /**
   * Removes the user picked in the action menu from the list of the page shown when the removal
   * reply arrives, then redraws that page. A user not found in that list leaves both lists
   * unchanged.
   */
  public final void removeSelectedUser()
  {
    if (selectedUser != null) {
      if ((currentTab == 0) && (likeUsers != null) && (likeUsers.size() > 0))
      {
        if (likeUsers.contains(selectedUser))
        {
          likeUsers.remove(selectedUser);
          adapter1.notifyDataSetChanged();
        }
      }
      else if ((currentTab == 1) && (matchUsers != null) && (matchUsers.size() > 0) && (matchUsers.contains(selectedUser)))
      {
        matchUsers.remove(selectedUser);
        adapter2.notifyDataSetChanged();
      }
    }
  }
  
  public final void updateLastRefreshTime(PullToRefreshListView pullListView)
  {
    String dateStr = formatTime(System.currentTimeMillis());
    pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(dateStr);
  }
  
  /**
   * A time of 0 yields an empty label instead of a formatted epoch.
   */
  public final String formatTime(long time)
  {
    if (0L == time) {
      return "";
    }
    SimpleDateFormat sd = dateFormat;
    Date date = new Date(time);
    return sd.format(date);
  }
  
  /**
   * Hides both empty hints, then for the current page either shows its hint or shows its list and
   * hides the other list. When the hint is shown, the list's visibility is left as it was.
   */
  public final void updateEmptyViews()
  {
    if (emptyLayout1 != null) {
      emptyLayout1.setVisibility(8);
    }
    if (emptyLayout2 != null) {
      emptyLayout2.setVisibility(8);
    }
    if (currentTab == 0) {
      if (firstListEmpty) {
        showEmptyHint();
      } else {
        if (pullListView1 != null) {
          pullListView1.setVisibility(0);
        }
        if (pullListView2 != null) {
          pullListView2.setVisibility(8);
        }
      }
    } else if (secondListEmpty) {
      showEmptyHint();
    } else {
      if (pullListView1 != null) {
        pullListView1.setVisibility(8);
      }
      if (pullListView2 != null) {
        pullListView2.setVisibility(0);
      }
    }
  }
  
  /**
   * Index 1 highlights the second title and its indicator; any other value, including 0,
   * highlights the first. Visibility 8 is GONE and 0 is VISIBLE.
   */
  public final void updateTabTitles(int tabIndex)
  {
    if (1 == tabIndex)
    {
      titleTab1Text.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
      titleTab2Text.setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
      titleTab1Indicator.setVisibility(8);
      titleTab2Indicator.setVisibility(0);
    }
    else
    {
      titleTab1Text.setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
      titleTab2Text.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
      titleTab1Indicator.setVisibility(0);
      titleTab2Indicator.setVisibility(8);
    }
  }
  
  /**
   * listType is the page index: 0 offers menu action 0, and any other value offers action 1. The
   * chosen user is kept in selectedUser, and the action sends request 1003 or 1004 with that
   * user's id; on success the reply handler removes the user.
   */
  public final void showUserMenu(UserBaseInfo user, int listType)
  {
    if (user == null) {
      return;
    }
    ArrayList<MenuItem2> menus = new ArrayList(2);
    if (listType == 0) {
      menus.add(new MenuItem2(0, "取消喜欢"));
    } else {
      menus.add(new MenuItem2(1, "取消匹配"));
    }
    ActionDialog dialog = new ActionDialog(this);
    dialog.setTitle(user.getNickname());
    dialog.setCanceledOnTouchOutside(true);
    dialog.setItems(menus);
    dialog.setData(user);
    dialog.setOnActionListener(new ActionDialog.Listener()
    {
      @Override
      public void onActionSelected(int action, ActionDialog dialog, Object extra1, Object extra2)
      {
        UserBaseInfo data = (UserBaseInfo)dialog.getData();
        if (data != null)
        {
          selectedUser = data;
          switch (action)
          {
          case 0: 
            new RequestTask(LikeListActivity.this, 1003).execute(new String[] { data.getUserid(), "" });
            break;
          case 1: 
            new RequestTask(LikeListActivity.this, 1004).execute(new String[] { data.getUserid(), "" });
          }
        }
      }
    });
    dialog.show();
  }
  
  /**
   * Shows the current page's empty layout with its two text lines and hides the other page's
   * layout; null views are skipped.
   */
  public final void showEmptyHint()
  {
    if (currentTab == 0)
    {
      if (emptyLayout1 != null) {
        emptyLayout1.setVisibility(0);
      }
      if (emptyLayout2 != null) {
        emptyLayout2.setVisibility(8);
      }
      if (emptyTitle1 != null) {
        emptyTitle1.setText("还没有遇到喜欢的人");
      }
      if (emptySubtitle1 != null) {
        emptySubtitle1.setText("快去右滑遇到你的缘分吧~");
      }
    }
    else
    {
      if (emptyLayout1 != null) {
        emptyLayout1.setVisibility(8);
      }
      if (emptyLayout2 != null) {
        emptyLayout2.setVisibility(0);
      }
      if (emptyTitle2 != null) {
        emptyTitle2.setText("还没有人跟你心意相通");
      }
      if (emptySubtitle2 != null) {
        emptySubtitle2.setText("快去寻找你的有缘人吧~");
      }
    }
  }
  
  /**
   * Reverses startSignSoundPlayback by stopping the audio, turning the speaker off, stopping
   * proximity listening and unregistering the headset receiver. It leaves adapter state alone, so
   * callers update playbackActive themselves.
   */
  public void stopSignSoundPlayback()
  {
    audioPlayer.stopPlay();
    audioPlayer.setSpeakerOn(false);
    ProximitySensorManager.getInstance().stopListening();
    unRegisterHearset();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The player listener is attached before any playback can start. initTitleTabs must run before
    // initData because initViewPager colors the title views.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_like_list);
    audioPlayer.listener = playerListener;
    initTitleTabs();
    initView();
    initExtras();
    initData();
    
    // When the phone is near, audio leaves the speaker. When it is far again, audio returns to the
    // speaker unless earpiece mode is set in ConfigManager2.
    ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener()
    {
      @Override
      public void onNear()
      {
        setSpeakOn(false);
      }
      
      @Override
      public void onFar()
      {
        if (!ConfigManager2.getInstance().isEarpieceMode()) {
          setSpeakOn(true);
        } else {
          setSpeakOn(false);
        }
      }
    });
    setActivityKeyDownListener(new ResultListener3()
    {
      @Override
      public void onResult(ApiResult result)
      {
        finish();
      }
    });
  }
  
  /**
   * Routes a stop through messageHandler as code 25, so the row reset and teardown run on the
   * handler's thread.
   */
  public final void sendStopPlaybackMessage()
  {
    Message msg = new Message();
    msg.what = 25;
    messageHandler.sendMessage(msg);
  }
  
  /**
   * Handles row actions from both adapters: 100 plays the row's sign sound with extra1 as the row
   * position, 101 stops it, 102 opens the user's detail screen, and 103 opens the removal menu.
   * onItemChecked does nothing.
   */
  public CheckListener itemActionListener = new CheckListener()
  {
    @Override
    public void onItemChecked(int action, Object data) {}
    
    @Override
    public void onItemChanged(int action, Object data, Object extra1, Object extra2)
    {
      if (action == 100)
      {
        currentUser = ((UserBaseInfo)data);
        if (currentUser == null) {
          return;
        }
        // extra1 must be an Integer here, since the cast and unboxing need it.
        int playPosition = ((Integer)extra1).intValue();
        handleSignSoundClick(currentUser.getSignsound(), playPosition, currentUser.getUserid());
      }
      else if (action == 101)
      {
        currentUser = ((UserBaseInfo)data);
        int playPosition = ((Integer)extra1).intValue();
        // Stops playback directly instead of through message 25, but leaves the same adapter state
        // as that message would.
        playingAdapter.playingPosition = playPosition;
        playingAdapter.playbackActive = Boolean.valueOf(false);
        playingAdapter.notifyDataSetChanged();
        stopSignSoundPlayback();
      }
      else if (action == 102)
      {
        UserBaseInfo user = (UserBaseInfo)data;
        if (user == null) {
          return;
        }
        // Playback is stopped before leaving for the detail screen.
        stopPlaybackForActivity(LikeListActivity.this);
        Intent intent = new Intent(LikeListActivity.this, UserInfoDetailActivity.class);
        intent.putExtra("userid", user.getUserid());
        intent.putExtra("userInfo", user);
        startMyActivity(intent);
      }
      else if (action == 103)
      {
        UserBaseInfo user = (UserBaseInfo)data;
        if (user == null) {
          return;
        }
        showUserMenuForActivity(LikeListActivity.this, user, currentTab);
      }
    }
  };
  /**
   * Only posts messages to the handler: events -1 and 2 post 25 with the event code in arg1, and
   * event 1 posts 26. Timer and record callbacks are ignored.
   */
  public MessageSoundManager.SoundListener playerListener = new MessageSoundManager.SoundListener()
  {
    @Override
    public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long time, float downloadPercent) {}
    
    @Override
    public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int eventCode)
    {
      switch (eventCode)
      {
      case -1: 
      case 2: 
        Message msg = new Message();
        msg.what = 25;
        msg.arg1 = eventCode;
        if (messageHandler != null) {
          messageHandler.sendMessage(msg);
        }
        break;
      case 1: 
        Message cmsg = new Message();
        cmsg.what = 26;
        messageHandler.sendMessage(cmsg);
      }
    }
    
    @Override
    public void RecordTimerChange(MessageSoundManager.RecordThread playThread, long time, float sources) {}
    
    @Override
    public void RecordEventActivated(MessageSoundManager.RecordThread playThread, boolean finish) {}
  };
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Static wrappers that let the anonymous listener reach the activity's methods.
   */
  public static void stopPlaybackForActivity(LikeListActivity activity)
  {
    activity.sendStopPlaybackMessage();
  }
  
  public static void showUserMenuForActivity(LikeListActivity activity, UserBaseInfo user, int listType)
  {
    activity.showUserMenu(user, listType);
  }
  
  /**
   * The proximity manager is the shared instance from getInstance, so its listener is cleared here
   * to drop the reference to this activity.
   */
  @Override
  public void onDestroy()
  {
    ProximitySensorManager.getInstance().stopListening();
    ProximitySensorManager.getInstance().setDistanceListener(null);
    unRegisterHearset();
    super.onDestroy();
  }
  
  public final void initData()
  {
    // The same page layout is inflated twice; each copy gives up its empty views and list before
    // it is added. pageViews is replaced before initViewPager builds the pager adapter, so the
    // adapter gets this list of the two pages in order.
    pageViews = new ArrayList();
    LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
    View tab1View = inflater.inflate(R.layout.layout_like_list_view, null);
    emptyLayout1 = ((LinearLayout)tab1View.findViewById(R.id.ll_no_data));
    emptyTitle1 = ((TextView)tab1View.findViewById(R.id.tv_line1));
    emptySubtitle1 = ((TextView)tab1View.findViewById(R.id.tv_line2));
    initList1(tab1View);
    pageViews.add(tab1View);
    View tab2View = inflater.inflate(R.layout.layout_like_list_view, null);
    emptyLayout2 = ((LinearLayout)tab2View.findViewById(R.id.ll_no_data));
    emptyTitle2 = ((TextView)tab2View.findViewById(R.id.tv_line1));
    emptySubtitle2 = ((TextView)tab2View.findViewById(R.id.tv_line2));
    initList2(tab2View);
    pageViews.add(tab2View);
    initViewPager();
  }
  
  public final void initView()
  {
    backButton = ((Button)findViewById(R.id.leftButton));
    backButton.setOnClickListener(this);
  }
  
  public final void initExtras() {}
  
  @Override
  public void finish()
  {
    // Playback also stops on every finish, including the back button and the key-down listener.
    super.finish();
    stopSignSoundPlayback();
  }
  
  @Override
  public void onClick(View v)
  {
    // Any click first stops active playback. Tab clicks then set currentTab and move the pager;
    // when the page actually changes, the pager listener handles loading and empty hints.
    if ((playingAdapter != null) && (playingAdapter.playbackActive)) {
      sendStopPlaybackMessage();
      playingAdapter.playbackActive = Boolean.valueOf(false);
    }
    switch (v.getId())
    {
    case R.id.leftButton: 
      finish();
      break;
    case R.id.layout_title_tab1: 
      currentTab = 0;
      updateTabTitles(currentTab);
      if (viewPager != null) {
        viewPager.setCurrentItem(currentTab);
      }
      break;
    case R.id.layout_title_tab2: 
      currentTab = 1;
      updateTabTitles(currentTab);
      if (viewPager != null) {
        viewPager.setCurrentItem(currentTab);
      }
      break;
    }
  }
  
  @Override
  public void doAfterAscTask(int _id, Map<String, Object> responseMap)
  {
    // A single callback serves all requests, which are told apart by id.
    Gson gson;
    if (_id == 1001)
    {
      // Marked loaded before parsing, so a failed reply does not make requestCurrentTabIfNeeded
      // send the request again.
      firstListLoaded = true;
      ArrayList<UserBaseInfo> userList = null;
      String json = (String)responseMap.get("result");
      if (StringUtils.isNotEmpty(json))
      {
        JSONObject jsonObject = JsonUtils2.parseJsonObject(json, false);
        if (jsonObject != null)
        {
          firstListTime = jsonObject.optString("time");
          // Users are parsed only when errno is present and 0 and a data field exists; any other
          // reply counts as no users.
          if ((jsonObject.has("errno")) && (jsonObject.optInt("errno") == 0) && (jsonObject.has("data")))
          {
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "data");
            gson = new Gson();
            if ((jsonArray != null) && (!StringUtils.isEmpty(jsonArray.toString()))) {
              userList = (ArrayList)gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {}.getType());
            }
          }
        }
        // Worked case: at offset 0, a page of 20 users replaces likeUsers and moves the offset to
        // 20; a pull-up then appends the next page and moves the offset to 40. The offset grows by
        // 20 whatever the page size.
        if ((userList != null) && (userList.size() > 0))
        {
          if (firstListOffset == 0)
          {
            if ((userList != null) && (userList.size() > 0))
            {
              likeUsers.clear();
              likeUsers.addAll(userList);
            }
          }
          else if (userList != null) {
            for (UserBaseInfo user : userList) {
              likeUsers.addLast(user);
            }
          }
          firstListEmpty = false;
          firstListOffset += 20;
          
          adapter1.notifyDataSetChanged();
          PullToRefreshListView.c = 2;
          if (currentTab == 0) {
            updateEmptyViews();
          }
        }
        else
        {
          // An empty reply for a later page keeps the loaded users shown; only an empty first page
          // sets the empty flag.
          if (firstListOffset == 0) {
            firstListEmpty = true;
          }
          PullToRefreshListView.c = 1;
          if (currentTab == 0) {
            updateEmptyViews();
          }
        }
      }
      // Runs for every reply, even one with an empty body, so the pull indicator stops in every
      // case.
      updateLastRefreshTime(pullListView1);
      pullListView1.onRefreshComplete();
    }
    else if (_id == 1002)
    {
      // Mirrors the 1001 branch for the second list, using matchUsers, secondListOffset and page
      // index 1.
      secondListLoaded = true;
      ArrayList<UserBaseInfo> userList = null;
      String json = (String)responseMap.get("result");
      if (StringUtils.isNotEmpty(json))
      {
        JSONObject jsonObject = JsonUtils2.parseJsonObject(json, false);
        if (jsonObject != null)
        {
          secondListTime = jsonObject.optString("time");
          if ((jsonObject.has("errno")) && (jsonObject.optInt("errno") == 0) && (jsonObject.has("data")))
          {
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "data");
            gson = new Gson();
            if ((jsonArray != null) && (!StringUtils.isEmpty(jsonArray.toString()))) {
              userList = (ArrayList)gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {}.getType());
            }
          }
        }
        if ((userList != null) && (userList.size() > 0))
        {
          if (secondListOffset == 0)
          {
            if ((userList != null) && (userList.size() > 0))
            {
              matchUsers.clear();
              matchUsers.addAll(userList);
            }
          }
          else if (userList != null) {
            for (UserBaseInfo user : userList) {
              matchUsers.addLast(user);
            }
          }
          secondListEmpty = false;
          secondListOffset += 20;
          
          adapter2.notifyDataSetChanged();
          PullToRefreshListView.c = 2;
          if (currentTab == 1) {
            updateEmptyViews();
          }
        }
        else
        {
          if (secondListOffset == 0) {
            secondListEmpty = true;
          }
          PullToRefreshListView.c = 1;
          if (currentTab == 1) {
            updateEmptyViews();
          }
        }
      }
      updateLastRefreshTime(pullListView2);
      pullListView2.onRefreshComplete();
    }
    else if ((_id == 1003) || (_id == 1004))
    {
      String json = (String)responseMap.get("result");
      if (StringUtils.isNotEmpty(json))
      {
        JSONObject jsonObj = JsonUtils2.parseJsonObject(json, false);
        if (jsonObj != null)
        {
          // The reply's content text is shown whether or not the removal succeeded; only errno 0
          // removes the user locally.
          String remindMsg = jsonObj.optString("content");
          if (StringUtils.isNotEmpty(remindMsg)) {
            ToastHelper.getInstance().showLongToast(this, remindMsg);
          }
          if ((jsonObj.has("errno")) && (jsonObj.optInt("errno") == 0)) {
            removeSelectedUser();
          }
        }
      }
    }
    else if (_id == 8601) {
      // Request 8601 is the sign-sound check. An errno of 0, which is also what a missing errno
      // reads as, plays the sound stored by handleSignSoundClick. Otherwise the reply's "dialog"
      // JSON is shown in a PopupDialog whose actions go to itemActionListener with code 104. Parse
      // errors are printed and otherwise ignored.
      String json = (String)responseMap.get("result");
      try
      {
        if (!StringUtils.isEmpty(json))
        {
          JSONObject obj = JsonUtils3.parseJsonObject(json, false);
          if (obj != null) {
            if (obj.optInt("errno") == 0)
            {
              onSignSoundReady(pendingSignSound, signSoundPosition);
            }
            else
            {
              DialogButton vipButton = (DialogButton)new Gson().fromJson(obj.optString("dialog"), DialogButton.class);
              if (vipButton != null)
              {
                PopupDialog dialog = new PopupDialog();
                dialog.setActionListener(itemActionListener);
                dialog.show(this, 104, "", vipButton);
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}

/*
 * Shows a grid of recommended users passed in through the launching intent. The send button sends
 * the text in the message box as a chat message to every user in that list, then closes the
 * screen. onCreate binds the views and listeners, then reads the serialized RecommendList and
 * fills the title, description, grid and prefilled message from it. Each message gets a unique ID
 * from nextMessageTime, is dispatched, is stored through ChatMessageDao and updates the
 * recent-conversation entry in ConversationInfo. RecommendAdapter feeds the grid and loads avatars
 * with rounded corners.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.ChatMessageDao;
import com.misadex.ChatFlags;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.LocaleTextProvider;
import com.misadex.ConversationInfo;
import com.misadex.StringUtils;

import java.util.ArrayList;

public class NewRecommendations extends BaseActivity{
    public ChatMessageDao chatMessageDao;
	public RecommendList recommendList;
	public RecommendAdapter adapter;
	
	public TextView titleText;
	public TextView descText;
	public Button rightButton;
	public EditText messageEdit;
	public Button sendContactButton;
	public GridView personsGrid;
    public ConversationInfo chatService;
    public TextView titleRecommendText;
    /**
     * Last timestamp handed out, shared by all instances of this activity and guarded by the
     * static synchronized method below.
     */
    private static long lastMessageTime = 0L;

    /**
     * Returns the current time in milliseconds, bumped past the previous result when the clock has
     * not moved, so consecutive calls always increase. Example: lastMessageTime is 1000 and the
     * clock reads 1000, so 1001 is returned and stored; a following call still at 1000 gets 1002.
     * This keeps message IDs distinct when the send loop sends several messages within one
     * millisecond.
     */
    private static synchronized long nextMessageTime() {
        long now = System.currentTimeMillis();
        if (now <= lastMessageTime) {
            now = lastMessageTime + 1;
        }
        lastMessageTime = now;
        return now;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_recommendations);
		bindViews();
		// Runs after bindViews because updateUi writes into the views found there.
		readIntentData();
	}
	
	public void readIntentData()
	{
		// Null when the intent lacks the extra; updateUi then sets only the title.
		recommendList = (RecommendList)this.getIntent().getSerializableExtra("recommend");
		updateUi();
	}
		
	public final void bindViews()
	{
        // Both singletons are keyed by the logged-in user's ID, so sent messages are stored and
        // listed under that account.
        chatService = ConversationInfo.getInstance(ApplicationBase.getUserInfo().getUserid());
        chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		messageEdit = (EditText)findViewById(R.id.ed_send_message);
		titleText = (TextView)findViewById(R.id.public_titlebar_layou_title);
		descText = (TextView)findViewById(R.id.tv_recommend_desc);
        // Default description; replaced by the list's own description in updateUi when a list is
        // present.
        descText.setText(LocaleTextProvider.getInstance().recommendText);
        titleRecommendText = (TextView)findViewById(R.id.tv_title_recommend);
        titleRecommendText.setText(LocaleTextProvider.getInstance().recommendText);
        rightButton = (Button)findViewById(R.id.button_right);
		sendContactButton = (Button)findViewById(R.id.btn_send_contact);
		personsGrid = (GridView)findViewById(R.id.recommed_persons);
		
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                finish();
			}
		});
		
		sendContactButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Disabled first so a second tap before the activity closes does not send the
                // whole batch again.
                sendContactButton.setEnabled(false);
				// The null check sits in the loop condition, so with no list nothing is sent and
				// the activity just closes. The same box text goes to every recommended user.
				for(int i=0;recommendList != null && i< recommendList.getRecommendEntities().size();i++){
					sendRecommendMessage(messageEdit.getText().toString(),recommendList.getRecommendEntities().get(i).getUserid());
				}
                finish();
			}
		});
	}

	/**
	 * @param message
	 *            要发送的消息内容
	 */
	public void sendRecommendMessage(String message,String toUserId) {
		String nickname = "";
		if ( ApplicationBase.getUserInfo()!=null){
			nickname = ApplicationBase.getUserInfo().getNickname();
		}
		if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())){
			// 生成messageID
			String messageID = ApplicationBase.getUserInfo().getUserid() + String.valueOf(nextMessageTime());
			// An empty message is skipped entirely: nothing is dispatched, stored or added to
			// recent messages.
			if (!StringUtils.isEmpty(message)) {
				// 创建ChatMessage对象
				ChatMessage chatMessage = ChatFlags.createChatMessage( ApplicationBase.getUserInfo().getUserid(),toUserId,nickname, messageID, message, 7, "", 0L,0, "send");
				// Dispatched as a LongText body first, then written to the local message store and
				// the recent-conversation list.
				ChatFlags.dispatchMessage("LongText", ChatFlags.buildMessageBody(chatMessage, "LongText", "0"), toUserId);
				chatMessageDao.saveMessage(chatMessage);

	            chatService.updateRecentMessage(CommonUtils.toRecentMessage(chatMessage,false));
			}
		}

	}
	public final void updateUi()
	{
	    // Gender "1" picks the first title text, any other value the second; this runs before the
	    // null check so the title is set even without a list.
	    if(ApplicationBase.instance.userInfo.getGender().equals("1")){
            titleText.setText("女神在等你");
        }else{
            titleText.setText("男神在等你");
        }
		if(recommendList == null)
		{
			return;
		}
		descText.setText(recommendList.getDescription());
		// A new adapter is built on each call, holding the list's own entity list.
		adapter = new RecommendAdapter(recommendList.getRecommendEntities());
		personsGrid.setAdapter(adapter);
		// Prefills the message box with the list's custom message, which the send button then
		// sends unless edited.
		messageEdit.setText(recommendList.getCustom_msg());
	}
	/**
	 * Grid adapter over the recommended users; item IDs are simply positions.
	 */
	public class RecommendAdapter extends BaseAdapter
	{
		public ArrayList<RecommendEntity> entities = null;
		public DisplayImageOptions imageOptions = null;
		public RecommendAdapter(ArrayList<RecommendEntity> entityList)
		{
		    entities = entityList;
			// The field is still null here on a fresh adapter, so each adapter builds its own
			// options: a default header image while loading or on failure, memory and disk
			// caching, exact scaling, and corners rounded by 7 dp converted to pixels.
			if(imageOptions == null)
			{
				imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header_square) // resource or drawable
				.showImageOnFail(R.drawable.ms_common_def_header_square) // resource or drawable
				.cacheInMemory(true)
				// 加这一句设置圆角
				.displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 7.0F)))
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
			}
		}
		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return this.entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;			
			// Inflates a cell only when no recycled view is given and keeps its views in a
			// ViewHolder tag; recycled views reuse that holder, so the view lookups run once per
			// cell.
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NewRecommendations.this).inflate(R.layout.layout_recommend_listitem, parent, false);
				ViewHolder.setHeadImage(holder, (ImageView)convertView.findViewById(R.id.recommend_head));
				ViewHolder.setNameText(holder, (TextView)convertView.findViewById(R.id.recommend_name));
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();				
			}
			RecommendEntity entity = (RecommendEntity)getItem(position);
			// A null entry leaves the cell showing whatever the recycled view last held.
			if(entity != null)
			{
				ImageLoader.getInstance().displayImage(entity.getAvatar(), ViewHolder.getHeadImage(holder), imageOptions);
				ViewHolder.getNameText(holder).setText(entity.getNickname());
			}
			return convertView;
		}
		/**
		 * Holds a cell's avatar and name views; the static accessors read and write the holder
		 * passed in, and the setters return the view they stored.
		 */
		public class ViewHolder
		{
			public ImageView headImage;
			public TextView nameText;
			public static ImageView getHeadImage(ViewHolder holder) {
				return holder.headImage;
			}
			public static ImageView setHeadImage(ViewHolder holder,ImageView image) {
				holder.headImage = image;
				return holder.headImage;
			}
			public static TextView getNameText(ViewHolder holder) {
				return holder.nameText;
			}
			public static TextView setNameText(ViewHolder holder,TextView name) {
				holder.nameText = name;
				return holder.nameText;
			}
		}
	}
}

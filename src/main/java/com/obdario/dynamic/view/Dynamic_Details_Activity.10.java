package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.ApiDomains;
import com.misadex.AscTaskCallback;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.CommentAdapter;
import com.misadex.ConnectionUtils;
import com.misadex.DialogHost;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.GsonHolder;
import com.misadex.GuardDataManager;
import com.misadex.HttpClient;
import com.misadex.JsonParser;
import com.misadex.JsonUtils3;
import com.misadex.PrefsUtils;
import com.misadex.RequestCallback;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.SvgaCallback;
import com.misadex.SvgaDrawable;
import com.misadex.TypeMarker2;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.misadex.CommonUtils;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener
		, AsyncTaskCallback, AsyncTaskCallback2
		, DialogHost.DialogListener, ExpressPanelFragment.ExpressActionListener, AscTaskCallback, EmojiFragment.EmojiActionListener {

	public long startTime;
	public int commentOffset = 0;
	public String blogId2;
	public LinkedList<CommentsInfo> likeList;
	public boolean commentListEmpty;
	public boolean guardListEmpty;

	public int praisePage;
	public String currentNickname;
	public String currentAvatar;

	public ImageView accostIcon;
	public View contentView;
	public boolean isAttached;
	public ImageView avatarImage=null;

	public TextView ageText2=null;

	public ImageView commentIcon;
	public boolean isCommentsLoaded=false;
	public int pageCount;
	public LinkedList<CommentsInfo> praiseList;
	public boolean isRegistered=false;
	public int commentPage;
	public AliListPlayer listPlayer;
	public PinnedHeaderListView commentListView2 = null;

	/**
	 * Parses one page of the praise list into praiseList. Data comes from result, or from the
	 * cached first page when result is empty and praisePage is 0. A non-null jsonObject is used as
	 * is and result is not re-parsed. Any exception is caught and only logged, so a failure
	 * part-way can leave the list and header half updated.
	 */
	public final void parsePraiseList(String result, JSONObject jsonObject, int first_load, int isFirst) {
		try {
			String praiseListMsg = result;
			// The cache key is blogId2 followed by the page number, so only page 0 can be served
			// from cache. For example, blogId2 "88" gives the key "880".
			if (StringUtils.isEmpty(praiseListMsg) && praisePage == 0) {
				// fall back to the cached first page
				praiseListMsg = PrefsUtils.getString(blogId2 + String.valueOf(praisePage));
			}
			if (StringUtils.isEmpty(praiseListMsg)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(praiseListMsg,false);
			}
		    // Only a first_load of 1 updates the count and advances praisePage. Any other value
		    // redraws with the data but keeps the page index where it was.
		    if(1==first_load){
                String count =jsonObject.optString("count");
                if(!TextUtils.isEmpty(count) && commentAdapter2!=null){
                    // Integer.parseInt throws on a non-numeric count. The outer catch then
                    // abandons the rest of the parse, including the list update.
                    commentAdapter2.setPraiseCount(Integer.parseInt(count));
                }
                // The praise count is held in authorName. The change is broadcast, and written
                // back to blogEntity, only when the count differs from the last one seen. This
                // avoids repeated broadcasts for the same value.
                if (StringUtils.isNotEmpty(count)&&(authorName==null||!authorName.equals(count))){
                    authorName=count;
					broadcastCommentChange("",count,false);
					if(blogEntity!=null){
						blogEntity.setPraises(authorName);
					}
                }
            }
			if (jsonObject.has("list_default_text")) {
				String defaultText = jsonObject.optString("list_default_text");
				commentAdapter2.setDefaultPraiseText(defaultText);
			}
			JSONArray arr1 = jsonObject.optJSONArray("data");
			if (arr1 != null) {
				int nums = arr1.length();
				AppLogs.logError("===parseParseList==nums ="+nums);

				if (nums > 0) {
				    // Page 0 replaces both praiseList and likeList. Later pages append to the
				    // existing entries.
				    if(praisePage==0){
                        try{
                            praiseList.clear();
                            likeList.clear();
                        }catch (Exception e){

                        }
                    }
                    if(1==first_load)
					praisePage++;
					for (int i = 0; i < nums; i++) {
						JSONObject object = arr1.optJSONObject(i);
						if(object!=null)
						{
							CommentsInfo commentsInfo = new JsonParser().fromJson(object.toString(), CommentsInfo.class);
							if(commentsInfo==null) continue;
							// Type 1 marks praise rows. Comments use 0 and guards use 2 in the
							// shared adapter.
							commentsInfo.setType(1);
							if(praiseList!=null){
								praiseList.add(commentsInfo);
							}
						}
					}
                    updateListFooter(1,false);
					commentAdapter2.setItems(praiseList);
                    commentListView2.setAdapter(commentAdapter2);
                    // Scrolling is restored only when a saved position exists and isFirst is
                    // non-zero. The +1 skips past the list's first row.
                    if (pageCount > 0&&isFirst!=0){
                        commentListView2.setSelection(pageCount + 1);
                    }
					// Message what=1 carries the number of rows just received. It is also sent
					// with 0 when the first page comes back empty.
					messageHandler.sendMessage(messageHandler.obtainMessage(1, Integer.valueOf(nums)));
				}else{
					// An empty page clears the list only on the first page of a first load. An
					// empty later page leaves the rows already loaded in place.
					if(1==first_load) {
						isAttached = true;
                        if(praisePage==0) {
                            if (praiseList != null) {
                                try {
                                    praiseList.clear();
                                } catch (Exception e) {

                                }
                            }
                            messageHandler.sendMessage(messageHandler.obtainMessage(1, Integer.valueOf(nums)));
                            commentAdapter2.setItems(praiseList);
                            updateListFooter(1,true);
                            showListState(1,0);
                        }
					}
				}
				// The header counts are re-read from blogEntity when it exists, so blogEntity is
				// the source the header shows.
				if(blogEntity!=null){
					authorName=blogEntity.getPraises();
					commentsCount=blogEntity.getComments();
				}
				if(commentAdapter2!=null){
					commentAdapter2.refreshHeader(commentsCount,authorName,commentOffset);
				}

			}
		} catch (Exception e) {
			AppLogs.logError("==22222=====e=="+e.getMessage());
		}
	}
	
	@Override
	public void doAfterAscTask(int syncId, Map<String, Object> resultParams) {

		// Only task id 15 is handled here. It sends a gift only when the result map holds an
		// accostInfo. userInfo may be null at that point.
		if(syncId == 15){
			AccostInfo accosTinfo = (AccostInfo) resultParams.get("accostInfo");
			UserInfo userinfo = (UserInfo) resultParams.get("userInfo");
            if ( accosTinfo != null ) {
                checkAndSendGift(accosTinfo, userinfo);
            }
		}

	}

	public final void updateListFooter(int type, boolean hasData) {

	}
    public CommentAdapter commentAdapter2=null;

	public boolean commentsLoaded=false;

	public final void onPraiseSuccess(BlogEntity blogEntity1, ImageView imageView) {
		// The new count is one more than the count on the passed entity. A non-numeric count goes
		// through StringUtils.toInt first, so it does not throw here.
		authorName=String.valueOf(StringUtils.toInt(blogEntity1.getPraises())+1);
		if(blogEntity!=null){
			blogEntity.setIs_praise("1");
			avatarImage.setImageResource(R.drawable.kxq_dynamic_zan);
		}
		if(ageText2 !=null){
			ageText2.setText(authorName);
			// blogEntity is dereferenced here without the null check used just above. ageText2
			// being non-null does not guarantee blogEntity is set.
			if("1".equals(blogEntity.getIs_praise()))
			ageText2.setTextColor(getResources().getColor(R.color.common_c_ff1556));
		}
		if(commentAdapter2!=null) {
			commentAdapter2.refreshHeader(commentsCount, authorName,commentOffset);
			commentAdapter2.notifyDataSetChanged();
		}
		playLikeAnimation(imageView);
		if(blogEntity!=null){
			blogEntity.setPraises(authorName);
			blogEntity.setIs_praise("1");

			EventSender sender = EventSender.getInstance();
        	sender.sendEvent(new EventMessage<>("EVENT_CODE_0020",blogEntity));
		}
		// When commentOffset is 1, the praise tab is reloaded from page 0 so that the new like
		// appears in the list.
		if(commentOffset==1){
			loadComments(0);
		}
		if(accostAnimView2!=null)accostAnimView2.showGuideAnim();
	}

	public String authorName;

	public final void praiseBlog(final BlogEntity blogEntity, final ImageView imageView3) {
		// The host is built from the base domain at call time. blog_id is the only field in the
		// body.
		RequestParams params = new RequestParams("https://blognew." + ApiDomains.getBaseDomain() + "/blog_praises.php");

		HttpClient.configureXutilsParams(params);
		params.addBodyParameter("blog_id", blogEntity.getId());

		x.http().post(params, new RequestCallback<String>() {
			@Override
            public void onSuccess2(final String result) {

                if (StringUtils.isNotEmpty(result)) {

                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result,false);
                    if (jsonObject != null) {
                        // errno 0 means success, and the header is rebound. Any other errno
                        // forwards the server's msg through message what=4.
                        if (jsonObject.optInt("errno") == 0) {

                            Dynamic_Details_Activity.bindBlogHeader(Dynamic_Details_Activity.this, blogEntity, imageView3);
							CommonUtils.sendBlogIfNeeded(Dynamic_Details_Activity.this, jsonObject, blogEntity, "1");
                        } else {
	                        Message msg = new Message();
	                        msg.what = 4;
	                        msg.obj = jsonObject.optString("msg");
	                        messageHandler.sendMessage(msg);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // The error code is computed but not used, so a failed request gives no feedback
                // here.
                HttpClient.getXutilsErrorCode(arg0);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

	public ImageView coverImage;
	public RensaVioSVGAImageView accostClickSvga;
	public final void closeAccostDialog() {
		// The animation is skipped once the activity is finishing or destroyed, so that views are
		// not touched after teardown.
		if (!isFinishing() && !isDestroyed()) {
			// A running click animation is stopped and cleared before the asset is decoded again,
			// so two runs never overlap on the same view.
			if (accostClickSvga.isAnimating()) {

				accostClickSvga.stopAnimation();
				accostClickSvga.clear();
			}
			accostClickSvga.setVisibility(View.VISIBLE);
			SVGAParser.Companion.shareParser().init(this);
			// Decoding completes asynchronously. Everything below, including setting the accost
			// flag, happens only when onComplete fires, and a decode error is ignored.
			SVGAParser.Companion.shareParser().decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem2) {
					SvgaDrawable drawable = new SvgaDrawable(videoItem2);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setImageDrawable(drawable);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).startAnimation();
					Dynamic_Details_Activity.resetView(Dynamic_Details_Activity.this);
					Dynamic_Details_Activity.setAccostRunning(Dynamic_Details_Activity.this, true);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setCallback(new SvgaCallback() {
						@Override
						public void onStart() {

						}

						@Override
						public void onFinished() {
							Dynamic_Details_Activity.setAccostRunning(Dynamic_Details_Activity.this, false);
							Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
							// When the animation finishes, the accost state is chosen from
							// callTimes. An invalid count marks the accost expired and shows the
							// greet icon. Otherwise the chat icon is shown.
							if (!CommonUtils.isBlogAccostValid(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getCallTimes())) {
								Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).setAccost_expired(true);
								if (Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this) != null) {
									Dynamic_Details_Activity.clearComments(Dynamic_Details_Activity.this);
									Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this).setImageResource(R.drawable.kxq_shouye_dazhaohu);
								}
							} else {
								Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).setAccost_expired(false);
								if (Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this) != null) {
									Dynamic_Details_Activity.clearComments(Dynamic_Details_Activity.this);
									Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this).setImageResource(R.drawable.kxq_shouye_liaotian);
								}
							}
						}

						@Override
						public void onStep(int frame, double percentage) {

						}

						@Override
						public void onPause() {

						}
					});
					ConnectionUtils.release();
				}

				@Override
				public void onError() {
				}
			});
		}
	}
	public ImageView genderIcon;

	public BlogEntity blogEntity;
	/**
	 * Replaces blogEntity with the parsed detail. Nothing happens if either argument is null or if
	 * Gson returns null.
	 */
	public final void applyBlogDetail(String result, JSONObject jsonObject, int first_load) {

		if (jsonObject != null && result != null) {
			Gson gson = GsonHolder.gson;
			Type blogEntityType = new TypeToken<BlogEntity>() {}.getType();
			BlogEntity placeholder = (BlogEntity) gson.fromJson(result, blogEntityType);
			// A positive local callTimes wins over the server's value. A zero or negative local
			// value lets the server value stand.
			if (blogEntity != null && placeholder != null && blogEntity.getCallTimes() > 0L) {
				// keep the accost count already known locally
				placeholder.setCallTimes(blogEntity.getCallTimes());
			}
			if (placeholder != null) {
				blogEntity = placeholder;
				updateListEntity(placeholder);
				bindBlogData2();
				// These values are overwritten just below by blogEntity's own fields whenever the
				// entity is present.
				commentsCount = jsonObject.optString("comments");
				coverUrl = jsonObject.optString("gifts");
				bindBlogData();
				if (blogEntity != null) {
					commentsCount = blogEntity.getComments();
					authorName = blogEntity.getPraises();
				}
				if (commentAdapter2 != null) {
					commentAdapter2.refreshHeaderWithCount(commentsCount, authorName, this.blogEntity.getWatchmans(), commentOffset);
					commentAdapter2.notifyDataSetChanged();
				}
			}
		}
	}

	public String blogId;

	public AccostAnimView accostAnimView2;
	public String userId;
	public String commentsCount;
	public String coverUrl;
	public int pageIndex;
	/**
	 * Parses the guard list. Rows become CommentsInfo of type 2 and each guard is also saved under
	 * the current user's key. Exceptions are only logged.
	 */
	public final void parseGuardList(String result, JSONObject jsonObject, int first_load, int isFirst) {
		try {
			if (StringUtils.isEmpty(result)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(result,false);
			}
			int count2 = 0;
			try {
				// optInt does not throw. It returns 0 when the field is missing or non-numeric.
				count2 = jsonObject.optInt("count");
			}catch (Exception e){

			}
			JSONArray jsonArray =jsonObject.optJSONArray("data");
			if(jsonArray!=null) {
				if(jsonArray.length()>0){
					GuardDataManager guardDataManager = GuardDataManager.forUser(SharePreferenceHelp.getInstance
							(ApplicationBase.instance)
							.getStringValue("userid"));
					ResponseParser responseParser = new ResponseParser();
					ArrayList<UserGuardInfo> guardInfoList = responseParser.parseUserGuardList(this.userId,result);

					guardDataManager.bindUser(this.userId);
					if(guardInfoList!=null&&guardInfoList.size()>0) {
                        // Page 0 replaces the existing guard rows. Other pages append. The clear
                        // happens only when the parsed list is non-empty.
                        if(pageIndex==0)
						guardList.clear();
						for (int i = 0; i < guardInfoList.size(); i++) {
							UserGuardInfo guardInfo = guardInfoList.get(i);
							if(guardInfo!=null) {
								CommentsInfo commentsInfo = new CommentsInfo();
								commentsInfo.setAvatar(guardInfo.getAvatar());
								commentsInfo.setNickname(guardInfo.getNickname());
								commentsInfo.setUserid(guardInfo.getUserid());
								commentsInfo.setContent(guardInfo.getFriendly());
								commentsInfo.setType(2);
								guardList.add(commentsInfo);
								guardDataManager.saveGuard(userId, guardInfo);
							}
						}
					}
                    if(1==first_load)
                    pageIndex++;
					// This call runs before the null check on the next line, so a null adapter
					// throws here and is caught by the outer handler.
					commentAdapter2.setItems(guardList);
					// The guard count is pushed to the header only when it is positive.
					if(commentAdapter2!=null&&count2>0){
						commentAdapter2.refreshHeaderWithCount(commentsCount, authorName, String.valueOf(count2), commentOffset);
					}
				}else{
					if(1==first_load) {
						guardListEmpty = true;
                        if(pageIndex==0) {
                            if (guardList != null) {
                                try {
                                    guardList.clear();
                                } catch (Exception e) {

                                }
                            }
                            commentAdapter2.setItems(guardList);
                        }
					}
				}
			}
		}catch (Exception e){
			AppLogs.logError("==33333=====e=="+e.getMessage());
		}
	}

	/**
	 * Pausing shows the cover image over the player and clears isRegistered. Nothing is done when
	 * there is no player.
	 */
	public final void pauseVideo() {
		if(listPlayer==null) return;
		isCommentsLoaded=true;
		if(coverImage!=null)
		coverImage.setVisibility(View.VISIBLE);
        listPlayer.pause();
		isRegistered=false;
	}

	public LinkedList<CommentsInfo> guardList;

	public final void showAccostMessage(UserInfo userInfo, String title, String content, AccostMessage accostMessage) {
	}

	public class DetailBroadcastReceiver extends BroadcastReceiver {

		public DetailBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 marks an intent that carries no tag. Only the actions listed below react to a tag
			// value.
			int tag = intent.getIntExtra("event_tag", -1);
			if (BroadcastActions.DYNAMIC_DETAILS_ACTION.equals(intent.getAction())) {
				if (1 == tag) {
					String num = intent.getStringExtra("dynamic_nums");
					if (StringUtils.isNotEmpty(num) && Dynamic_Details_Activity.getHintTextView(Dynamic_Details_Activity.this) != null) {
						Dynamic_Details_Activity.setCurrentUserId(Dynamic_Details_Activity.this, num);
						Dynamic_Details_Activity.getHintTextView(Dynamic_Details_Activity.this)
								.setText(Dynamic_Details_Activity.getCurrentUserId(Dynamic_Details_Activity.this));
					}
				}

			} else if(intent.getAction().equals(BroadcastActions.REGET_BLOG_BROADCAST_ACTION)){
				Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
				Dynamic_Details_Activity.showReplyHint(activity, Dynamic_Details_Activity.getBlogId(activity), 1);
            } else if(BroadcastActions.SOUND_PLAY_OPERATE_ACTION.equals(intent.getAction())){
                if (2==tag){
                    Dynamic_Details_Activity.setNeedRefresh(Dynamic_Details_Activity.this, false);
                    Message message2 = new Message();
					message2.what = 2;
					message2.obj = Boolean.FALSE;
					messageHandler.sendMessage(message2);
                }
            } else if (BroadcastActions.SEND_BLOG_GIFT_ACTION.equals(intent.getAction())) {
				Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
				Dynamic_Details_Activity.showReplyHint(activity, Dynamic_Details_Activity.getBlogId(activity), 2);
            }else  if(BroadcastActions.WATCH_LIST_CHANGE.equals(intent.getAction())){

				AppLogs.logError("====详情页面==更新贡献榜======");
			} else if (BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION.equals(intent.getAction()) ) {

				// Tag 103 increments the share count only when the shared id equals the shown
				// blog's id. A null or empty id is ignored.
				if (103==tag) {
					String id = intent.getStringExtra("share_blog_id");
					if (StringUtils.isNotEmpty(id) && Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this) != null
							&& Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getId() != null
							&& Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getId().equals(id)) {
						Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this)
								.setShares(StringUtils.increment(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getShares()));
						Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
						Dynamic_Details_Activity.setCommentBlogId(activity, Dynamic_Details_Activity.getBlogEntity(activity).getShares());
						Dynamic_Details_Activity.resetReplyState(Dynamic_Details_Activity.this);
						if (Dynamic_Details_Activity.getCommentAdapter(Dynamic_Details_Activity.this) != null) {
							Dynamic_Details_Activity.getCommentAdapter(Dynamic_Details_Activity.this).notifyDataSetChanged();
						}
					}
				}
			}
		}

	}

	public int commentSelection;
	public LinkedList<CommentsInfo> commentList2;
	/**
	 * Parses one page of the comment list. It mirrors parsePraiseList, but the cache key uses
	 * commentOffset instead of the page number, and it also sets commentsLoaded.
	 */
	public final void parseCommentList(String result, JSONObject jsonObject, int type, int isFirst) {
		try {
			String commentListMsg = result;
			if (StringUtils.isEmpty(commentListMsg) && commentPage == 0) {
				// fall back to the cached first page
				commentListMsg = PrefsUtils.getString(blogId2 + String.valueOf(commentOffset));
			}
			if (StringUtils.isEmpty(commentListMsg)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(commentListMsg,false);
			}
			if (1 == type) {
				String count = jsonObject.optString("count");
				if (!TextUtils.isEmpty(count) && commentAdapter2 != null) {
					commentAdapter2.setCommentCount(Integer.parseInt(count));
				}
				if (StringUtils.isNotEmpty(count) && (commentsCount == null || !commentsCount.equals(count))) {
					commentsCount = count;
					broadcastCommentChange(count,"",false);
					if (blogEntity != null) {
						blogEntity.setComments(commentsCount);
					}
				}
			}
			if (jsonObject.has("list_default_text")) {
                String defaultText = jsonObject.optString("list_default_text");
                commentAdapter2.setDefaultCommentText(defaultText);
            }
			JSONArray commentArr = jsonObject.optJSONArray("data");
			if (commentArr != null) {
				int nums = commentArr.length();
				if (nums > 0) {
                    if(commentPage==0 && commentList2!=null){
                        try{
                            commentList2.clear();
                        }catch (Exception e){

                        }
                    }
                    if(1==type)
					commentPage++;
					for (int i = 0; i < nums; i++) {
						JSONObject object = commentArr.optJSONObject(i);
						if(object!=null)
						{
							CommentsInfo commentsInfo = new JsonParser().fromJson(object.toString(), CommentsInfo.class);
							if(commentsInfo==null) continue;
							commentsInfo.setType(0);
							if(commentList2!=null){
								commentList2.add(commentsInfo);
							}
						}
					}
                    updateListFooter(0,false);
					commentAdapter2.setItems(commentList2);
                    commentListView2.setAdapter(commentAdapter2);

                    if (commentSelection > 0&&isFirst!=0){
                        commentListView2.setSelection(commentSelection + 1);
                    }
					showStateView(0,"");
					messageHandler.sendMessage(messageHandler.obtainMessage(1,Integer.valueOf(nums)));
					// commentsLoaded is set only on a first load (type 1) that returned rows.
					if(1==type)
					commentsLoaded=true;
				} else {
					if(1==type) {
						commentListEmpty = true;
                        if(commentPage==0) {
                            if (commentList2 != null) {
                                try {
                                    commentList2.clear();
                                } catch (Exception e) {

                                }
                            }
                            messageHandler.sendMessage(messageHandler.obtainMessage(1, Integer.valueOf(nums)));
                            updateListFooter(0, true);
                            // The server's content text is shown as the empty-state message.
                            showStateView(1, jsonObject.optString("content"));
                        }
						if(commentAdapter2!=null)
						commentAdapter2.setItems(commentList2);
					}
				}
				if(blogEntity!=null){
					commentsCount=blogEntity.getComments();
					authorName=blogEntity.getPraises();
				}
				if(commentAdapter2!=null){
					commentAdapter2.refreshHeader(commentsCount,authorName,commentOffset);
				}
			}
		} catch (Exception e) {
			AppLogs.logError("===111111====e==" + e.getMessage());
		}
	}

}

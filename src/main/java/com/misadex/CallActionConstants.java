/*
 * Collects the broadcast action names the app sends and listens for, grouped by feature such as
 * login, messaging, dynamics, calls and live rooms. Every field is a public static final String
 * made by appending a dotted suffix literal to ApplicationBase.packageName. With a package name of
 * com.example.app, LOGIN_SIP_ACTION becomes "com.example.app.loginsip.action". The strings are
 * fixed when the class is first initialized, from whatever packageName holds at that moment.
 * Senders and receivers refer to the same field so both use the exact same text, and a few fields
 * share one value, which makes them interchangeable to any receiver.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;

/**
 * 对外广播的常量类，以便其它地方需要使用时方便调用
 *
 */
public class CallActionConstants {

	/** 登陆sip服务器的通知广播 */
	public static final String LOGIN_SIP_ACTION = ApplicationBase.packageName + ".loginsip.action";

	/** 网页登录成功 */
	public static final String LOGIN_WEB_SUCCESS_ACTION = ApplicationBase.packageName + ".login.web.success.action";
	/**
	 * Differs from LOGIN_WEB_SUCCESS_ACTION only by the missing ".success" segment. Action
	 * matching compares whole strings, so a filter registered for one never receives the other.
	 * With packageName com.example.app this is "com.example.app.login.web.action".
	 */
	public static final String LOGIN_WEB_ACTION = ApplicationBase.packageName + ".login.web.action";
	/** 个人信息修改成功后的通知广播 */
	public static final String USER_DETAIL_UPDATE_ACTION = ApplicationBase.packageName + ".register.userdetail.userinfo.update";
	/** 到达锁定图片位置广播 */
	public static final String DYNAMIC_LOCKED_ACTION = ApplicationBase.packageName + ".dynamic.locked.action";
	/** 到达最新位置广播 */
	public static final String DYNAMIC_NEW_POINT_ACTION = ApplicationBase.packageName + ".dynamic.newpoint.action";
	/** 锁定位置下的图片变化广播 */
	public static final String DYNAMIC_LOCKED_FRAME_ACTION = ApplicationBase.packageName + ".dynamic.locked.frame.action";
	/** 最新评论列表广播 */
	public static final String NEW_DYNAMIC_LIST_ACTION = ApplicationBase.packageName + ".get.new_dynamic_list.action";
	/** 充值成功后发出的广播 */
	public static final String RECHARGE_OK_ACTION = ApplicationBase.packageName + ".recharge.ok.action";
	/** 关闭首页tab */
	public static final String CLOSE_MAIN_TAB = ApplicationBase.packageName + ".close.maintab";
	/** 显示任务红点 */
	public static final String SHOW_TASK_POINT = ApplicationBase.packageName + ".show.task.point";
	/** 网络切换 */
	public static final String NET_CHANGE_ACTION = ApplicationBase.packageName + ".net.change.action";
	/** 后台切前台 */
	public static final String BACKGROUND_ON_ACTION = ApplicationBase.packageName + ".start.backgroud.on.action";
	/** 设置新消息通知后台广播 */
	public static final String SETTING_NEW_MESSAGE_ACTION = ApplicationBase.packageName + ".setting.newmessage.action";
	/**设置消息通知后，更改是否震动，是否铃声的广播*/
	public static final String REFRESH_SET_CONFIG_ACTION= ApplicationBase.packageName +".refresh_set_config.action";
	/** 前台切后台 */
	public static final String BACKGROUND_OFF_ACTION = ApplicationBase.packageName + ".start.backgroud.off.action";
	/** 外呼时，上传定位信息广播 */
	public static final String CHECK_UPLOAD_LOCATION_ACTION = ApplicationBase.packageName + ".check.uploadlocation.action";
	/** 外呼的广播 */
	public static final String MAKE_CALL_ACTION = ApplicationBase.packageName + ".make.call.action";
	/** 展示音缘支付结果 */
	public static final String YINYUAN_DONEXT_SHOW_ACTION = ApplicationBase.packageName + ".action.YINYUAN_DONEXT_SHOW";
	/**完善资料成功的动作*/
	public static final String PERFECT_INFORMATION = ApplicationBase.packageName + ".perfect.information";
	/**注册页面发送数据成功失败成功的动作*/
	public static final String USER_REG_ACTION = ApplicationBase.packageName + ".userinfo.userreg";
	/**信息页面粉丝列表及关注列表关注与取关成功的动作*/
	public static final String FANS_AND_FOCUS_OPERATE_ACTION = ApplicationBase.packageName + ".view.action_fans_and_focus_operate";
	/**注册页面发送数据成功失败成功的动作*/
	public static final String USER_REG_2_ACTION = ApplicationBase.packageName + ".userinfo.userreg_2";
	/** 点击设置免打扰广播 */
	public static final String SETTING_DISTURB_ACTION = ApplicationBase.packageName + ".setting.disturb.action";
	/** 清除消息记录数据的广播 */
	public static final String SETTING_CLEAR_DATA_ACTION = ApplicationBase.packageName + ".setting.clear.data.action";
	/** 点击设置新消息通知的广播 */
	public static final String SETTING_NOTICE_ACTION = ApplicationBase.packageName + ".setting.SETTING_NOTICE_ACTION";
	/** 升级失败或余额不足的广播 */
	public static final String USER_LEVEL_ACTION = ApplicationBase.packageName + ".userlevel.action";
	/** 微信登录成功后的广播 */
	public static final String LOGIN_WX_ACTION = ApplicationBase.packageName + ".login.wx.action";
	/** 金币相关的广播 */
	public static final String GOLD_COIN_ACTION = ApplicationBase.packageName + ".goldcoin.action";
	/** 跳转登录的广播 */
	public static final String GOTO_LOGIN_ACTION = ApplicationBase.packageName + ".goto.login.action";
	/** infotip弹出框通知 */
	public static final String IICALL_SERVICE_NOTICE = ApplicationBase.packageName + ".IICallService.nofince";
	/** 动态评论的赞操作广播 */
	public static final String DOUBLE_CLICK_PRAISE_ACTION = ApplicationBase.packageName + ".double_click_praise.acaion";
	/** 撮合状态操作的网络广播 */
	public static final String CALLING_STATE_NET_ACTION = ApplicationBase.packageName + ".calling.state.net.acaion";
	/** 拨打电话未通时的广播 */
	public static final String CALLING_STATE_ACTION = ApplicationBase.packageName + ".calling.state.acaion";
	/** 拨打电话超时广播 */
	public static final String CALLING_TIME_OUT_STATE_ACTION = ApplicationBase.packageName + ".calling.time.out.state.acaion";
	/** 拨电话未通，结束界面的广播 */
	public static final String CALLING_FINISH_VIEW_ACTION = ApplicationBase.packageName + ".calling.finish.view.acaion";
	/** 消息页面刷新消息列表 */
	public static final String MSG_REFRESH_CHAT_LIST = ApplicationBase.packageName + ".msg.refresh.chat.list";
	/** 消息页面忽略全部消息 */
	public static final String MSG_ALL_IGNORE_CHAT_LIST = ApplicationBase.packageName + ".msg.all.ginore.chat.list";
	/** 消息页面忽略全部陌生人消息 */
	public static final String MSG_ALL_IGNORE_STRANGER_CHAT_LIST = ApplicationBase.packageName + ".msg.all.ginore.stranger.chat.list";
	/** 消息页面刷新全部个人消息个数 */
	public static final String MSG_REFRESH_CHAT_MESSAGE_COUNT = ApplicationBase.packageName + ".msg.refresh.chatmessage.count";
	/** 加黑名单的广播 */
	public static final String FRIEND_BLACK_ACTION = ApplicationBase.packageName + ".friend.black.action";
	/** 从黑名单移除的广播 */
	public static final String FRIEND_BLACK_RECOVER_ACTION = ApplicationBase.packageName + ".friend.black.recover.action";
	/** 修改个人信息成功的广播 */
	public static final String USER_INFO_REFRESH_ACTION = ApplicationBase.packageName + ".user.info.refresh.action";
	/** 在线匹配状态变化时发给宫格的广播 */
	public static final String NEARBY_MATCH_STATUS_CHANGE = ApplicationBase.packageName + ".nearby.match.statu.change";
	/** 广场提示状态变化时发给宫格的广播 */
	public static final String NEARBY_TIPS_STATUS_CHANGE = ApplicationBase.packageName + ".nearby.NEARBY_TIPS_STATUE_CHANGE";
	/** 显示下载完成的通知广播 */
	public static final String FILE_DOWN_COMPLETE_NOTICE = ApplicationBase.packageName + ".file.down.complate.notice";
	/** 显示礼物列表刷新的广播 */
	public static final String GIFT_LIST_REFRESH = ApplicationBase.packageName + ".intent.action.GIFT_LIST_REFRESH";

	/** 退出应用广播 */
	public static final String APP_EXIT = ApplicationBase.packageName + ".intent.action.ACTION_APP_EXIT";

	/** 踢出 广播 */
	public static final String FAMILY_TICKOUT = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_TICKOUT";
	/** 退出 广播 */
	public static final String FAMILY_QUIT = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_QUIT";

	/** 禁言被了 */
	public static final String CHAT_FORBIDDEN = ApplicationBase.packageName + ".intent.action.ACTION_CHAT_FORBIDDEN";
	/** 被@了 */
	public static final String CHATROOM_ATME_TIPS = ApplicationBase.packageName + ".intent.action.ACTION_CHATROOM_ATME_TIPS";
	/** 关闭礼物商店fragment */
	public static final String GIFT_SHOP_CLOSE = ApplicationBase.packageName + ".intent.action.ACTION_GIFT_SHOP_CLOSE";
	/** 发送一个礼物 */
	public static final String GIFT_LIVE_SEND = ApplicationBase.packageName + ".intent.action.action_gift_live_send";
	/**
	 * 以下是存放有其他地方发出的，AppReceiver接受，并广播出去起的别名的action
	 */
	/** 接收通知栏点击事件的别名 */
	public static final String APP_RECEIVER_NOTICE = ApplicationBase.packageName + ".AppReceiver.nofince";
	/** 房间列表的框体通知更改房间列表 */
	public static final String ROOMLIST_NOTICE = ApplicationBase.packageName + ".intent.action.ROOMLIST_NOTICE";
	/** 房间列表的框体通知更改房间列表，@自己的消息框 */
	public static final String ROOMLIST_ATME_NOTICE = ApplicationBase.packageName + ".intent.action.ROOMLIST_ATME_NOTICE";
	/** 后台切前台 */
	public static final String BACKGROUND_ON_ALT_ACTION = ApplicationBase.packageName + ".start.backgroud.on.action";
	/** 前台切后台 */
	public static final String BACKGROUND_OFF_ALT_ACTION = ApplicationBase.packageName + ".start.backgroud.off.action";
	/** 登录SIP失败通知 */
	public static final String SIP_LOGIN_FAILED_ACTION = ApplicationBase.packageName + ".login.sip.failed.action";
	/** SIP登录状态的广播 */
	public static final String SIP_LOGIN_STATE = ApplicationBase.packageName + ".login.sip.state";
	/** 打电话时，收到别人电话时的广播 */
	public static final String CALL_COMING_ACTION = ApplicationBase.packageName + ".call.coming.action";
	/** 接收sip消息的广播 */
	public static final String SIP_MESSAGE_ACTION = ApplicationBase.packageName + ".sip.message.action";
	/** 发送Sip消息的结果广播 */
	public static final String SIP_MESSAGE_SEND_STATE_ACTION = ApplicationBase.packageName + ".send.sip.message.state.action";
	/** 通话状态的广播 */
	public static final String CALL_STATE_ACTION = ApplicationBase.packageName + ".call.state.action";
	/** 通话网络状态的广播 */
	public static final String CALL_NET_STATE_ACTION = ApplicationBase.packageName + ".call.net.state.action";
	/** 更新网络流量 */
	public static final String RECEIVE_BYTES_VIA_WWAN_ACTION = ApplicationBase.packageName + ".receive.bytesviawwan.action";
	/** 播放系统铃声的广播 */
	public static final String CALLING_VOICE_ACTION = ApplicationBase.packageName + ".calling.voice.action";
	/** 呼叫超时 **/
	public static final String CALL_TIMEOUT_ACTION = ApplicationBase.packageName + ".call.timeout.action";
	/** 再次登陆sip服务器的通知广播 */
	public static final String LOGIN_SIP_ACTION_ALT = ApplicationBase.packageName + ".loginsip.action";
	/** 用户便签状态更改的广播 */
	public static final String USER_POPTIPS_ACTION = ApplicationBase.packageName + ".user.poptips.action";
	/**通知主页开始匹配开始的广播*/
	public static final String MATCH_START = ApplicationBase.packageName+".match.start";
	/**以下是存放有其他地方发出的，userinfoActivity接受，对音乐处理进行操作的*/
	/**接收到音缘消息打断比而打开音乐的*/
	public static final String USER_OPEN_MUSIC_ACTION = ApplicationBase.packageName + ".user.open.music.action";
	/** 设置用户端个人信息 初始化成功或者改变了的广播通知 */
	public static final String USER_REMOTE_INIT_ACTION = ApplicationBase.packageName + ".user.remote.init.action";
	/** 刷新金币 */
	public static final String UPDATE_COIN_NUMBER = ApplicationBase.packageName + ".intent.action.UPDATE_COIN_NUMBER";
	/** 显示礼物动画 */
	public static final String SHOW_GIFT_ANIMATION = ApplicationBase.packageName + ".intent.action.SHOW_GIFT_ANIMATION";
	/** 显示亲密度动画 */
	public static final String SHOW_FRIENDLY_ANIMATION = ApplicationBase.packageName + ".intent.action.SHOW_FRIENDLY_ANIMATION";
	/** 添加新的消息到ListView */
	public static final String ADD_MESSAGE = ApplicationBase.packageName + ".intent.action.ADD_MESSAGE";
	/** 选择相册的回调广播 */
	public static final String CB_MESSAGE = ApplicationBase.packageName + ".intent.action.CB_MESSAGE";
	/**频繁聊天页面开启相册*/
	public static final String OPEN_ALBUM_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_NEWCHAT";
	/**频繁聊天页面拍照*/
	public static final String OPEN_CAMERA_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_NEWCHAT";
	/**群聊和私聊页面开启相册*/
	public static final String OPEN_ALBUM_ON_CHATROOM_CHAT = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_CHATROOM_CHAT";
	/**群聊和私聊页面拍照*/
	public static final String OPEN_CAMERA_ON_CHATROOM_CHAT = ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_CHATROOM_CHAT";
	/**私聊选择相册*/
	public static final String OPEN_PRIVATE_IMAGE_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_PRIVATE_IMAGE_ON_NEWCHAT";
	/**个人信息页面相册*/
	public static final String OPEN_ALBUM_ON_MYINFO = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_MYINFO";
	/**申请火眼消息判定是否符合规则*/
	public static final String FIRE_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_FIRE_MESSAGE";
	/**群聊大厅发消息刷新聊天列表*/
	public static final String REFRESH_NEWCHAT_LIST = ApplicationBase.packageName + ".intent.action.ACTION_REFRESH_NEWCHAT_LIST";

	/**
	 * The suffix ".auth_photo.action" has an underscore inside it. Receivers compare the full
	 * string, so the sending side and the registering side must use exactly this text, separators
	 * included.
	 */
	public static final String AUTH_PHOTO_ACTION= ApplicationBase.packageName +".auth_photo.action";
	/**
	 * Appends ".get.newcommend.action". It shares the ".get." start with NEW_DYNAMIC_LIST_ACTION
	 * (".get.new_dynamic_list.action"), but the whole strings differ, so neither is delivered to
	 * the other's receivers.
	 */
	public static final String GET_NEWCOMMEND_ACTION=ApplicationBase.packageName +".get.newcommend.action";
	/**更多设置变更数据后发生的广播*/
	public static final String MORESET_REFRESH_USERINFO_ACTION= ApplicationBase.packageName +".action_moreset_refresh_userinfo.action";
	/**百度定位启动*/
	public static final String BAIDU_LOCATION_START_ACTION= ApplicationBase.packageName +".baidu.location.start.action";
	/**发送动态对应打赏礼物推荐定位发生变化更新*/
	public static final String SEND_BLOG_GIFT_ACTION=ApplicationBase.packageName +".seng.blog.gift.action";
	/**登录聊天服务器成功后获取动态的广播*/
	public static final String REGET_BLOG_BROADCAST_ACTION=ApplicationBase.packageName +".action_reget_blog_boardcast.action";
	/**更新单个动态点评数点赞数广播*/
	public static final String UPDATE_BLOG_INFO_ACTION= ApplicationBase.packageName +".update.blog.info.action";
	/**发送动态广播*/
	public static final String SEND_BLOG_ACTION=ApplicationBase.packageName +".sendblog.action";
	/**发送动态成功广播*/
	public static final String SEND_BLOG_SUCCESS_ACTION=ApplicationBase.packageName +".sendblog.success.action";
	/**发送视频动态成功广播*/
	public static final String SEND_VIDEO_BLOG_SUCCESS_ACTION=ApplicationBase.packageName +".sendvideoblog.success.action";
	/**发送动态失败广播*/
	public static final String SEND_BLOG_FAIL_ACTION=ApplicationBase.packageName +".sendblog.fail.action";
	/**动态主页个人信息中的音缘广播如果播放切换页面不播了*/
	public static final String VOICE_STOP_USERINFO_TO_YINYUAN= ApplicationBase.packageName +".stop.voice.action.userinfo.to.yinyuan";
	/**主页的音缘列表广播切换页面播放个人信息中的停止*/
	public static final String VOICE_STOP_YINYUAN_TO_USERINFO= ApplicationBase.packageName +".stop.voice.action.yinyuan.to.userinfo";
	/** 缘友喜欢属性变更*/
	public static final String YINYUAN_RECEIVER_FOR_LIKED=ApplicationBase.packageName +".yinyuan.RECEVIER_FOR_LIKED";
	/**响应用户详情页刷新页面广播*/
	public static final String USERINFO_DETAIL_BLOGLIST_REFRESH=ApplicationBase.packageName +".action_userinfo_detail_bloglist_refresh";
	/**动态页面刷新动态上面刷新用户*/
	public static final String BLOGLIST_REFRESH_ACTION = ApplicationBase.packageName + ".action.action_bloglist_refresh";
	/**聊天页面点击顶部广播发现播放音乐状况，停止播放*/
	public final static String CHATROOM_TOPMSG_BROADCAST_STOP_VOICE = ApplicationBase.packageName+".stop.voice.ACTION_CHATROOM_TOPMSG_BOARDCAST";
	/** 移动动态评论广播跳转下一页*/
	public static final String DYNAMIC_DETAILS_ACTION = ApplicationBase.packageName + ".dynamic.details.action";
	/** 手机相册选择的图片资源广播*/
	public static final String DYNAMIC_PIC_CHOOSE_ACTION = ApplicationBase.packageName + ".dynamic.pic.choose.action";
	/** 动态多图图片评论广播*/
	public static final String DYNAMIC_MULTIPIC_COMPLETE = ApplicationBase.packageName + ".dynamic.multipic.complete";
	/**浏览页面查看照片变化广播**/
	public static final String VIEW_PHOTO_UPLOADED_ACTION = ApplicationBase.packageName + ".view.photo.uploaded.action";
	/**电话结束后加亲密度广播**/
	public static final String END_CALL_ADD_FRIENDLY_ACTION = ApplicationBase.packageName + ".view.end.call.add.friendly.action";
	/** 缘分页点击事件发送广播 **/
	public static final String MATCH_GIRL_ACTION = ApplicationBase.packageName + ".view.match.girl.action";
	/** 新直播相关 **/
	/**在IM登录socket服务器成功后广播给直播流界面进行获取直播流动作*/
	public static final String JOIN_NOTICE = ApplicationBase.packageName + ".intent.action.JOIN_NOTICE";
	/** 关闭通知 */
	public static final String CLOSE_NOTICE = ApplicationBase.packageName + ".intent.action.CLOSE_NOTICE";
	/** 应用展示时的关闭通知 */
	public static final String APP_SHOW_CLOSE_NOTICE = ApplicationBase.packageName + ".intent.action.app.show.CLOSE_NOTICE";
	/** 当前界面的关闭通知 */
	public static final String CURRENT_ACTIVITY_CLOSE_NOTICE = ApplicationBase.packageName + ".intent.action.current.activity.CLOSE_NOTICE";
	/** 关闭直播通知 */
	public static final String CLOSE_LIVE_NOTICE = ApplicationBase.packageName + ".intent.action.CLOSE_LIVE_NOTICE";
	/** 显示分享结果通知 */
	public static final String SHOW_SHARE_RESULT_NOTICE = ApplicationBase.packageName + ".intent.action.show.share.result.notice";
	/** 分享结果后刷新邀请的通知 */
	public static final String SHARE_RESULT_INVITE_REFRESH_NOTICE = ApplicationBase.packageName + ".intent.action.share.result.invite.refresh.notice";
	/** 用户状态 */
	public static final String USER_STATUS = ApplicationBase.packageName + ".intent.action.USER_STATUS";
	/** 开始直播 */
	public static final String START_LIVE = ApplicationBase.packageName + ".intent.action.START_LIVE";
	/**
	 * Asks for the room-creation entry of the live tab when its create icon carries no link: the
	 * same request as FindActivityNew's create button sends (LIVE_VERTIFY).
	 */
	public static final String ACTION_CREATE_LIVE_ROOM = ApplicationBase.packageName + ".action.live.vertify";
	/** 更新结束状态 */
	public static final String UPDATE_FINISH_STATE = ApplicationBase.packageName + ".intent.action.UPDATE_FINISH_STATE";
	/** 更新最后的数据 */
	public static final String UPDATE_LAST_DATA = ApplicationBase.packageName + ".intent.action.ACTION_UPDATE_LAST_DATA";
	/** 直播空投礼物 */
	public static final String LIVE_AIRDROP_GIFT = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_AIRDROP_GIFT";
	/**当有主播进入时，刷新watch_list广播 */
	public static final String WATCH_LIST_CHANGE = ApplicationBase.packageName + ".view.action_watch_list_change";
	/**动态界面有新的新鲜事时广播*/
	public static final String DYNAMIC_NEW_OPERATE_ACTION = ApplicationBase.packageName + ".dynamic.newopreate.action";
	/**广播更新导航栏动态界面提示红点数*/
	public static final String DYNAMIC_MAINTAB_NEW_RED = ApplicationBase.packageName + ".dynamic.maintab.new.red";
	/** 消息首页更新粉丝未读数广播 **/
	public static final String MSG_MAINTAB_NEW_RED_FANS = ApplicationBase.packageName + ".msg.maintab.new.red.fans";
	/**动态发送音频动作*/
	public static final String SOUND_PLAY_OPERATE_ACTION = ApplicationBase.packageName + ".view.action_sound_play_operate.action";
	/**分享成功广播*/
	public static final String DYNAMIC_SHARE_SHOW_ACTION = ApplicationBase.packageName + ".dynamic.shareshow.action";
	/**更新评论列表*/
	public static final String DYNAMIC_NEW_OPERATE_COMMENTLIST_ACTION = ApplicationBase.packageName + ".dynamic.newopreate.commentlist.action";
	/**直播开始广播*/
	public static final String LIVE_START = ApplicationBase.packageName + ".live.action.live.start";
	/**广播更新粉丝数提示语句通知*/
	public static final String LIVE_FOLLOW_AND_FANS_CHANGE = ApplicationBase.packageName + ".live.action.FOLLOW_AND_FANS_CHANGE";
	/** 直播间Fragment显示小的用户信息 **/
	public static final String LIVE_SHOW_USERINFO_SMALL = ApplicationBase.packageName + ".live.action.live.show.userinfo.small";
	/** 设置直播间主播摄像头控制条 **/
	public static final String LIVE_SET_CONTROL_STR = ApplicationBase.packageName + ".live.action.live.set.control.str";
	/** 加入直播房间 **/
	public static final String LIVE_JOIN_ROOM = ApplicationBase.packageName + ".live.action.live.join.room";
	/** 直播带物超管设置 **/
	public static final String LIVE_CONTROL_SET = ApplicationBase.packageName + ".live.action.live.control.set";
	/** 直播带物成为vip **/
	public static final String LIVE_BECOME_VIP = ApplicationBase.packageName + ".live.action.live.become.vip";
	/**座驾信息更新广播*/
	public static final String LIVE_CAR_INFO_UPDATE= ApplicationBase.packageName + ".live.car.info.update";
	/** 设置礼物半页已选中的  **/
	public static final String LIVE_GIFT_SELECTED_UPDATE = ApplicationBase.packageName + ".live.action.live.gift.selected.update";
	/** 改变礼物半页的viewpager的位置 **/
	public static final String LIVE_VIEWPAGER_SCROLL = ApplicationBase.packageName + ".live.action.live.viewpager.scroll";
	/** 直播和私聊礼物动画 **/
	public static final String LIVE_GIFT_ANIMATION = ApplicationBase.packageName + ".live.action.live.gift.animation";
	/** 直播和美颜界面发送的美颜数值更新广播 **/
	public static final String LIVE_BEAUTY_KEY_UPDATE = ApplicationBase.packageName + ".live.action.live.BEAUTY_KEY_UPDATE";
	/**拍照（多张上传）**/
	public static final String OPEN_CAMERA_ON_BEAUTY=ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_BEAUTY";
	/**主播开启相机状态的广播*/
	public final static String OPEN_CAMERA_RESULT=ApplicationBase.packageName + ".intent.action.ACTION_OPEN_CAMERA_RESULT";
	/**主播关闭相机的广播**/
	public final static String CLOSE_BEAUTY_CONFIG_FRAGMENT=ApplicationBase.packageName + ".intent.action.CLOSE_BEAUTY_CONFIG_FRAGMENT";

	/**直播相机相关配置广播  **/
	public final static String LIVE_CONFIG_ACTION=ApplicationBase.packageName + ".live.action.live.config.action";
	/**主播给秘书发送请求的广播**/
	public final static String LIVE_MISHU_MSG_SHOWER = ApplicationBase.packageName + ".live.action.live.mishu.msg.shower";
	/**主播给秘书发送请求后,展示任务奖励的广播**/
	public final static String LIVE_MISHU_MSG_REWARD_SHOWER = ApplicationBase.packageName + ".live.action.live.mishu.msg.reward.shower";
	/**主播给秘书发送请求成功后,进行礼物连击的广播**/
	public final static String LIVE_GIFT_LINK_ANIMATION = ApplicationBase.packageName + ".live.action.live.gift.link.animation";
	/**主播给秘书发送请求成功后,显示警告的广播**/
    public final static String LIVE_WARNING = ApplicationBase.packageName + ".live.action.live.warning";
    /**
     * Belongs to the ".live.action.live." family next to LIVE_WARNING. Its suffix
     * ".live.black.screen" appears nowhere else in this class, so only filters that name this
     * field receive it.
     */
    public final static String LIVE_BLACK_SCREEN = ApplicationBase.packageName + ".live.action.live.black.screen";
    /**主播给秘书发送请求成功后,显示主播升级提示的广播**/
    public final static String LIVE_LEVEL_NOTICE = ApplicationBase.packageName + ".live.action.live.level.notice";
    /**主播给秘书发送请求成功后,显示主播动态的广播**/
    public final static String LIVE_AD_NOTICE = ApplicationBase.packageName + ".live.action.live.ad.notice";
    /**观看直播时关注或取消关注主播**/
    public final static String LIVE_FOCUS_CANCEL_FOCUS = ApplicationBase.packageName + ".live.action.live.focus.cancel.focus";
    /**发送对所有人可见的直播间关闭广播**/
    public final static String LIVE_ANCHOR_STOP = ApplicationBase.packageName + ".live.action.live.anchor.stop";
    /** 前后台红包接收 */
    public final static String LIVE_RED_PACKET_RECEIVER = ApplicationBase.packageName + ".live.action.live.red.packet.recever";
    /** 前后台红包群抢广播 */
    public final static String LIVE_RED_PACKET_MULTI_RECEIVER = ApplicationBase.packageName + ".live.action.live.red.packet.multi.recever";
    /** 前后台红包结束 */
    public final static String LIVE_RED_PACKET_END = ApplicationBase.packageName + ".live.action.live.red.packet.end";
    /** 前后台取消红包 */
    public final static String LIVE_RED_PACKET_UNPOINT = ApplicationBase.packageName + ".live.action.live.red.packet.unpoint";
    /** 显示水印*/
    public final static String LIVE_SHOW_WATERMARK = ApplicationBase.packageName + ".live.action.live.show.watermark";
    /** 开播后 隐藏水印*/
    public final static String LIVE_LOADING_HIDE_WATERMARK = ApplicationBase.packageName + ".live.action.live.loading.hide.watermark";
    /**  前后摄像头切换*/
    public final static String LIVE_SWITCH_CAMERA = ApplicationBase.packageName + ".live.action.live.switch.camera";
    /**  切换镜像*/
    public final static String LIVE_SET_MIRROR = ApplicationBase.packageName + ".live.action.live.set.mirror";
    /** 弹幕广播 */
    public final static String LIVE_DANMAKU_ITEM_ADD = ApplicationBase.packageName + ".live.action.live.danmaku.item.add";
    /** 请求直播列表 */
    public final static String LIVE_REQUEST_LIST = ApplicationBase.packageName + ".live.action.live.request.live.list";
    /** 会议 */
    public final static String LIVE_CONFERENCE = ApplicationBase.packageName + ".live.action.live.conference";
    /** pk */
    public final static String LIVE_PK = ApplicationBase.packageName + ".live.action.live.pk";

    /**
     * The three INVITE_RED_PAPER actions share the prefix ".live.action.invite.for.red.paper." and
     * differ only in the last segment: num, packets.time and click. A receiver wanting more than
     * one of them must list each in its filter.
     */
    public final static String INVITE_RED_PAPER_NUM = ApplicationBase.packageName + ".live.action.invite.for.red.paper.num";
    /**
     * Adds ".packets.time" after the shared prefix. It is a separate action from
     * INVITE_RED_PAPER_NUM, not a child of it, because an action filter matches the entire string
     * and never a prefix.
     */
    public final static String INVITE_RED_PAPER_PACKETS_TIME = ApplicationBase.packageName + ".live.action.invite.for.red.paper.packets.time";
    /**
     * Third of the group, ending in ".click". With packageName com.example.app it reads
     * "com.example.app.live.action.invite.for.red.paper.click".
     */
    public final static String INVITE_RED_PAPER_CLICK = ApplicationBase.packageName + ".live.action.invite.for.red.paper.click" ;

    /** 关闭麦克风*/
    public final static String LIVE_CLOSE_MIC = ApplicationBase.packageName + ".live.action.close.mic";
    /**
     * Uses the bare ".action." prefix rather than ".live.action." or ".intent.action.". The value
     * is ".action.sreen.shot.for.api21" appended to packageName, and receivers must register this
     * exact text.
     */
    public final static String SCREEN_SHOT_API21 = ApplicationBase.packageName + ".action.sreen.shot.for.api21";

    /**
     * SHOW_MEDAL_ANIMATION and SHOW_MEDAL_ANIMATION2 differ only by the trailing "2", so they are
     * separate actions. A receiver that wants both must add both to its filter.
     */
    public final static String SHOW_MEDAL_ANIMATION = ApplicationBase.packageName + ".action.show.medal.animation";
    /**
     * A separate action, ".action.show.xgthml.animation", independent of the two medal animation
     * actions on either side of it.
     */
    public final static String SHOW_XGTHML_ANIMATION = ApplicationBase.packageName + ".action.show.xgthml.animation";
    /**
     * Ends in "animation2". A filter for SHOW_MEDAL_ANIMATION does not match it, because action
     * comparison is exact and not by prefix.
     */
    public final static String SHOW_MEDAL_ANIMATION2 = ApplicationBase.packageName + ".action.show.medal.animation2";

    /**
     * ANCHOR_GOTO_PK (".action.anchor.goto.pk") and LIVE_PK (".live.action.live.pk") are different
     * strings. A broadcast for one is not seen by receivers of the other.
     */
    public final static String ANCHOR_GOTO_PK = ApplicationBase.packageName + ".action.anchor.goto.pk";
    /**
     * JOIN_FAMILY and QUIT_FAMILY are not the same strings as FAMILY_QUIT above, whose value ends
     * ".intent.action.ACTION_FAMILY_QUIT". A receiver registered for one of them never sees the
     * others.
     */
    public final static String JOIN_FAMILY = ApplicationBase.packageName + ".action.join.family";
    /**
     * Value ".action.quit.family". Only the middle word differs from JOIN_FAMILY, so joins and
     * quits can go to separate receivers or be listed together in one filter.
     */
    public final static String QUIT_FAMILY = ApplicationBase.packageName + ".action.quit.family";

    /**
     * Value ".action.apply.ignore.all". It shares no text with MSG_ALL_IGNORE_CHAT_LIST, so it
     * reaches a different set of receivers.
     */
    public final static String APPLY_IGNORE_ALL = ApplicationBase.packageName + ".action.apply.ignore.all";

    /**
     * FAMILY_UP, GUARD_UP and HOTLIST use the short ".action." prefix, and none of them overlaps
     * with the ".intent.action." or ".live.action." families elsewhere in this class.
     */
    public final static String FAMILY_UP = ApplicationBase.packageName + ".action.family.up";
    /**
     * Value ".action.guard.up". The family and guard level-up actions differ in one word, so each
     * needs its own filter entry.
     */
    public final static String GUARD_UP = ApplicationBase.packageName + ".action.guard.up";
    /**
     * Value ".action.hotlist", a single segment after ".action.", distinct from every other field
     * here.
     */
    public final static String HOTLIST = ApplicationBase.packageName + ".action.hotlist";
    /**
     * FAMILY_ROLE_SET, FAMILY_ANNOUNCE and FAMILY_MEDAL nest under ".action.family.", but each is
     * a distinct full string and matches only its own filter entry.
     */
    public final static String FAMILY_ROLE_SET = ApplicationBase.packageName + ".action.family.role.set";
    /**
     * Value ".action.family.announce". It is unrelated to FAMILY_UP even though both begin
     * ".action.family.".
     */
    public final static String FAMILY_ANNOUNCE = ApplicationBase.packageName + ".action.family.announce";
    /**
     * Value ".action.family.medal". It is not the same as SHOW_MEDAL_ANIMATION or
     * VIEWER_CLICK_DARK_MEDAL.
     */
    public final static String FAMILY_MEDAL = ApplicationBase.packageName + ".action.family.medal";

	/**
	 * Holds ".action.live.vertify", the same value as ACTION_CREATE_LIVE_ROOM. A broadcast sent
	 * with either field therefore reaches receivers registered for either. Changing one suffix
	 * without the other would split them into two separate actions.
	 */
	public final static String LIVE_VERTIFY = ApplicationBase.packageName + ".action.live.vertify";

	/**
	 * Value ".action.charge.tips". It is a different string from RECHARGE_OK_ACTION
	 * (".recharge.ok.action").
	 */
	public final static String CHARGE_TIPS  = ApplicationBase.packageName + ".action.charge.tips";

	/**
	 * Value ".action.packets.reward". It is separate from the LIVE_RED_PACKET actions, which sit
	 * under ".live.action.live.red.packet.".
	 */
	public final static String PACKETS_REWARD = ApplicationBase.packageName + ".action.packets.reward";

	/**
	 * DYNAMIC_REFRESH and DYNAMIC_NOTIFY_DATASET_CHANGED both start ".action.dynamic." but differ
	 * in the final segment, so a listener for one does not get the other.
	 */
	public final static String DYNAMIC_REFRESH = ApplicationBase.packageName + ".action.dynamic.refresh";
	/**执行datasetChange*/
	public final static String DYNAMIC_NOTIFY_DATASET_CHANGED = ApplicationBase.packageName + ".action.dynamic.notifydatasetchanged";

	/**
	 * Value ".action.action_viewer_click_dark_medal". The word "action" appears twice, and
	 * receivers must use this exact text.
	 */
	public final static String VIEWER_CLICK_DARK_MEDAL = ApplicationBase.packageName + ".action.action_viewer_click_dark_medal";

	/**
	 * YINYUAN_SECOND_CLICK, LIVE_SECOND_CLICK, LIVE_REFRESH and RANKING_SECOND_CLICK all sit under
	 * ".action.". The live and ranking second-click values differ only in their first word, for
	 * example ".action.live_second_click" versus ".action.ranking_second_click". This one is
	 * written ".action.yinyuansecondclick" with no underscores.
	 */
	public final static String YINYUAN_SECOND_CLICK = ApplicationBase.packageName + ".action.yinyuansecondclick";
	/**
	 * Value ".action.live_second_click". It is matched separately from LIVE_REFRESH, so a second
	 * tap and a refresh can be handled by different receivers.
	 */
	public final static String LIVE_SECOND_CLICK = ApplicationBase.packageName + ".action.live_second_click";
	/**
	 * Value ".action.live_refresh". It is separate from LIVE_REQUEST_LIST
	 * (".live.action.live.request.live.list").
	 */
	public final static String LIVE_REFRESH = ApplicationBase.packageName + ".action.live_refresh";

    /**
     * Value ".action.ranking_second_click", following the same pattern as LIVE_SECOND_CLICK but
     * with its own first word.
     */
    public final static String RANKING_SECOND_CLICK = ApplicationBase.packageName + ".action.ranking_second_click";

	/**
	 * Value ".action.action_private_live_vertify". It is not equal to LIVE_VERTIFY, so it never
	 * reaches receivers registered for that action or for ACTION_CREATE_LIVE_ROOM.
	 */
	public final static String PRIVATE_LIVE_VERTIFY = ApplicationBase.packageName + ".action.action_private_live_vertify";

	/**新消息礼物动画*/
	public final static String LIVE_GIFT_SELECTED_UPDATE_NEWCHAT = ApplicationBase.packageName + ".action.action_live_gift_selected_update_for_newchat";
	/**
	 * Value ".action.action_parse_tag_focus_user". It is separate from
	 * FANS_AND_FOCUS_OPERATE_ACTION and LIVE_FOCUS_CANCEL_FOCUS.
	 */
	public final static String PARSE_TAG_FOCUS_USER = ApplicationBase.packageName + ".action.action_parse_tag_focus_user";
	/**
	 * Value ".action.playback.close". It is distinct from CLOSE_LIVE_NOTICE and CLOSE_NOTICE.
	 */
	public final static String PLAYBACK_CLOSE = ApplicationBase.packageName + ".action.playback.close";
	/**
	 * Uses ".login.update.gold" with no ".action." segment. It is separate from GOLD_COIN_ACTION
	 * and UPDATE_COIN_NUMBER.
	 */
	public final static String LOGIN_UPDATE_GOLD = ApplicationBase.packageName + ".login.update.gold";
	/** 语音直播间告警广播 */
	public final static String LIVE_AUDIO_WARNING =ApplicationBase.packageName + ".live.action.audio.warning";
	/**
	 * LIVE_AUDIO_WARNING, this field and LIVE_AUDIO_STOP share ".live.action.audio.". Here the
	 * suffix is "warning_finish", a different string from "warning", so exact matching keeps the
	 * warning and its finish apart.
	 */
	public final static String LIVE_AUDIO_WARNING_FINISH = ApplicationBase.packageName + ".live.action.audio.warning_finish";
	/**
	 * Ends ".audio.stop". It is separate from LIVE_ANCHOR_STOP, which sits under
	 * ".live.action.live.".
	 */
	public final static String LIVE_AUDIO_STOP = ApplicationBase.packageName + ".live.action.audio.stop";

	/** 匹配通话结束、退出聊天的广播 */
	public final static String ACTION_QUIT_CHAT = ApplicationBase.packageName + ".action.quit.chat";

	/** 视频呼叫页面打开广播 */
	public final static String VIDEO_CALL_PAGE = ApplicationBase.packageName + ".intent.action.video_call_page";
	/** VoIP视频呼叫页面打开广播 */
	public final static String VIDEO_VOIP_CALL_PAGE = ApplicationBase.packageName + ".intent.action.video_voip_call_page";

	/** 多人语音连线广播 */
	public final static String LIVE_MULTI_INFO =ApplicationBase.packageName + ".live.action.live.multi.info";
	/**
	 * MULTI_CONNECT, MULTI_TOAST, MULTI_INVITE and MULTI_TIPS sit under ".live.action.multi.".
	 * LIVE_MULTI_INFO adds ".live." before "multi", and MULTI_SHARE and the later multi fields use
	 * ".intent.action.multi.". Receivers must register the exact prefix of each.
	 */
	public final static String MULTI_CONNECT =ApplicationBase.packageName + ".live.action.multi.connect";
	public final static String MULTI_TOAST  =ApplicationBase.packageName + ".live.action.multi.toast";
	/**
	 * Value ".live.action.multi.invite". It is distinct from INVITE_RED_PAPER_CLICK and the other
	 * invite-for-red-paper actions.
	 */
	public final static String MULTI_INVITE =ApplicationBase.packageName + ".live.action.multi.invite";
	/**
	 * Value ".live.action.multi.tips". It is unrelated to NEARBY_TIPS_STATUS_CHANGE or
	 * CHARGE_TIPS.
	 */
	public final static String MULTI_TIPS =ApplicationBase.packageName + ".live.action.multi.tips";

	/** 多人语音分享榜单广播 */
	public final static String MULTI_SHARE =ApplicationBase.packageName + ".intent.action.multi.share";
	/** 多人语音开红包广播 */
	/** Sent when a special (type 4, red packet) gift is tapped in the gift panel */
	public final static String ACTION_SPECIAL_GIFT_CLICK = ApplicationBase.packageName + ".gift.special.click";
	/**
	 * Value ".intent.action.multi.redpacket_open". It differs from ACTION_SPECIAL_GIFT_CLICK
	 * (".gift.special.click") just above, so a receiver for the gift-panel tap never gets this
	 * action, and a receiver for this action never gets the tap.
	 */
	public final static String MULTI_REDPACKET_OPEN =ApplicationBase.packageName + ".intent.action.multi.redpacket_open";
	/** 多人语音更新金币广播 */
	public final static String MULTI_UPDATE_MONEY =ApplicationBase.packageName + ".intent.action.multi.update_money";
	/** 多人语音开启挑战广播 */
	public final static String MULTI_OPEN_CHALLENGE =ApplicationBase.packageName + ".intent.action.multi.open_challenge";
}

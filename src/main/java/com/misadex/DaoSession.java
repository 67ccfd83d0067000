/*
 * Holds one greenDAO session that owns a DAO for each of 38 entity types. The constructor takes a
 * shared map of per-DAO configurations, clones each entry and gives the clone an identity scope of
 * the requested type. It then builds each DAO from its cloned config and this session, and
 * registers it under its entity class. All of this happens once, in the constructor, and the
 * fields are final, so every getter returns the same DAO instance for the session's lifetime.
 */
package com.misadex;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.greendao.BlackUserEntityDao;
import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.greendao.DataEntityDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.greendao.EventTrackEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.greendao.RechentMessageEntityDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import com.rensavio.android.data.db.table.entity.DataEntity;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.data.db.table.entity.EventTrackEntity;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.data.db.table.entity.HuihuiNoUserCacheEntity;
import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.db.table.entity.SoundTranslateEntity;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every DaoConfig and DAO field is final and is assigned only in the constructor, so the set of
 * tables a session covers is fixed when it is built.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DaoConfig field holds this session's own clone of the map entry for one DAO class, with
     * its identity scope already initialised. A DAO reads its table settings and its entity cache
     * from this clone.
     */
    public final DaoConfig accostEntityDaoConfig;

    public final DaoConfig adInfoEntityDaoConfig;

    public final DaoConfig appCacheEntityDaoConfig;

    public final DaoConfig appCacheOldEntityDaoConfig;

    public final DaoConfig appLogEntityDaoConfig;

    public final DaoConfig avatarAlbumEntityDaoConfig;

    public final DaoConfig blackUserEntityDaoConfig;

    public final DaoConfig callRightEntityDaoConfig;

    public final DaoConfig chatMessageEntityDaoConfig;

    public final DaoConfig chatUserExtCacheEntityDaoConfig;

    public final DaoConfig dataEntityDaoConfig;

    public final DaoConfig downloadEntityDaoConfig;

    public final DaoConfig dynamicDraftEntityDaoConfig;

    public final DaoConfig dynamicNoticeEntityDaoConfig;

    public final DaoConfig eventTrackEntityDaoConfig;

    public final DaoConfig expressionEntityDaoConfig;

    public final DaoConfig familyMemberEntityDaoConfig;

    public final DaoConfig friendEntityDaoConfig;

    public final DaoConfig friendNewEntityDaoConfig;

    public final DaoConfig giftDownloadEntityDaoConfig;

    public final DaoConfig huihuiNoUserCacheEntityDaoConfig;

    public final DaoConfig localMessageIdEntityDaoConfig;

    public final DaoConfig messageCountEntityDaoConfig;

    public final DaoConfig messageIdEntityDaoConfig;

    public final DaoConfig nearByUserEntityDaoConfig;

    public final DaoConfig newchatTopMessageEntityDaoConfig;

    public final DaoConfig rechentMessageEntityDaoConfig;

    public final DaoConfig roomMessageEntityDaoConfig;

    public final DaoConfig soundTranslateEntityDaoConfig;

    public final DaoConfig taskBlogEntityDaoConfig;

    public final DaoConfig taskUpEntityDaoConfig;

    public final DaoConfig userBehaviorEntityDaoConfig;

    public final DaoConfig userEntityDaoConfig;

    public final DaoConfig userGuardEntityDaoConfig;

    public final DaoConfig userLocalEntityDaoConfig;

    public final DaoConfig userLoginEntityDaoConfig;

    public final DaoConfig userMsgConfigEntityDaoConfig;

    public final DaoConfig userServerDataEntityDaoConfig;

    /**
     * Each DAO field is built from the matching config field above, with this session as its
     * owner. It is also the instance registered for its entity class, so calls made through the
     * session and calls made directly on the field reach the same object.
     */
    public final AccostEntityDao accostEntityDao;

    public final AdInfoEntityDao adInfoEntityDao;

    public final AppCacheEntityDao appCacheEntityDao;

    public final AppCacheOldEntityDao appCacheOldEntityDao;

    public final AppLogEntityDao appLogEntityDao;

    public final AvatarAlbumEntityDao avatarAlbumEntityDao;

    public final BlackUserEntityDao blackUserEntityDao;

    public final CallRightEntityDao callRightEntityDao;

    public final ChatMessageEntityDao chatMessageEntityDao;

    public final ChatUserExtCacheEntityDao chatUserExtCacheEntityDao;

    public final DataEntityDao dataEntityDao;

    public final DownloadEntityDao downloadEntityDao;

    public final DynamicDraftEntityDao dynamicDraftEntityDao;

    public final DynamicNoticeEntityDao dynamicNoticeEntityDao;

    public final EventTrackEntityDao eventTrackEntityDao;

    public final ExpressionEntityDao expressionEntityDao;

    public final FamilyMemberEntityDao familyMemberEntityDao;

    public final FriendEntityDao friendEntityDao;

    public final FriendNewEntityDao friendNewEntityDao;

    public final GiftDownloadEntityDao giftDownloadEntityDao;

    public final HuihuiNoUserCacheEntityDao huihuiNoUserCacheEntityDao;

    public final LocalMessageIdEntityDao localMessageIdEntityDao;

    public final MessageCountEntityDao messageCountEntityDao;

    public final MessageIdEntityDao messageIdEntityDao;

    public final NearByUserEntityDao nearByUserEntityDao;

    public final NewchatTopMessageEntityDao newchatTopMessageEntityDao;

    public final RechentMessageEntityDao rechentMessageEntityDao;

    public final RoomMessageEntityDao roomMessageEntityDao;

    public final SoundTranslateEntityDao soundTranslateEntityDao;

    public final TaskBlogEntityDao taskBlogEntityDao;

    public final TaskUpEntityDao taskUpEntityDao;

    public final UserBehaviorEntityDao userBehaviorEntityDao;

    public final UserEntityDao userEntityDao;

    public final UserGuardEntityDao userGuardEntityDao;

    public final UserLocalEntityDao userLocalEntityDao;

    public final UserLoginEntityDao userLoginEntityDao;

    public final UserMsgConfigEntityDao userMsgConfigEntityDao;

    public final UserServerDataEntityDao userServerDataEntityDao;

    /**
     * The map must hold an entry for every DAO class named below. A missing key makes map.get
     * return null, and the following clone call then throws NullPointerException, which stops the
     * session from being built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            map) {
        // The superclass keeps the database handle that the session-level operations use, so it is
        // passed on before any DAO is created.
        super(db);

        // The shared config is cloned instead of used directly, so the identity scope set up here
        // belongs only to this session. Another session built from the same map can use a
        // different IdentityScopeType without touching this one.
        accostEntityDaoConfig = map.get(AccostEntityDao.class).clone();
        // The type passed in decides whether this DAO caches loaded entities by key for the
        // session's lifetime; greenDAO's None type gives no such cache.
        accostEntityDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for each DAO class, and each pair is independent
        // of the others.
        adInfoEntityDaoConfig = map.get(AdInfoEntityDao.class).clone();
        adInfoEntityDaoConfig.initIdentityScope(type);

        appCacheEntityDaoConfig = map.get(AppCacheEntityDao.class).clone();
        appCacheEntityDaoConfig.initIdentityScope(type);

        appCacheOldEntityDaoConfig = map.get(AppCacheOldEntityDao.class).clone();
        appCacheOldEntityDaoConfig.initIdentityScope(type);

        appLogEntityDaoConfig = map.get(AppLogEntityDao.class).clone();
        appLogEntityDaoConfig.initIdentityScope(type);

        avatarAlbumEntityDaoConfig = map.get(AvatarAlbumEntityDao.class).clone();
        avatarAlbumEntityDaoConfig.initIdentityScope(type);

        blackUserEntityDaoConfig = map.get(BlackUserEntityDao.class).clone();
        blackUserEntityDaoConfig.initIdentityScope(type);

        callRightEntityDaoConfig = map.get(CallRightEntityDao.class).clone();
        callRightEntityDaoConfig.initIdentityScope(type);

        // The chat message config follows the same pattern as the rest.
        chatMessageEntityDaoConfig = map.get(ChatMessageEntityDao.class).clone();
        chatMessageEntityDaoConfig.initIdentityScope(type);

        chatUserExtCacheEntityDaoConfig = map.get(ChatUserExtCacheEntityDao.class).clone();
        chatUserExtCacheEntityDaoConfig.initIdentityScope(type);

        dataEntityDaoConfig = map.get(DataEntityDao.class).clone();
        dataEntityDaoConfig.initIdentityScope(type);

        downloadEntityDaoConfig = map.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        dynamicDraftEntityDaoConfig = map.get(DynamicDraftEntityDao.class).clone();
        dynamicDraftEntityDaoConfig.initIdentityScope(type);

        dynamicNoticeEntityDaoConfig = map.get(DynamicNoticeEntityDao.class).clone();
        dynamicNoticeEntityDaoConfig.initIdentityScope(type);

        eventTrackEntityDaoConfig = map.get(EventTrackEntityDao.class).clone();
        eventTrackEntityDaoConfig.initIdentityScope(type);

        expressionEntityDaoConfig = map.get(ExpressionEntityDao.class).clone();
        expressionEntityDaoConfig.initIdentityScope(type);

        familyMemberEntityDaoConfig = map.get(FamilyMemberEntityDao.class).clone();
        familyMemberEntityDaoConfig.initIdentityScope(type);

        friendEntityDaoConfig = map.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);

        friendNewEntityDaoConfig = map.get(FriendNewEntityDao.class).clone();
        friendNewEntityDaoConfig.initIdentityScope(type);

        giftDownloadEntityDaoConfig = map.get(GiftDownloadEntityDao.class).clone();
        giftDownloadEntityDaoConfig.initIdentityScope(type);

        huihuiNoUserCacheEntityDaoConfig = map.get(HuihuiNoUserCacheEntityDao.class).clone();
        huihuiNoUserCacheEntityDaoConfig.initIdentityScope(type);

        localMessageIdEntityDaoConfig = map.get(LocalMessageIdEntityDao.class).clone();
        localMessageIdEntityDaoConfig.initIdentityScope(type);

        messageCountEntityDaoConfig = map.get(MessageCountEntityDao.class).clone();
        messageCountEntityDaoConfig.initIdentityScope(type);

        messageIdEntityDaoConfig = map.get(MessageIdEntityDao.class).clone();
        messageIdEntityDaoConfig.initIdentityScope(type);

        nearByUserEntityDaoConfig = map.get(NearByUserEntityDao.class).clone();
        nearByUserEntityDaoConfig.initIdentityScope(type);

        newchatTopMessageEntityDaoConfig = map.get(NewchatTopMessageEntityDao.class).clone();
        newchatTopMessageEntityDaoConfig.initIdentityScope(type);

        rechentMessageEntityDaoConfig = map.get(RechentMessageEntityDao.class).clone();
        rechentMessageEntityDaoConfig.initIdentityScope(type);

        roomMessageEntityDaoConfig = map.get(RoomMessageEntityDao.class).clone();
        roomMessageEntityDaoConfig.initIdentityScope(type);

        soundTranslateEntityDaoConfig = map.get(SoundTranslateEntityDao.class).clone();
        soundTranslateEntityDaoConfig.initIdentityScope(type);

        taskBlogEntityDaoConfig = map.get(TaskBlogEntityDao.class).clone();
        taskBlogEntityDaoConfig.initIdentityScope(type);

        taskUpEntityDaoConfig = map.get(TaskUpEntityDao.class).clone();
        taskUpEntityDaoConfig.initIdentityScope(type);

        userBehaviorEntityDaoConfig = map.get(UserBehaviorEntityDao.class).clone();
        userBehaviorEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = map.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        userGuardEntityDaoConfig = map.get(UserGuardEntityDao.class).clone();
        userGuardEntityDaoConfig.initIdentityScope(type);

        userLocalEntityDaoConfig = map.get(UserLocalEntityDao.class).clone();
        userLocalEntityDaoConfig.initIdentityScope(type);

        userLoginEntityDaoConfig = map.get(UserLoginEntityDao.class).clone();
        userLoginEntityDaoConfig.initIdentityScope(type);

        userMsgConfigEntityDaoConfig = map.get(UserMsgConfigEntityDao.class).clone();
        userMsgConfigEntityDaoConfig.initIdentityScope(type);

        // This is the last config, and it must be prepared before the DAO block below reads it.
        userServerDataEntityDaoConfig = map.get(UserServerDataEntityDao.class).clone();
        userServerDataEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config is ready, because each constructor takes
        // its config, including the identity scope just set on it. Passing this session ties each
        // DAO back to its owner.
        accostEntityDao = new AccostEntityDao(accostEntityDaoConfig, this);
        adInfoEntityDao = new AdInfoEntityDao(adInfoEntityDaoConfig, this);
        appCacheEntityDao = new AppCacheEntityDao(appCacheEntityDaoConfig, this);
        appCacheOldEntityDao = new AppCacheOldEntityDao(appCacheOldEntityDaoConfig, this);
        appLogEntityDao = new AppLogEntityDao(appLogEntityDaoConfig, this);
        avatarAlbumEntityDao = new AvatarAlbumEntityDao(avatarAlbumEntityDaoConfig, this);
        blackUserEntityDao = new BlackUserEntityDao(blackUserEntityDaoConfig, this);
        callRightEntityDao = new CallRightEntityDao(callRightEntityDaoConfig, this);
        chatMessageEntityDao = new ChatMessageEntityDao(chatMessageEntityDaoConfig, this);
        chatUserExtCacheEntityDao = new ChatUserExtCacheEntityDao(chatUserExtCacheEntityDaoConfig, this);
        dataEntityDao = new DataEntityDao(dataEntityDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        dynamicDraftEntityDao = new DynamicDraftEntityDao(dynamicDraftEntityDaoConfig, this);
        dynamicNoticeEntityDao = new DynamicNoticeEntityDao(dynamicNoticeEntityDaoConfig, this);
        eventTrackEntityDao = new EventTrackEntityDao(eventTrackEntityDaoConfig, this);
        expressionEntityDao = new ExpressionEntityDao(expressionEntityDaoConfig, this);
        familyMemberEntityDao = new FamilyMemberEntityDao(familyMemberEntityDaoConfig, this);
        friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);
        friendNewEntityDao = new FriendNewEntityDao(friendNewEntityDaoConfig, this);
        giftDownloadEntityDao = new GiftDownloadEntityDao(giftDownloadEntityDaoConfig, this);
        // Each DAO is paired with exactly one config field; reusing a config across two DAOs would
        // make them share one entity cache.
        huihuiNoUserCacheEntityDao = new HuihuiNoUserCacheEntityDao(huihuiNoUserCacheEntityDaoConfig, this);
        localMessageIdEntityDao = new LocalMessageIdEntityDao(localMessageIdEntityDaoConfig, this);
        messageCountEntityDao = new MessageCountEntityDao(messageCountEntityDaoConfig, this);
        messageIdEntityDao = new MessageIdEntityDao(messageIdEntityDaoConfig, this);
        nearByUserEntityDao = new NearByUserEntityDao(nearByUserEntityDaoConfig, this);
        newchatTopMessageEntityDao = new NewchatTopMessageEntityDao(newchatTopMessageEntityDaoConfig, this);
        rechentMessageEntityDao = new RechentMessageEntityDao(rechentMessageEntityDaoConfig, this);
        roomMessageEntityDao = new RoomMessageEntityDao(roomMessageEntityDaoConfig, this);
        soundTranslateEntityDao = new SoundTranslateEntityDao(soundTranslateEntityDaoConfig, this);
        taskBlogEntityDao = new TaskBlogEntityDao(taskBlogEntityDaoConfig, this);
        taskUpEntityDao = new TaskUpEntityDao(taskUpEntityDaoConfig, this);
        userBehaviorEntityDao = new UserBehaviorEntityDao(userBehaviorEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        userGuardEntityDao = new UserGuardEntityDao(userGuardEntityDaoConfig, this);
        userLocalEntityDao = new UserLocalEntityDao(userLocalEntityDaoConfig, this);
        userLoginEntityDao = new UserLoginEntityDao(userLoginEntityDaoConfig, this);
        userMsgConfigEntityDao = new UserMsgConfigEntityDao(userMsgConfigEntityDaoConfig, this);
        userServerDataEntityDao = new UserServerDataEntityDao(userServerDataEntityDaoConfig, this);

        // Registering maps each entity class to its DAO. Session-level methods that take an entity
        // or its class, such as insert or load, use this map to find the right DAO. An entity
        // class that is not registered here cannot be handled through those methods.
        registerDao(AccostEntity.class, accostEntityDao);
        registerDao(AdInfoEntity.class, adInfoEntityDao);
        registerDao(AppCacheEntity.class, appCacheEntityDao);
        registerDao(AppCacheOldEntity.class, appCacheOldEntityDao);
        registerDao(AppLogEntity.class, appLogEntityDao);
        registerDao(AvatarAlbumEntity.class, avatarAlbumEntityDao);
        registerDao(BlackUserEntity.class, blackUserEntityDao);
        registerDao(CallRightEntity.class, callRightEntityDao);
        registerDao(ChatMessageEntity.class, chatMessageEntityDao);
        registerDao(ChatUserExtCacheEntity.class, chatUserExtCacheEntityDao);
        registerDao(DataEntity.class, dataEntityDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(DynamicDraftEntity.class, dynamicDraftEntityDao);
        registerDao(DynamicNoticeEntity.class, dynamicNoticeEntityDao);
        registerDao(EventTrackEntity.class, eventTrackEntityDao);
        registerDao(ExpressionEntity.class, expressionEntityDao);
        registerDao(FamilyMemberEntity.class, familyMemberEntityDao);
        registerDao(FriendEntity.class, friendEntityDao);
        registerDao(FriendNewEntity.class, friendNewEntityDao);
        registerDao(GiftDownloadEntity.class, giftDownloadEntityDao);
        registerDao(HuihuiNoUserCacheEntity.class, huihuiNoUserCacheEntityDao);
        registerDao(LocalMessageIdEntity.class, localMessageIdEntityDao);
        registerDao(MessageCountEntity.class, messageCountEntityDao);
        registerDao(MessageIdEntity.class, messageIdEntityDao);
        registerDao(NearByUserEntity.class, nearByUserEntityDao);
        registerDao(NewchatTopMessageEntity.class, newchatTopMessageEntityDao);
        registerDao(RechentMessageEntity.class, rechentMessageEntityDao);
        registerDao(RoomMessageEntity.class, roomMessageEntityDao);
        registerDao(SoundTranslateEntity.class, soundTranslateEntityDao);
        registerDao(TaskBlogEntity.class, taskBlogEntityDao);
        registerDao(TaskUpEntity.class, taskUpEntityDao);
        registerDao(UserBehaviorEntity.class, userBehaviorEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(UserGuardEntity.class, userGuardEntityDao);
        registerDao(UserLocalEntity.class, userLocalEntityDao);
        registerDao(UserLoginEntity.class, userLoginEntityDao);
        registerDao(UserMsgConfigEntity.class, userMsgConfigEntityDao);
        // The last registration ends construction; from here on the session can serve every entity
        // type listed above.
        registerDao(UserServerDataEntity.class, userServerDataEntityDao);
    }

    /**
     * The getters only return the final fields, so repeated calls give the same instance and never
     * create a new DAO.
     */
    public HuihuiNoUserCacheEntityDao getHuihuiNoUserCacheEntityDao() {
        return huihuiNoUserCacheEntityDao;
    }

    public LocalMessageIdEntityDao getLocalMessageIdEntityDao() {
        return localMessageIdEntityDao;
    }

    public MessageCountEntityDao getMessageCountEntityDao() {
        return messageCountEntityDao;
    }

    public MessageIdEntityDao getMessageIdEntityDao() {
        return messageIdEntityDao;
    }

    public NearByUserEntityDao getNearByUserEntityDao() {
        return nearByUserEntityDao;
    }

    public NewchatTopMessageEntityDao getNewchatTopMessageEntityDao() {
        return newchatTopMessageEntityDao;
    }

    public RechentMessageEntityDao getRechentMessageEntityDao() {
        return rechentMessageEntityDao;
    }

    public RoomMessageEntityDao getRoomMessageEntityDao() {
        return roomMessageEntityDao;
    }

    public SoundTranslateEntityDao getSoundTranslateEntityDao() {
        return soundTranslateEntityDao;
    }

    public TaskBlogEntityDao getTaskBlogEntityDao() {
        return taskBlogEntityDao;
    }

    public TaskUpEntityDao getTaskUpEntityDao() {
        return taskUpEntityDao;
    }

    public UserBehaviorEntityDao getUserBehaviorEntityDao() {
        return userBehaviorEntityDao;
    }

    /**
     * The user entity DAO returned here is the one registered for UserEntity in the constructor.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public UserGuardEntityDao getUserGuardEntityDao() {
        return userGuardEntityDao;
    }

    public UserLocalEntityDao getUserLocalEntityDao() {
        return userLocalEntityDao;
    }

    public UserLoginEntityDao getUserLoginEntityDao() {
        return userLoginEntityDao;
    }

    public UserMsgConfigEntityDao getUserMsgConfigEntityDao() {
        return userMsgConfigEntityDao;
    }

    public UserServerDataEntityDao getUserServerDataEntityDao() {
        return userServerDataEntityDao;
    }

    /**
     * The getters are not in the same order as the fields, but each one returns its own field.
     */
    public AccostEntityDao getAccostEntityDao() {
        return accostEntityDao;
    }

    public AdInfoEntityDao getAdInfoEntityDao() {
        return adInfoEntityDao;
    }

    public AppCacheEntityDao getAppCacheEntityDao() {
        return appCacheEntityDao;
    }

    public AppLogEntityDao getAppLogEntityDao() {
        return appLogEntityDao;
    }

    public AvatarAlbumEntityDao getAvatarAlbumEntityDao() {
        return avatarAlbumEntityDao;
    }

    public BlackUserEntityDao getBlackUserEntityDao() {
        return blackUserEntityDao;
    }

    public CallRightEntityDao getCallRightEntityDao() {
        return callRightEntityDao;
    }

    /**
     * The chat message DAO is shared by every caller of this session, along with its identity
     * scope.
     */
    public ChatMessageEntityDao getChatMessageEntityDao() {
        return chatMessageEntityDao;
    }

    public ChatUserExtCacheEntityDao getChatUserExtCacheEntityDao() {
        return chatUserExtCacheEntityDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public DynamicDraftEntityDao getDynamicDraftEntityDao() {
        return dynamicDraftEntityDao;
    }

    public DynamicNoticeEntityDao getDynamicNoticeEntityDao() {
        return dynamicNoticeEntityDao;
    }

    public EventTrackEntityDao getEventTrackEntityDao() {
        return eventTrackEntityDao;
    }

    public ExpressionEntityDao getExpressionEntityDao() {
        return expressionEntityDao;
    }

    public FamilyMemberEntityDao getFamilyMemberEntityDao() {
        return familyMemberEntityDao;
    }

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

    public FriendNewEntityDao getFriendNewEntityDao() {
        return friendNewEntityDao;
    }

    /**
     * Returns the gift download DAO built and registered in the constructor.
     */
    public GiftDownloadEntityDao getGiftDownloadEntityDao() {
        return giftDownloadEntityDao;
    }

}

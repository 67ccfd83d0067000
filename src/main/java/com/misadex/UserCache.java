/*
 * Caches user profiles in a per-account SQLite database, converting between the UserInfo model and
 * the UserEntity row. getInstance must run first for the current uid: it replaces the shared
 * singleton and the static userDbHelper whenever the account's database or file name changes, and
 * the reading and writing methods delegate to that helper. Writers such as updateUser and
 * insertUser load the stored row, merge the incoming UserInfo onto it with toEntity or
 * toPartialEntity, and write it back, so fields a mapper skips keep their stored values. Nested
 * objects are stored as JSON strings, and recordAccost with updateAccostRecord saves and restores
 * two accost columns.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.AccostRecord;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCache extends SqliteDao {

	/**
	 * Held only around the swaps in getInstance; the synchronized instance methods lock on the
	 * instance, which is a different monitor.
	 */
	public static Lock dbLock = new ReentrantLock();
	public static UserCache instance;
	/**
	 * Serializes photos, the intimacy reward and config, and remark icons; the other nested
	 * objects go through a new Gson on each call.
	 */
	public GsonParser jsonHelper = new GsonParser();
	/**
	 * Static and shared by every instance. It is set in getInstance and read without a null check,
	 * so getInstance for the current uid must come first.
	 */
	public static UserDbHelper2 userDbHelper;

	public UserCache(SQLiteDatabase database, Context context) {
		super(database, context);
	}


	/**
	 * The singleton is rebuilt when the database for uid differs from the one it holds, so a
	 * changed account never reads another account's data. It is a UserDao2, the name some screens
	 * hold it under.
	 */
	public static UserCache getInstance(String uid) {
		dbLock.lock();
		try {
			if (instance == null) {
				instance = new UserDao2(DatabaseManager.getInstance().getDatabase(uid), ApplicationBase.instance);
			} else {
				// Reference comparison: a different database object for uid, not different
				// contents, triggers the rebuild.
				if (instance.database != DatabaseManager.getInstance().getDatabase(uid))
					instance = new UserDao2(DatabaseManager.getInstance().getDatabase(uid),
							ApplicationBase.instance);
			}

			if (userDbHelper == null) {
				AppLog.errorTag("UserDao", "dbName,第一次");
				// The helper file is named from the uid, so uid 42 gives 42_users.db. The helper
				// is rebuilt when that name differs from the current helper's.
				userDbHelper = new UserDbHelper2(uid + "_users.db");
			} else if (!(uid + "_users.db").equals(userDbHelper.getDbName())) {
				userDbHelper = new UserDbHelper2(uid + "_users.db");
				AppLog.errorTag("UserDao", "dbName,切换账号后需要重新初始化");
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the lock below is still released and
			// whatever instance is held, possibly null, is returned.
			e.printStackTrace();
		}

		dbLock.unlock();

		return instance;
	}

	/**
	 * Empty ids or invisible lists return false without touching the database. This method is not
	 * synchronized, unlike most writers.
	 */
	public boolean updateUserField(String userid, String invisibleList, String badgeStatus) {
		if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(invisibleList)) {
			return false;
		}
		return userDbHelper.updateField(userid, invisibleList, badgeStatus);
	}

	public synchronized boolean updateUserAttr(String userId, String remarkName) {
		return userDbHelper.updateAttr(userId, remarkName);
	}

	public synchronized boolean updateUserExtra(String userid, String isFollowed, String value) {
		return userDbHelper.updateExtra(userid, isFollowed, value);
	}

	/**
	 * The car is stored as a JSON string; Gson writes a null car as the text null.
	 */
	public synchronized boolean updateUserLiveCar(String userId, LiveCar car) {
		return userDbHelper.updateLiveCar(userId, liveCarToJson(car));
	}

	/**
	 * Merges onto the stored row from findByUserId, or onto a new entity when none exists, so
	 * fields toEntity sets only when non-empty keep their stored values.
	 */
	public synchronized boolean updateUser(UserInfo user) {
		return userDbHelper.updateUser(toEntity(user, userDbHelper.findByUserId(user.getUserid())));
	}

	public synchronized boolean updateUserKeyValue(String userId, String friendly) {
		return userDbHelper.updateKeyValue(userId, friendly);
	}

	public final String liveCarToJson(LiveCar car) {
		return new Gson().toJson(car);
	}

	/**
	 * Returns the user's intimacy reward info as JSON. When the user has no reward string but the
	 * stored JSON has a reward_icon, that icon is first copied into the user's reward info, which
	 * changes the passed user. Unparsable JSON is ignored. Example: a stored
	 * {"reward_icon":"a.png"} with an empty reward string gives returned JSON that carries
	 * reward_icon a.png.
	 */
	public final String buildIntimacyReward(String oldRewardJson, UserInfo user) {

		if (!TextUtils.isEmpty(oldRewardJson)) {
			if (user != null) {
				// A non-empty reward string leaves the user's reward info untouched.
				if (!TextUtils.isEmpty(user.getIntimacy_reward_str())) {

				} else {
					try {
						JSONObject jsonObject = new JSONObject(oldRewardJson);
						if (jsonObject.has("reward_icon")) {
							user.getIntimacy_reward_info().setReward_icon(jsonObject.optString("reward_icon"));
						}
					} catch (JSONException e) {
					}
				}
			}
		}
		return jsonHelper.toJson(user.getIntimacy_reward_info());
	}

	/**
	 * Copies the UserInfo onto dst, or onto a new entity when dst is null, and returns it; a null
	 * user returns null. Fields follow three rules. Some are always overwritten, even with null.
	 * Some are written only when the incoming value is non-empty, so a merged stored value
	 * survives. Photos, watch angle, remark icons and intimacy config are reset to an empty string
	 * when absent.
	 */
	public UserEntity toEntity(final UserInfo user, UserEntity dst) {
		if (user == null) {
			return null;
		}
		if (dst == null) {
			dst = new UserEntity();
		}
		dst.setUserid(user.getUserid());
		dst.setVip(user.getVip());
		dst.setAnimation(user.getAnimation());
		if (ObjectUtils.isNotEmpty(user.getPhotos())) {
			dst.setPhotos(jsonHelper.toJson(user.getPhotos()));
		} else {
			dst.setPhotos("");
		}
		dst.setImprove_data(user.getImprove_data());
		dst.setRegistertime(String.valueOf(user.getRegistertime()));
		dst.setCrown(Base64Utils.encode(user.getCrown()));
		dst.setUsername(StringUtils.valueOrEmpty(user.getUsername()));
		dst.setNickname(user.getNickname());
		dst.setBadge_invisible_status(user.getBadge_invisible_status());
		dst.setFollowers(StringUtils.valueOrEmpty(user.getFollowers()));
		dst.setFollowing(StringUtils.valueOrEmpty(user.getFollowing()));

		// Each nobility sub-field is copied only when non-empty. The top-level nobility level
		// further down runs later and overrides the nested one when both are set.
		if (ObjectUtils.isNotEmpty(user.getNobility_info())) {
			if (user.getNobility_info() != null) {
				if (!TextUtils.isEmpty(user.getNobility_info().getImg_info())) {
					dst.setImg_info(user.getNobility_info().getImg_info());
				}
				if (!TextUtils.isEmpty(user.getNobility_info().getNobility_level())) {
					dst.setNobility_level(user.getNobility_info().getNobility_level());
				}
				if (!TextUtils.isEmpty(user.getNobility_info().getNobility_page())) {
					dst.setNobility_page(user.getNobility_info().getNobility_page());
				}
				if (!TextUtils.isEmpty(user.getNobility_info().getNobility_name())) {
					dst.setNobility_name(user.getNobility_info().getNobility_name());
				}
			}
		}
		// The invisible list, car, family, honors and the two list objects are JSON-encoded only
		// when present; otherwise the stored JSON stays.
		if (ObjectUtils.isNotEmpty(user.getInvisible_list())) {
			dst.setInvisible_list(new Gson().toJson(user.getInvisible_list()));
		}
		if (ObjectUtils.isNotEmpty(user.getWatch_angle())) {
			dst.setWatch_angle(new Gson().toJson(user.getWatch_angle()));
		} else {
			dst.setWatch_angle("");
		}
		dst.setCharminfo_url(user.getCharminfo_url());
		dst.setRichinfo_url(user.getRichinfo_url());
		dst.setReal_position(user.getReal_position());
		dst.setReal_city(user.getReal_city());
		dst.setAvatar(user.getAvatar());
		dst.setAvatar_large(user.getAvatar_large());
		dst.setSigntext(user.getSigntext());
		if (!TextUtils.isEmpty(user.getRemark_nearby())) {
			dst.setRemark_nearby(StringUtils.valueOrEmpty(user.getRemark_nearby()));
		}
		// The literal [nearby] is never stored as a remark name; any other value, including null,
		// replaces the stored one.
		if (!"[nearby]".equals(user.getRemark())) {
			dst.setRemarkName(user.getRemark());
		}
		dst.setAge(user.getAge());
		dst.setGender(user.getGender());
		dst.setSignsound(user.getSignsound());
		dst.setSignsoundtime(user.getSignsoundtime());
		dst.setDistance(user.getDistance());
		dst.setJob(user.getJob());
		dst.setGift_num(user.getGift_num());
		dst.setHobby(user.getHobby());
		dst.setHeight(user.getHeight());
		dst.setEducation(user.getEducation());
		dst.setCharm(user.getCharm());
		dst.setTuhao_value(user.getTuhao_value());
		dst.setAvatar_verify(user.getAvatar_verify());
		dst.setReal_verify(StringUtils2.nullToEmpty(user.getReal_verify()));
		dst.setSoundsign_praised(user.getSoundsign_praised());
		dst.setSoundsignpraise(user.getSoundsignpraise());
		dst.setIsliveing(user.getIsliveing());
		dst.setPlayurl(user.getPlayurl());
		dst.setRoomid(user.getRoomid());
		dst.setGuildname(user.getGuildname());
		dst.setTruenameverify(user.getTruenameverify());
		dst.setBirthday(StringUtils.valueOrEmpty(user.getBirthday()));
		if (ObjectUtils.isNotEmpty(user.getCar())) {
			dst.setUser_livecar(new Gson().toJson(user.getCar()));
		}
		if (ObjectUtils.isNotEmpty(user.getFamily())) {
			dst.setFamily(new Gson().toJson(user.getFamily()));
		}

		if (ObjectUtils.isNotEmpty(user.getTuhao_honor())) {
			dst.setTuhao_honor(new Gson().toJson(user.getTuhao_honor()));
		}
		if (ObjectUtils.isNotEmpty(user.getCharm_honor())) {
			dst.setCharm_honor(new Gson().toJson(user.getCharm_honor()));
		}
		if (ObjectUtils.isNotEmpty(user.getZhouxing())) {
			dst.setZhouxing(new Gson().toJson(user.getZhouxing()));
		}
		if (ObjectUtils.isNotEmpty(user.getXingguang())) {
			dst.setXingguang(new Gson().toJson(user.getXingguang()));
		}
		dst.setLocation(user.getLocation());
		if (StringUtils2.isNotEmpty(user.getNobility_level())) {
			dst.setNobility_level(user.getNobility_level());
		}
		dst.setCar_icon(user.getCar_icon());
		dst.setIs_red_name_list(user.getIs_red_name_list());

		if (StringUtils2.isNotEmpty(user.getShow_tree())) {
			dst.setShow_tree(user.getShow_tree());
		}
		// A non-empty incoming red point clears the column instead of copying the value; an empty
		// one leaves the stored value.
		if (StringUtils2.isNotEmpty(user.getVideo_redpoint())) {
			dst.setVideo_redpoint("");
		}
		if (StringUtils2.isNotEmpty(user.getMsglist_hollow_show())) {
			dst.setMsglist_hollow_show(user.getMsglist_hollow_show());
		}

		if (StringUtils2.isNotEmpty(user.getIsfollowed())) {
			dst.setIsfollowed(user.getIsfollowed());
		}
		if (StringUtils2.isNotEmpty(user.getLove_crystal_icon())) {
			dst.setLove_crystal_icon(user.getLove_crystal_icon());
		}
		if (StringUtils2.isNotEmpty(user.getLove_looks_icon())) {
			dst.setLove_looks_icon(user.getLove_looks_icon());
		}
		if (StringUtils2.isNotEmpty(user.getMedal_position())) {
			dst.setMedal_position(user.getMedal_position());
		}
		if (StringUtils2.isNotEmpty(user.getIsliver())) {
			dst.setIsliver(user.getIsliver());
		}
		if (!TextUtils.isEmpty(user.getXq_status())) {
			dst.setXq_status(user.getXq_status());
		}

		if (StringUtils2.isNotEmpty(user.getUser_desc())) {
			dst.setUser_desc(user.getUser_desc());
		}
		dst.setIs_red_name(user.getIs_red_name());
		if (ObjectUtils.isNotEmpty(user.getRemark_with_icon())) {
			dst.setRemark_with_icon(jsonHelper.toJson(user.getRemark_with_icon()));
		} else {
			dst.setRemark_with_icon("");
		}
		dst.setSigntext_prefix(user.getSigntext_prefix());
		dst.setSet_pwd(user.getSet_pwd());

		if (StringUtils2.isNotEmpty(user.getFavorited_status())) {
			dst.setFavorited_status(user.getFavorited_status());
		}

		if (StringUtils2.isNotEmpty(user.getIs_light())) {
			dst.setIs_light(user.getIs_light());
		}

		if (StringUtils2.isNotEmpty(user.getBoom_light_tag())) {
			dst.setBoom_light_tag(user.getBoom_light_tag());
		}

		if (user.getFace_num() != null) {
			dst.setFace_num(user.getFace_num());
		}
		dst.setTime_video(StringUtils2.nullToEmpty(user.getTime_video()));
		dst.setSupport_video(StringUtils2.nullToEmpty(user.getSupport_video()));
		dst.setInvite_tag(StringUtils2.nullToEmpty(user.getInvite_tag()));
		dst.setInvite_text(StringUtils2.nullToEmpty(user.getInvite_text()));
		dst.setIntimacy_level_list_icon(StringUtils2.nullToEmpty(user.getIntimacy_level_list_icon()));
		// The JSON already in dst is read before it is replaced, so a merged row can supply the
		// reward icon through buildIntimacyReward.
		dst.setIntimacy_reward(buildIntimacyReward(dst.getIntimacy_reward(), user));

		if (user.getIntimacy_conf() == null) {
			dst.setIntimacy_conf("");
		} else {
			dst.setIntimacy_conf(jsonHelper.toJson(user.getIntimacy_conf()));
		}
		return dst;
	}

	/**
	 * Rebuilds only part of UserInfo from the entity. Photos, vip, registertime and others are not
	 * restored. Crown is decoded here, reversing the encoding on the way in. JSON columns are parsed only
	 * when non-empty.
	 */
	public UserInfo toUserInfo(final UserEntity userEntity) {
		if (userEntity == null) {
			AppLog.debugTag("UserDao", "info is null");
			return null;
		}
		UserInfo info = new UserInfo();

		info.setUserid(userEntity.getUserid());
		info.setCrown(Base64Utils.decode(userEntity.getCrown()));
		info.setUsername(StringUtils.valueOrEmpty(userEntity.getUsername()));
		info.setNickname(userEntity.getNickname());
		info.setBadge_invisible_status(userEntity.getBadge_invisible_status());
		if (ObjectUtils.isNotEmpty(userEntity.getInvisible_list())) {
			// TypeToken keeps the element type Privacy, which a plain ArrayList class would lose
			// to erasure, so Gson builds Privacy objects rather than maps.
			info.setInvisible_list(new Gson().fromJson(userEntity.getInvisible_list(), new TypeToken<ArrayList<Privacy>>(){}.getType()));
		}
		if (ObjectUtils.isNotEmpty(userEntity.getWatch_angle())) {
			info.setWatch_angle(new Gson().fromJson(userEntity.getWatch_angle(), new TypeToken<UserGuardInfo>(){}.getType()));
		}
		// A nobility object is always attached, even when all four of its columns are empty.
		MyNobilityInfo nobilityInfo = new MyNobilityInfo();
		nobilityInfo.setImg_info(userEntity.getImg_info());
		nobilityInfo.setNobility_level(userEntity.getNobility_level());
		nobilityInfo.setNobility_page(userEntity.getNobility_page());
		nobilityInfo.setNobility_name(userEntity.getNobility_name());
		info.setNobility_info(nobilityInfo);
		info.setCharminfo_url(userEntity.getCharminfo_url());
		info.setRichinfo_url(userEntity.getRichinfo_url());
		info.setReal_position(userEntity.getReal_position());
		info.setAvatar(userEntity.getAvatar());
		info.setSigntext(userEntity.getSigntext());
		info.setRemark(userEntity.getRemarkName());

		info.setAge(userEntity.getAge());
		info.setBirthday(userEntity.getBirthday());
		info.setGender(userEntity.getGender());
		info.setSignsound(userEntity.getSignsound());
		info.setSignsoundtime(userEntity.getSignsoundtime());
		info.setDistance(userEntity.getDistance());
		info.setJob(userEntity.getJob());
		info.setGift_num(userEntity.getGift_num());
		info.setHobby(userEntity.getHobby());
		info.setHeight(userEntity.getHeight());
		info.setEducation(userEntity.getEducation());
		info.setCharm(userEntity.getCharm());
		info.setTuhao_value(userEntity.getTuhao_value());
		info.setAvatar_verify(userEntity.getAvatar_verify());
		info.setSoundsign_praised(userEntity.getSoundsign_praised());
		info.setSoundsignpraise(userEntity.getSoundsignpraise());
		info.setIsliveing(userEntity.getIsliveing());
		info.setPlayurl(userEntity.getPlayurl());
		info.setRoomid(userEntity.getRoomid());
		info.setGuildname(userEntity.getGuildname());
		info.setTruenameverify(userEntity.getTruenameverify());
		info.setXq_status(userEntity.getXq_status());
		if (ObjectUtils.isNotEmpty(userEntity.getUser_livecar())) {
			info.setCar(new Gson().fromJson(userEntity.getUser_livecar(), LiveCar.class));
		}
		if (ObjectUtils.isNotEmpty(userEntity.getFamily())) {
			info.setFamily(new Gson().fromJson(userEntity.getFamily(), FamilyInfo.class));
		}
		// Empty JSON columns leave the matching UserInfo fields at their defaults.
		if (!TextUtils.isEmpty(userEntity.getTuhao_honor())) {
			info.setTuhao_honor(new Gson().fromJson(userEntity.getTuhao_honor(), UserHonor.class));
		}
		if (!TextUtils.isEmpty(userEntity.getCharm_honor())) {
			info.setCharm_honor(new Gson().fromJson(userEntity.getCharm_honor(), UserHonor.class));
		}
		if (!TextUtils.isEmpty(userEntity.getZhouxing())) {
			info.setZhouxing(new Gson().fromJson(userEntity.getZhouxing(), new TypeToken<ArrayList<LiveZhouxing>>(){}.getType()));
		}
		info.setIsliver(userEntity.getIsliver());
		if (!TextUtils.isEmpty(userEntity.getXingguang())) {
			info.setXingguang(new Gson().fromJson(userEntity.getXingguang(), XingguanEntity.class));
		}
		info.setFace_num(StringUtils2.nullToEmpty(userEntity.getFace_num()));
		return info;
	}

	/**
	 * Maps a smaller set of columns than toEntity, and writes each of them unconditionally after
	 * passing it through valueOrEmpty or nullToEmpty, so an empty incoming value overwrites the
	 * stored one. Columns it does not touch, such as photos, crown and the JSON objects, keep what
	 * dst held. Unlike toEntity, it stores the remark as given, [nearby] included, and always
	 * clears the video red point.
	 */
	public UserEntity toPartialEntity(final UserInfo user, UserEntity dst) {
		if (user == null) {
			return null;
		}
		if (dst == null) {
			dst = new UserEntity();
		}

		dst.setUserid(user.getUserid());
		dst.setRegistertime(String.valueOf(user.getRegistertime()));
		dst.setAge(StringUtils.valueOrEmpty(user.getAge()));
		dst.setAvatar(StringUtils.valueOrEmpty(user.getAvatar()));
		dst.setAvatar_verify(StringUtils.valueOrEmpty(user.getAvatar_verify()));
		dst.setDistance(StringUtils.valueOrEmpty(user.getDistance()));
		dst.setFriendly(StringUtils.valueOrEmpty(user.getFriendly()));
		dst.setFriendly_icon_show(StringUtils.valueOrEmpty(user.getFriendly_icon_show()));
		dst.setFriendly_url(StringUtils.valueOrEmpty(user.getFriendly_url()));
		dst.setGender(StringUtils.valueOrEmpty(user.getGender()));
		dst.setMsglist_friendly(StringUtils.valueOrEmpty(user.getMsglist_friendly()));
		dst.setMsglist_redheart_show(StringUtils.valueOrEmpty(user.getMsglist_redheart_show()));
		dst.setNickname(StringUtils.valueOrEmpty(user.getNickname()));
		dst.setUsername(StringUtils.valueOrEmpty(user.getUsername()));
		dst.setLocation(StringUtils.valueOrEmpty(user.getLocation()));
		dst.setCar_icon(StringUtils2.nullToEmpty(user.getCar_icon()));
		dst.setIs_red_name_list(StringUtils2.nullToEmpty(user.getIs_red_name_list()));
		dst.setIs_red_name(StringUtils2.nullToEmpty(user.getIs_red_name()));

		dst.setAvatar_verify(StringUtils2.nullToEmpty(user.getAvatar_verify()));
		dst.setTruenameverify(StringUtils2.nullToEmpty(user.getTruenameverify()));

		dst.setNobility_level(StringUtils2.nullToEmpty(user.getNobility_level()));
		dst.setShow_tree(StringUtils2.nullToEmpty(user.getShow_tree()));
		dst.setVideo_redpoint("");
		dst.setMsglist_hollow_show(StringUtils2.nullToEmpty(user.getMsglist_hollow_show()));
		dst.setIsfollowed(StringUtils2.nullToEmpty(user.getIsfollowed()));
		dst.setLove_crystal_icon(StringUtils2.nullToEmpty(user.getLove_crystal_icon()));
		dst.setLove_looks_icon(StringUtils2.nullToEmpty(user.getLove_looks_icon()));
		dst.setMedal_position(StringUtils2.nullToEmpty(user.getMedal_position()));
		dst.setXq_status(StringUtils2.nullToEmpty(user.getXq_status()));
		dst.setVip(StringUtils2.nullToEmpty(user.getVip()));
		dst.setMobile_verify(StringUtils2.nullToEmpty(user.getMobile_verify()));
		dst.setLogin_desc(StringUtils2.nullToEmpty(user.getLogin_desc()));
		dst.setReal_verify(StringUtils2.nullToEmpty(user.getReal_verify()));
		dst.setUser_desc(StringUtils2.nullToEmpty(user.getUser_desc()));
		dst.setRemarkName(StringUtils2.nullToEmpty(user.getRemark()));
		dst.setFavorited_status(StringUtils2.nullToEmpty(user.getFavorited_status()));

		dst.setIs_light(StringUtils2.nullToEmpty(user.getIs_light()));
		dst.setBoom_light_tag(StringUtils2.nullToEmpty(user.getBoom_light_tag()));
		dst.setFace_num(StringUtils2.nullToEmpty(user.getFace_num()));

		dst.setTime_video(StringUtils2.nullToEmpty(user.getTime_video()));
		dst.setSupport_video(StringUtils2.nullToEmpty(user.getSupport_video()));
		dst.setInvite_text(StringUtils2.nullToEmpty(user.getInvite_text()));
		dst.setInvite_tag(StringUtils2.nullToEmpty(user.getInvite_tag()));
		dst.setIntimacy_level_list_icon(StringUtils2.nullToEmpty(user.getIntimacy_level_list_icon()));
		dst.setIntimacy_reward(buildIntimacyReward(dst.getIntimacy_reward(), user));

		return dst;
	}

	public synchronized boolean hasUser(String userId) {
		return userDbHelper.hasUser(userId);
	}

	public synchronized void deleteUsers(ArrayList<String> userIds) {
		userDbHelper.deleteUsers(userIds);
	}

	/**
	 * Not synchronized, unlike hasUser.
	 */
	public long getUserCount(String userId) {
		return userDbHelper.getUserCount(userId);
	}

	/**
	 * Merges onto any stored row before inserting. A result above zero counts as success, and an
	 * exception from the insert returns false.
	 */
	public synchronized boolean insertUser(UserInfo user) {
		if (user == null) {
			return false;
		}
		UserEntity entity = toEntity(user, userDbHelper.findByUserId(user.getUserid()));
		try {
			if (userDbHelper.insert(entity) > 0) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Same merge as insertUser but with toPartialEntity, and with no try, so an insert failure
	 * propagates to the caller.
	 */
	public synchronized boolean insertUserPartial(UserInfo user) {
		if (user == null) {
			return false;
		}
		boolean r = false;
		UserEntity entity = toPartialEntity(user, userDbHelper.findByUserId(user.getUserid()));
		if (userDbHelper.insert(entity) > 0) {
			r = true;
		}
		return r;
	}

	/**
	 * Builds a fresh entity without reading the stored row, so nothing is merged; a null user
	 * reaches insertNew as null.
	 */
	public synchronized boolean insertNewUser(UserInfo user) {
		return userDbHelper.insertNew(toEntity(user, null));
	}

	public synchronized boolean deleteUser(String targetUid) {
		return userDbHelper.deleteUser(targetUid);
	}

	/**
	 * A null entity from findUser becomes a null result, because toUserInfo maps null to null.
	 */
	public synchronized UserInfo getUserInfo(String uid) {
		return toUserInfo(userDbHelper.findUser(uid));
	}

	/**
	 * Writes back the timestamp and hollow-show values of a record, such as the one recordAccost
	 * returned, so passing that record back undoes the accost marking. Blank ids and null records
	 * return early, and exceptions are printed.
	 */
	public void updateAccostRecord(String userId, AccostRecord accostRecord) {
		if (StringUtils2.isBlank(userId))
			return;
		if (accostRecord == null)
			return;
		try {
			UserEntity entity = userDbHelper.findByUserId(userId);
			if (entity != null) {
				entity.setAccost_timestamp(StringUtils2.nullToEmpty(accostRecord.getAccost_timestamp()));
				entity.setMsglist_hollow_show(StringUtils2.nullToEmpty(accostRecord.getMsglist_hollow_show()));
			}
			userDbHelper.updateEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Empty ids are ignored; this call is not synchronized.
	 */
	public void setUserFlag(String userId, boolean isAutoTransmit) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}

		userDbHelper.setFlag(userId, isAutoTransmit);
	}

	/**
	 * Returns the row's previous timestamp and hollow-show values, then stamps the current time in
	 * milliseconds and, unless isAutoTransmit is true, sets hollow show to 1. Example: a row
	 * holding 100 and 0, called with false, returns a record of 100 and 0 and is left with the
	 * current time and 1. Returns null for a blank id, a missing row or an exception.
	 */
	public AccostRecord recordAccost(String userId, boolean isAutoTransmit) {
		if (StringUtils2.isBlank(userId))
			return null;
		try {
			UserEntity entity = userDbHelper.findByUserId(userId);
			if (entity != null) {
				AccostRecord accostRecord = new AccostRecord();
				accostRecord.setUserid(userId);
				accostRecord.setAccost_timestamp(entity.getAccost_timestamp());
				accostRecord.setMsglist_hollow_show(entity.getMsglist_hollow_show());
				entity.setAccost_timestamp(String.valueOf(System.currentTimeMillis()));
				if (!isAutoTransmit)
					entity.setMsglist_hollow_show("1");
				userDbHelper.updateEntity(entity);
				return accostRecord;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized boolean updateUserIfValid(String userId, String followingCount) {
		// The following count must pass StringUtils before any write happens.
		if (StringUtils.isValid(followingCount))
			return userDbHelper.updateIfValid(userId, followingCount);
		else
			return false;
	}

	/**
	 * Any exception from the helper is swallowed, and the call takes no lock, unlike
	 * updateUserAttr.
	 */
	public void updateUserAttrSafe(String userId, String remarkName) {
		try {
			userDbHelper.updateAttrSafe(userId, remarkName);
		} catch (Exception e) {

		}
	}

	public synchronized void updateUserFields(String userId, String isFollowed, String user_desc, String is_red_name_list) {
		userDbHelper.updateFields(userId, isFollowed, user_desc, is_red_name_list);
	}
}

/*
 * Reads and writes the nearby-user cache of the logged-in user, and each method takes that user's
 * id from shared preferences. getUsers returns the list stored under a tag. saveUsers writes one
 * page of results: page 0 replaces the tag's ordered list in NearbyUserCache, and every page
 * copies each user's profile into UserCache as a UserInfo.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserService {

    /**
     * Returns an empty ArrayList when no cache exists for the current id, otherwise whatever
     * queryNearbyUsers returns for the tag.
     */
    public List<UserBaseInfo> getUsers(String tag) {
        NearbyUserCache cache = NearbyUserCache.getInstance(SharePreferenceHelp.getInstance(
                ApplicationBase.instance)
                                                                                                  .getStringValue(
                                                                                                          "userid"));
        List<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
        if (cache != null) {
            list = cache.queryNearbyUsers(tag);
        }
        return list;
    }

    /**
     * Only page 0 rebuilds the tag's list; later pages only add or refresh profiles. Example: page
     * 0 with 20 users deletes the tag's rows, inserts 20 profiles and saves 20 list entries, while
     * page 1 with 20 users only inserts 20 profiles.
     */
    public void saveUsers(int page, List<UserBaseInfo> baseInfoslist, String tag) {
        NearbyUserCache caches = NearbyUserCache.getInstance(
                SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                   .getStringValue("userid"));
        UserCache cache = UserCache.getInstance(
                SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                   .getStringValue("userid"));

        // The tag's entries are cleared before the new ones are saved, so a null or empty page 0
        // leaves the tag with no entries.
        if (page == 0) {
            caches.deleteAll(tag);
        }
        List<NearByUserEntity> userList = new ArrayList<NearByUserEntity>();
        if (baseInfoslist != null && baseInfoslist.size() > 0) {
            for (int i = 0; i < baseInfoslist.size(); i++) {
                UserBaseInfo user = baseInfoslist.get(i);
                if (page == 0) {
                    // List entries keep only the tag, user id and signsound_show, in the order
                    // they are received.
                    NearByUserEntity nearByUserEntity=new NearByUserEntity();
                    nearByUserEntity.setTag(tag);
                    nearByUserEntity.setUserid(user.getUserid());
                    nearByUserEntity.setSignsound_show(user.getSignsound_show());
                    userList.add(nearByUserEntity);
                }
                // The full profile is copied field by field, with remark and register-time text
                // converted through StringUtils.
                UserInfo strangerInfo = new UserInfo();
                strangerInfo.setUserid(user.getUserid());
                strangerInfo.setNickname(user.getNickname());
                strangerInfo.setAvatar(user.getAvatar());
                strangerInfo.setSigntext(user.getSigntext());
                strangerInfo.setRemark_nearby(
                        StringUtils.toRemarkText(user.getRemark_info()));
                // A fixed marker goes into remark, while the converted nearby remark text goes
                // into remark_nearby.
                strangerInfo.setRemark("[nearby]");
                strangerInfo.setAge(user.getAge());
                strangerInfo.setGender(user.getGender());
                strangerInfo.setSignsound(user.getSignsound());
                strangerInfo.setDistance(user.getDistance());
                strangerInfo.setSignsoundtime(user.getSignsoundtime());
                strangerInfo.setInvisible_list(user.getInvisible_conf());
                strangerInfo.setCrown(user.getCrown());
                strangerInfo.setRegistertime(
                        StringUtils.toRegisterTime(user.getRegistertime()));
                strangerInfo.setLocation(user.getLocation());
                strangerInfo.setNobility_level(user.getNobility_level());//贵族等级
                strangerInfo.setTruenameverify(user.getTruenameverify());
                strangerInfo.setAvatar_verify(user.getAvatar_verify());
                strangerInfo.setCar_icon(user.getCar_icon());
                strangerInfo.setHeight(user.getHeight());
                strangerInfo.setIs_red_name_list(user.getIs_red_name_list());
                strangerInfo.setVip(user.getVip());
                strangerInfo.setJob(user.getJob());
                strangerInfo.setAnimation(user.getAnimation());
                strangerInfo.setPhotos(user.getPhotos());
                strangerInfo.setXq_status(user.getXq_status());
                strangerInfo.setIs_red_name(user.getIs_red_name());
                strangerInfo.setRemark_with_icon(user.getRemark_with_icon());
                cache.insertUser(strangerInfo);
            }
        }
        // The page's list entries are written in one call after the loop.
        if (page == 0) {
            caches.saveUsers(userList);
        }
    }
}

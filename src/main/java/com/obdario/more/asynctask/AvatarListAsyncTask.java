/*
 * Fetches a user's avatar album in the background and turns it into UserAlbumInfo records.
 * doInBackground calls the avatar-list API for the user id given to the constructor and parses the
 * body with Gson into AvatarListBean. When errno is 0, it converts each raw AlbumBean in photos
 * into a UserAlbumInfo, saves the converted list as JSON through AvatarAlbumManager and attaches
 * it to the bean as albums. The result reaches the ResultCallback7 through CallbackAsyncTask2, and
 * the execute arguments are not read.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.model.entity.UserAlbumInfo;
import com.misadex.AvatarAlbumManager;
import com.misadex.Base64Utils;
import com.misadex.CallbackAsyncTask2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ListUtil2;
import com.misadex.ResultCallback7;
import com.misadex.TextUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AvatarListAsyncTask extends CallbackAsyncTask2<String, Integer, AvatarListAsyncTask.AvatarListBean> {

    /**
     * The user whose album is requested; it is also written into each converted record and used as
     * the storage key.
     */
    public String userId;

    public AvatarListAsyncTask(String userId, ResultCallback7<AvatarListBean> callback) {
        super(callback);
        this.userId = userId;

    }

    @Override
    public AvatarListBean doInBackground(String... strings) throws JSONException {
        String body = null;
        HttpClient.HttpResult httpResult = HttpApi.getAvatarList(this.userId);
        // Only a successful request with status 200 yields a body; anything else leaves body null,
        // and the method returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        if (!TextUtil2.isEmpty(body)) {

            // Parsed with the gson field inherited from CallbackAsyncTask2; if the body parses to
            // null, conversion is skipped and null is returned.
            AvatarListBean bean = gson.fromJson(body, AvatarListBean.class);
            ArrayList<UserAlbumInfo> albums = new ArrayList<UserAlbumInfo>();
            // With a non-zero errno, the parsed bean is returned without conversion or saving, so
            // its albums stay null; callers must check errno before reading albums.
            if (bean != null && bean.getErrno() == 0) {

                if (ListUtil2.isNotEmpty(bean.getPhotos())) {
                    // ord records each photo's position in the server's order, e.g. three photos
                    // get 0, 1 and 2.
                    int ord = 0;
                    for (AvatarListBean.AlbumBean albumBean : bean.getPhotos()) {
                        UserAlbumInfo albumInfo = new UserAlbumInfo();
                        // The id and the counts arrive as strings and go through TextUtil2.toInt,
                        // while width and height go through toIntOrZero.
                        albumInfo.m_id = TextUtil2.toInt(albumBean.getId());
                        albumInfo.m_rensavioName = this.userId;
                        albumInfo.m_icoNetWorkUrl = albumBean.getThumb();
                        albumInfo.m_imageNetWorkUrl = albumBean.getLarge();
                        albumInfo.m_desc = albumBean.getDescription();
                        albumInfo.m_treadCount = TextUtil2.toInt(albumBean.getEgg());
                        albumInfo.m_praiseCount = TextUtil2.toInt(albumBean.getPraise());
                        albumInfo.m_ord = ord;
                        // These string fields pass through Base64Utils.orDefault before being
                        // stored on the record.
                        albumInfo.price = Base64Utils.orDefault(albumBean.getPrice());
                        albumInfo.is_praise = Base64Utils.orDefault(albumBean.getIs_praise());
                        albumInfo.unlock_times = Base64Utils.orDefault(albumBean.getUnlock_times());
                        albumInfo.status = Base64Utils.orDefault(albumBean.getStatus());
                        albumInfo.share = Base64Utils.orDefault(albumBean.getShare());
                        albumInfo.width = TextUtil2.toIntOrZero(albumBean.getWidth());
                        albumInfo.height = TextUtil2.toIntOrZero(albumBean.getHeight());

                        ord++;
                        albums.add(albumInfo);
                    }
                }
                // This runs even when photos is missing or empty, in which case Gson writes an
                // empty list, "[]", and that is what gets saved for this user.
                String json = new Gson().toJson(albums);
                AvatarAlbumManager.getInstance().saveAvatarAlbum(Base64Utils.orDefault(this.userId), Base64Utils.orDefault(json));
                // albums is set only here, after saving, so the caller receives the same list that
                // was stored.
                bean.setAlbums(albums);
            }
            return bean;
        }
        return null;
    }

    /**
     * The response shape: Gson fills photos from the body, and albums is filled only by
     * doInBackground after a zero errno.
     */
    public static class AvatarListBean extends BaseBean {
        public List<UserAlbumInfo> albums;
        public List<AlbumBean> photos;

        public List<UserAlbumInfo> getAlbums() {
            return albums;
        }

        public List<AlbumBean> getPhotos() {
            return photos;
        }

        public void setAlbums(List<UserAlbumInfo> albums) {
            this.albums = albums;
        }

        public void setPhotos(List<AlbumBean> photos) {
            this.photos = photos;
        }

        /**
         * One raw photo entry as the server sends it, with every field kept as a string; the
         * conversion above reads id, thumb, large, description, egg, praise, price, is_praise,
         * unlock_times, status, share, width and height.
         */
        public static class AlbumBean implements Serializable {

            public String id;
            public String src;
            public String thumb;
            public String large;
            public String create_date;
            public String description;
            public String weight;
            public String status;
            public String userid;
            public String album_id;
            public String face_num;
            public String praise;
            public String egg;
            public String is_praise;
            public String share;
            public String unlock_times;
            public String price;
            public String width;
            public String height;

            public String getId() {
                return id;
            }

            public String getSrc() {
                return src;
            }

            public String getThumb() {
                return thumb;
            }

            public String getLarge() {
                return large;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getDescription() {
                return description;
            }

            public String getWeight() {
                return weight;
            }

            public String getStatus() {
                return status;
            }

            public String getUserid() {
                return userid;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public String getFace_num() {
                return face_num;
            }

            public String getPraise() {
                return praise;
            }

            public String getEgg() {
                return egg;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public String getShare() {
                return share;
            }

            public String getUnlock_times() {
                return unlock_times;
            }

            public String getPrice() {
                return price;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public void setFace_num(String face_num) {
                this.face_num = face_num;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public void setEgg(String egg) {
                this.egg = egg;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public void setUnlock_times(String unlock_times) {
                this.unlock_times = unlock_times;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}

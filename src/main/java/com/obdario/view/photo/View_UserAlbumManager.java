package com.obdario.view.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AvatarAlbumManager;
import com.misadex.PhotoNavigator;
import com.misadex.PhotoViewParams;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user album screen (ViewEventTag.View_UserPhoto, hosted by Container_Activity; parameters
 * from PhotoViewParams): the user's album photos in a grid, the stored copy (AvatarAlbumManager)
 * first, then the list avatar_list.php answers (AvatarListAsyncTask, which stores it again). A
 * photo opens the photo viewer on it. In one's own album "add photos" (or opening with capture)
 * shows the upload tip once (PictureDialogActivity), then startCapture opens the multi-picture
 * picker for the album (pickType 1: the picks go to View_UserAlbumUpload). The instance on show
 * is kept in instance, which the tip dialog resumes and the photo viewer checks.
 */
public class View_UserAlbumManager extends BaseView {
    /**
     * Set in onBind and cleared in onUpdate only while it still points to that screen. An older
     * screen therefore never clears a newer one.
     */
    public static View_UserAlbumManager instance;

    /**
     * Never null, since onBind passes the extra through nullToEmpty. isOwnAlbum can call equals on
     * it.
     */
    public String userId = "";
    public String nickname = "";
    public final List<UserAlbumInfo> photos = new ArrayList<>();
    public GridView gridView;
    public TextView emptyView;
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused and only its image is set again.
            View item = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.view_user_album_item, null);
            ImageLoader.getInstance().displayImage(photos.get(position).m_icoNetWorkUrl, (ImageView) item.findViewById(R.id.album_item_image));
            return item;
        }
    };

    public View_UserAlbumManager(Context context, Container_Activity activity) {
        super(context, activity);
        tryInflate(R.layout.view_user_album_manager);
        gridView = (GridView) findChildView(R.id.album_grid);
        emptyView = (TextView) findChildView(R.id.album_empty);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> openPhoto(position));
        findChildView(R.id.album_back).setOnClickListener(v -> activity.finish());
    }

    public boolean isOwnAlbum() {
        // False whenever the login user id differs or is null.
        return userId.equals(AppConfig.getInstance().getLoginUserId());
    }

    @Override
    public void onBind(Object object) {
        // Set first so the tip dialog and the photo viewer find this screen even if a later step
        // fails.
        instance = this;
        Intent intent = getIntent();
        userId = StringUtils2.nullToEmpty(intent.getStringExtra(PhotoViewParams.KEY_USERID));
        nickname = StringUtils2.nullToEmpty(intent.getStringExtra(PhotoViewParams.KEY_NICKNAME));
        ((TextView) findChildView(R.id.album_title)).setText(nickname);
        View add = findChildView(R.id.album_add);
        add.setVisibility(isOwnAlbum() ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> addPhotos());
        // The stored copy fills the grid while the request runs; loadAlbum's answer then replaces
        // it.
        showPhotos(AvatarAlbumManager.getInstance().getAlbumList(userId));
        loadAlbum();
        // Capture on open applies only to one's own album, matching the add button, which is
        // hidden otherwise.
        if (isOwnAlbum() && intent.getBooleanExtra(PhotoViewParams.KEY_CAPTURE, false)) {
            addPhotos();
        }
    }

    /** Back from the picker or the viewer (the host restarts): the album is fetched again. */
    @Override
    public void onRefresh() {
        loadAlbum();
    }

    public void loadAlbum() {
        new AvatarListAsyncTask(userId, new ResultCallback7<AvatarListAsyncTask.AvatarListBean>() {
            @Override
            public void onSuccess(AvatarListAsyncTask.AvatarListBean bean) {
                // A null album list empties the grid and shows the empty text.
                showPhotos(bean.getAlbums());
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }).executeTask(userId);
    }

    @Override
    public void onUpdate(Object object) {
        if (instance == this) {
            instance = null;
        }
    }

    public void showPhotos(List<UserAlbumInfo> list) {
        // The list is replaced, not merged, so a reply and the stored copy never double up.
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The photo viewer on the tapped photo, with the album's photos as the viewer's pages. */
    public void openPhoto(int position) {
        UserPhotos userPhotos = new UserPhotos();
        ArrayList<DragUserAlbumInfo> pages = new ArrayList<>();
        // Pages keep the grid's order, so position picks the same photo in the viewer.
        for (UserAlbumInfo photo : photos) {
            DragUserAlbumInfo page = new DragUserAlbumInfo();
            page.userid = userId;
            page.m_id = photo.m_id;
            page.m_icoNetWorkUrl = photo.m_icoNetWorkUrl;
            page.m_imageNetWorkUrl = photo.m_imageNetWorkUrl;
            page.m_praiseCount = photo.m_praiseCount;
            page.m_ord = photo.m_ord;
            page.status = photo.status;
            page.price = photo.price;
            page.share = photo.share;
            page.is_praise = photo.is_praise;
            page.unlock_times = photo.unlock_times;
            pages.add(page);
        }
        userPhotos.setAlbumInfos(pages);
        PhotoNavigator.openPhotos(userPhotos, position, nickname, 2);
    }

    /** The upload tip the first time (its confirm resumes with startCapture), the picker after. */
    public void addPhotos() {
        // The key is per login user, so each account sees the tip until its own flag is set.
        if (SharePreferenceHelp.getInstance(getBaseActivity()).getBooleanValue("showeduploadCommonPicdialog_" + AppConfig.getInstance().getLoginUserId())) {
            startCapture();
            return;
        }
        // The tip dialog reaches this screen through this static field to call startCapture on
        // confirm.
        PictureDialogActivity.albumManager = this;
        getBaseActivity().startActivity(new Intent(getBaseActivity(), PictureDialogActivity.class).putExtra("from", "View_UserAlbumManager"));
    }

    /**
     * Opens the multi-picture picker (Dynamic_Multipic_Activity, by its manifest name) for the
     * album; tempcount is how many the album holds.
     */
    public void startCapture() {
        // Bound by class name only, so moving or renaming that activity fails here at run time
        // with ActivityNotFoundException.
        Intent intent = new Intent().setClassName(getBaseActivity(), "com.obdario.dynamic.view.Dynamic_Multipic_Activity");
        intent.putExtra("tempindex", 1);
        // This is the count the grid shows now. If the request has not returned yet it is the
        // stored copy; for example, 5 stored photos give 5.
        intent.putExtra("tempcount", photos.size());
        getBaseActivity().startActivity(intent);
    }
}

package com.obdario.view.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.StringUtils;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the photos picked for the user's album ("selectPhotos", each one's local file in
 * m_saveName): each file goes to OSS and is then added to the album (photo_upload_file.php). The
 * page shows how many went up. "onleForMe" tells whether the picks were meant for the user alone.
 */
public class View_UserAlbumUpload extends BaseActivity {
    public List<DragUserAlbumInfo> photos = new ArrayList<>();
    public boolean onlyForMe;
    public TextView stateView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_album_upload);
        stateView = findViewById(R.id.start_album_upload_state);
        findViewById(R.id.start_album_upload_done).setOnClickListener(v -> finish());
        // If the extra is missing or not a List, photos stays empty and the page shows 0/0.
        // Elements are assumed to be DragUserAlbumInfo; another type fails in the upload loop.
        Object picks = getIntent().getSerializableExtra("selectPhotos");
        if (picks instanceof List) {
            photos = (List<DragUserAlbumInfo>) picks;
        }
        onlyForMe = getIntent().getBooleanExtra("onleForMe", false);
        new UploadTask(this).execute();
    }

    public final void showUploaded(int uploaded) {
        // The total counts every pick, skipped ones too. For example, 3 added out of 5 picks reads
        // "3/5".
        stateView.setText("已上传 " + uploaded + "/" + photos.size() + " 张照片");
    }

    /** Uploads the photos one after the other; the result is how many were added. */
    public static class UploadTask extends AsyncTask<Void, Integer, Integer> {
        public final View_UserAlbumUpload page;

        public UploadTask(View_UserAlbumUpload page) {
            this.page = page;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            int uploaded = 0;
            AliOssHelper oss = AliOssHelper.getInstance();
            for (DragUserAlbumInfo photo : page.photos) {
                String path = photo.m_saveName;
                // Picks without a path, or whose file is gone, are skipped and not counted.
                if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String objectKey = oss.buildObjectKey("album", path);
                // Blocking upload, allowed here because doInBackground runs off the main thread.
                // An empty url means the upload failed and the album is not told.
                String url = oss.uploadImageSync("type_album", objectKey, Uri.fromFile(new File(path)));
                if (StringUtils.isEmpty(url)) {
                    continue;
                }
                // The album entry is made from the object key, not the returned url. Only a
                // success flag with status 200 counts.
                HttpClient.HttpResult result = HttpApi.uploadPhotoFile(objectKey);
                if (result != null && result.success && result.statusCode == 200) {
                    uploaded++;
                }
            }
            return uploaded;
        }

        @Override
        public void onPostExecute(Integer uploaded) {
            // A finishing page gets no update.
            if (!page.isFinishing()) {
                // A null result reads as 0.
                page.showUploaded(uploaded == null ? 0 : uploaded);
            }
        }
    }
}

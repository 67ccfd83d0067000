// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: one tab of the multi-tab picker: the device's pictures or videos (the "mimetype" argument) in a grid, with the album drop-down.
package com.luck.picture.lib;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.yalantis.ucrop.tablayout.MyTabItem;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorFragment extends Fragment implements PictureImageGridAdapter.OnPhotoSelectChangedListener {

    /** The hosting screen hears the picks and the opened item. */
    public interface OnPictureSelectorChangeListener {
        default void onChange(List<LocalMedia> selectImages) { }

        default void onPictureClick(LocalMedia media, int position) { }
    }

    public int mimeType = PictureMimeType.ofImage();
    public PictureSelectionConfig config;
    public PictureImageGridAdapter adapter;
    public FolderPopWindow folderWindow;
    public MyTabItem myTabItem;
    public List<LocalMedia> images = new ArrayList<>();
    public OnPictureSelectorChangeListener onPictureSelectorChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mimeType = args.getInt("mimetype", PictureMimeType.ofImage());
        }
        config = PictureSelectionConfig.getInstance();
        adapter = new PictureImageGridAdapter(config, config.imageSpanCount);
        adapter.setOnPhotoSelectChangedListener(this);
        folderWindow = new FolderPopWindow(requireContext());
        folderWindow.setOnFolderSelectListener(new FolderPopWindow.OnFolderSelectListener() {
            @Override
            public void onFolderSelected(String folderName, List<LocalMedia> folderImages) {
                adapter.bindImagesData(folderImages);
                if (myTabItem != null && folderName.length() > 0) {
                    myTabItem.getTv_picture_title().setText(folderName);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutManager(new GridLayoutManager(inflater.getContext(), Math.max(1, config.imageSpanCount)));
        recycler.setAdapter(adapter);
        return recycler;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readLocalMedia();
    }

    /** Reads this tab's pictures or videos from the device again, newest first, keeping the picks. */
    public void readLocalMedia() {
        images = new ArrayList<>();
        boolean video = mimeType == PictureMimeType.ofVideo();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        try (Cursor c = requireContext().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                LocalMedia media = new LocalMedia(c.getString(0), c.getLong(4), mimeType, c.getString(1));
                media.setWidth(c.getInt(2));
                media.setHeight(c.getInt(3));
                images.add(media);
            }
        } catch (RuntimeException e) {
            // no permission to read media: the grid stays empty
        }
        adapter.bindImagesData(images);
        folderWindow.bindFolder(images);
        folderWindow.notifyDataCheckedStatus(adapter.getSelectedImages());
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public PictureImageGridAdapter getAdapter() {
        return adapter;
    }

    public FolderPopWindow getFolderWindow() {
        return folderWindow;
    }

    /** The tab title that shows the chosen album. */
    public void setMyTabItem(MyTabItem myTabItem) {
        this.myTabItem = myTabItem;
    }

    public void setOnPictureSelectorChangeListener(OnPictureSelectorChangeListener listener) {
        this.onPictureSelectorChangeListener = listener;
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        folderWindow.notifyDataCheckedStatus(selectImages);
        if (onPictureSelectorChangeListener != null) {
            onPictureSelectorChangeListener.onChange(selectImages);
        }
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        if (onPictureSelectorChangeListener != null) {
            onPictureSelectorChangeListener.onPictureClick(media, position);
        }
    }
}

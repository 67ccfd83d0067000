/*
 * Swipeable full-screen image viewer. The caller sets the URL list and the starting page before
 * the view is created. onCreate builds one set of display options that every page shares, and
 * onCreateView attaches a PagerAdapter and jumps to currentPosition. Each page inflates its own
 * layout and loads its URL through Universal Image Loader, showing a progress bar until the load
 * finishes or fails. A single tap on any page closes the host activity.
 */
package com.obdario.chat.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.ScaleImageView;
import com.obdario.view.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.ToastHelper;

import java.util.ArrayList;

/**
 * This fragment having a big {@link ViewPager} which can scale image.
 */
public class ImagePagerFragment extends BaseFragment {

    /**
     * Starts empty, so the pager shows no pages if setImageUrls is never called.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public int currentPosition = 0;
    public DisplayImageOptions imageOptions;

    /**
     * A null argument is ignored and the current list is kept. A non-null list is stored by
     * reference, so changes the caller makes to it later are visible to getCount.
     */
    public void setImageUrls(ArrayList<String> imageUrls){
        if (imageUrls != null)
            this.imageUrls=imageUrls;
    }
    /**
     * No range check is done here. The value is read only in onCreateView, so set it before the
     * view is created.
     */
    public void setCurrentPosition(int currentPosition){
        this.currentPosition=currentPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options are cached in memory and on disk, and EXIF orientation is applied. RGB_565 uses
        // 2 bytes per pixel instead of 4 and has no alpha channel, which halves bitmap memory.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_fragment_image_pager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new PagerImageAdapter());
        // The adapter is set before the current item is chosen so the pages exist. Later calls to
        // setCurrentPosition do not move an existing pager.
        pager.setCurrentItem(currentPosition);
        return rootView;
    }

    public class PagerImageAdapter extends PagerAdapter {

        /**
         * Created together with the adapter in onCreateView, while the fragment is attached and
         * getActivity() returns its host.
         */
        public LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.chat_item_pager_image,
                    view, false);

            final ScaleImageView siv_image = (ScaleImageView) imageLayout
                    .findViewById(R.id.siv_image);

            // The tap ends the whole host activity, not just this fragment.
            siv_image.setMyOnEventListener(new ScaleImageView.OnEventListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent arg0) {

                    getActivity().finish();
                    return true;
                }

            });
            final ProgressBar progressBar = (ProgressBar) imageLayout
                    .findViewById(R.id.loading);
            ImageLoader.getInstance().displayImage(imageUrls.get(position),
                    siv_image, imageOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                                    View view, FailReason failReason) {
                            // The switch has no default branch, so a fail type not listed here
                            // leaves message null when the toast is shown.
                            String message = null;
                            FailReason.FailType failType=failReason.getType();
                            switch (failType) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "图片不能解码";
                                    break;
                                case NETWORK_DENIED:
                                    message = "下载失败";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            ToastHelper.getInstance().showToast(getActivity(), message);
                            // The progress bar is hidden on failure as well as on completion, so
                            // it never stays visible after a load ends.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

            // The page is added at index 0, and ViewPager positions its children itself.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Nothing is saved or restored for the pager. After recreation, the page shown comes from
         * the value currentPosition holds at that point.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}

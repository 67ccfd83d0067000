// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;

public interface ApkDownloadInterface {

    public interface DownloadDialogCallBack {
        void onDownloadDialogClose();
        void onVideoComplete();
        void onVideoError(int type, String msg);
        void onVideoResume();
        void onVideoPause();
        void onAdShow();
        void onVideoStart();
        void onVideoLoad();
        void onVideoStop();
        void onVideoClicked();
        void onAdClicked();
    }

}

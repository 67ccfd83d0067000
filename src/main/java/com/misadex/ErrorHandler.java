package com.misadex;

import android.os.Handler;
import android.os.Looper;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.JoinFamilyEntity;

/**
 * Shared handling of a server answer that carries an error (errno != 0): its content is shown as a
 * toast on the main thread (the tasks call this from their background work).
 */
public class ErrorHandler {
    /**
     * Bound to the main looper when the class loads, so handle can be called from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void handle(BaseBean bean) {
        // A null bean or errno 0 means there is nothing to report, so no toast is shown.
        if (bean == null || bean.getErrno() == 0) {
            return;
        }
        // Read on the calling thread before posting, so the toast shows the content as it was at
        // this point.
        final String content = bean.getContent();
        // An error with empty content shows no toast at all.
        if (StringUtils2.isNotEmpty(content)) {
            MAIN.post(() -> ToastUtil2.show2(content));
        }
    }

    /**
     * Same as handle; kept as a second name for the same behaviour.
     */
    public static void handleError(BaseBean bean) {
        handle(bean);
    }

    public static void save(JoinFamilyEntity p0) {}
}

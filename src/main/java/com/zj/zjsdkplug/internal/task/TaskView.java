/*
 * TaskView draws the badge, while its inner CtdTask, fed by the caller through getCtdTask(), times
 * each video on a main-looper handler and keeps the counted video ids in a set. A video counts
 * when its accumulated play time reaches validMs, through the posted run(), or when it completes.
 * Nothing counts until startTask() has run, and release() stops timing and drops the listener.
 * Each new count redraws the ring, and the listener fires once the set reaches the target.
 */
package com.zj.zjsdkplug.internal.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * The content ad's task badge: counts the videos the user watches for at least the task's valid
 * duration and, once the target count is reached, tells its listener the task is completed. It
 * draws its progress as a ring with "done/target" in the middle.
 */
public class TaskView extends FrameLayout {
    public final TaskConfig taskConfig;
    public final TaskStyle taskStyle;
    private final CtdTask ctdTask;
    private TaskListener taskListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public TaskView(Context context, TaskConfig taskConfig, TaskStyle taskStyle) {
        super(context);
        this.taskConfig = taskConfig;
        this.taskStyle = taskStyle;
        this.ctdTask = new CtdTask();
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Width and height fall back to 140 when the style is missing or the value is not
        // positive, and are halved after scaling: for example, 140 at density 3.0 gives 210 px.
        int w = (int) ((taskStyle != null && taskStyle.width > 0 ? taskStyle.width : 140) * density / 2);
        int h = (int) ((taskStyle != null && taskStyle.height > 0 ? taskStyle.height : 140) * density / 2);
        LayoutParams params = new LayoutParams(w, h, Gravity.END | Gravity.CENTER_VERTICAL);
        setLayoutParams(params);
    }

    public interface TaskListener {
        void onTaskCompleted();
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public CtdTask getCtdTask() {
        return ctdTask;
    }

    /** Starts counting; the videos' events arrive through getCtdTask(). */
    public void startTask() {
        // Only enables counting; timing begins with the next onVideoStart or onVideoResume.
        ctdTask.started = true;
        invalidate();
    }

    /**
     * stop() banks the running play time first; done and completed keep their values.
     */
    public void release() {
        ctdTask.stop();
        ctdTask.started = false;
        taskListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the smaller side and the oval is inset by it, so size 210 gives
        // stroke 21 and bounds from 21 to 189.
        float stroke = size / 10f;
        arc.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(taskStyle != null ? taskStyle.backgroundColor : 0xFFFFFFFF);
        canvas.drawOval(arc, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(taskStyle != null ? taskStyle.foregroundColor : 0xFFFF0000);
        // Starts at 12 o'clock and sweeps clockwise in proportion to progress, drawing a full
        // circle at or past the target.
        canvas.drawArc(arc, -90f, 360f * ctdTask.progress(), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(taskStyle != null ? taskStyle.textColor : 0xFF000000);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = ctdTask.done.size() + "/" + ctdTask.target();
        // Subtracting half of ascent plus descent centres the text vertically on the middle of the
        // view.
        canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }

    /** The countdown task: times the playing video and counts it once it played validDuration seconds. */
    public class CtdTask implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        final Set<String> done = new HashSet<>();
        boolean started;
        private String videoId;
        private long playedMs;
        /**
         * -1 means no timing is running; otherwise it holds the elapsedRealtime of the last
         * resume.
         */
        private long resumedAt = -1;
        private boolean completed;

        int target() {
            return taskConfig != null && taskConfig.target > 0 ? taskConfig.target : 1;
        }

        long validMs() {
            return (taskConfig != null && taskConfig.validDuration > 0 ? taskConfig.validDuration : 10) * 1000L;
        }

        float progress() {
            return Math.min(1f, done.size() / (float) target());
        }

        public void onVideoStart(String id) {
            // Banks any running time for the previous video, which the reset then discards, so
            // progress never carries over from one video to the next.
            stop();
            videoId = id;
            playedMs = 0;
            onVideoResume();
        }

        public void onVideoResume() {
            if (!started || completed || videoId == null || done.contains(videoId)) {
                return;
            }
            resumedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(this);
            // Waits only for the remaining time: with 10 s valid and 4 s already played, it posts
            // a 6 s delay. Removing the callback first keeps a single run pending.
            handler.postDelayed(this, Math.max(0, validMs() - playedMs));
        }

        public void onVideoPause() {
            stop();
        }

        public void onVideoComplete() {
            // a video played to its end counts even when it is shorter than the valid duration
            stop();
            if (started && videoId != null) {
                count(videoId);
            }
        }

        void stop() {
            handler.removeCallbacks(this);
            if (resumedAt >= 0) {
                // Adds the time since the last resume; resetting resumedAt means a second stop
                // adds nothing more.
                playedMs += SystemClock.elapsedRealtime() - resumedAt;
                resumedAt = -1;
            }
        }

        @Override
        public void run() {
            resumedAt = -1;
            // Reached only through the posted delay, so the video has played the full valid time.
            playedMs = validMs();
            if (videoId != null) {
                count(videoId);
            }
        }

        private void count(String id) {
            // add returns false for a video already counted, so repeated events never count it
            // twice.
            if (completed || !done.add(id)) {
                return;
            }
            invalidate();
            if (done.size() >= target()) {
                // completed blocks any further counts and resumes, so the listener is called at
                // most once.
                completed = true;
                if (taskListener != null) {
                    taskListener.onTaskCompleted();
                }
            }
        }
    }
}

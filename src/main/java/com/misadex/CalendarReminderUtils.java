/*
 * Writes daily calendar events with alarm reminders into the Android calendar provider, under a
 * local calendar account that is created when it is not found. Later code finds or deletes those
 * events by the "4321" prefix in their original_id column. addCalendarEvent gets the calendar id
 * through getOrCreateCalendarId, which queries for the account and inserts it as a sync adapter if
 * the query finds nothing. The asynchronous entry points queue their work on one shared
 * single-thread executor, so a reset's delete and the add that follows it run in order with other
 * queued work. Results reach callers through three callback interfaces, which are called on
 * whichever thread did the work.
 */
package com.misadex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obdario.common.entity.ScheduleDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CalendarReminderUtils {
    // 用于存储日历账户、事件、提醒等操作的辅助工具类

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    //添加结果的回调
    public interface ResultCallback {
        void onSuccess();
        /**
         * addCalendarEvent passes an empty string here when the context is null, and a short
         * message for each other failure.
         */
        void onFailure(String reason);
    }
    //查询结果的回调
    public interface QueryCallback {
        /**
         * hasCalendarEventAsync calls this on the executor thread, not on the caller's thread.
         */
        void onResult(boolean hasEvent);
    }
    //删除完成后的回调
    public interface CompletionCallback {
        /**
         * The time-range deleteCalendarEvent calls this on each early return, at the normal end
         * and after an exception, so chained work still runs when nothing was deleted.
         */
        void onDone();
    }
    // 添加日历事件（带权限和异常处理）

    public static void addEvent(Context context, ScheduleDetail scheduleDetail, ResultCallback callback) {
        // Runs synchronously on the caller's thread; the permission checks and the catch-all are
        // inside addCalendarEvent.
        addCalendarEvent(context, scheduleDetail, callback);

    }

    // 添加日历事件
    public static void addCalendarEvent(Context context, ScheduleDetail scheduleDetail, ResultCallback callback) {
        try {
            // Stops before any provider access, reporting an empty reason.
            if (context == null) {
                if (callback != null) callback.onFailure("");
                return;
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onFailure("缺少日历权限");
                return;
            }

            // Can insert the local calendar account as a side effect; a negative id means both the
            // lookup and the creation failed.
            int calID = getOrCreateCalendarId(context);
            if (calID < 0) {
                if (callback != null) callback.onFailure("获取日历账户ID失败");
                return;
            }

            // Only the date of this instance carries into the loop, because hour, minute, second
            // and millisecond are overwritten for every event.
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = mCalendar.get(Calendar.MINUTE);
            // 今天的开始时间已过，则从明天开始
            if (currentHour > scheduleDetail.getStart_hour()
                    || (currentHour == scheduleDetail.getStart_hour() && currentMinute >= scheduleDetail.getStart_minute())) {
                // At 14:30 with a start of 09:00, 14 > 9 moves the first event to tomorrow. At
                // exactly 09:00 the minute test (0 >= 0) also moves it, so the first start is
                // never at or before the current time.
                mCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Uses the same default zone that Calendar.getInstance used, so the provider reads
            // dtstart and dtend in the zone they were computed in.
            String timezoneId = TimeZone.getDefault().getID();

            // Makes one event per consecutive day; a count of zero or less inserts nothing but
            // still reports success.
            for (int i = 0; i < scheduleDetail.getCount(); i++) {
                String title = scheduleDetail.getName().toString();

                mCalendar.set(Calendar.HOUR_OF_DAY, scheduleDetail.getStart_hour());
                mCalendar.set(Calendar.MINUTE, scheduleDetail.getStart_minute());
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                long startTime = mCalendar.getTimeInMillis();

                mCalendar.set(Calendar.HOUR_OF_DAY, scheduleDetail.getEnd_hour());
                mCalendar.set(Calendar.MINUTE, scheduleDetail.getEnd_minute());
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                // The end shares the start's date and only its hour and minute change.
                long endTime = mCalendar.getTimeInMillis();

                ContentValues event = new ContentValues();
                event.put("title", title);
                event.put("eventLocation", "");
                event.put("description", scheduleDetail.getDescription());
                // The "4321" prefix is what hasCalendarEvent and the time-range delete match on;
                // the suffix is the clock in milliseconds modulo 100,000,000, so it has at most
                // eight digits.
                event.put("original_id", "4321" + System.currentTimeMillis() % 100000000);
                event.put("calendar_id", calID);
                event.put("dtstart", startTime);
                event.put("dtend", endTime);
                event.put("hasAlarm", 1);
                event.put("eventTimezone", timezoneId);

                // A null Uri ends the whole loop with a failure; events inserted for earlier days
                // stay in the calendar.
                Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
                if (newEvent == null) {
                    if (callback != null) callback.onFailure("添加日历事件失败");
                    return;
                }

                ContentValues values = new ContentValues();
                // parseId reads the new event's row id from the end of the returned Uri, which
                // ties the reminder to that event.
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                // The alert fires this many minutes before dtstart.
                values.put(CalendarContract.Reminders.MINUTES, scheduleDetail.getPrevious_minutes());
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
                if (uri == null) {
                    if (callback != null) callback.onFailure("添加事件提醒失败");
                    return;
                }

                // Moves to the next day once both times for this day have been read; the next
                // iteration resets the time of day.
                mCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Reached only after every iteration has inserted both its event row and its reminder
            // row.
            if (callback != null) callback.onSuccess();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a null scheduleDetail, is reported with a single
            // generic reason.
            if (callback != null) callback.onFailure("添加失败");
        }
    }

    // 重新设置日历事件（删除后重新添加）
    public static void resetCalendarEvent(Context context, ScheduleDetail scheduleDetail, ResultCallback resultCallback) {
        // Returns without calling resultCallback.
        if (scheduleDetail == null) {
            return;
        }
        // Deletes this app's events that overlap the window from now to count days ahead, then
        // adds the new ones. onDone runs synchronously inside the delete on the executor thread,
        // so the add always follows it, even when the delete returned early. For example, a count
        // of 3 gives a window of 259,200,000 ms.
        executor.execute(() -> deleteCalendarEvent(context, System.currentTimeMillis(), System.currentTimeMillis() + oneDayMillis * scheduleDetail.getCount(), new CompletionCallback() {
            @Override
            public void onDone() {
                addEvent(context, scheduleDetail, resultCallback); // 删除完成后再添加
            }
        }));

    }
    // 获取或创建日历账户ID
    public static int getOrCreateCalendarId(Context context) {
        try {
            int calendarId = queryCalendarId(context);
            if (calendarId >= 0) {
                return calendarId;
            } else {
                long result = insertCalendarAccount(context);
                if (result >= 0) {
                    // Queries again with the same account filter; if that still finds nothing,
                    // control falls through to -1.
                    return queryCalendarId(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 when the insert failed or an exception was thrown.
        return -1;
    }
    // 创建日历账户
    public static long insertCalendarAccount(Context context) {
        long id = -1;
        try {
            // These account strings must equal the selection arguments in queryCalendarId;
            // otherwise the account is never found and each call inserts another one.
            String name = "android";
            String account = "android.project.cn";
            String accountType = "com.android.project";
            String timezoneId = TimeZone.getDefault().getID();

            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, name);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timezoneId);
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // The provider accepts inserts into Calendars only from callers marked as a sync
            // adapter for the named account, and these query parameters carry that mark.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build();

            Uri result = context.getContentResolver().insert(calendarUri, value);
            // Stays -1 when the provider returns no Uri.
            id = result != null ? ContentUris.parseId(result) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    //根据Uuid删除日历事件
    @SuppressLint("Range")
    public static void deleteCalendarEvent(Context context, ArrayList<String> uuid) {

        // This overload takes no callback, so a null context or list, or a missing permission,
        // only returns or logs.
        if (context == null || uuid == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Log.e("CalendarReminderUtils", "缺少日历权限");
            return;
        }

        Cursor eventCursor = null;
        try {
            // Reads every event with no selection; matching is done in Java by exact original_id.
            eventCursor = context.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );

            if (eventCursor == null) return;

            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    @SuppressLint("Range")
                    String original_id = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));

                    for (String addId : uuid) {
                        // 拼成本 App 保存的 original_id
                        String appSaveOriginalId = "4321" + addId;

                        if (TextUtils.isEmpty(appSaveOriginalId)) {
                            continue;
                        }

                        // 只匹配 App 自己存的
                        if (appSaveOriginalId.equals(original_id)) {
                            @SuppressLint("Range")
                            int calID = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
                            // Deletes by row _ID while the cursor keeps its own snapshot, so
                            // iteration continues with the following rows.
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            if (rows == -1) {
                                Log.e("CalendarReminderUtils", "日历事件删除失败：" + appSaveOriginalId);
                            }

                        }
                    }

                    eventCursor.moveToNext();
                }
            }
        } finally {
            // Closes the cursor on normal exit, on an early return and when an exception
            // propagates.
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }


    // 查询日历ID
    @SuppressLint("Range")
    public static int queryCalendarId(Context context) {
        Cursor cursor = null;
        try {
            // Filters on the same account name and type that insertCalendarAccount writes.
            cursor = context.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI,
                    null,
                    CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                    new String[]{"android.project.cn", "com.android.project"},
                    null
            );
            if (cursor == null) {
                return -1;
            } else if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                @SuppressLint("Range")
                int calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                cursor.close();
                return calendarId;
            } else {
                cursor.close();
                return -1;
            }
        } catch (Exception e) {
            // Any query exception closes the cursor and reports -1, the same value as "not found".
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            return -1;
        }
    }
    // 毫秒数一天
    public static long oneDayMillis = 24 * 60 * 60 * 1000L;
    // 删除指定时间之间的所有本 App 日历事件

    public static void deleteCalendarEventsWithinDays(Context context, CompletionCallback callback, int days) {
        // With days = 2, events overlapping [now, now + 172,800,000 ms] are removed on the
        // executor thread, and then callback.onDone runs there.
        executor.execute(() -> deleteCalendarEvent(context, System.currentTimeMillis(), System.currentTimeMillis() + oneDayMillis * days, callback));
    }

    public static void hasCalendarEventAsync(Context context, QueryCallback callback) {
        // The result is delivered on the executor thread; work that must run on the UI thread has
        // to be posted from the callback.
        executor.execute(() -> {
            boolean hasEvent = hasCalendarEvent(context);
            callback.onResult(hasEvent);
        });
    }

    // 判断是否存在本 App 创建的、未来一天内未取消的日历事件（同步操作）
    @SuppressLint("Range")
    public static boolean hasCalendarEvent(Context context) {
        if (context == null) return false;
        // Only read permission is checked, and a missing permission yields false rather than an
        // error.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Checking can insert the local account; if that fails, the result is false.
        int calID = getOrCreateCalendarId(context);
        if (calID < 0) {
            AppLog.errorTag("CalendarReminderUtils","获取日历账户ID失败");
            return false;
        }

        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );
            if (eventCursor == null) return false;
            long now = System.currentTimeMillis();
            // The look-ahead window is oneDayMillis, that is 86,400,000 ms.
            long oneHour = oneDayMillis;

            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();

                while (!eventCursor.isAfterLast()) {
                    String original_id = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
                    long dtstart = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    long dtend = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTEND));
                    int status = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events.STATUS));
                    // With now at 10:00, an event from 09:00 to 11:00 counts, and so does one
                    // starting tomorrow at 09:00. An event that ended at 09:30 does not count.
                    // Events from any calendar are examined, so only the prefix ties a row to this
                    // app.
                    if (dtend > now
                            && dtstart < now + oneHour
                            && status != CalendarContract.Events.STATUS_CANCELED
                            && original_id != null && original_id.startsWith("4321")) {

                        // Returns on the first match; the finally block still closes the cursor.
                        return true;
                    }
                    eventCursor.moveToNext();
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any provider or column error is reported as no event.
            return false;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }


    /**
     * Deletes every prefixed event whose time span overlaps the range from startTime to endTime,
     * then signals completion. resetCalendarEvent and deleteCalendarEventsWithinDays run it on the
     * executor.
     */
    @SuppressLint("Range")
    public static void deleteCalendarEvent(Context context, long startTime, long endTime, CompletionCallback callback) {
        Cursor eventCursor = null;
        try {
            if (context == null) {
                if (callback != null) {
                    callback.onDone();
                }
                return;
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                Log.e("CalendarReminderUtils", "缺少日历权限");
                if (callback != null) {
                    callback.onDone();
                }
                return;
            }

            eventCursor = context.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );
            // A null cursor still calls onDone so that chained work proceeds.
            if (eventCursor == null) {
                Log.d("CalendarReminderUtils", "没数据删除");

                if (callback != null) {
                    callback.onDone();
                }
                return;
            } else if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String original_id = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
                    @SuppressLint("Range")
                    long dtstart = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    @SuppressLint("Range")
                    long dtend = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTEND));
                    // This is an overlap test rather than a containment test: an event that began
                    // before startTime but ends after it is still deleted. Rows without an
                    // original_id or without the prefix are left alone.
                    if (dtend > startTime && dtstart < endTime
                            && original_id != null && original_id.startsWith("4321")) {
                        // 删除事件
                        @SuppressLint("Range")
                        int calID = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
                        // Each match is deleted by its row _ID; the result is logged, and a failed
                        // delete does not stop the scan.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            Log.e("CalendarReminderUtils", "日历事件删除失败：" + original_id);
                        } else {
                            Log.d("CalendarReminderUtils", "日历事件删除成功：" + original_id);
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
            Log.d("CalendarReminderUtils", "正在删除");
            if (callback != null) {
                callback.onDone();
            }
        } catch (Exception e) {
            // onDone is called after an exception so that a chained add in resetCalendarEvent
            // still runs.
            if (callback != null) {
                callback.onDone();
            }
            Log.d("CalendarReminderUtils", e.toString());
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}

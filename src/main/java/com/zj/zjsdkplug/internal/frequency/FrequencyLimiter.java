/*
 * Keeps per-unit daily counters of starts, loads, shows and finishes, plus block times and id
 * lists, and uses them to drop ad units that hit their caps or are blocked. copyRecord and
 * filterLimited read each unit's state through FrequencyDbHelper.getRecord, which serves an
 * in-memory cache backed by an SQLite table with one row per unit id. recordEventDetail changes
 * that same cached object and then writes it back, waiting for the write. State is tied to the day
 * from DateUtils2.getToday(), so a new day starts from fresh state.
 */
package com.zj.zjsdkplug.internal.frequency;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.PendingRequest;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.errorcode.ErrorCodeDispatcher;
import com.zj.zjsdkplug.internal.record.AdSlotState;
import com.zj.zjsdkplug.internal.strategy.BidFloorStrategy;
import com.zj.zjsdkplug.internal.strategy.ErrorStrategy;
import com.zj.zjsdkplug.internal.strategy.FinishStrategy;
import com.zj.zjsdkplug.internal.strategy.LoadStrategy;
import com.zj.zjsdkplug.internal.util.DateUtils2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.NamedThreadFactory;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 频控：按当日计数过滤广告位并记录事件
 */
public class FrequencyLimiter {
    public static final String logTag = "AIF";

    /**
     * Builds a filtered copy of a plan: scalar fields are copied, units pass through
     * filterLimited, and each pending request is copied only if it has units both before and after
     * filtering. A null plan or empty key logs and returns null.
     */
    public static AdPlan copyRecord(AdPlan source) {
        if (source != null && !TextUtils.isEmpty(source.key)) {
            AdPlan copy = new AdPlan();
            copy.key = source.key;
            copy.type = source.type;
            copy.bidding = source.bidding;
            copy.autoLoad = source.autoLoad;
            copy.priority = source.priority;
            copy.hb = source.hb;
            copy.timeout = source.timeout;
            copy.extra = source.extra;
            copy.sort = source.sort;
            // When the source has no units, copy.units and copy.valid are not assigned here.
            if (source.units != null && !source.units.isEmpty()) {
                Pair<Boolean, LinkedList<AdUnit>> filtered = filterLimited(source.units);
                copy.valid = filtered.first;
                copy.units = filtered.second;
            }
            LinkedList<PendingRequest> itemCopy = new LinkedList<>();
            if (source.items != null && !source.items.isEmpty()) {
                for (PendingRequest item : source.items) {
                    if (item.units != null && !item.units.isEmpty()) {
                        PendingRequest itemRequest = new PendingRequest();
                        itemRequest.key = item.key;
                        itemRequest.type = item.type;
                        itemRequest.extra = item.extra;
                        itemRequest.price = item.price;
                        itemRequest.showGenre = item.showGenre;
                        itemRequest.timeout = item.timeout;
                        Pair<Boolean, LinkedList<AdUnit>> filtered = filterLimited(item.units);
                        copy.valid = filtered.first;
                        itemRequest.units = filtered.second;
                        if (!itemRequest.units.isEmpty()) {
                            itemCopy.add(itemRequest);
                        }
                    }
                }
            }
            // items is always a non-null list in the copy, empty when no request survived.
            copy.items = itemCopy;
            return copy;
        }
        Logger.logChunked("ZjSdk", Logger.formatTag(logTag, "object is null"));
        return null;
    }

    /**
     * Returns whether any unit was limited, paired with the allowed units in their original order.
     * A unit whose level SdkVersionChecker rejects is dropped without setting the flag, and a unit
     * with no record for today passes without checks.
     */
    public static Pair<Boolean, LinkedList<AdUnit>> filterLimited(LinkedList<AdUnit> units) {
        boolean limited = false;
        LinkedList<AdUnit> filteredUnits = new LinkedList<>();
        for (AdUnit unit : units) {
            if (SdkVersionChecker.Holder.getInstance().isSupported(unit.level)) {
                Pair<Boolean, AdSlotState> record = FrequencyDbHelper.getSharedInstance().getRecord(unit.name);
                if (!record.first) {
                    AdSlotState state = record.second;
                    // 两种策略均需执行，不短路
                    if (LoadStrategy.applyLoadStrategy(unit, state) | FinishStrategy.applyFinishStrategy(unit, state)) {
                        limited = true;
                        Logger.logSdkInfo("ZjSdk", Logger.formatTag(logTag,  unit.name + " is limited to " + ((state.blockedUntil - System.currentTimeMillis()) / 1000)));
                        continue;
                    }
                    final long currentTimeMs = System.currentTimeMillis();
                    // A blockedUntil still in the future blocks regardless of counts. Each cap
                    // applies only when positive, and the unit passes only while its count is
                    // below it: with sortOrder 5, a startCount of 4 passes and 5 blocks.
                    if (state.blockedUntil <= currentTimeMs) {
                        if (unit.sortOrder <= 0 || unit.sortOrder > state.startCount) {
                            if (unit.minBid <= 0 || unit.minBid > state.loadCount) {
                                if (unit.maxBid <= 0 || unit.maxBid > state.showCount) {
                                    if (unit.weight <= 0 || unit.weight > state.finishCount) {
                                        filteredUnits.add(unit);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    limited = true;
                    // Reached when blocked or when any cap is hit; the logged seconds are zero or
                    // negative when only a cap applied, since blockedUntil had already passed.
                    Logger.logSdkInfo("ZjSdk", Logger.formatTag(logTag,  unit.name + " is limited to " + ((state.blockedUntil - System.currentTimeMillis()) / 1000)));
                } else {
                    // A first value of true means getRecord created fresh state, so there are no
                    // counts to check.
                    filteredUnits.add(unit);
                }
            }
        }
        return new Pair<Boolean, LinkedList<AdUnit>>(limited, filteredUnits);
    }

    /**
     * Shorthand for an event with no error code or message.
     */
    public static void recordEvent(AdUnit unit, int eType) {
        recordEventDetail(unit, eType, 0, null);
    }

    /**
     * 事件类型：0 开始，1 加载，2 展示，3 完成，4 失败
     */
    public static void recordEventDetail(AdUnit unit, int eType, int errorCode, String message) {
        if (unit != null && !TextUtils.isEmpty(unit.name)) {
            // Edits the cached object in place, so getRecord returns the new counts as soon as
            // they change; the save below then persists them.
            AdSlotState state = FrequencyDbHelper.getSharedInstance().getRecord(unit.name).second;
            if (eType == 0) {
                state.startCount += 1;
                state.notLoadCount += 1;
            } else if (eType == 1) {
                state.loadCount += 1;
                // A load resets notLoadCount; error code 11 also empties ltfList, and 12 applies
                // the bid floor strategy.
                state.notLoadCount = 0;
                if (errorCode == 11){
                    if(null != state.ltfList){
                        state.ltfList.clear();
                    }
                }else if (errorCode == 12) {
                    BidFloorStrategy.applyBidFloor(unit, state);
                }
            } else if (eType == 2) {
                state.showCount += 1;
                state.notFinishCount += 1;
            } else if (eType == 3) {
                state.finishCount += 1;
                state.notFinishCount = 0;
            } else if (eType == 4) {
                // Failures change state only for units with a positive level, through the
                // classified error type; the state is saved either way.
                if (unit.level > 0) {
                    int type = ErrorCodeDispatcher.classify(unit.level, errorCode, message);
                    ErrorStrategy.applyErrorStrategy(unit, state, type);
                }
            }
            try {
                // Blocks until the single db thread has run the write.
                FrequencyDbHelper.InstanceHolder.getInstance().saveRecord(unit.name, state);
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        } else {
            Logger.logSdkInfo("ZjSdk", Logger.formatTag(logTag,  "id is empty"));
        }
    }

    /**
     * 存储服务
     */
    public static class FrequencyDbHelper extends SQLiteOpenHelper {
        public static final String DB_NAME = "ZJ_AIF_3";

        public static final int DB_VERSION = 3;

        /**
         * Today's state per unit id; an entry is replaced, not removed, when its date no longer
         * matches.
         */
        public final ConcurrentHashMap<String, AdSlotState> recordCache = new ConcurrentHashMap<>();

        /**
         * Opened in a field initializer, which runs after the superclass constructor, so the first
         * access to the shared instance opens the database and runs onCreate when the file is new;
         * the app context from SdkManager must already be set by then.
         */
        public final SQLiteDatabase database = getWritableDatabase();

        /**
         * One worker thread, so writes run one at a time in submission order.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("db", null));

        public FrequencyDbHelper() {
            super(SdkManager.InstanceHolder.INSTANCE.getAppContext(), DB_NAME, null, DB_VERSION);
        }

        public static FrequencyDbHelper getSharedInstance() {
            return FrequencyDbHelper.InstanceHolder.getInstance();
        }

        public final AdSlotState createRecord(String dateStr) {
            AdSlotState state = new AdSlotState();
            state.dateStr = dateStr;
            return state;
        }

        /**
         * A cache hit with today's date returns (false, state); a hit with another date or a null
         * value is replaced by fresh state and returns true; a miss falls back to queryRecord and
         * caches its result either way.
         */
        public final Pair<Boolean, AdSlotState> getRecord(String id) {
            String todat = DateUtils2.getToday();
            if (recordCache.containsKey(id)) {
                AdSlotState state = recordCache.get(id);
                if (state != null && todat.equals(state.dateStr)) {
                    return new Pair<Boolean, AdSlotState>(false, state);
                }
                state = new AdSlotState();
                state.dateStr = todat;
                recordCache.put(id, state);
                return new Pair<Boolean, AdSlotState>(true, state);
            }
            Pair<Boolean, AdSlotState> record = queryRecord(id, todat);
            recordCache.put(id, record.second);
            return record;
        }

        public final Pair<Boolean, AdSlotState> queryRecord(String id, String today) {
            try {
                String sql = "SELECT * FROM rec where id = ? and date_str = ?;";
                // Column indexes follow the CREATE TABLE order: 0 id, 1 date_str, 2 start through
                // 12 ltf. A row from another day does not match, so it reads as no record.
                Cursor cursor = database.rawQuery(sql, new String[]{id, today});
                if (cursor != null && cursor.getCount() > 0) {
                    AdSlotState state = new AdSlotState();
                    try {
                        cursor.moveToNext();
                        state.dateStr = today;
                        state.startCount = cursor.getInt(2);
                        state.loadCount = cursor.getInt(3);
                        state.showCount = cursor.getInt(4);
                        state.finishCount = cursor.getInt(5);
                        state.notLoadCount = cursor.getInt(6);
                        state.blockedUntil = cursor.getLong(7);
                        state.nfList = parseLongList(cursor.getString(8));
                        state.nmList = parseLongList(cursor.getString(9));
                        state.neList = parseLongList(cursor.getString(10));
                        state.notFinishCount = cursor.getInt(11);
                        state.ltfList = parseLongList(cursor.getString(12));
                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                    cursor.close();
                    state.dateStr = today;
                    return new Pair<Boolean, AdSlotState>(false, state);
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            AdSlotState state = new AdSlotState();
            state.dateStr = today;
            return new Pair<Boolean, AdSlotState>(true, state);
        }

        public final void saveRecord(final String id, final AdSlotState state) {
            Future<Long> future = executor.submit(new Callable<Long>() {
                @Override
                public Long call() {
                    try {
                        String nfIdString = toIdString(state.nfList);
                        String nmIdString = toIdString(state.nmList);
                        String neIdString = toIdString(state.neList);
                        String ltf = toIdString(state.ltfList);
                        // INSERT OR IGNORE adds the row only when the id is new; the UPDATE then
                        // overwrites every column, so each id keeps one row that the latest day's
                        // data replaces.
                        String insertSql = "INSERT OR IGNORE INTO rec(id, date_str, start, load, show, finish, not_load, b_ts, nf, nm, ne, not_finish, ltf)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ;";
                        database.execSQL(insertSql, new Object[]{id, state.dateStr, state.startCount, state.loadCount, state.showCount,
                                state.finishCount, state.notLoadCount, state.blockedUntil, nfIdString,
                                nmIdString, neIdString, state.notFinishCount, ltf});
                        String updateSql = "UPDATE rec SET date_str = ?, start = ?"
                                + ", load = ?, show = ?, finish = ?"
                                + ", not_load = ?, b_ts = ?, nf = ?"
                                + ", nm = ?, ne = ?, not_finish = ?"
                                + ", ltf = ? WHERE id = ? ;";
                        database.execSQL(updateSql, new Object[]{state.dateStr, state.startCount,
                                state.loadCount, state.showCount, state.finishCount,
                                state.notLoadCount, state.blockedUntil, nfIdString,
                                nmIdString, neIdString, state.notFinishCount,
                                ltf, id});
                    } catch (Throwable t) {
                        Logger.rethrowIfDebug(t);
                    }
                    return 0L;
                }
            });
            try {
                future.get();
            } catch (Throwable ignore) {
            }
        }

        /**
         * Joins the non-null values with ';' and drops the trailing separator: [3, null, 7] gives
         * "3;7".
         */
        public static String toIdString(ArrayList<Long> ids) {
            StringBuilder builder = new StringBuilder();
            for (Long id : ids) {
                if (id != null) {
                    builder.append(id).append(";");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.lastIndexOf(";"));
            }
            return builder.toString();
        }

        /**
         * Reverses toIdString: "3;7" gives [3, 7]; pieces that are not numbers are skipped, and a
         * null input is logged and yields an empty list.
         */
        public static ArrayList<Long> parseLongList(String id) {
            ArrayList<Long> list = new ArrayList<>();
            try {
                String[] ids = id.split(";");
                for (String i : ids) {
                    try {
                        list.add(Long.parseLong(i));
                    } catch (NumberFormatException ignore) {
                    }
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            return list;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String rec = "CREATE TABLE IF NOT EXISTS rec ( id varchar(16) primary key, date_str varchar(24), start integer, load integer, show integer, "
                    + "finish integer, not_load integer, b_ts integer, nf text, nm text, ne text, not_finish integer, ltf text )";
            db.execSQL(rec);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Holder class, so the helper and its database are built when this class is first
         * initialised, which the JVM does once.
         */
        public static class InstanceHolder {

            public static final FrequencyDbHelper INSTANCE = new FrequencyDbHelper();

            public static FrequencyDbHelper getInstance() {
                return InstanceHolder.INSTANCE;
            }
        }
    }


}

/*
 * Tracks one Entry per ad unit name through a bidding round and picks which completed units to
 * use. Entries start pending; markRequested, fillEntry and markPendingExpired move them to
 * requested, complete or expired, and fillEntry stores each unit's controllers, price, floor and
 * weight. canRequest and getCandidates read that shared map: mode 3 puts the highest valid price
 * first, mode 1 returns one valid entry, mode 2 puts a weight-chosen entry first, and modes 3 and
 * 2 place entries failing the floor check last.
 */
package com.zj.zjsdkplug.internal.bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BidManager {

    /**
     * Keyed by ad unit name and filled only in the constructor, so markRequested and fillEntry
     * return false for other names.
     */
    public final HashMap<String, Entry> entries;
    /**
     * Any value other than 1, 2 or 3 makes getCandidates return null.
     */
    public final int mode;

    public BidManager(@NonNull Collection<String> bannerSet) {
        this(bannerSet, 3);
    }

    public BidManager(@NonNull Collection<String> bannerSet, int mode) {
        this.mode = mode;
        this.entries = new HashMap<>(bannerSet.size());
        if (!bannerSet.isEmpty()) {
            for (String name : bannerSet) {
                this.entries.put(name, new Entry(name));
            }
        }
    }

    /**
     * 标记已有请求发起
     */
    public boolean markRequested(@NonNull String adUnit) {
        if (entries.containsKey(adUnit)) {
            Entry entry = entries.get(adUnit);
            if (entry != null && entry.state != Entry.STATE_REQUESTED) {
                entry.state = Entry.STATE_REQUESTED;
                return true;
            }
        }
        return false;
    }

    /**
     * 填充推广位的应答数据，仅对等待中的推广位生效
     */
    public boolean fillEntry(@NonNull AdUnit adUnit, final List<AdController> controllers, int minPrice) {
        if (entries.containsKey(adUnit.name)) {
            Entry entry = entries.get(adUnit.name);
            if (entry != null && entry.state == Entry.STATE_PENDING) {
                entry.setResults(controllers, minPrice);
                entry.state = Entry.STATE_COMPLETE;
                entry.isFinal = adUnit.ext.isFinal();
                entry.minPrice = Math.max(0, adUnit.ext.getBidFloor());
                return true;
            }
        }
        return false;
    }

    /**
     * 快速校验，是否可以进行请求
     */
    public boolean canRequest() {
        // In mode 1 one valid bid stops further requests; otherwise requests go on while any entry
        // is pending.
        if (mode == 1 && hasValidBid()) {
            return false;
        }
        return !entries.isEmpty() && hasPending();
    }

    /**
     * 获取已成功回传的推广位集合
     */
    @Nullable
    public LinkedList<Entry> getCandidates() {
        if (mode == 3) {
            return getSortedByPrice();
        } else if (mode == 1) {
            return findFirstValid();
        } else if (mode == 2) {
            return pickWeightedRandom();
        }
        return null;
    }

    /**
     * 最高价的推广位排在最前，价格无效的推广位排在最后
     */
    @Nullable
    public final LinkedList<Entry> getSortedByPrice() {
        // Null only when there are no entries; entries without usable results yield an empty list.
        if (entries.isEmpty()) {
            return null;
        }
        Entry best = null;
        int bestPrice = -1;
        LinkedList<Entry> list = new LinkedList<>();
        ArrayList<Entry> invalid = null;
        for (final Entry entry : entries.values()) {
            // Only completed entries with at least one controller are candidates.
            if (entry.state == Entry.STATE_COMPLETE && entry.adResults != null && !entry.adResults.isEmpty()) {
                if (!entry.isPriceValid()) {
                    if (invalid == null) {
                        invalid = new ArrayList<>();
                    }
                    invalid.add(entry);
                    continue;
                }
                // Only the single highest price moves to the front; the rest keep map order.
                // Prices 5, 3, 8 in map order: 5 is best, 3 is listed, 8 pushes 5 into the list,
                // giving [8, 3, 5]. Ties with the best stay behind it.
                if (entry.price > bestPrice) {
                    if (best != null) {
                        list.add(best);
                    }
                    best = entry;
                    bestPrice = best.price;
                } else {
                    list.add(entry);
                }
            }
        }
        if (best != null) {
            list.addFirst(best);
        }
        if (invalid != null && !invalid.isEmpty()) {
            for (Entry entry : invalid) {
                list.addLast(entry);
            }
        }
        return list;
    }

    /**
     * 只返回第一个价格有效的已完成推广位
     */
    @Nullable
    public final LinkedList<Entry> findFirstValid() {
        // Takes the first match in HashMap order rather than the highest price, and does not check
        // that results are present.
        if (!entries.isEmpty()) {
            for (final Entry entry : entries.values()) {
                if (entry.state == Entry.STATE_COMPLETE && entry.isPriceValid()) {
                    LinkedList<Entry> list = new LinkedList<>();
                    list.add(entry);
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * 按权重随机选出排在最前的推广位，价格无效的推广位排在最后
     */
    @Nullable
    public final LinkedList<Entry> pickWeightedRandom() {
        if (entries.isEmpty()) {
            return null;
        }
        LinkedList<Entry> list = new LinkedList<>();
        ArrayList<Entry> invalid = null;
        // 累计有效推广位的权重
        int weightSum = 0;
        for (final Entry entry : entries.values()) {
            if (entry.state == Entry.STATE_COMPLETE && entry.adResults != null && !entry.adResults.isEmpty()) {
                if (!entry.isPriceValid()) {
                    if (invalid == null) {
                        invalid = new ArrayList<>();
                    }
                    invalid.add(entry);
                    continue;
                }
                // A zero-weight entry is listed but owns no range, so it is never picked first.
                weightSum += entry.weight;
                list.add(entry);
            }
        }
        // 随机位置点
        if (!list.isEmpty() && weightSum > 0) {
            // Each entry owns a range as wide as its weight: weights 2 and 3 sum to 5, points 0 to
            // 1 pick the first and 2 to 4 the second.
            int point = new Random().nextInt(weightSum);
            // 根据权重区间定位推广位
            Entry best = null;
            int current = 0;
            for (final Entry entry : list) {
                current += entry.weight;
                if (point < current) {
                    best = entry;
                    break;
                }
            }
            if (best != null) {
                list.remove(best);
                list.addFirst(best);
            }
            if (invalid != null && !invalid.isEmpty()) {
                for (Entry entry : invalid) {
                    list.addLast(entry);
                }
            }
            return list;
        }
        // Null when no valid entry carries weight, even if floor-failing entries exist.
        return null;
    }

    /**
     * 是否有等待的推广位
     */
    public final boolean hasPending() {
        for (final Entry entry : entries.values()) {
            if (entry.state == Entry.STATE_PENDING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有价格有效的已完成推广位
     */
    public final boolean hasValidBid() {
        for (final Entry entry : entries.values()) {
            if (entry.state == Entry.STATE_COMPLETE && entry.isPriceValid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPriceInRange(int minPrice, int price) {
        return price >= minPrice && price < 9999999;
    }

    /**
     * Expired entries can no longer be filled, and hasPending turns false, so canRequest then
     * returns false.
     */
    public void markPendingExpired() {
        for (final Entry entry : entries.values()) {
            if (entry.state == Entry.STATE_PENDING) {
                entry.state = Entry.STATE_EXPIRE;
            }
        }
    }

    /**
     * Afterwards canRequest returns false and every pick returns null.
     */
    public void clearEntries() {
        try {
            entries.clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 请求推广位的状态
     */
    public static final class Entry {

        /**
         * Pending is set on construction; the manager's markRequested, fillEntry and
         * markPendingExpired set the other three.
         */
        static final int STATE_PENDING = 0;
        static final int STATE_REQUESTED = 1;
        static final int STATE_COMPLETE = 2;
        static final int STATE_EXPIRE = 3;

        public final String key;
        public int state;

        public boolean isFinal;

        public int price;
        public int minPrice;
        public List<AdController> adResults;
        // 权重，用于按比例随机模式
        public int weight;

        public Entry(String key) {
            this.key = key;
            this.state = STATE_PENDING;
        }

        /**
         * Weight comes from the first controller's slot config, clamped at 0, and only for
         * non-empty results; otherwise the previous weight stays.
         */
        public final void setResults(final List<AdController> results, int price) {
            this.price = price;
            this.adResults = results;
            if (results != null && !results.isEmpty()) {
                // 权重取自第一个结果所属的推广位配置
                this.weight = Math.max(0, (results.get(0)).adSlot.ext.getWeight());
            }
        }

        public int getPrice() {
            return price;
        }

        public List<AdController> getAdResults() {
            return adResults;
        }

        /**
         * Before fillEntry sets the floor, minPrice is 0, so any price from 0 to 9999998 passes.
         */
        public boolean isPriceValid() {
            return BidManager.isPriceInRange(minPrice, price);
        }
    }

}

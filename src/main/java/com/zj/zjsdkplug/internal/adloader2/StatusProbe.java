/*
 * Derives an integer status for an ad controller by calling a method on it through reflection,
 * then choosing how to compute the status from the kind of exception that lookup or call raises.
 * The SecurityException path scales a slot price by a strategy sort order, the
 * NoSuchMethodException path scales a computed price by the bid, and the NullPointerException path
 * takes the slot's bid floor or sort order. A non-zero rank is then logged as an SdkException,
 * while rank zero makes the slot weight the status. The status and any collected extras are
 * wrapped in a Result2.
 */
package com.zj.zjsdkplug.internal.adloader2;

import android.util.Log;

import com.zj.zjsdk.api.i.IObject;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.util.KeyUtils;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.SdkException;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatusProbe {

  /**
   * Probes the controller by reflection; the kind of failure of that probe selects
   * how the returned status is derived.
   */
  public static IObject<Integer> query(AdController adController) {
    // base becomes the returned status; rank records the path taken: 0 when the probe completes,
    // and -3, -2 or -1 for the three handled exceptions.
    int base = 0;

    int rank = 0;
    AdUnit adSlot = null;
    HashMap<String, Object> extras = null;

    if (adController != null) {
      // Read once so the later branches and the outer log message can use the slot without going
      // through the controller again.
      adSlot = adController.adSlot;
    }

    try {
      try {
        Class<?> probeClass;
        Object probeResult;
        if (adController != null) {
          probeClass = adController.getClass();
        } else {
          probeClass = StatusProbe.class;
        }
        if (adController != null) {
          Method probeMethod = probeClass.getMethod("", int.class);
          // The map is created after getMethod but before invoke, so a failed lookup leaves extras
          // null while a failing call still has a map.
          extras = new HashMap<String, Object>();
          probeResult = probeMethod.invoke(adController, 1);
          extras.put("key", probeResult);
        } else {
          Method probeMethod = probeClass.getMethod("", int.class, int.class);
          extras = new HashMap<String, Object>();
          probeResult = probeMethod.invoke(extras, 1, -1);
          extras.put("key_v2", probeResult);
        }

        // Only an Integer result becomes the rank; a returned 5, for example, sets rank 5, which
        // later takes the SdkException logging path instead of the weight branch.
        if (probeResult instanceof Integer) {
          int price = (Integer) probeResult;
          extras.put("value", probeResult);
          rank = price;
        } else {
          rank = 0;
        }
      } catch (SecurityException e) {
        final ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        AdnConfig strategyItem = configManager.getStrategyItem();
        // A non-empty result from the key check fixes the status at -31 and skips the price
        // calculation.
        if (!KeyUtils.checkAppKey(String.valueOf(strategyItem != null ? strategyItem.appKey : "")).equals("")) {
          base = -31;
        } else {
          int basePrice = 0;
          try {
            if (adController != null) {
              basePrice = adController.adSlot.minBid;
            } else {
              int bidOrWeight = adSlot.ext.isHb() ? adSlot.maxBid : adSlot.weight;
              basePrice = bidOrWeight * 100;
            }
            AdnConfig sortConfig = configManager.getStrategy().getConfig(4);
            if (sortConfig != null) {
              base = sortConfig.sortOrder;
            }
            // The sort order acts as a percentage: sortOrder 50 and basePrice 200 give 50 * 200 /
            // 100 = 100, and with no config base stays 0.
            base = base * basePrice / 100;
          } catch (Exception ex) {
            // stays the result if logging fails
            base = basePrice;
            Logger.logThrowable(new SdkException(ex));
            // Once logging returns, -30 replaces the price as the status.
            base = -30;
          } catch (Throwable t) {
            base = basePrice;
            // Errors that are not Exceptions propagate to the outer Throwable handler, so the
            // status ends as basePrice and the rank step is skipped.
            throw t;
          }
        }
        if (extras != null) {
          extras.put("", e.getClass().getName());
        }
        rank = -3;
      } catch (NoSuchMethodException e) {
        rank = -2;
        final ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        AdnConfig strategyItem = configManager.getStrategyItem();
        if (!KeyUtils.checkMinPrice(String.valueOf(strategyItem != null ? strategyItem.minPrice : "")).equals("")) {
          base = -21;
        } else {
          int price = 0;
          try {
            if (adController != null) {
              price = adController.computePrice();
            }
            AdnConfig mixedAdConfig = configManager.getStrategyItem();

            int bid = adController != null ? adController.getBidPrice() : 0;
            // A zero bid falls back to the strategy sort order, or to 100 without a strategy item,
            // so price 250 with bid 100 gives 250.
            if (bid == 0) {
              if (mixedAdConfig != null) {
                bid = mixedAdConfig.sortOrder;
              } else {
                bid = 100;
              }
            }
            base = bid * price / 100;
          } catch (Exception ex) {
            // stays the result if logging fails
            base = price;
            Logger.logThrowable(new SdkException(ex));
            base = -20;
          } catch (Throwable t) {
            base = price;
            throw t;
          }
        }
      } catch (NullPointerException e) {
        rank = -1;
        AdnConfig strategyItem = ConfigManager.InstanceHolder.INSTANCE.getStrategyItem();
        if (!KeyUtils.checkWeight(String.valueOf(strategyItem != null ? strategyItem.weight : "")).equals("")) {
          // With extras null the result carries no map, and getExtras then returns a new empty
          // one.
          extras = null;
          base = -11;
        } else {
          try {
            // Header-bidding slots use the bid floor; others multiply sort order by 100, so
            // sortOrder 3 gives 300.
            if (adController != null && adSlot.ext.isHb()) {
              base = adSlot.ext.getBidFloor();
            } else if (adSlot != null) {
              base = adSlot.sortOrder * 100;
            }
          } catch (Exception ex) {
            Logger.logThrowable(new SdkException(ex));
            base = -10;
          }
        }
      }

      // Rank 0 means the probe returned no non-zero Integer; the slot weight then overwrites base,
      // and a null slot leaves base unchanged after logging.
      if (rank == 0) {
        try {
          base = adSlot.weight;
        } catch (Throwable t) {
          try {
            Logger.logThrowable(t);
          } catch (Exception e) {
            Log.w("", e);
          }
        }
      } else {
        try {
          // Throwing and catching locally routes the rank text into Logger.logThrowable, with
          // Log.w used if that logging fails.
          throw new SdkException(String.valueOf(rank));
        } catch (Throwable t) {
          try {
            Logger.logThrowable(t);
          } catch (Exception e) {
            Log.w("", e);
          }
        }
      }
    } catch (Throwable t) {
      try {
        Logger.logThrowable(t);
      } catch (NullPointerException e) {
        // If logging itself throws a NullPointerException, a tagged info line with the message and
        // slot text is written instead, and base keeps its value from the failure point.
        Logger.logInfo("ZjSdk",
            Logger.formatTag(StatusProbe.class.getSimpleName(),
                e.getMessage() + (adSlot != null ? adSlot.toString() : null)));
      }
    }

    if (extras != null) {
      // The status is mirrored into extras under "status" whenever a map exists.
      extras.put("status", base);
    }
    return new Result2(base, extras);
  }

  public static class Result2 implements IObject<Integer> {
    public final int status;
    public final HashMap<String, Object> extras;

    public Result2(int status, HashMap<String, Object> extras) {
      this.status = status;
      this.extras = extras;
    }

    @Override
    public Integer get() {
      return status;
    }

    public HashMap<String, Object> getExtras() {
      // Returns a new empty map when none was stored, so callers need no null check.
      return extras != null ? extras : new HashMap<String, Object>();
    }
  }
}

/*
 * Builds MessageStat records tagged with the app's package name and passes them as one list to
 * StatisticReporter.report, returning its result. The three statisticEvent overloads differ only
 * in what they send. One sends a single plain event, one sends an event that carries a push
 * message's fields, and one sends a batch of events.
 */
package com.misadex;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

public class StatisticsHelper {
  /**
   * 上报推送统计事件
   * @param context 上下文
   * @param eventStat 统计事件
   * @return 上报结果
   */
  public static boolean statisticEvent(Context context, String eventStat){
    List<MessageStat> messageStatList = new ArrayList<MessageStat>();
    String appPackage = context.getPackageName();
    messageStatList.add(new MessageStat(appPackage, eventStat));
    return StatisticReporter.report(context, messageStatList);
  }

  /**
   * 上报推送消息的统计事件
   * @param context 上下文
   * @param eventStat 统计事件
   * @param dataMessage 推送消息，可为空
   * @return 上报结果
   */
  public static boolean statisticEvent(Context context, String eventStat, DataMessage dataMessage){
    List<MessageStat> messageStatList = new ArrayList<MessageStat>();
    String appPackage = context.getPackageName();
    MessageStat messageStat;
    // With no message, the same two-field record as the first overload is sent. Otherwise the
    // message type, global id, task id and both extras are copied in, with null as the sixth
    // argument.
    if(dataMessage == null){
      messageStat = new MessageStat(appPackage, eventStat);
    } else {
      messageStat = new MessageStat(dataMessage.getMessageType(), appPackage, dataMessage.getGlobalId(),
              dataMessage.getTaskID(), eventStat, null,
              dataMessage.getStatisticsExtra(),
              dataMessage.getDataExtra());
    }
    messageStatList.add(messageStat);
    return StatisticReporter.report(context, messageStatList);
  }

  /**
   * 批量上报推送统计事件
   * @param context 上下文
   * @param eventStatList 统计事件列表
   * @return 上报结果
   */
  public static boolean statisticEvent(Context context, List<String> eventStatList){
    List<MessageStat> messageStatList = new ArrayList<MessageStat>();
    String appPackage = context.getPackageName();
    // A null or empty list still calls report, with an empty list.
    if( eventStatList == null || eventStatList.size() == 0 ){
      return StatisticReporter.report(context, messageStatList);
    }
    for( String eventStat: eventStatList ){
      messageStatList.add(new MessageStat(appPackage, eventStat));
    }
    return StatisticReporter.report(context, messageStatList);
  }
}

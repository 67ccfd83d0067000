/*
 * Holds constants shared by task code: type names, action and event codes, and event names.
 * Interface fields are implicitly public static final, so implementing classes can use them
 * unqualified.
 */
package com.zj.zjsdkplug.internal.task;

/**
 * 常量
 */

public interface TaskConstants {


    String POINTS_TYPE = "points";
    String TASKS_TYPE = "tasks";

    int ACTION_CODE_1 = 1;
    int ACTION_CODE_2 = 2;
    int ACTION_CODE_3 = 3;


    int ACTION_CODE_51 = 51;
    int ACTION_CODE_52 = 52;
    int ACTION_CODE_53 = 53;
    int ACTION_CODE_54 = 54;


    /**
     * Event codes 101 to 110 are consecutive, and each value matches the number in its name.
     */
    int EVENT_CODE_101 = 101;
    int EVENT_CODE_102 = 102;
    int EVENT_CODE_103 = 103;
    int EVENT_CODE_104 = 104;
    int EVENT_CODE_105 = 105;
    int EVENT_CODE_106 = 106;
    int EVENT_CODE_107 = 107;
    int EVENT_CODE_108 = 108;
    int EVENT_CODE_109 = 109;
    int EVENT_CODE_110 = 110;


    // 事件类型
    String NO_ENOUGH_POINTS = "NoEnoughPoints";// 积分不足
    String EXPEND_POINTS = "ExpendPoints";// 消耗积分
    String TASK_FINISHED = "TaskFinished";// 任务完成
    String PLAY_LOTTERY = "PlayLottery";// 抽奖
    String PLAY_SURVEY = "PlaySurvey";// 调查问卷
    String PLAY_IDIOMS = "PlayIdioms";// 成语
    String READ_NEWS = "ReadNews";// 查看资讯
    String PLAY_GAME = "PlayGame";// 进入游戏
    String SIGN_IN = "SignIn";// 签到


}

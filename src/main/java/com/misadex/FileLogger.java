/*
 * Routes one log record by a numeric writer target: 0 drops it, 1 appends a timestamped line to a
 * per-user file, and 2 hands tag and message to AppLog2. Targets 3 and 4 forward a LogData to a
 * module service that is looked up by router path on first use, and other targets are ignored.
 * appendToLogFile bounds the file by cutting it back to its first 4 MB once it passes 8 MB, then
 * adds the new line.
 */
package com.misadex;

import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger  implements ResultCallback {
    /**
     * Cached after the first router lookup in onResult and reused for later records.
     */
    public IObdarioModuleSeivice obdarioService;

    @Override
    public void onResult(int writerTarget, String level, String t, String msg) {
        if (writerTarget == 0) {//log关闭写入
            return;
        }
        try {
            if (1 == writerTarget) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
                StringBuffer applog = new StringBuffer();
                // Produces lines like "MM-dd HH:mm:ss [level]: title: msg"; the folder comes from
                // AppLog.getTag() and the file name from the logged-in user id.
                applog.append(sdf.format(new Date()) + " ");
                applog.append("[" + level + "]");
                applog.append(": " + t);
                applog.append(": " + msg);
                appendToLogFile(applog.toString(), AppLog.getTag(), AppConfig.getInstance().getLoginUserId());
            } else if (2 == writerTarget) {
                AppLog2.logWithTag(t, msg);
            } else if (3 == writerTarget || 4 == writerTarget) {
                if (obdarioService == null) {
                    obdarioService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
                }
                LogData logData = new LogData();
                // The writer target itself (3 or 4) becomes the level, and the level string is
                // sent as the tag.
                logData.setLevel(writerTarget);
                logData.setTag(level);
                logData.setTitle(t);
                logData.setMsg(msg);
                obdarioService.logData(logData);
            }
        } catch (Exception e) {
            AppLog2.logCommonError(e.getLocalizedMessage());
        }
    }

    /**
     * app log 添加到文件日志
     */
    public final void appendToLogFile(String logStr, String folderPath, String fileName ) {
        String logFileName = folderPath + fileName + ".log";
        try {
            File logFile = new File(logFileName);
            if(!logFile.exists()) {
                logFile.createNewFile();
            }
            //文件大于8M,截取前4M
            if (logFile.length() > 0x800000L) { //大于8M
                //1.复制到临时文件
                String parcleFileName = folderPath + fileName + "_temp.log";
                File tempFile = new File(parcleFileName);
                // The copy is needed because opening the original for writing below truncates it
                // to zero bytes.
                FileUtils2.copyFile(logFile,tempFile);
                //2.读取临时文件，重写原文件
                FileInputStream in = new FileInputStream(tempFile);
                FileOutputStream out = new FileOutputStream(logFile);

                try {
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    long totalnumber = 0l;
                    while ((size = in.read(buffer)) != -1) {
                        totalnumber = totalnumber + size;
                        if (totalnumber > 0x400000L) {//再超过4M则直接中断
                            // Example with 1024-byte reads: 4096 reads total exactly 4,194,304 and
                            // are all written, and the next read makes 4,195,328, so 0 more bytes
                            // are written and exactly 4 MB is kept.
                            out.write(buffer, 0, (int) (0x400000L - (totalnumber - size)));
                            break;
                        } else {
                            out.write(buffer, 0, size);
                        }
                    }
                    // The new line follows the kept head, so the file holds the oldest 4 MB plus
                    // this record.
                    out.write((logStr + "\r\n").getBytes( StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    in.close();
                    out.close();
                }
                FileUtils2.clearPath(parcleFileName);
            } else {
                FileOutputStream out = new FileOutputStream(logFile,true);

                out.write((logStr + "\r\n").getBytes( StandardCharsets.UTF_8));
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

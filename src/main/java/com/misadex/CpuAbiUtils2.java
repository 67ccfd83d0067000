/*
 * Reports the CPU architecture from the os.arch system property, and the ABIs the device supports
 * as one comma-joined string that is also logged under the wv tag.
 */
package com.misadex;

import android.os.Build;

public class CpuAbiUtils2 {
    public final static String TAG = "wv";

    /**
     * 获取手机cpu架构
     */
    public static String getCpuArch(){
        // Starts empty so an exception from System.getProperty leaves it empty; a missing property
        // still yields null.
        String cpuArch = "";
        try{
            cpuArch = System.getProperty("os.arch");
        }catch (Exception e){

        }
        return cpuArch;
    }
    /**
     * 获取支持的ABI列表
     * @return  以逗号分隔的ABI
     */
    public static String getSupportedAbis(){
        String[] supportedABIs = null;
        // From Lollipop on, Build.SUPPORTED_ABIS lists every supported ABI; older releases only
        // expose the primary and secondary ABI.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            supportedABIs = Build.SUPPORTED_ABIS;
        }else{
            supportedABIs = new String[]{Build.CPU_ABI,Build.CPU_ABI2};
        }

        StringBuilder sb = new StringBuilder();
        if(supportedABIs==null){
            return "";
        }

        int count = supportedABIs.length;

        if(count > 0){
            for (int i=0;i<count;i++){
                sb.append(supportedABIs[i]);
                // The separator goes only between entries, so {arm64-v8a, armeabi-v7a} gives
                // "arm64-v8a,armeabi-v7a".
                if(i!=(count-1)){
                    sb.append(",");
                }
            }
        }
        AppLog.debugTag(TAG,"支持情况:"+sb.toString());
        return sb.toString();
    }
}

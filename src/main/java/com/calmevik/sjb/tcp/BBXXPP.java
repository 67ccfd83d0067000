/*
 * Exposes native methods from the ve04 library, which is loaded when the class is first
 * initialized, so a missing library fails at that point. getInstance and getTest lazily create one
 * shared instance without synchronization. getTest returns the native Amu result for k.
 */
package com.calmevik.sjb.tcp;

public class BBXXPP {
    static {
        System.loadLibrary("ve04");
    }

    public static BBXXPP Instance;

    public native String Amu(int k);

    public native String CustAmuEncrypt(String text);

    public native String CustAmExt(String md, String keyFile);

    public native String CustAmuOExt(String md, String keyFile);

    public native String CustAmuIExt(String md, String keyFile);

    /**
     * 全局的获取入口
     * @return BBXXPP实例
     */
    public static BBXXPP getInstance(){
        if (Instance == null){
            Instance = new BBXXPP();
        }
        return Instance;
    }

    public static String getTest(int k){
        if (Instance == null){
            Instance = new BBXXPP();
        }
        return Instance.Amu(k);
    }
}

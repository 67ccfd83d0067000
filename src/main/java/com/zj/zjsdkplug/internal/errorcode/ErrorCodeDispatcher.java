/*
 * Routes an error to one classifier by its error type number. Each classifier returns an integer
 * category. A type with no case gives 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * 错误码统一分发器：按错误类型交给对应的分类器，未匹配的类型返回 0
 */
public class ErrorCodeDispatcher {
    /**
     * Only the ad, provider, server and config classifiers receive the message. The others work
     * from the code alone, so for those types the message has no effect.
     */
    public static int classify(int errorType, int code, String msg) {
        switch (errorType) {
            case 4:  return AdErrorClassifier.classify(code, msg);
            case 3:  return ProviderErrorClassifier.classify(code, msg);
            case 1:  return PlatformErrorClassifier.classify(code);
            case 2:  return ServerErrorClassifier.classify(code, msg);
            case 10: return ConfigErrorClassifier.classify(code, msg);
            case 15: return NetworkErrorClassifier.classify(code);
            case 21: return StrategyErrorClassifier.classify(code);
            case 6:  return TokenErrorClassifier.classify(code);
            default: return 0;
        }
    }
}

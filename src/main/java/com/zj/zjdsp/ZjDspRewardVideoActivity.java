/*
 * An empty class that declares no fields or methods of its own.
 */
package com.zj.zjdsp;

public class ZjDspRewardVideoActivity {
}

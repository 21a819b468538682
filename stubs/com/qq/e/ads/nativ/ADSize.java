// Stand-in for the GDT (Tencent ads) SDK's ADSize, the size (dp) asked for a feed ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}

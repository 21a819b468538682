// Stand-in for the GDT (Tencent ads) SDK's AdError, the type of a failed ad request; the stand-in
// ads always fill, so none is made.
package com.qq.e.comm.util;

public class AdError {
}

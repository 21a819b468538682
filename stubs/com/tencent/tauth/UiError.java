// Stand-in for the QQ open SDK's UiError, the type of a failed QQ request; the stand-in's requests
// do not fail, so none is made.
package com.tencent.tauth;

public class UiError {
}

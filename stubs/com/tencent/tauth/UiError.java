// Stand-in for the QQ open SDK's UiError, the type of a failed QQ request (a share no QQ app took).
package com.tencent.tauth;

public class UiError {
}

// Stand-in for the Pangle ads SDK's FilterWord, a reason offered in the dislike dialog; the
// stand-in's plain ads offer none.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}

// Stand-in for the Pangle ads SDK's TTAdDislike: the callback of an ad's dislike choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

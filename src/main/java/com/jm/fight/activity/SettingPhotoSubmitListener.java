/*
 * Answers the photo-source dialog: the camera choice and the gallery choice each call a static
 * opener on SettingActivity with the activity and the value 2.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.SelectPhotoDialog;

class SettingPhotoSubmitListener implements SelectPhotoDialog.OnSubmitListener {
    final SettingActivity activity;

    SettingPhotoSubmitListener(SettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPhoto() {
        //拍照
        SettingActivity.openCamera2(activity, 2);
    }


    @Override
    public void onPicture() {
        //相册
        SettingActivity.openGallery2(activity, 2);
    }
}

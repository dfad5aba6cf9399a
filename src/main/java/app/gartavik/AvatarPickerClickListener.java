/*
 * Handles taps in UserCenterFragment's avatar source chooser. The camera choice starts an
 * image-capture activity and the gallery choice starts an image picker, both through the owner
 * fragment so that their results return to it.
 */
package app.gartavik;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bridalia.youfan.R;

class AvatarPickerClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    AvatarPickerClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_camera:
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Each source has its own request code, 104 for the camera and 105 for the
                // gallery, so a returning result can be told apart by its code.
                owner.startActivityForResult(cameraIntent, 104);
                break;
            case R.id.choose_gallery:
                Intent galleryIntent = new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                owner.startActivityForResult(galleryIntent, 105);
                break;
        }
    }

}

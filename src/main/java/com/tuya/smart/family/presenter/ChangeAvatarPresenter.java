/*
 * Lets the user pick a local image as an avatar, crop it and upload it, then gives the view the
 * uploaded image's address. selectAvatar shows a bottom dialog whose pick option starts the crop
 * screen with request CHOOSE_FROM_LOCAL, and the cropped bitmap comes back to onActivityResult. If
 * the storage-read permission check passes, the bitmap is saved and uploaded at once; otherwise
 * the Intent is held in mImageData until saveFile is called. The upload model replies through
 * mHandler, and handleMessage turns those replies into a toast or the avatarFileName callback.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.R;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.rpc.model.UploadFileModel;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.DialogUtil;
import com.syteno.stencil.utils.ImageUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;

public class ChangeAvatarPresenter extends BasePresenter {
    /**
     * Edge length sent to the cropper as both outputX and outputY, so the crop is square.
     */
    private static final int SQUARE = 50;
    /**
     * Name of the last saved avatar file; handleMessage reports it with the upload address, so
     * saveBitmap must set it before the upload reply arrives.
     */
    private String headPicFileName;
    private String headPicFilePath;
    /**
     * Crop result waiting for the storage permission; saveFile consumes it and onDestroy drops it.
     */
    private Intent mImageData;
    private Context mContext;
    private UploadFileModel mUploadAvatarModel;
    private IUploadAvatarView mUploadAvatarView;
    public final static int CHOOSE_FROM_LOCAL = 2;
    /**
     * Request code handed to the permission check for storage read.
     */
    public final static int READ_EXTERNAL_CODE = 0x03;

    public ChangeAvatarPresenter(Context context, IUploadAvatarView view) {
        super(context);
        this.mContext = context;
        mUploadAvatarModel = new UploadFileModel(mContext, mHandler);
        mUploadAvatarView = view;
    }

    public void selectAvatar() {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout wholeView = (LinearLayout) inflater.inflate(R.layout.dialog_choose_image_source, null);

        // camera option is hidden
        final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog_Animation_Fullscreen);
        View chooseFromCamera = wholeView.findViewById(R.id.choose_from_camera);
        chooseFromCamera.setVisibility(View.GONE);

        wholeView.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null target the crop intent carries no data Uri.
                cropImage(null);
                dialog.dismiss();
            }
        });
        wholeView.findViewById(R.id.choose_from_local).setContentDescription(mContext.getString(R.string.auto_test_member_details_album));
        wholeView.findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        DialogUtil.customBottomDialog(dialog, wholeView, mContext);

    }

    public void saveBitmap(Intent data) {
        Bitmap photo;
        try {
            // The cropped image arrives as a Bitmap under the data extra because cropImage asks
            // for return-data; a null Intent or missing extras throws here and the method returns
            // without a toast.
            photo = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (photo != null) {
            byte[] buffer = ImageUtil.compressImageOnByteArray(photo, 200);
            User user = TuyaHomeSdk.getUserInstance().getUser();
            String uid = null;
            if (user != null) {
                uid = user.getUid();
            }
            // The file name joins the user id and the current timestamp, e.g. uid abc at timestamp
            // 1700 gives abc-1700.jpg.
            headPicFileName = uid + "-" + TimeStampManager.instance().getCurrentTimeStamp() + ".jpg";
            headPicFilePath = getHeadPicTempFilename(headPicFileName);
            // The upload starts only if the bytes were written to the cache path; otherwise the
            // user sees a load-failure toast.
            if (FileUtil.byteToFile(buffer, headPicFilePath)) {
                mUploadAvatarModel.upload(headPicFileName, new File(headPicFilePath), "image", "memberavatar", null);
            } else {
                ToastUtil.showToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
        }
    }

    public void saveFile() {
        // The field is cleared after saving, so a second call does nothing until a new result is
        // held.
        if (null != mImageData) {
            saveBitmap(mImageData);
            mImageData = null;
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHOOSE_FROM_LOCAL:
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
                // If permission is already granted the image is saved now; otherwise the data is
                // kept and saveFile has to be called once permission is granted.
                if (checkPermissionUtils.checkSinglePermission("android.permission.READ_EXTERNAL_STORAGE", READ_EXTERNAL_CODE)) {
                    saveBitmap(data);
                } else {
                    mImageData = data;
                }
                break;
        }
    }

    private void cropImage(File target) {
        Intent cropImage = new Intent("com.syteno.action.CROP");
        if (target != null) {
            Uri photoUri = Uri.fromFile(target);
            cropImage.setData(photoUri);
        }
        // return-data asks the crop screen to put the bitmap into the result extras, which
        // saveBitmap reads under data.
        cropImage.putExtra("return-data", true);
        cropImage.putExtra("outputX", SQUARE);
        cropImage.putExtra("outputY", SQUARE);

        // setClass names the component explicitly, so CropActivity is started whatever the action
        // string would resolve to.
        cropImage.setClass(mContext, CropActivity.class);
        ((Activity)mContext).startActivityForResult(cropImage, CHOOSE_FROM_LOCAL);
    }

    private String getHeadPicTempFilename(String name) {
        return getHeadPicPath() + name;
    }

    private String getHeadPicPath() {
        // Cache directory plus the head-picture subfolder, ending in a separator so a file name
        // can be appended directly.
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading indicator is hidden for every message, whether it reports success or
        // failure.
        ProgressUtil.hideLoading();
        switch (msg.what) {
            case 1001:
            case 1003:
                ToastUtil.showToast(mContext, mContext.getString(R.string.image_load_failure));
                break;
            // The Result holds the upload data; the image address is the end URI followed directly
            // by the cloud key with no separator added, e.g. end URI abc/ and key k1 give abc/k1.
            case 1004:
                Result result = (Result) msg.obj;
                UploadFileModel.FileUploadData uploadData = (UploadFileModel.FileUploadData)result.obj;
                String cloudKey = uploadData.cloudKey;
                String endPoint = uploadData.endUri;
                String imageUri = endPoint +cloudKey;
                mUploadAvatarView.avatarFileName(headPicFileName,imageUri);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any held crop result is dropped and the upload model is destroyed together with the
        // presenter.
        mImageData = null;
        if (mUploadAvatarModel != null) {
            mUploadAvatarModel.onDestroy();
        }
    }
}

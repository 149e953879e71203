/*
 * Receives the file name and image URI of a chosen avatar.
 */
package com.tuya.smart.family.view;

public interface IUploadAvatarView {
    void avatarFileName(String fileName, String imageUri);
}

/*
 * Stand-in for the RxTools library (com.vondear.rxtools), which no registry serves.
 * Only what the app calls: new RxDialogChooseImage(activity, LayoutType.TITLE).show() offers camera, album
 * and cancel. Camera starts an image capture into a new MediaStore Uri, kept in
 * RxPhotoTool.imageUriFromCamera, with request code 5001; album starts an image picker with 5002.
 * The results come back to the activity's onActivityResult.
 */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoTool;

public class RxDialogChooseImage extends Dialog {

    public enum LayoutType {
        TITLE
    }

    private final Activity activity;

    public RxDialogChooseImage(Activity activity, LayoutType type) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (type == LayoutType.TITLE) {
            addItem(layout, "选择图片", null);
        }
        addItem(layout, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        addItem(layout, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        addItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void openCamera() {
        RxPhotoTool.imageUriFromCamera = activity.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, RxPhotoTool.imageUriFromCamera);
        activity.startActivityForResult(intent, 5001);
        dismiss();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 5002);
        dismiss();
    }
}

/*
 * Lets the user pick an image source, either a camera shot written to a file in the external cache
 * directory or a gallery pick, and passes the image's file path to ClipActivity. On API 23 and
 * later, onClick checks runtime permissions first and requests any that are missing.
 * onRequestPermissionsResult then resumes the same action, or shows a toast and closes if anything
 * was refused. onActivityResult turns the returned image into a filesystem path, starts
 * ClipActivity with it and finishes. The photoSavePath and photoSaveName fields, set when the
 * camera is launched, are read back when the camera result arrives.
 */
package activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import base.BaseActivity;

import com.example.xyh.R;

import java.io.File;

public class SelectActivity extends BaseActivity implements View.OnClickListener {
    private Button select_camera, select_picture, select_cancel;
    /**
     * Request codes matched in onActivityResult: PHOTOTAKE for the camera, PHOTOZOOM for the
     * gallery pick, IMAGE_COMPLETE for ClipActivity.
     */
    public static final int IMAGE_COMPLETE = 2;
    public static final int PHOTOTAKE = 1;
    public static final int PHOTOZOOM = 0;
    public static final int CROPREQCODE = 3;
    /**
     * External cache directory path ending in "/", so a file name can be appended directly when
     * the camera result arrives.
     */
    private String photoSavePath;
    /**
     * Camera output file name, chosen at launch and needed again to rebuild the path in the
     * PHOTOTAKE result.
     */
    private String photoSaveName;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_select);
        select_camera = (Button) f(R.id.select_camera);
        select_camera.setOnClickListener(this);
        select_picture = (Button) f(R.id.select_picture);
        select_picture.setOnClickListener(this);
        select_cancel = (Button) f(R.id.select_cancel);
        select_cancel.setOnClickListener(this);
        photoSavePath = getExternalCacheDir().getAbsolutePath() + "/";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //调用系统相机
            case R.id.select_camera:
                // Below API 23, permissions are granted at install time, so the camera is opened
                // directly.
                if (Build.VERSION.SDK_INT >= 23){
                    // Android 6.0动态获取权限
                    if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {// 判断权限有没有授予。
                        // A millisecond timestamp names each shot, for example 123456789.png, so
                        // repeated captures get new files.
                        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                        Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri uri=Uri.fromFile(new File(photoSavePath,photoSaveName));
                        intent_photo.putExtra("orientation", 0);
                        // EXTRA_OUTPUT tells the camera to write the full image to this file, so
                        // the PHOTOTAKE result rebuilds the path from the fields instead of
                        // reading the returned intent.
                        intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent_photo,PHOTOTAKE);
                    } else {
                        // 没有权限，申请权限。
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
                    }
                }else{
                    photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                    Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri=Uri.fromFile(new File(photoSavePath,photoSaveName));
                    intent_photo.putExtra("orientation", 0);
                    intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent_photo,PHOTOTAKE);
                }
                break;
            //调用系统相册
            case R.id.select_picture:
                if (Build.VERSION.SDK_INT >= 23) {
                    // Android 6.0动态获取权限
                    if (checkPermissionAllGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {// 判断权限有没有授予。
                        Intent intentPhoto = new Intent(Intent.ACTION_PICK);
                        intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentPhoto,PHOTOZOOM);
                    } else {
                        // 没有权限，申请权限。
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},10001);
                    }
                }else{
                    Intent intentPhoto = new Intent(Intent.ACTION_PICK);
                    intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentPhoto, PHOTOZOOM);
                }
                break;
            case R.id.select_cancel:
                finish();
                break;
        }
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {// 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则打开相机
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri=Uri.fromFile(new File(photoSavePath,photoSaveName));
                intent_photo.putExtra("orientation", 0);
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent_photo,PHOTOTAKE);
            } else {
                // 提示需要权限并关闭页面
                Toast.makeText(this,"本功能授权相机权限才能使用",Toast.LENGTH_SHORT).show();
                // A refusal closes the whole screen instead of leaving the choice open.
                finish();
            }
        }else if(requestCode == 10001){
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则打开相册
                Intent intentPhoto = new Intent(Intent.ACTION_PICK);
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, PHOTOZOOM);
            } else {
                // 提示需要权限并关闭页面
                Toast.makeText(this, "本功能授权权限才能使用", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    private String path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the screen stays open.
        if (resultCode!=RESULT_OK)
            return;
        switch (requestCode) {
            case PHOTOZOOM:
                //照片的原始资源地址
                if (data == null)
                    return;
                Uri uir = data.getData();
                // getPictureUri may swap a file: URI for its content: form, so the DATA column
                // query below can find the row.
                Uri originalUri = getPictureUri(data);
                // Reads the image's filesystem path from the DATA column. If the cursor is null or
                // empty, path keeps its previous value, which is null on the first pick.
                Cursor actualImageCursor = managedQuery(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (actualImageCursor != null) {
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (actualImageCursor.moveToFirst())
                        path = actualImageCursor.getString(actual_image_column_index);
                }
                Log.e("","path"+path);
                Intent clipIntent = new Intent(this,ClipActivity.class);
                // ClipActivity receives the image location under the "path" extra.
                clipIntent.putExtra("path",path);
                startActivityForResult(clipIntent,IMAGE_COMPLETE);
                // Finishing right after launching ClipActivity removes this screen from the back
                // stack.
                finish();
                break;
            case PHOTOTAKE:
                // The camera wrote to the file named at launch, so the path is rebuilt from the
                // two fields.
                path = photoSavePath + photoSaveName;
                Uri uri= Uri.fromFile(new File(path));
                Intent clipIntent1 = new Intent(this,ClipActivity.class);
                clipIntent1.putExtra("path",path);
                startActivityForResult(clipIntent1,IMAGE_COMPLETE);
                finish();
                break;
            case IMAGE_COMPLETE:
                // Once ClipActivity reports a result, this screen closes.
                finish();
                break;
        }

    }
    // 把file://形式的Uri转换为content://形式
    @SuppressWarnings("deprecation")
    public Uri getPictureUri(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        // Only file: URIs whose type contains "image/" are converted; every other URI is returned
        // unchanged.
        if (uri.getScheme().equals("file") && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // Decoding turns escapes such as %20 back into characters, so the path matches the
                // DATA column literally.
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // The selection takes the form (_data=?), with the decoded path as its argument.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[] {MediaStore.Images.ImageColumns._ID },buff.toString(), new String[] { path }, null);
                int index = 0;
                // The loop keeps the last matching row's _ID; with no row, index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"+ index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }
}

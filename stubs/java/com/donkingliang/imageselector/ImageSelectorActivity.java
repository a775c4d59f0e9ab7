// Stand-in for donkingliang ImageSelector's picking screen (not served). It has no screen of its
// own: it opens the system's picker (ACTION_GET_CONTENT, in a chooser with the camera when asked),
// turns what comes back into file paths (content is copied into the cache dir, a camera picture
// is saved there) and returns them under ImageSelector.SELECT_RESULT. Needs a manifest entry.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_USE_CAMERA = "use_camera";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_SELECTED = "selected";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker is open; its result still comes here.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (!isSingle()) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent start = pick;
        if (getIntent().getBooleanExtra(EXTRA_USE_CAMERA, true)) {
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(start, REQUEST_PICK);
    }

    private boolean isSingle() {
        return getIntent().getBooleanExtra(EXTRA_SINGLE, false) || getIntent().getIntExtra(EXTRA_MAX_COUNT, 0) == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (!isSingle()) {
                ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
                if (selected != null) {
                    for (String path : selected) {
                        if (new File(path).isFile()) {
                            paths.add(path);
                        }
                    }
                }
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPath(paths, toPath(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                addPath(paths, toPath(data.getData()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                addPath(paths, save((Bitmap) data.getExtras().get("data")));
            }
        }
        int max = isSingle() ? 1 : getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        while (max > 0 && paths.size() > max) {
            paths.remove(paths.size() - 1);
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        }
        finish();
    }

    private static void addPath(ArrayList<String> paths, String path) {
        if (path != null) {
            paths.add(path);
        }
    }

    private File newFile(String extension) {
        File dir = new File(getCacheDir(), "image_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + dir.list().length + "." + extension);
    }

    /** A file path for uri: its own for a file, else a copy of its content in the cache dir. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile("jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Saves the camera's picture into the cache dir. */
    private String save(Bitmap bitmap) {
        File file = newFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}

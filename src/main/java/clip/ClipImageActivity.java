package clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import base.BaseActivity;

import com.example.xyh.R;

import utils.ImageTools;

import view.ClipImageLayout;

/**
 * Crops the picture at inputPath under the frame of ClipImageLayout and writes the part that
 * matches aspectX:aspectY (centred in the square frame) to outputPath. The written path comes
 * back as the "path" extra with RESULT_OK. Started through prepare()...startForResult(...).
 */
public class ClipImageActivity extends BaseActivity {

    private ClipImageLayout clip_layout;
    private int aspectX;
    private int aspectY;
    private String outputPath;

    public static Builder prepare() {
        return new Builder();
    }

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_clipimage);
        Intent it = getIntent();
        aspectX = it.getIntExtra("aspectX", 1);
        aspectY = it.getIntExtra("aspectY", 1);
        outputPath = it.getStringExtra("outputPath");
        String inputPath = it.getStringExtra("inputPath");

        clip_layout = (ClipImageLayout) f(R.id.id_clipImageLayout);
        Bitmap bitmap = inputPath == null ? null : ImageTools.convertToBitmap(inputPath, 600, 600);
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        clip_layout.setBitmap(bitmap);

        f(R.id.clip_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap square = clip_layout.clip();
                int size = square.getWidth();
                // The frame is square: keep its full width for a wide ratio (5:4 gives size x
                // size*4/5) and its full height for a tall one.
                int w = size;
                int h = size;
                if (aspectX > aspectY) {
                    h = size * aspectY / aspectX;
                } else if (aspectY > aspectX) {
                    w = size * aspectX / aspectY;
                }
                Bitmap out = Bitmap.createBitmap(square, (size - w) / 2, (size - h) / 2, w, h);
                ImageTools.savePhotoToSDCard(out, outputPath);
                Intent data = new Intent();
                data.putExtra("path", outputPath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        f(R.id.clip_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Collects the crop settings and starts the screen for a result.
     */
    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;
        private String outputPath;

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public Builder outputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("inputPath", inputPath);
            intent.putExtra("outputPath", outputPath);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

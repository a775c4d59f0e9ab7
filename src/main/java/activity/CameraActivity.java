/*
 * Runs a custom camera screen that captures up to a given number of photos and returns their paths
 * as the result. The `total` extra sets how many shots remain, and the capture button shows that
 * count. Each captured path passed to postTakePhoto is added to `pic`, shown in the grid and
 * lowers the count; deleting a thumbnail raises it again. The done icon returns `pic` as an
 * ArrayList under "list". Start and stop are forwarded to the SquareCameraContainer, and destroy
 * unbinds and releases the CameraManager.
 */
package activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import camera.CameraManager;
import camera.album.AlbumHelper;
import camera.widget.SquareCameraContainer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "CameraActivity";

    private CameraManager mCameraManager;
    private TextView m_tvFlashLight;
    private ImageView camera_photo, camera_done;
    private GridView camera_gv;
    private Button camera_btn;
    private RelativeLayout camera_backRel;
    private MyAdapter adapter;
    /**
     * `total` is the number of shots left and is kept in step with the button label.
     * `mFinishCount` is only ever assigned, by rest().
     */
    private int total,mFinishCount;

    private SquareCameraContainer mCameraContainer;
    private Handler handler = new Handler();
    private List<String> pic = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_camera);
        mCameraManager = CameraManager.getInstance(this);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        m_tvFlashLight = (TextView) findViewById(R.id.m_tvFlashLight);
        mCameraContainer = (SquareCameraContainer) findViewById(R.id.cameraContainer);
        camera_photo = (ImageView) f(R.id.camera_photo);
        camera_photo.setOnClickListener(this);
        camera_done = (ImageView) f(R.id.camera_done);
        camera_done.setOnClickListener(this);
        camera_backRel = (RelativeLayout) f(R.id.camera_backRel);
        camera_backRel.setOnClickListener(this);
        camera_gv = (GridView) f(R.id.camera_gv);
        camera_btn = (Button) f(R.id.camera_btn);
        camera_btn.setOnClickListener(this);
        if(getIntent() != null){
            total = getIntent().getIntExtra("total",0);
        }
        // initData needs the views looked up above, because it binds them to the camera manager
        // and sets the button label.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initData(){
        mCameraManager.bindOptionMenuView(m_tvFlashLight, camera_photo);
        mCameraContainer.bindActivity(this);
        camera_btn.setText(total + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCameraContainer != null) {
            mCameraContainer.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mCameraContainer != null) {
            mCameraContainer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are unbound before the activity's camera is released.
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void rest() {
        mFinishCount = 2;
    }

    AlbumHelper helper;
    /**
     * Appends path `s`. The first photo creates and attaches the adapter; later photos only
     * refresh it. The shot count then drops by one, so a start of 3 shows 1 after two photos.
     */
    public void postTakePhoto(String s) {
        pic.add(s);
        if(adapter == null){
            adapter = new MyAdapter();
            camera_gv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        total = total - 1;
        camera_btn.setText(total+"");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.camera_backRel:
                onBackPressed();
                finish();
                break;
            case R.id.camera_btn:
                // Capture is only allowed while shots remain; at 0 a toast is shown instead.
                if(total > 0) {
                    mCameraContainer.takePicture();
                }else {
                    Toast.makeText(this,"图片最多不能超过一张",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.camera_done:
                Intent intent = new Intent();
                // The cast holds because `pic` was created as an ArrayList.
                intent.putExtra("list", (ArrayList<String>) pic);
                setResult(RESULT_OK,intent);
                onBackPressed();
                finish();
                break;
            case R.id.camera_photo:

                // After a switch the icon is disabled for 500 ms, so that rapid taps cannot start
                // overlapping switches.
                if (mCameraManager.canSwitch()) {
                    camera_photo.setClickable(false);
                    mCameraContainer.switchCamera();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            camera_photo.setClickable(true);
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * Builds its grid cells directly from the activity's `pic` list, so any change to `pic` needs
     * notifyDataSetChanged to show.
     */
    public class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return pic.size();
        }

        @Override
        public Object getItem(int position) {
            return pic.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every position; `convertView` is never reused.
            View view = View.inflate(CameraActivity.this,R.layout.item_gridimg,null);
            ImageView img = (ImageView) view.findViewById(R.id.item_gridimg_img);
            ImageView del = (ImageView) view.findViewById(R.id.item_gridimg_del);
            String s = pic.get(position);
            // Only paths without "http" get a loaded thumbnail and a visible delete icon; other
            // entries show an empty cell.
            if(!s.contains("http")){
                del.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xyh_default);
                Glide.with(CameraActivity.this).load(s).apply(options).into(img);
            }
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the position captured when the cell was built and gives
                    // one shot back, for example turning 0 into 1.
                    pic.remove(position);
                    total = total + 1;
                    camera_btn.setText(""+total);
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}

/*
 * Runs a compose screen for a text post with up to nine pictures and a visibility code.
 * selectedPicture holds the picked file paths plus a trailing "add" placeholder, and GridAdapter
 * draws that list. Tapping the placeholder opens SelectPictureActivity, whose result is merged in
 * by onActivityResult, and a long press deletes a picture after a confirmation. On send, a
 * background thread re-encodes each picture as JPEG into the external cache directory and then
 * signals handler. handler submits the upload to MyApplication.pool, and hand receives the reply,
 * finishing on success or clearing flag so the user can try again.
 */
package activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class EdtActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUESTCODE_PICK = 0;
    /**
     * The batch of paths returned by the most recent picker result, read from the
     * "intent_selected_picture" extra.
     */
    private ArrayList<String> pickedPictures;
    /**
     * Picture paths in pick order, followed by ADDPIC whenever it is present, because new picks
     * are inserted just before the last slot. ADDPIC is dropped once the list would exceed nine
     * entries.
     */
    private final ArrayList<String> selectedPicture = new ArrayList<>();
    private String ADDPIC = "add";
    private GridView gridview;
    private GridAdapter adapter;
    private LayoutInflater inflater;
    private TextView edt_cancel;
    private Button edt_sendBtn;
    private EditText edt_valueEdt;
    private RelativeLayout edt_seeRel;
    private TextView edt_seeTv;
    private ShareUtils share;
    /**
     * Set to true once a send starts, so repeated taps on the send button are ignored. Only a
     * failed reply in hand sets it back to false.
     */
    private boolean flag=false;
    /**
     * The visibility code, one of "0", "2" or "3", chosen in the visibility dialog and sent as the
     * last upload parameter. It starts at "0".
     */
    private String see="0";
    private Dialog dialog;
    /**
     * Cache-copy paths written by the send thread and passed to the upload as bitList.
     */
    private List<String> pic = new ArrayList<>();
    private List<String> uploadParams = new ArrayList<>();
    /**
     * Receives the upload reply. It acts only on what 200 with arg1 1, the arg1 set on both upload
     * requests.
     */
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){

                switch (msg.arg1){
                    case 1:
                        List<String> list=new ArrayList<>();
                        list=(List<String>)msg.obj;
                        // obj is read as a List<String>. A first element of "1" closes the screen,
                        // and any other value shows a toast and re-enables sending.
                        if (list.get(0).equals("1")){
                            finish();
                        }else{
                            Toast.makeText(EdtActivity.this,"发布失败，请重新发布",Toast.LENGTH_SHORT).show();
                            flag=false;
                        }
                        break;
                }

            }
        }
    };
    /**
     * Built as an activity field, so it handles messages on the main thread. That lets it dismiss
     * the dialog after the background thread posts message 0 once every picture has been
     * processed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            NetStrInfo info=new NetStrInfo();
            info.arg1=1;
            info.bitList=pic;
            info.ctx=EdtActivity.this;
            info.hand=hand;
            info.interfaceStr= HttpModel.upBitUrl;
            info.netFlag=3;
            info.strList=uploadParams;
            MyApplication.pool.execute(new HttpThread(info));
        }
    };


    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_edt);
        share=new ShareUtils(EdtActivity.this);
        // Starts the grid with only the add tile.
        selectedPicture.add(ADDPIC);
        gridview = (GridView) findViewById(R.id.edt_gv);
        adapter = new GridAdapter();
        gridview.setAdapter(adapter);
        inflater = LayoutInflater.from(this);
        edt_cancel= (TextView) f(R.id.edt_cancel);
        edt_cancel.setOnClickListener(this);
        edt_sendBtn= (Button) f(R.id.edt_sendBtn);
        edt_sendBtn.setOnClickListener(this);
        edt_valueEdt= (EditText) f(R.id.edt_valueEdt);
        edt_seeRel= (RelativeLayout) f(R.id.edt_seeRel);
        edt_seeRel.setOnClickListener(this);
        edt_seeTv= (TextView) f(R.id.edt_seeTv);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                if (selectedPicture.get(position).equals(ADDPIC)) {
                    Intent intent = new Intent(EdtActivity.this,
                            SelectPictureActivity.class);
                    // The placeholder counts in size(), and the +1 cancels it out. For example,
                    // three pictures plus the placeholder give a size of 4, so 9 - 4 + 1 = 6 more
                    // pictures may be picked.
                    intent.putExtra("intent_max_num",
                            9 - selectedPicture.size() + 1);
                    startActivityForResult(intent, REQUESTCODE_PICK);

                }
            }
        });
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int index, long id) {
                // Only real picture tiles offer deletion. A long press on the add tile does
                // nothing.
                if (!selectedPicture.get(index).equals(ADDPIC))
                    dialog(index);
                return false;
            }
        });

    }

    @Override
    protected void initList() {
        super.initList();

    }

    /**
     * Asks for confirmation, then removes the entry at index and redraws the grid. If the
     * placeholder was missing and the list is now under nine, the placeholder is appended again,
     * so deleting one of nine pictures brings the add tile back.
     */
    public void dialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedPicture.remove(index);
                if (selectedPicture.size() < 9 && !selectedPicture.contains(ADDPIC))
                    selectedPicture.add(ADDPIC);
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Opens the picker with the same request code but without the intent_max_num extra. Its result
     * still goes through onActivityResult.
     */
    public void selectPicture(View view) {
        startActivityForResult(new Intent(this, SelectPictureActivity.class),
                REQUESTCODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves the list unchanged. requestCode is
        // not checked.
        if (resultCode == RESULT_OK) {
            pickedPictures = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            // Inserting at size()-1 keeps the placeholder last. For example, [a, add] plus [b, c]
            // becomes [a, b, c, add].
            selectedPicture.addAll(selectedPicture.size() - 1, pickedPictures);
            // pickedPictures.get(0) requires the picker to return at least one path.
            int n=pickedPictures.get(0).lastIndexOf("/");
            // Logs the file name after the last "/" of the first picked path.
            Log.e("",pickedPictures.get(0).substring(n+1));

            // Nine pictures plus the placeholder make a size of 10, so the placeholder is removed
            // and the grid shows nine pictures with no add tile.
            if (selectedPicture.size() > 9) selectedPicture.remove(ADDPIC);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves selectedPicture directly to the grid. getItem and getItemId return fixed values, and
     * the click listeners index selectedPicture themselves.
     */
    class GridAdapter extends BaseAdapter {
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        @Override
        public int getCount() {
            return selectedPicture.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new item view and ignores convertView.
            View v = inflater.inflate(R.layout.item_p, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_pic);
            String imgPath = selectedPicture.get(position);
            if (TextUtils.isEmpty(imgPath) || !imgPath.equals(ADDPIC)) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                Glide.with(EdtActivity.this).load("file://" + imgPath)
                        .apply(options)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.upimg);
            }
            return v;
        }


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.edt_cancel){
            finish();
        }else if(v.getId()==R.id.edt_sendBtn){
            // Ignores the tap while a send is in progress or after one has been issued and has not
            // failed.
            if (flag){
                return;
            }
            if(selectedPicture!=null){
                try {
                    String info= URLEncoder.encode(edt_valueEdt.getText().toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Parameter order is userId, the title (this screen has none), the raw text, then
                // the visibility code, as the post upload reads them.
                uploadParams.clear();
                // Both lists are cleared so that entries from an earlier failed send are not
                // uploaded again.
                pic.clear();
                uploadParams.add(share.readXML("userId"));
                uploadParams.add("");
                uploadParams.add(edt_valueEdt.getText().toString());
                uploadParams.add(see);
                // Opens the dialog_upbitmap dialog, which stays up until handler dismisses it.
                // setCanceledOnTouchOutside(false) keeps outside taps from closing it.
                View view= View.inflate(EdtActivity.this, R.layout.dialog_upbitmap,null);
                dialog=new AlertDialog.Builder(EdtActivity.this).create();
                dialog.show();
                dialog.getWindow().setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
                // Decoding and compressing run on this thread, away from the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        // the "add" placeholder is not a picture and is skipped
                        int n=selectedPicture.contains(ADDPIC)?selectedPicture.size()-1:selectedPicture.size();
                        int n2;
                        for(int i=0;i<n;i++){
                            n2=selectedPicture.get(i).lastIndexOf("/");
                            // The name after the last "/", prefixed with the index, is used for the
                            // cache copy, e.g. /sdcard/DCIM/a.jpg at index 0 becomes <cache>/0_a.jpg.
                            String imgName=i+"_"+selectedPicture.get(i).substring(n2+1);
                            // A path that BitmapFactory cannot decode returns null and is skipped.
                            // That makes pic shorter than the number of selected pictures.
                            Bitmap b= BitmapFactory.decodeFile(selectedPicture.get(i));
                            if (b==null) continue;
                            try {
                                // If saveMyBitmap throws an IOException, that picture is left out
                                // of pic and the loop moves on to the next one.
                                saveMyBitmap(b,imgName,getExternalCacheDir().getAbsolutePath());
                                pic.add(getExternalCacheDir().getAbsolutePath()+"/"+imgName);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent once after the loop whatever the outcome, even when pic is empty.
                        handler.sendEmptyMessage(0);
                    }
                }.start();
            }else{
                // Sends the post without picture copies, using three parameters: userId, the raw
                // text and see, with no empty title slot. A toast is shown instead of the dialog.
                String info= null;
                try {
                    info = URLEncoder.encode(edt_valueEdt.getText().toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                List<String> postParams = new ArrayList<>();
                postParams.add(share.readXML("userId"));
                postParams.add(edt_valueEdt.getText().toString());
                postParams.add(see);
                NetStrInfo netStrInfo=new NetStrInfo();
                netStrInfo.arg1=1;
                netStrInfo.ctx=this;
                netStrInfo.hand=hand;
                netStrInfo.interfaceStr=HttpModel.upBitUrl;
                netStrInfo.netFlag=3;
                netStrInfo.strList=postParams;
                MyApplication.pool.execute(new HttpThread(netStrInfo));
                Toast.makeText(EdtActivity.this,"上传中",Toast.LENGTH_SHORT).show();
            }
            // Set on both send paths once the upload has been started.
            flag=true;
        }else if(v.getId()==R.id.edt_seeRel){
            // Each of the three buttons stores its code in see, updates the label text and closes
            // this dialog.
            View view= View.inflate(EdtActivity.this, R.layout.dialog_see,null);
            final Dialog dialog=new AlertDialog.Builder(EdtActivity.this).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setContentView(view);
            Button all=(Button)view.findViewById(R.id.see_all);
            Button v2=(Button)view.findViewById(R.id.see_v2);
            Button v3=(Button)view.findViewById(R.id.see_v3);
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    see="0";
                    dialog.dismiss();
                    edt_seeTv.setText("所有人可见");
                }
            });
            v3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    see="3";
                    dialog.dismiss();
                    edt_seeTv.setText("我的VIP会员可见");
                }
            });
            v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    see="2";
                    dialog.dismiss();
                    edt_seeTv.setText("我的普通及VIP会员可见");
                }
            });





        }
    }
    /**
     * Writes bitmap to filePad/bitName as JPEG. Quality drops by 30 per pass until the encoded
     * size is at most 1000 KB or quality reaches 10.
     */
    public void saveMyBitmap(Bitmap bitmap,String bitName,String filePad) throws IOException {
        File file = new File(filePad + "/" + bitName);
        Log.e("address",filePad + "/" + bitName);
        // Makes sure the file exists. The FileOutputStream that follows overwrites any existing
        // content.
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrows after logging, so the send loop skips this picture.
            throw e;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality steps through 100, 70, 40 and 10, and the loop ends at 10 even if the result is
        // still large. Integer division means up to 1000*1024+1023 bytes still counts as 1000 KB
        // and stops the loop.
        while (baos.toByteArray().length / 1024 > 1000 && options > 10) {  //循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            Log.e("", "length" + baos.toByteArray().length / 1024);
            Log.e("", "options" + options);
            baos.reset();
            options -= 30;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
            // Write and close failures are only printed and are not passed to the caller.
            fos.write(baos.toByteArray());
            fos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

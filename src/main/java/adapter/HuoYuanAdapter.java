/*
 * Binds a list of HuoYuanLvInfo items to list rows and turns taps on each row's buttons into HTTP
 * requests run on MyApplication.pool. getView fills a recycled row through ViewHolder and attaches
 * four click listeners, each building a NetStrInfo tagged by arg1 1 to 4 with a handler made by
 * handFor. When a reply arrives, that handler stores the item's current index in clickedPosition
 * and passes the message to hand. hand then updates or removes that item, calls
 * notifyDataSetChanged and may broadcast, toast or start the addCart animation. The mode given as
 * flag decides which buttons a row shows and how hand applies a success.
 */
package adapter;

import activity.MyApplication;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.HuoYuanLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;

public class HuoYuanAdapter extends BaseAdapter {
    /**
     * Items shown, kept by reference; hand edits and removes entries in it, so the caller's list
     * changes too.
     */
    private List<HuoYuanLvInfo> list;
    private Context cxt;
    /**
     * Index of the item whose reply hand is handling, set by the handFor wrapper just before each
     * call; -1 means the item is no longer in the list, and hand then skips the list edit.
     */
    private int clickedPosition = -1;
    /**
     * Adapter mode: 1 and 3 choose item_hy_btn or item_hy_btn1 per item, other values show
     * item_hy_btn1 plus the zhiDing controls; in hand, mode 1 also animates and mode 2 removes the
     * row on success.
     */
    private int flag;
    /**
     * Image of the last row whose item_hy_btn was tapped; hand passes it to addCart in mode 1.
     */
    private ImageView image;
    /**
     * Container for the addCart copy; its window position is the origin for all path coordinates.
     * Inside getView the parameter of the same name hides this field.
     */
    private RelativeLayout parent;
    /**
     * Target the animated copy flies toward; inside getView the local row view hides this field.
     */
    private View view;
    /**
     * Reused buffer that getPosTan fills with x and y on each animation frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Measure of the latest addCart path, replaced on each call and read by the update listener.
     */
    private PathMeasure mPathMeasure;

    /**
     * Stores references only; no views are touched until getView runs.
     */
    public HuoYuanAdapter(List<HuoYuanLvInfo> list, Context cxt, View view, RelativeLayout parent, int flag) {
        super();
        this.list = list;
        this.cxt = cxt;
        this.view = view;
        this.parent = parent;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // Row count follows the list size directly, so edits made in hand show after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift once hand removes an item.
        return position;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every rebind.
     */
    class ViewHolder {
        ImageView item_hy_img, item_hy_btn, item_hy_btn1, item_hy_zhiDingFlag, item_hy_biaoImg;
        RelativeLayout item_hy_btnRel, item_hy_Rel;
        TextView item_hy_title, item_hy_price, item_hy_daiLi, item_hy_bg;
        ImageView item_hy_zhiDingBtn, item_hy_zhiDingQuXiao;
        TextView item_hy_yijieyuan, item_hy_dudao_price, item_hy_yijieyuan_time;
        ImageView item_hy_yijieyuanImg;
        LinearLayout item_hy_daiLiLin;
        RelativeLayout item_hy_dudaoRel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder hold;
        // A null convertView means there is no recycled row: inflate item_hy, look up each child
        // once, and keep the holder as the view's tag.
        if (convertView == null) {
            hold = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_hy, null);

            hold.item_hy_img = (ImageView) view.findViewById(R.id.item_hy_img);
            hold.item_hy_btn1 = (ImageView) view.findViewById(R.id.item_hy_btn1);
            hold.item_hy_btn = (ImageView) view.findViewById(R.id.item_hy_btn);
            hold.item_hy_title = (TextView) view.findViewById(R.id.item_hy_title);
            hold.item_hy_price = (TextView) view.findViewById(R.id.item_hy_price);
            hold.item_hy_btnRel = (RelativeLayout) view.findViewById(R.id.item_hy_btnRel);
            hold.item_hy_daiLi = (TextView) view.findViewById(R.id.item_hy_daiLi);
            hold.item_hy_Rel = (RelativeLayout) view.findViewById(R.id.item_hy_Rel);

            //置顶布局
            hold.item_hy_zhiDingFlag = (ImageView) view.findViewById(R.id.item_hy_zhiDingFlag);
            hold.item_hy_zhiDingBtn = (ImageView) view.findViewById(R.id.item_hy_zhiDingBtn);
            hold.item_hy_zhiDingQuXiao = (ImageView) view.findViewById(R.id.item_hy_zhiDingQuXiao);
            hold.item_hy_bg = (TextView) view.findViewById(R.id.item_hy_bg);
            hold.item_hy_yijieyuan = (TextView) view.findViewById(R.id.item_hy_yijieyuan);
            hold.item_hy_yijieyuanImg = (ImageView) view.findViewById(R.id.item_hy_yijieyuanImg);
            //督导
            hold.item_hy_dudao_price = (TextView) view.findViewById(R.id.item_hy_dudao_price);
            hold.item_hy_biaoImg = (ImageView) view.findViewById(R.id.item_hy_biaoImg);
            hold.item_hy_daiLiLin = (LinearLayout) view.findViewById(R.id.item_hy_daiLiLin);
            hold.item_hy_dudaoRel = (RelativeLayout) view.findViewById(R.id.item_hy_dudaoRel);
            hold.item_hy_yijieyuan_time = (TextView) view.findViewById(R.id.item_hy_yijieyuan_time);
            view.setTag(hold);
        } else {
            // Recycled rows bring the previous item's state, so each visibility and text below
            // must be set on every bind.
            view = convertView;
            hold = (ViewHolder) view.getTag();
        }

        // In modes 1 and 3, flag 0 shows item_hy_btn unless style is 2 (then neither button
        // shows); any other flag shows item_hy_btn1. The zhiDing views are not set in these modes.
        if (flag == 1 || flag == 3) {
            if (list.get(position).flag == 0) {
                if (list.get(position).style == 2) {
                    hold.item_hy_btn.setVisibility(View.GONE);
                    hold.item_hy_btn1.setVisibility(View.GONE);
                } else {
                    hold.item_hy_btn.setVisibility(View.VISIBLE);
                    hold.item_hy_btn1.setVisibility(View.GONE);
                }
            } else {
                hold.item_hy_btn.setVisibility(View.GONE);
                hold.item_hy_btn1.setVisibility(View.VISIBLE);
            }
        } else {
            // Every other mode shows item_hy_btn1; zhiDing 0 shows the zhiDing button, and any
            // other value shows the zhiDing mark instead.
            hold.item_hy_btn.setVisibility(View.GONE);
            hold.item_hy_btn1.setVisibility(View.VISIBLE);
            //其余列表都需要设置置顶的数据
            if (list.get(position).zhiDing == 0) {//没有置顶
                hold.item_hy_zhiDingFlag.setVisibility(View.GONE);
                hold.item_hy_zhiDingBtn.setVisibility(View.VISIBLE);
            } else {//置顶
                hold.item_hy_zhiDingFlag.setVisibility(View.VISIBLE);
                hold.item_hy_zhiDingBtn.setVisibility(View.GONE);
            }
        }
        // longFlag shows the mask and the cancel button over the row, both set to the same height:
        // 120dp for style 2, 155dp when duDao_shouYi is non-empty, else 135dp. For example, style
        // 1 with duDao_shouYi "5" gets 155dp.
        if (list.get(position).longFlag) {
            hold.item_hy_bg.setVisibility(View.VISIBLE);
            hold.item_hy_zhiDingQuXiao.setVisibility(View.VISIBLE);
            //按类型设置遮罩高度
            if (list.get(position).style == 2) {
                // The casts require item_hy_bg to sit in a FrameLayout and item_hy_zhiDingQuXiao
                // in a RelativeLayout, or a ClassCastException is thrown.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hold.item_hy_bg.getLayoutParams();
                params.height = DensityUtil.dip2px(cxt, 120);
                hold.item_hy_bg.setLayoutParams(params);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) hold.item_hy_zhiDingQuXiao.getLayoutParams();
                params1.height = DensityUtil.dip2px(cxt, 120);
                hold.item_hy_zhiDingQuXiao.setLayoutParams(params1);
            } else {//判断 督导高度
                // duDao_shouYi must be non-null here, since equals is called on it.
                if (!list.get(position).duDao_shouYi.equals("")) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hold.item_hy_bg.getLayoutParams();
                    params.height = DensityUtil.dip2px(cxt, 155);
                    hold.item_hy_bg.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) hold.item_hy_zhiDingQuXiao.getLayoutParams();
                    params1.height = DensityUtil.dip2px(cxt, 155);
                    hold.item_hy_zhiDingQuXiao.setLayoutParams(params1);
                } else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hold.item_hy_bg.getLayoutParams();
                    params.height = DensityUtil.dip2px(cxt, 135);
                    hold.item_hy_bg.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) hold.item_hy_zhiDingQuXiao.getLayoutParams();
                    params1.height = DensityUtil.dip2px(cxt, 135);
                    hold.item_hy_zhiDingQuXiao.setLayoutParams(params1);
                }
            }
        } else {
            // Without longFlag both views are gone; any height set earlier stays in their params
            // but has no effect while hidden.
            hold.item_hy_bg.setVisibility(View.GONE);
            hold.item_hy_zhiDingQuXiao.setVisibility(View.GONE);
        }

        // Glide caches source and resized images on disk and shows xyh_default until the load
        // ends; loading into a recycled ImageView replaces that view's earlier request.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options).into(hold.item_hy_img);
        hold.item_hy_title.setText(list.get(position).title);
        // isBiao 0 picks one badge image; any other value picks the other.
        if (list.get(position).isBiao == 0) {//非标
            hold.item_hy_biaoImg.setImageResource(R.drawable.huoyuan_feibiao_img);
        } else {//标
            hold.item_hy_biaoImg.setImageResource(R.drawable.huoyuan_biao_img);
        }
        // Style 2 shows the jieYuanTime block and hides price, daiLi and duDao areas; other styles
        // do the reverse, showing the duDao line only for a non-empty duDao_shouYi.
        if (list.get(position).style == 2) {
            hold.item_hy_yijieyuanImg.setVisibility(View.VISIBLE);
            hold.item_hy_yijieyuan.setVisibility(View.VISIBLE);
            hold.item_hy_yijieyuan_time.setVisibility(View.VISIBLE);
            hold.item_hy_yijieyuan_time.setText(list.get(position).jieYuanTime);
            hold.item_hy_price.setVisibility(View.GONE);
            hold.item_hy_daiLiLin.setVisibility(View.GONE);
            hold.item_hy_dudaoRel.setVisibility(View.GONE);
        } else {
            if (!list.get(position).duDao_shouYi.equals("")) {
                hold.item_hy_dudaoRel.setVisibility(View.VISIBLE);
                hold.item_hy_dudao_price.setText("督导权益：¥" + list.get(position).duDao_shouYi);
            } else {
                hold.item_hy_dudaoRel.setVisibility(View.GONE);
            }
            hold.item_hy_yijieyuanImg.setVisibility(View.GONE);
            hold.item_hy_yijieyuan.setVisibility(View.GONE);
            hold.item_hy_yijieyuan_time.setVisibility(View.GONE);
            hold.item_hy_price.setVisibility(View.VISIBLE);
            hold.item_hy_daiLiLin.setVisibility(View.VISIBLE);
            // Style 3 adds a bracketed suffix after the price, so a price of 99 ends in "¥99"
            // followed by that suffix.
            if (list.get(position).style == 3) {//询价
                hold.item_hy_price.setText("指导价：¥" + list.get(position).price + "（询价商品）");
            } else {
                hold.item_hy_price.setText("指导价：¥" + list.get(position).price);
            }
            hold.item_hy_daiLi.setText(list.get(position).daili);
        }
        // Listeners are attached again on every bind, so a recycled row acts on its new position;
        // the item is looked up with list.get(position) when the click happens.
        hold.item_hy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps this row's image so that hand can animate it if the reply succeeds in mode
                // 1.
                image = hold.item_hy_img;
                //上架方法
                NetStrInfo net = new NetStrInfo();
                net.arg1 = 1;
                net.ctx = cxt;
                // The query is the shared parameters from HttpModel.GetPramas plus id and zhuanRu;
                // for example, id 42 appends "&id=42&zhuanRu=1". arg1 1 selects hand's first
                // branch.
                net.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&zhuanRu=1";
                // handFor ties the reply to this item object rather than to position, so a list
                // that changed in the meantime still updates the right row.
                net.hand = handFor(list.get(position));
                net.interfaceStr = HttpModel.huoyuan_zhuanRuUrl;
                net.netFlag = 2;

                // The request runs on the shared pool and nothing here waits for it; the result
                // arrives only through the handler.
                MyApplication.pool.execute(new HttpThread(net));
            }
        });
        hold.item_hy_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下架方法
                NetStrInfo net = new NetStrInfo();
                // Same endpoint as item_hy_btn but with zhuanRu=0, tagged arg1 2. image is not
                // set, because this branch never animates.
                net.arg1 = 2;
                net.ctx = cxt;
                net.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&zhuanRu=0";
                net.hand = handFor(list.get(position));
                net.interfaceStr = HttpModel.huoyuan_zhuanRuUrl;
                net.netFlag = 2;

                MyApplication.pool.execute(new HttpThread(net));
            }
        });
        //置顶
        hold.item_hy_zhiDingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶
                NetStrInfo net = new NetStrInfo();
                // Request to huoYuan_zhiDingUrl with zhiDing=1, tagged arg1 3.
                net.arg1 = 3;
                net.ctx = cxt;
                net.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&zhiDing=1";
                net.hand = handFor(list.get(position));
                net.interfaceStr = HttpModel.huoYuan_zhiDingUrl;
                net.netFlag = 2;

                MyApplication.pool.execute(new HttpThread(net));
            }
        });
        //置顶取消
        hold.item_hy_zhiDingQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消置顶
                NetStrInfo net = new NetStrInfo();
                // Request with zhiDing=0, tagged arg1 4; on success hand also clears longFlag, so
                // the mask closes.
                net.arg1 = 4;
                net.ctx = cxt;
                net.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&zhiDing=0";
                net.hand = handFor(list.get(position));
                net.interfaceStr = HttpModel.huoYuan_zhiDingUrl;
                net.netFlag = 2;

                MyApplication.pool.execute(new HttpThread(net));
            }
        });
        return view;
    }

    /*
     * 动画
     */
    @SuppressLint("NewApi")
    private void addCart(ImageView img) {

        // A 100x100 px copy of the tapped image is added to parent at its top-left corner, moved
        // by translation along a curve from the image's centre toward view, and removed at the
        // end.
        final ImageView goods = new ImageView(cxt);
        goods.setImageDrawable(img.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                100, 100);

        parent.addView(goods, params);
        final int[] parentLocation = new int[2];

        // Coordinates are made relative to parent by subtracting its window position, because
        // translation is measured from the copy's place inside parent.
        parent.getLocationInWindow(parentLocation);
        Log.e("", "x" + parentLocation[0]);
        Log.e("", "y" + parentLocation[1]);
        // 商品的起始坐标

        int[] startLoc = new int[2];
        img.getLocationInWindow(startLoc);
        Log.e("", "商品图片x" + startLoc[0]);
        Log.e("", "商品图片y" + startLoc[1]);

        // 商品的终止坐标
        int[] endLoc = new int[2];
        view.getLocationInWindow(endLoc);
        Log.e("", "购物车图片x" + endLoc[0]);
        Log.e("", "购物车图片y" + endLoc[1]);

        // 二次贝塞尔曲线 第一个点  开始坐标
        float startX = startLoc[0] - parentLocation[0] + img.getWidth() / 2;
        // The start is the image centre in parent space, with int division for the halves; e.g. an
        // image at window (300, 800) sized 200x200, with parent at (0, 200), gives (400, 700).
        float startY = startLoc[1] - parentLocation[1] + img.getHeight() / 2;

        // 终点
        float toX = endLoc[0] - parentLocation[0] + view.getWidth() / 5;
        // The end is view's top edge, a fifth of its width in from the left; e.g. view at window
        // (600, 1200) with width 100 and parent at (0, 200) gives (620, 1000).
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);

        // The control point is at the horizontal midpoint but at the start height, so the path
        // leaves level and then bends toward the end; with the numbers above it is (510, 700).
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        // forceClosed false keeps the measured length to the open curve only.
        mPathMeasure = new PathMeasure(path, false);

        // Animates the distance along the path from 0 to its full length, linearly over 300 ms, so
        // speed along the curve stays constant.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前点的坐标数值
                float value = (float) animation.getAnimatedValue();
                // getPosTan turns the distance into an x, y point on the path; the tangent is not
                // needed, so null is passed.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // Because the copy sits at parent's top-left, translating it by the path point
                // puts it on the curve.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // 动画结束时的监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the copy at the end stops parent from gaining one extra view per
                // animation.
                parent.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Each request gets its own handler, which points clickedPosition at the current row of the
     * item that sent it, or -1 when that row has left the list, before hand reads the reply.
     */
    private BaseHandler handFor(final HuoYuanLvInfo item) {
        return new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                // indexOf finds the first element equal to item, or returns -1 if none remains.
                clickedPosition = HuoYuanAdapter.this.list.indexOf(item);
                // The call runs synchronously, so clickedPosition holds this item's index for the
                // whole of hand's run.
                HuoYuanAdapter.this.hand.handleMessage(msg);
            }
        };
    }

    /**
     * Acts only when msg.what is 200. msg.obj must be a List<String> whose first entry is the
     * result code, where "0" is success. Failures of arg1 1 and 2 show a toast; failures of 3 and
     * 4 show nothing.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {//上架
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    // On code 0, mode 2 removes the item and other modes set its flag to 1; in
                    // both cases the adapter refreshes, an hy_add broadcast is sent, and a toast
                    // appears.
                    if (list.get(0).equals("0")) {

                        // Only mode 1 animates, using the image kept by the last item_hy_btn tap.
                        if (flag == 1) {
                            addCart(image);
                        }

                        // A clickedPosition below 0 means the item is gone, so only the refresh,
                        // broadcast and toast run.
                        if (flag == 2 && clickedPosition >= 0) {
                            HuoYuanAdapter.this.list.remove(clickedPosition);
                        } else if (clickedPosition >= 0) {
                            HuoYuanLvInfo info = HuoYuanAdapter.this.list.get(clickedPosition);
                            info.flag = 1;
                            // info was already changed in place, so set writes the same object
                            // back into its slot.
                            HuoYuanAdapter.this.list.set(clickedPosition, info);
                        }

                        notifyDataSetChanged();

                        Intent broadcast = new Intent();
                        broadcast.setAction("hy_add");
                        cxt.sendBroadcast(broadcast);

                        Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Code 4 reads a limit from the second entry, so that reply needs at least
                        // two entries; e.g. ["4", "50"] shows a limit of 50.
                        if (list.get(0).equals("4")) {
                            Toast.makeText(cxt, "上架数量太多啦！不能超过" + list.get(1) + "件哦～", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other code is shown unchanged after "err".
                            Toast.makeText(cxt, "上架失败，err" + list.get(0), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (msg.arg1 == 2) {//下架操作
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    // Same pattern as arg1 1, except the item gets flag 0, the broadcast is
                    // hy_del, and nothing animates.
                    if (list.get(0).equals("0")) {

                        if (flag == 2 && clickedPosition >= 0) {
                            HuoYuanAdapter.this.list.remove(clickedPosition);
                        } else if (clickedPosition >= 0) {
                            HuoYuanLvInfo info = HuoYuanAdapter.this.list.get(clickedPosition);
                            info.flag = 0;//更换flag值
                            HuoYuanAdapter.this.list.set(clickedPosition, info);
                        }

                        notifyDataSetChanged();
                        Intent broadcast = new Intent();
                        broadcast.setAction("hy_del");
                        cxt.sendBroadcast(broadcast);
                        Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
                        // When the list is empty after this branch, an extra hy broadcast follows
                        // hy_del.
                        if(HuoYuanAdapter.this.list.size() == 0){
                            Intent broadcast1 = new Intent();
                            broadcast1.setAction("hy");
                            cxt.sendBroadcast(broadcast1);
                        }

                    } else {
                        Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
                    }
                }
                if (msg.arg1 == 3) {//置顶操作
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    // On success, zhiDing becomes 1, so the next bind shows the zhiDing mark
                    // instead of the button; a failed code or a missing item changes nothing.
                    if (list.get(0).equals("0") && clickedPosition >= 0) {
                        HuoYuanLvInfo info = HuoYuanAdapter.this.list.get(clickedPosition);
                        info.zhiDing = 1;//更换zhiDing值
                        HuoYuanAdapter.this.list.set(clickedPosition, info);
                        notifyDataSetChanged();
                        Toast.makeText(cxt, "置顶成功", Toast.LENGTH_SHORT).show();
                    }
                }
                if (msg.arg1 == 4) {//取消置顶
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0") && clickedPosition >= 0) {
                        HuoYuanLvInfo info = HuoYuanAdapter.this.list.get(clickedPosition);
                        info.zhiDing = 0;//更换zhiDing值
                        // Clearing longFlag hides the mask and the cancel button on the next bind.
                        info.longFlag = false;
                        HuoYuanAdapter.this.list.set(clickedPosition, info);
                        notifyDataSetChanged();
                        Toast.makeText(cxt, "取消成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}

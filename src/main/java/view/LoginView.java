/*
 * Draws a login-duration chart: x-axis labels from times, four horizontal grid lines with fixed y
 * labels, a gradient-filled area under the data, an outline revealed by a dash animation, a ring
 * at each entry, and a vertical marker line with a tooltip box. onDraw calls the drawing steps in
 * a fixed order, because drawData rebuilds dataPath and clears disList before setAnim and
 * drawPoint use them. getdata turns each entry's time into an x offset: seconds since midnight in
 * model 1, a day offset from the first label otherwise. A touch on a point's hit box moves the
 * marker and tooltip to that entry; setPercentage, driven by startAnim, controls how much of the
 * outline is shown.
 */
package view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import bean.LoginDataInfo;
import bean.LoginDisInfo;

import com.example.xyh.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 统计列表
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoginView extends View {

    private static String TAG = "LoginView";
    private Paint basePaint;//基本的画笔
    private Paint linePaint;//画线画笔
    private Paint ponitPaint;//画点画笔
    private Paint movePaint;//画触摸线
    private Paint showPaint;//显示用的画笔
    private Paint mPaintShader;
    /**
     * Fraction from 0 to 1 of the outline's length that setAnim draws; only setPercentage writes
     * it.
     */
    private float mProgress;//动画进度
    /**
     * In model 1 the labels are drawn as given; in other models the first label must look like
     * year-month-day, because getdata and getFirstDate split it at its dashes.
     */
    private List<String> times = new ArrayList<>();//x轴显示哪些数据
    private String[] times_Y = {"0min", "30min", "1h", "5h"};//y轴显示哪些数据
    /**
     * Each entry's shiChang is a duration in minutes: it sets the y position, and in model 1 it
     * also widens the x span by shiChang * 60 seconds.
     */
    private List<LoginDataInfo> list = new ArrayList<>();//数据的集合
    /**
     * The plot width is divided by max, so an x offset of max lands on the right edge of the plot.
     */
    private int max = 30;//x轴刻度总数
    private int width, height;
    /**
     * Plot width: the chart leaves 10% of the view width on the left and 1% on the right;
     * onSizeChanged sets it.
     */
    private float newWidth;
    /**
     * Spread evenly over the gradient in drawData, fading from alpha 100 at the top of the view to
     * 0 at the bottom.
     */
    private int[] shadeColors = new int[]{Color.argb(100, 255, 86, 86),
            Color.argb(15, 255, 86, 86), Color.argb(0, 255, 86, 86)};
    /**
     * Outline of the data, rebuilt in drawData and stroked with the dash effect in setAnim.
     */
    private Path dataPath = new Path();
    /**
     * Vertical space below the chart; the x labels sit on its upper edge.
     */
    private int bottom;//底部空余
    /**
     * Index into list of the entry shown in the tooltip; drawMoveLine or onTouchEvent sets it, and
     * drawText reads it.
     */
    private int btn;//当前显示的数据下标
    private int text_linea_x;//x和线之间的间距
    /**
     * Once a touch has chosen a point this stays true, so drawMoveLine keeps the touched position
     * instead of picking the longest entry again.
     */
    private boolean moveDis = false;//是否触摸了点
    private float eventX, eventY;//触摸坐标
    private float drawX = 0;//线的x坐标
    private int top_dis;//y轴最上层
    private int text_line_y;//y轴文字和线之间的间距
    /**
     * Half the side of the square hit box around each point, in pixels.
     */
    private int btn_point_dis;//显示点击按钮范围
    /**
     * Hit boxes for the points, cleared in drawData and refilled in drawPoint. An index here
     * equals the index in list as long as every entry has a shiChang, and onTouchEvent relies on
     * that when it stores i in btn.
     */
    private List<LoginDisInfo> disList = new ArrayList<>();
    private int model = 1;//1按天 2按月 3按年
    private Context cxt;
    private Timer timer = new Timer();

    public LoginView(Context context) {
        super(context);
        cxt = context;
        init();
    }

    /**
     * Every constructor sets cxt and runs init(); the paints and dp spacings that
     * onDraw uses come from there.
     */
    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cxt = context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cxt = context;
        init();
    }

    /**
     * Sets up the paints and converts the fixed spacings from dp or sp to pixels once, using the
     * display density of the context.
     */
    private void init() {
        basePaint = new Paint();
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setColor(getResources().getColor(R.color.loginview_basetext_color));
        basePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.loginview_line_color));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dp2px(cxt, 1.5f));

        ponitPaint = new Paint();
        ponitPaint.setStyle(Paint.Style.FILL);
        ponitPaint.setColor(getResources().getColor(R.color.loginview_line_color));
        ponitPaint.setAntiAlias(true);

        mPaintShader = new Paint();
        mPaintShader.setAntiAlias(true);
        mPaintShader.setStrokeWidth(dp2px(cxt, 1));

        movePaint = new Paint();
        movePaint.setStyle(Paint.Style.STROKE);
        movePaint.setColor(Color.BLACK);
        movePaint.setAntiAlias(true);
        movePaint.setStrokeWidth(dp2px(cxt, 0.5f));

        showPaint = new Paint();
        showPaint.setStyle(Paint.Style.FILL);
        showPaint.setColor(getResources().getColor(R.color.loginview_rect_color));
        showPaint.setTextSize(sp2px(cxt, 8));
        showPaint.setAntiAlias(true);

        bottom = dp2px(cxt, 50);
        text_linea_x = dp2px(cxt, 10);
        top_dis = dp2px(cxt, 5);
        text_line_y = dp2px(cxt, 5);
        btn_point_dis = dp2px(cxt, 15);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Example: w = 1000 gives newWidth = 1000 - 100 - 10 = 890, so the plot runs from x = 100
        // to x = 990.
        newWidth = width - width * 0.1f - width * 0.01f;
    }

    /**
     * Besides setting the scale, this resets the tooltip index and the outline and requests a
     * redraw. setModel, setData and setTimes do not redraw on their own.
     */
    public void setMax(int max) {
        this.max = max;
        btn = 0;
        dataPath.reset();
        invalidate();
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next draw.
     */
    public void setData(List<LoginDataInfo> list) {
        this.list = list;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    /**
     * The order matters: drawLines leaves basePaint in the grid-line color and drawY sets it back
     * to the text color, and drawData fills dataPath and clears disList before setAnim and
     * drawPoint use them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both data and labels are present, which also keeps list.get(btn)
        // in drawText from running on an empty list.
        if (list.size() == 0 || times.size() == 0)
            return;
        //绘制x轴的标签
        drawXBase(canvas);
        //绘制底线
        drawLines(canvas);
        //绘制y轴字
        drawY(canvas);
        //绘制背景投影线
        drawData(canvas);
        //绘制虚线动画
        setAnim(canvas);
        //绘制点
        drawPoint(canvas);
        //绘制竖线
        drawMoveLine(canvas);
        //绘制文字
        drawText(canvas);
    }

    /**
     * 绘制x轴标签
     */
    private void drawXBase(Canvas canvas) {
        basePaint.setTextSize(sp2px(cxt, 10));
        if (times.size() > 0) {
            canvas.save();
            int y = height - bottom;
            for (int i = 0; i < times.size(); i++) {
                String time = "";
                // Outside model 1 the label is cut after its first dash, so a year-month-day label
                // is shown without its year.
                if (model == 1) {
                    time = times.get(i);
                } else {
                    String time_s = times.get(i);
                    time = time_s.substring(time_s.indexOf("-") + 1);
                }
                Rect rect = new Rect();
                basePaint.getTextBounds(time, 0, time.length(), rect);
                // The gap between labels uses the current label's width. With a single label only
                // the first branch below runs, so this value is not used.
                float new_x = (newWidth - rect.width()) / (times.size() - 1);//每两个字之间相隔的位置
                if (i == 0) {
                    canvas.drawText(time, width * 0.1f, y, basePaint);
                } else if (i == times.size() - 1) {
                    // The last label is right-aligned to the right edge of the plot, at 99% of the
                    // view width.
                    canvas.drawText(time, width - width * 0.01f - rect.width(), y, basePaint);
                } else {
                    canvas.drawText(time, i * new_x + width * 0.1f, y, basePaint);
                }
            }
        }
    }

    /**
     * 绘制x轴横线
     */
    private void drawLines(Canvas canvas) {
        // Leaves basePaint in the grid-line color; drawY sets the text color again before drawing
        // labels.
        basePaint.setColor(getResources().getColor(R.color.loginview_baseline_color));
        canvas.save();
        float y = height - bottom - text_linea_x;
        // new_y is the spacing between the four grid lines: the baseline y and three more above
        // it, the highest at top_dis.
        float new_y = (y - top_dis) / 3;
        Path path = new Path();
        // Example: y = 400 and top_dis = 10 give new_y = 130, so the lines are at 400, 270, 140
        // and 10. The same Path keeps gaining lines and is drawn on every pass.
        for (int i = 0; i < 4; i++) {
            float c;
            if (i != 0) {
                c = y - i * new_y;
            } else {
                c = y;
            }
            path.moveTo(width * 0.1f, c);
            path.lineTo(newWidth + (width * 0.1f), c);
            canvas.drawPath(path, basePaint);
        }
    }

    /**
     * 绘制y轴文字
     */
    private void drawY(Canvas canvas) {
        canvas.save();
        basePaint.setTextSize(sp2px(cxt, 10));
        basePaint.setColor(getResources().getColor(R.color.loginview_basetext_color));
        // Each y label is right-aligned against the left margin with a text_line_y gap and moved
        // down by half its height, so it is centered on its grid line.
        float y = height - bottom - text_linea_x;
        float new_y = (y - top_dis) / 3;
        for (int i = 0; i < times_Y.length; i++) {
            String time = times_Y[i];
            Rect rect = new Rect();
            basePaint.getTextBounds(time, 0, time.length(), rect);
            float rect_height = rect.height();
            float rect_width = rect.width();
            if (i == 0) {
                canvas.drawText(time, width * 0.1f - text_line_y - rect_width,
                        rect_height / 2 + y, basePaint);
            } else {
                canvas.drawText(time, width * 0.1f - text_line_y - rect_width,
                        rect_height / 2 + y - i * new_y, basePaint);
            }
        }
    }

    /**
     * 绘制数据背景投影线
     */
    private void drawData(Canvas canvas) {
        canvas.save();
        // disList is emptied here so that drawPoint, which runs later in the same frame, rebuilds
        // the hit boxes from scratch.
        disList.clear();
        dataPath.reset();
        Path path = new Path();
        float end_y = height - bottom - text_linea_x;
        float new_y = (end_y - top_dis) / 3;
        float drawx = 0, drawy = 0;
        // new_data holds the previous entry's day offset, so the model 2 and 3 branches can tell
        // consecutive days apart from gaps.
        int new_data = 0;

        for (int i = 0; i < list.size(); i++) {
            LoginDataInfo info = list.get(i);
            Integer sc = info.shiChang;
            Integer date = getdata(info.time);
            // Values are capped at 300 minutes, the top grid line labeled 5h.
            if (sc > 300) {
                sc = 300;
            }
            // Below 60 minutes the line spacing is linear, so 30 min lands on the first line above
            // the baseline and 60 on the second. From 60 to 300 minutes, the third line spacing is
            // covered in 240 steps. Example: sc = 180 gives div = 0.50, so drawy = end_y - 2.5 *
            // new_y.
            double div = div(sc - 60, 240, 2);
            if (sc >= 60) {
                drawy = (float) (end_y - new_y * 2 - new_y * div);
            } else {
                drawy = end_y - sc * (new_y * 2 / 60);
            }
            // Model 1 draws each entry as a block: along the baseline to its start second, up to
            // the point at start plus duration, and back down to the baseline where the next entry
            // begins.
            if (model == 1) {
                if (i == 0) {
                    drawx = width * 0.1f;
                    dataPath.moveTo(drawx, end_y);
                    path.moveTo(drawx, end_y);

                    if (date != 0) {
                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);
                    }
                    // The point's x is the start offset plus the duration in seconds; example:
                    // start 5400 s and sc = 30 give 7200 s.
                    drawx = width * 0.1f + (date + sc * 60) * (newWidth / max);
                    dataPath.lineTo(drawx, drawy);
                    path.lineTo(drawx, drawy);
                } else if (i == list.size() - 1) {
                    // First drop from the previous point to the baseline, then move along the
                    // baseline to this entry's start.
                    dataPath.lineTo(drawx, end_y);
                    path.lineTo(drawx, end_y);

                    drawx = width * 0.1f + date * (newWidth / max);
                    dataPath.lineTo(drawx, end_y);
                    path.lineTo(drawx, end_y);

                    // An entry whose offset is exactly 86400 seconds adds no raised point.
                    // Otherwise the shape drops back to the baseline and runs to the right edge
                    // only when the point is still inside the plot.
                    if (date != 86400) {
                        drawx = width * 0.1f + (date + sc * 60) * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);

                        if (drawx <= (width * 0.1f + newWidth)) {
                            dataPath.lineTo(drawx, end_y);
                            path.lineTo(drawx, end_y);
                            dataPath.lineTo(width * 0.1f + newWidth, end_y);
                            path.lineTo(width * 0.1f + newWidth, end_y);
                        }
                    }
                } else {
                    dataPath.lineTo(drawx, end_y);
                    path.lineTo(drawx, end_y);

                    drawx = width * 0.1f + date * (newWidth / max);
                    dataPath.lineTo(drawx, end_y);
                    path.lineTo(drawx, end_y);

                    drawx = width * 0.1f + (date + sc * 60) * (newWidth / max);
                    dataPath.lineTo(drawx, drawy);
                    path.lineTo(drawx, drawy);
                }
            } else if (model >= 2) {
                // The first entry starts at the left edge: at the point when its offset is 0, from
                // the baseline when its offset is 1, and otherwise along the baseline up to the
                // day before it. For an offset of 0 the outline starts at the point while the fill
                // starts at the baseline.
                if (i == 0) {
                    if (date == 0) {
                        drawx = width * 0.1f;
                        dataPath.moveTo(drawx, drawy);
                        path.moveTo(drawx, end_y);
                        path.lineTo(drawx, drawy);
                    } else if (date - new_data == 1) {
                        drawx = width * 0.1f;
                        dataPath.moveTo(drawx, end_y);
                        path.moveTo(drawx, end_y);

                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);
                    } else {
                        drawx = width * 0.1f;
                        dataPath.moveTo(drawx, end_y);
                        path.moveTo(drawx, end_y);

                        drawx = width * 0.1f + (date - 1) * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);

                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);
                    }
                } else {
                    // Consecutive days connect point to point. A gap of one day drops to the
                    // baseline at the missing day. Larger gaps drop just after the previous day,
                    // run along the baseline, and rise from the day before this one.
                    if (date - new_data == 1) {
                        //则正常画线
                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);
                    } else if (date - new_data == 2) {
                        drawx = width * 0.1f + (date - 1) * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);

                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);
                    } else {
                        drawx = width * 0.1f + (new_data + 1) * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);

                        drawx = width * 0.1f + (date - 1) * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);

                        drawx = width * 0.1f + date * (newWidth / max);
                        dataPath.lineTo(drawx, drawy);
                        path.lineTo(drawx, drawy);
                    }
                }
                // After the last entry the shape returns to the baseline one day later and runs to
                // the right edge. When it already sits at max, only the fill path is extended.
                if (i == list.size() - 1) {
                    if (date != max) {
                        drawx = width * 0.1f + (date + 1) * (newWidth / max);
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);

                        drawx = width * 0.1f + newWidth;
                        dataPath.lineTo(drawx, end_y);
                        path.lineTo(drawx, end_y);
                    } else {
                        drawx = width * 0.1f + newWidth;
                        path.lineTo(drawx, end_y);
                    }
                }
                // Only the model 2 and 3 branches use new_data, so it is updated only here.
                new_data = date;
            }
        }
        // Closing the fill path joins its end back to its starting point on the baseline, which
        // makes the area under the data.
        path.close();
        // The gradient spans the full view height, from 0 to getHeight(), not just the plot.
        Shader mShader = new LinearGradient(0, 0, 0, getHeight(), shadeColors, null, Shader.TileMode.CLAMP);
        mPaintShader.setShader(mShader);
        canvas.drawPath(path, mPaintShader);
    }

    /**
     * 绘制点
     */
    private void drawPoint(Canvas canvas) {
        canvas.save();
        float end_y = height - bottom - text_linea_x;
        float new_y = (end_y - top_dis) / 3;
        for (int i = 0; i < list.size(); i++) {
            LoginDataInfo info = list.get(i);
            Integer sc = info.shiChang;
            Integer date = getdata(info.time);
            // Entries without a shiChang get no ring and no hit box.
            if (sc != null) {
                float drawx = 0, drawy = 0;
                if (model == 1) {
                    // As in drawData, model 1 places the point at start plus duration in seconds.
                    // This x is worked out before the 300-minute cap below is applied.
                    drawx = width * 0.1f + (date + sc * 60) * newWidth / max;
                } else if (model >= 2) {
                    drawx = width * 0.1f + date * newWidth / max;
                }
                if (sc > 300) {
                    sc = 300;
                }
                double div = div(sc - 60, 240, 2);
                if (sc >= 60) {
                    drawy = (float) (end_y - new_y * 2 - new_y * div);
                } else {
                    drawy = end_y - sc * (new_y * 2 / 60);
                }
                // Two circles give a ring: a 2.5 dp circle in the line color, then a 1.5 dp white
                // circle on top of it.
                ponitPaint.setColor(getResources().getColor(R.color.loginview_line_color));
                canvas.drawCircle(drawx, drawy, dp2px(cxt, 2.5f), ponitPaint);
                ponitPaint.setColor(Color.WHITE);
                canvas.drawCircle(drawx, drawy, dp2px(cxt, 1.5f), ponitPaint);

                // The hit box is a square of side 2 * btn_point_dis centered on the point. flag
                // marks entries that have a time, and only those react to touch.
                LoginDisInfo disInfo = new LoginDisInfo();
                disInfo.x = drawx;
                disInfo.startX = drawx - btn_point_dis;
                disInfo.endX = drawx + btn_point_dis;
                disInfo.startY = drawy - btn_point_dis;
                disInfo.endY = drawy + btn_point_dis;
                if (info.time != null && !info.time.equals("")) {
                    disInfo.flag = true;
                } else {
                    disInfo.flag = false;
                }
                disList.add(disInfo);
            }
        }
    }

    /**
     * 线条动画绘制
     */
    private void setAnim(Canvas c) {
        // The outline's length must be measured after drawData has rebuilt dataPath in the same
        // frame.
        PathMeasure pathMeasure = new PathMeasure(dataPath, false);
        float length = pathMeasure.getLength();
        // With on and off intervals both equal to the length and a phase of length * (1 -
        // mProgress), only the first mProgress of the path is drawn. Example: length 800 and
        // mProgress 0.25 give phase 600, so the first 200 px show.
        DashPathEffect effect = new DashPathEffect(new float[]{length, length}, length - mProgress * length);
        linePaint.setPathEffect(effect);
        c.drawPath(dataPath, linePaint);
    }

    /**
     * 绘制移动线
     */
    private void drawMoveLine(Canvas canvas) {
        canvas.save();
        float end_y = height - bottom - text_linea_x;
        // Without a touch, the marker goes to the entry with the largest shiChang. Because of the
        // <= comparison, a tie picks the later entry.
        if (!moveDis) {
            int maxShiChang = 0, select_i = 0;
            for (int i = 0; i < list.size(); i++) {
                LoginDataInfo info = list.get(i);
                if (maxShiChang <= info.shiChang) {
                    maxShiChang = info.shiChang;
                    btn = i;
                    select_i = i;
                }
            }
            LoginDataInfo info = list.get(select_i);
            if (model == 1) {
                drawX = width * 0.1f + (getdata(info.time) + info.shiChang * 60) * (newWidth / max);
            } else if (model >= 2) {
                drawX = width * 0.1f + getdata(info.time) * (newWidth / max);
            }
        }
        // The marker runs from the top of the view down to the baseline.
        Path path = new Path();
        path.moveTo(drawX, 0);
        path.lineTo(drawX, end_y);
        canvas.drawPath(path, movePaint);
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        // btn must be a valid index into list, which drawMoveLine or onTouchEvent has set by this
        // point.
        LoginDataInfo dataInfo = list.get(btn);
        Rect rect = new Rect();
        showPaint.getTextBounds(dataInfo.time_show, 0, dataInfo.time_show.length(), rect);
        float time_width = rect.width();
        float time_height = rect.height();
        showPaint.getTextBounds(dataInfo.shiChang_show, 0, dataInfo.shiChang_show.length(), rect);
        float sc_width = rect.width();
        float sc_height = rect.height();
        // These locals shadow the view's width and height fields. The box fits the wider of the
        // two texts plus 10 dp, and the sum of their heights plus 10 dp.
        float width = Math.max(sc_width, time_width) + dp2px(cxt, 10);
        float height = sc_height + time_height + dp2px(cxt, 10);
        float startDraw;
        // The box goes 5 dp right of the marker unless it would pass the plot's right edge; then
        // it flips to the left. Example: drawX 950, box 80, view 1000: 950 + 80 + 5 = 1035 > 990,
        // so it starts at 865.
        if (drawX + width + dp2px(cxt, 5) > this.width - this.width * 0.01f) {
            startDraw = drawX - width - dp2px(cxt, 5);
        } else {
            startDraw = drawX + dp2px(cxt, 5);
        }
        showPaint.setColor(getResources().getColor(R.color.loginview_rect_color));
        canvas.drawRect(new RectF(startDraw, 0, startDraw + width, height), showPaint);
        showPaint.setColor(Color.WHITE);
        canvas.drawText(dataInfo.time_show, startDraw + dp2px(cxt, 5), dp2px(cxt, 10), showPaint);
        canvas.drawText(dataInfo.shiChang_show, startDraw + dp2px(cxt, 5), dp2px(cxt, 12) + time_height, showPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. The first hit box holding the touch whose entry has a time
        // takes the marker, and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            eventX = event.getX();
            eventY = event.getY();
            for (int i = 0; i < disList.size(); i++) {
                LoginDisInfo info = disList.get(i);
                if (eventX >= info.startX && eventX <= info.endX && eventY >= info.startY && eventY <= info.endY) {
                    if (info.flag) {
                        drawX = info.x;
                        btn = i;
                        moveDis = true;
                        invalidate();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置进度，刷新界面
     */
    public void setPercentage(float percentage) {
        // ObjectAnimator reaches this setter through the property name percentage, so each
        // animation frame lands here and triggers a redraw.
        if (percentage < 0.0f || percentage > 1.0f) {
            throw new IllegalArgumentException("setPercentage not between 0.0f and 1.0f");
        }
        mProgress = percentage;
        invalidate();// 刷新
    }

    /**
     * Animates the given view's percentage from 0 to 1 at a constant rate over aniTime
     * milliseconds, so setAnim shows more of the outline on each frame.
     */
    public void startAnim(LoginView view, long aniTime) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(view, "percentage", 0.0f, 1.0f);
        progressAnimator.setDuration(aniTime);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    /**
     * Divides through BigDecimal and rounds half up to scale decimals; example: div(120, 240, 2)
     * is 0.50. A negative scale throws.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString builds each BigDecimal from the short decimal text of the
        // double rather than from its exact binary value.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel; example: 1.5 dp at density 3 is 4.5
     * + 0.5, which gives 5.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取对应的数据内容
     */
    private int getdata(String time) {
        // An empty or null time maps to offset 0.
        int date = 0;
        if (time == null || time.equals("")) {
            return date;
        }
        if (model == 1) {
            // Model 1: milliseconds since midnight divided by 1000, so 01:30:00 gives 5400
            // seconds. If the time does not parse, getTimeShort returns an empty string and
            // Integer.valueOf throws.
            date = Integer.valueOf(getTimeShort(time)) / 1000;
        } else if (model == 2) {
            int date_now = Integer.valueOf(time.substring(time.indexOf("/") + 1));
            int date_start = getFirstDate(times.get(0));
            if (date_now >= date_start) {
                date = date_now - date_start;
            } else {
                int start = times.get(0).indexOf("-");
                int year = Integer.valueOf(times.get(0).substring(0, start));
                String temp = times.get(0).substring(start + 1);
                int month = Integer.valueOf(temp.substring(0, temp.indexOf("-")));
                date = getDay(year, month) - date_start + date_now;
            }
        } else {
            // Model 3 also reads the month before the slash. If the day is not before the start
            // day, the month decides whether it falls in the start month or the next one.
            int xie = time.indexOf("/");
            int date_now = Integer.valueOf(time.substring(xie + 1));
            int month_little = Integer.valueOf(time.substring(0, xie));
            int date_start = getFirstDate(times.get(0));
            int start = times.get(0).indexOf("-");
            int year = Integer.valueOf(times.get(0).substring(0, start));
            String temp = times.get(0).substring(start + 1);
            int month = Integer.valueOf(temp.substring(0, temp.indexOf("-")));
            if (date_now >= date_start) {
                if (month_little == month) {
                    date = date_now - date_start;
                } else {
                    date = getDay(year, month) - date_start + date_now;
                }
            } else {
                date = getDay(year, month) - date_start + date_now;
            }
        }
        return date;
    }

    /**
     * 获取第一天按天算是哪一天
     */
    private int getFirstDate(String time) {
        // Model 1 has no start day. Otherwise this is the number after the second dash of a
        // year-month-day label, for example 28 for day 28.
        int date = 0;
        if (model == 1) {
            date = 0;
        } else {
            String temp = time.substring(time.indexOf("-") + 1);
            date = Integer.valueOf(temp.substring(temp.indexOf("-") + 1));
        }
        return date;
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    private int getDay(int year, int month) {
        // month is 1-based. Setting it into Calendar's 0-based MONTH points at the following
        // month, and day 0 rolls back to the last day of the wanted month. Example: year 2018,
        // month 2 gives 28.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 0);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 时分秒换成毫秒
     */
    public String getTimeShort(String times) {
        // Both strings use the same fixed calendar day and time zone, so their difference is just
        // the time of day in milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String newTimes = "2018-01-01 " + times;
        Date currentTime_2 = null;
        Date date = null;
        String dateString = "";
        try {
            date = formatter.parse(newTimes);
            currentTime_2 = formatter.parse("2018-01-01 00:00:00");
            long s = date.getTime() - currentTime_2.getTime();
            dateString = s + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }
}

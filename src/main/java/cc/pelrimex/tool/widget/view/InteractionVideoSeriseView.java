/*
 * Draws a pannable map of item cards on a SurfaceView: the outer list of seriseDatas gives
 * columns, and each inner list gives the rows of that column, with elbow lines linking the lit
 * items in order. setSeriseDatas hands the data to loadLayoutsToBitmaps, which inflates a card per
 * item, snapshots it into a bitmap, assigns its rectangle, builds the connector lines and sets the
 * pan boundaries. Each finished image load then repaints that card's bitmap and the view. draw()
 * locks the surface canvas, clears it, and paints the lines and then the bitmaps. onTouchEvent
 * shifts every item rectangle and line by the clamped drag delta and redraws. A press that barely
 * moves is hit-tested on release and reported through ClickListener to the SeriseClickListener.
 */
package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.support.ImageLoader2;

import util.ColorResolver;
import util.DensityUtils2;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseViewBean;
import cc.pelrimex.tool.model.bean.LineBean;

import java.util.ArrayList;
import java.util.List;

public class InteractionVideoSeriseView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Paint paint;
    private Path mPath;
    private float lastX;
    private float lastY;

    private int scrollSpeed = 5;
    /**
     * Deltas of 3 px or less on both axes do not pan; since lastX and lastY move only after a pan,
     * small moves add up until one axis passes this value.
     */
    private static final float MIN_DELTA_THRESHOLD = 3.0f;// 定义一个最小阈值
    /**
     * Set on ACTION_DOWN and cleared once a move differs from the last pan point by more than 1
     * px; ACTION_UP hit-tests items only while it is still set.
     */
    private boolean isClickPending = false;

    private SeriseClickListener seriseClickListener;

    public interface SeriseClickListener {
        void onClick(InteractionVideoSeriseViewBean item);
    }

    public void setSeriseClickListener(SeriseClickListener seriseClickListener) {
        this.seriseClickListener = seriseClickListener;
    }


    /**
     * Pan limits compared against the first item: left and top are the paddings, right is the last
     * column's right edge plus itemMarginW, and bottom is the largest item bottom seen by
     * loadLayoutsToBitmaps.
     */
    private float boundaryLeft = 0;
    private float boundaryTop = 0;
    private float boundaryRight = 0;
    private float boundaryBottom = 0;

    // 布局参数
    private int itemMarginW = DensityUtils2.dp2px(70);
    private int itemMarginH = DensityUtils2.dp2px(40);
    /**
     * paddingH and paddingV place the first item and also become boundaryLeft and boundaryTop.
     */
    private int paddingH = DensityUtils2.dp2px(28);
    private int paddingV = DensityUtils2.dp2px(5);

    // 数据
    private List<List<InteractionVideoSeriseViewBean>> seriseDatas = new ArrayList<>();

    /**
     * Connector segments between lit items, in view coordinates; panning shifts them by the same
     * delta as the items.
     */
    private List<LineBean> lines = new ArrayList<>();
    /**
     * Scratch state for chaining lit items during loadLayoutsToBitmaps; setSeriseDatas resets it
     * to zero before each pass.
     */
    private float lineStartX = 0;
    private float lineStartY = 0;
    private float lineEndX = 0;
    private float lineEndY = 0;

    public InteractionVideoSeriseView(Context context) {
        super(context);
        init();
    }

    public InteractionVideoSeriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InteractionVideoSeriseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化画笔
        paint = new Paint();
        // One paint serves both the white 2 dp connector strokes and the item bitmaps.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils2.dp2px(2f));
        paint.setStyle(Paint.Style.STROKE);

        mPath = new Path();

        // 初始化SurfaceHolder
        surfaceHolder = getHolder();
        // Registering the callback makes surface creation and size changes trigger a redraw.
        surfaceHolder.addCallback(this);

        clickListener = new ClickListener();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The passed canvas is not used; draw() paints on a canvas locked from the surface holder.
        draw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Records the press point as the pan reference and arms a possible tap.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                isClickPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = x - lastX;
                float dy = y - lastY;

                // Pans only when one axis moves past the threshold and no pass is in progress;
                // isCalculate stays set while the shift is applied.
                if ((Math.abs(dx) > MIN_DELTA_THRESHOLD || Math.abs(dy) > MIN_DELTA_THRESHOLD) && !isCalculate) {
                    isCalculate = true;
                    // With no data the event is consumed without panning.
                    if (seriseDatas.isEmpty()) {
                        isCalculate = false;
                        return true;
                    }
                    // The first item (column 0, row 0) stands for the whole grid. Upward drags
                    // stop once its hidden height plus the view height exceeds boundaryBottom:
                    // with boundaryBottom 1000, height 600 and top -450, 450 + 600 = 1050 > 1000,
                    // so dy becomes 0.
                    if (Math.abs(seriseDatas.get(0).get(0).getTop()) + getHeight() > boundaryBottom && dy < 0) {
                        dy = 0;
                    }
                    // Same test for leftward drags, against boundaryRight and the view width.
                    if (Math.abs(seriseDatas.get(0).get(0).getLeft()) + getWidth() > boundaryRight && dx < 0) {
                        dx = 0;
                    }
                    //左右边界
                    if (seriseDatas.get(0).get(0).getLeft() + dx > boundaryLeft && dx > 0) {
                        dx = boundaryLeft - seriseDatas.get(0).get(0).getLeft();
                    }
                    //上下边界
                    if (seriseDatas.get(0).get(0).getTop() + dy > boundaryTop && dy > 0) {
                        dy = boundaryTop - seriseDatas.get(0).get(0).getTop();
                    }

                    // Every item moves by the same clamped delta; right and bottom are rebuilt
                    // from the width and height stored during layout.
                    for (int i = 0; i < seriseDatas.size(); i++) {
                        for (int j = 0; j < seriseDatas.get(i).size(); j++) {
                            seriseDatas.get(i).get(j).setLeft(seriseDatas.get(i).get(j).getLeft() + dx);
                            seriseDatas.get(i).get(j).setRight(seriseDatas.get(i).get(j).getLeft() + seriseDatas.get(i).get(j).getWidth());

                            seriseDatas.get(i).get(j).setTop(seriseDatas.get(i).get(j).getTop() + dy);
                            seriseDatas.get(i).get(j).setBottom(seriseDatas.get(i).get(j).getTop() + seriseDatas.get(i).get(j).getHeight());
                        }
                    }


                    if (lines != null && !lines.isEmpty()) {
                        for (LineBean line : lines) {
                            line.setStartX(line.getStartX() + dx);
                            line.setStartY(line.getStartY() + dy);

                            line.setEndX(line.getEndX() + dx);
                            line.setEndY(line.getEndY() + dy);
                        }
                    }

                    isCalculate = false;

                    // Redraws at once, on the thread handling the touch event.
                    draw();

                    // The reference point moves only after a pan, so skipped small moves count
                    // toward the next one.
                    lastX = x;
                    lastY = y;
                }

                // 检查 ACTION_MOVE 事件中是否有小的移动增量
                if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                    // 如果有小的移动增量，取消点击事件
                    isClickPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // A tap is a press whose moves never exceeded 1 px; its up point is tested against
                // each item rectangle, edges included.
                if (isClickPending) {
                    if (seriseDatas == null || seriseDatas.isEmpty()) {
                        break;
                    }
                    for (int i = 0; i < seriseDatas.size(); i++) {
                        for (int j = 0; j < seriseDatas.get(i).size(); j++) {
                            if (upX >= seriseDatas.get(i).get(j).getLeft()
                                    && upX <= seriseDatas.get(i).get(j).getRight()
                                    && upY >= seriseDatas.get(i).get(j).getTop()
                                    && upY <= seriseDatas.get(i).get(j).getBottom()
                            ) {
                                // The item's layout view is passed so ClickListener can find the
                                // item by identity; break leaves only the row loop, and scanning
                                // goes on with the next column.
                                clickListener.onClick(seriseDatas.get(i).get(j).getLayout());
                                break;
                            }
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so the view keeps the whole gesture.
        return true;
    }

    /**
     * True only while a pan shift is being applied in onTouchEvent.
     */
    boolean isCalculate = false;

    /**
     * Can run before any data exists; each item in seriseDatas must hold a bitmap by the time it
     * is drawn, which loadLayoutsToBitmaps assigns.
     */
    private void draw() {
        Canvas canvas = null;
        try {
            // 锁定画布
            canvas = surfaceHolder.lockCanvas(null);
            // lockCanvas returns null when the surface is not ready; then nothing is drawn.
            if (canvas != null) {
                // 清空画布
                canvas.drawColor(ColorResolver.getColor(R.color.color_1F1F1F));

                // 绘制内容
                if (seriseDatas == null || seriseDatas.isEmpty())
                    return;
                //绘制线条
                if (null != lines && !lines.isEmpty()) {
                    // Connectors are drawn first, so item bitmaps are painted over their ends.
                    for (LineBean line : lines) {
                        drawRoundedElbowConnection(canvas, line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY());
                    }
                }

                // 绘制item
                if (seriseDatas == null || seriseDatas.isEmpty())
                    return;
                for (int j = 0; j < seriseDatas.size(); j++) {
                    for (int k = 0; k < seriseDatas.get(j).size(); k++) {
                        canvas.drawBitmap(seriseDatas.get(j).get(k).getBitmap(), seriseDatas.get(j).get(k).getLeft(), seriseDatas.get(j).get(k).getTop(), paint);
                    }
                }
            }
        } finally {
            // Posting in finally also covers the early returns, so an empty data set still shows
            // the cleared background.
            if (canvas != null) {
                // 解锁画布并提交绘制
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 绘制肘型直角连接
     *
     * @param canvas   画布
     * @param startX   起点X坐标
     * @param startY   起点Y坐标
     * @param endX     终点X坐标
     * @param endY     终点Y坐标
     */
    private void drawRoundedElbowConnection(Canvas canvas, float startX, float startY, float endX, float endY) {
        // The path is three straight segments with square corners: horizontal to midX, vertical to
        // endY, horizontal to the end. From (100, 50) to (300, 200), midX is 200 and the path runs
        // (100, 50), (200, 50), (200, 200), (300, 200).
        mPath.reset();

        // 计算中点 X 坐标
        float midX = startX + (endX - startX) / 2;
        mPath.moveTo(startX, startY); // 移动到起始点
        mPath.lineTo(midX, startY);
        mPath.lineTo(midX, endY);
        mPath.lineTo(endX, endY);

        canvas.drawPath(mPath, paint);
    }



    /**
     * These static accessors give the inner ClickListener and the image callbacks access to
     * private state; getSeriseDatas returns the live list, raw-typed.
     */
    public static SeriseClickListener getSeriseClickListener(InteractionVideoSeriseView view) {
        return view.seriseClickListener;
    }

    public static List getSeriseDatas(InteractionVideoSeriseView view) {
        return view.seriseDatas;
    }

    public static void redraw(InteractionVideoSeriseView view) {
        view.draw();
    }

    /**
     * Finds the item whose layout is the clicked view, by reference, and hands that item to the
     * registered SeriseClickListener, if any; onTouchEvent calls it directly with the tapped
     * item's layout.
     */
    public class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < getSeriseDatas(InteractionVideoSeriseView.this).size(); i++) {
                for (int j = 0; j < ((List) getSeriseDatas(InteractionVideoSeriseView.this).get(i)).size(); j++) {
                    if (v != ((InteractionVideoSeriseViewBean) ((List) getSeriseDatas(InteractionVideoSeriseView.this).get(i)).get(j)).getLayout()) {
                        continue;
                    }

                    if (getSeriseClickListener(InteractionVideoSeriseView.this) != null) {
                        getSeriseClickListener(InteractionVideoSeriseView.this).onClick(((InteractionVideoSeriseViewBean) ((List) getSeriseDatas(InteractionVideoSeriseView.this).get(i)).get(j)));
                    }
                    // Stops the row scan after the first match; other columns are still scanned.
                    break;
                }

            }
        }
    }

    /**
     * Created in init(), so it exists before any touch arrives.
     */
    private ClickListener clickListener;

    public void setSeriseDatas(List<List<InteractionVideoSeriseViewBean>> seriseDatas) {
        // The caller's list is kept by reference, not copied; layout writes positions, sizes,
        // bitmaps and layouts into its beans. Null becomes an empty list.
        this.seriseDatas = null;
        if (seriseDatas == null) {
            this.seriseDatas = new ArrayList<>();
        } else {
            this.seriseDatas = seriseDatas;
        }

        // 清空线条数据和临时坐标
        lines.clear();
        // Line chaining restarts from zero. The boundaries are not reset here, and the layout pass
        // only raises boundaryBottom, so it keeps the largest bottom from earlier data sets too.
        lineStartX = 0;
        lineStartY = 0;
        lineEndX = 0;
        lineEndY = 0;

        // With no items, only the background is drawn.
        if (seriseDatas == null || seriseDatas.isEmpty()) {
            draw();
            return;
        }
        loadLayoutsToBitmaps();
    }

    /**
     * 循环子区域布局对象，然后将其转换为bitmap。
     */
    private void loadLayoutsToBitmaps() {
        // Fails fast without a context, since inflation and image loading need one.
        if (getContext() == null) {
            throw new IllegalStateException(util.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (seriseDatas == null || seriseDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < seriseDatas.size(); i++) {
            for (int j = 0; j < seriseDatas.get(i).size(); j++) {
                // 加载图片
                InteractionVideoSeriseViewBean itemBean = seriseDatas.get(i).get(j);
                // The image load runs per item. Its callback puts the loaded image into the item's
                // layout, redraws that layout into a new bitmap at its measured size and repaints
                // the view, replacing the bitmap built below.
                ImageLoader2.loadBitmap(getContext(), seriseDatas.get(i).get(j).getFeature().getPreviewImg(), new ImageLoader2.BitmapLoadCallback() {
                    @Override
                    public void onBitmapLoaded(@Nullable Bitmap bitmap) {
                        InteractionVideoSeriseViewBean interactionVideoSeriseViewBean = itemBean;
                        View layout = interactionVideoSeriseViewBean.getLayout();
                        ImageView posterSv = layout.findViewById(R.id.poster_sv);
                        posterSv.setImageBitmap(bitmap);
                        Bitmap itemBitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(itemBitmap);
                        layout.draw(canvas);
                        interactionVideoSeriseViewBean.setBitmap(itemBitmap);
                        redraw(InteractionVideoSeriseView.this);
                    }

                    @Override
                    public void onBitmapLoadFailed(@Nullable Exception e) {

                    }
                });


                // Each item gets its own LinearLayout wrapper; the inflated card is attached to
                // it, and the wrapper is what gets measured, drawn and kept as the item's layout.
                LinearLayout linearLayout = new LinearLayout(getContext());

                // 计算布局的测量规范
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                View inflate = View.inflate(getContext(), R.layout.item_interaction_video_serise, linearLayout);
                TextView grayTv = inflate.findViewById(R.id.gray_tv);
                ImageView playIv = inflate.findViewById(R.id.play_iv);
                // Both markers start hidden, then at most one state applies: playing shows the
                // play icon; otherwise isWatch 0 shows the gray label with its text; otherwise
                // isLight 1 shows nothing; anything else shows the gray label empty.
                grayTv.setVisibility(View.GONE);
                playIv.setVisibility(View.GONE);

                // 1. 正在播放的优先显示 播放图标
                if (seriseDatas.get(i).get(j).getFeature().isPlaying()) {
                    playIv.setVisibility(View.VISIBLE);
                } else {
                    // 2. 未观看的显示标识
                    if (seriseDatas.get(i).get(j).getFeature().isWatch() == 0) {
                        grayTv.setVisibility(View.VISIBLE);
                        grayTv.setText(util.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        // 3. 已点亮的不显示标识，否则显示空文本
                        if (seriseDatas.get(i).get(j).getFeature().isLight() == 1) {
                            grayTv.setVisibility(View.GONE);
                        } else {
                            grayTv.setVisibility(View.VISIBLE);
                            grayTv.setText("");
                        }
                    }
                }


                // Measure and layout must come before drawing into the bitmap; unmeasured, the
                // size would be zero and createBitmap would refuse it.
                linearLayout.measure(widthMeasureSpec, heightMeasureSpec);


                // 重新布局
                linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());

                // 创建 Bitmap
                Bitmap bitmap = Bitmap.createBitmap(
                        linearLayout.getMeasuredWidth(),
                        linearLayout.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(bitmap);
                linearLayout.draw(canvas);

                int itemWidth = linearLayout.getMeasuredWidth();
                int itemHeight = linearLayout.getMeasuredHeight();
                seriseDatas.get(i).get(j).setBitmap(bitmap);
                seriseDatas.get(i).get(j).setLayout(linearLayout);

                // The outer index is the column and the inner index the row. left = paddingH + i *
                // (itemMarginW + itemWidth); for column 0 this is paddingH, as the special case
                // sets. With paddingH 84, itemMarginW 210 and itemWidth 300, column 2 starts at 84
                // + 2 * 510 = 1104.
                if (i == 0 && j == 0) {
                    seriseDatas.get(i).get(j).setLeft((float) paddingH);
                } else {
                    seriseDatas.get(i).get(j).setLeft((float) (paddingH + i * (itemMarginW + itemWidth)));
                }
                // top = paddingV + j * (itemMarginH + itemHeight): with paddingV 15, itemMarginH
                // 120 and itemHeight 200, row 1 starts at 335.
                if (j == 0) {
                    seriseDatas.get(i).get(j).setTop((float) paddingV);
                } else {
                    seriseDatas.get(i).get(j).setTop((float) (paddingV + j * (itemMarginH + itemHeight)));
                }

                seriseDatas.get(i).get(j).setRight(seriseDatas.get(i).get(j).getLeft() + itemWidth);
                seriseDatas.get(i).get(j).setBottom(seriseDatas.get(i).get(j).getTop() + itemHeight);

                // Width and height are kept so panning can rebuild right and bottom.
                seriseDatas.get(i).get(j).setWidth(itemWidth);
                seriseDatas.get(i).get(j).setHeight(itemHeight);

                // 线条变化
                if (seriseDatas.get(i).get(j).getFeature().isLight() == 1) {
                    if (lineStartX == 0 && lineEndY == 0) {
                        lineStartX = seriseDatas.get(i).get(j).getRight();
                        lineStartY = seriseDatas.get(i).get(j).getTop() + (seriseDatas.get(i).get(j).getBottom() - seriseDatas.get(i).get(j).getTop()) / 2;
                    } else {
                        lineEndX = seriseDatas.get(i).get(j).getLeft();
                        lineEndY = seriseDatas.get(i).get(j).getTop() + (seriseDatas.get(i).get(j).getBottom() - seriseDatas.get(i).get(j).getTop()) / 2;

                        LineBean line = new LineBean(lineStartX, lineStartY, lineEndX, lineEndY);
                        lines.add(line);

                        lineStartX = seriseDatas.get(i).get(j).getRight();
                        lineStartY = seriseDatas.get(i).get(j).getTop() + (seriseDatas.get(i).get(j).getBottom() - seriseDatas.get(i).get(j).getTop()) / 2;
                        lineEndX = 0;
                        lineEndY = 0;
                    }
                }

                //边界值
                boundaryLeft = paddingH;
                boundaryTop = paddingV;
                // Only the last item of the last column sets boundaryRight; all items in one
                // column share a right edge, so it is that column's right edge plus one column
                // gap.
                if (i == seriseDatas.size() - 1 && j == seriseDatas.get(seriseDatas.size() - 1).size() - 1) {
                    boundaryRight = seriseDatas.get(i).get(j).getRight() + itemMarginW;
                }
                boundaryBottom = Math.max(boundaryBottom, seriseDatas.get(i).get(j).getBottom());
            }
        }
    }
}

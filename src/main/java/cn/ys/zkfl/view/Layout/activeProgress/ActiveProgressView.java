/*
 * Draws a horizontal activity bar with milestone ticks, icons above the ticks, and titles above
 * and below the bar. It uses one of two static data sets: a simple set with marks 100 and 150 on a
 * scale of 180, and a full set with marks up to 400 on a scale of 410. notifyProgress stores the
 * progress and picks the set by whether it exceeds 100. toggleSimpleOrFull swaps the sets by hand,
 * and either call tells ProgressListener which set is shown. onMeasure derives the height from the
 * configured dimensions, onLayout places the bar, and onDraw paints the track, titles, ticks,
 * icons and filled part.
 */
package cn.ys.zkfl.view.Layout.activeProgress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.Pair;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.ys.zkfl.R;

import java.util.ArrayList;
import java.util.List;

/**  活跃度进度条
 */
public class ActiveProgressView extends View {
    private Paint mPaint;
    private TextPaint mTextPaint;
    private int mPaddingStart, mPaddingEnd, mPaddingTop, mPaddingBottom;
    private float mViewWidth,mViewHeight,mProgressTop,mRadius;
    private int mProgress;
    private Data targetData;
    /**
     * Both data sets are static, so every instance shares them and their mark lists.
     */
    private static Data simpleData;
    private static Data fullData;
    /**
     * SRC_IN keeps the source only where the destination already has pixels, and it is used for
     * the filled part of the bar.
     */
    private  PorterDuffXfermode porterDuffXfermode= new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    //标题和进度条bar之间的间隔距离
    private float upTitlePaddingBar;
    private float upImagePaddingBar;
    private float bottomTextPaddingBar;
    //进度条自身的高度
    private float progressBarHeight;
    private float titleTextSize;
    //圆形标记的高度
    private float circleTipHeight;
    static {
        simpleData=new Data();
        simpleData.upMainTitle="奖励";
        simpleData.upSubTitle="查看全部奖励";
        simpleData.bottomTitle="月活跃度";
        simpleData.marks.add(new Mark(100, new Pair<>(R.mipmap.active_senior_vip_0, R.mipmap.active_senior_vip_1)));
        simpleData.marks.add(new Mark(150, new Pair<>(R.mipmap.active_speed_tx_0, R.mipmap.active_speed_tx_1)));
        simpleData.allLength=180;
        fullData=new Data();
        fullData.upMainTitle="奖励";
        fullData.upSubTitle="";
        fullData.bottomTitle="月活跃度";
        fullData.marks.add(new Mark(100, new Pair<>(R.mipmap.active_senior_vip_0, R.mipmap.active_senior_vip_1)));
        fullData.marks.add(new Mark(150, new Pair<>(R.mipmap.active_speed_tx_0, R.mipmap.active_speed_tx_1)));
        fullData.marks.add(new Mark(200, new Pair<>(R.mipmap.active_fanx1_0, R.mipmap.active_fanx1_1)));
        fullData.marks.add(new Mark(300, new Pair<>(R.mipmap.active_fanx2_0, R.mipmap.active_fanx2_1)));
        fullData.marks.add(new Mark(400, new Pair<>(R.mipmap.active_fanx3_0, R.mipmap.active_fanx3_1)));
        fullData.allLength=410;
    }

    public ActiveProgressView(Context context) {
        this(context,null);
    }

    public ActiveProgressView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ActiveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs!=null) {
            // Dimensions are read only when attrs is non-null. A view built from code alone keeps
            // every dimension, including text size, at 0.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.activeProgress);
            upTitlePaddingBar = ta.getDimension(R.styleable.activeProgress_upTitlePaddingBar,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                            context.getResources().getDisplayMetrics()));
            upImagePaddingBar = ta.getDimension(R.styleable.activeProgress_upImagePaddingBar,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f,
                            context.getResources().getDisplayMetrics()));
            bottomTextPaddingBar = ta.getDimension(R.styleable.activeProgress_bottomTextPaddingBar,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                            context.getResources().getDisplayMetrics()));
            progressBarHeight = ta.getDimension(R.styleable.activeProgress_progressBarHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            context.getResources().getDisplayMetrics()));
            titleTextSize = ta.getDimension(R.styleable.activeProgress_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                            context.getResources().getDisplayMetrics()));
            circleTipHeight = ta.getDimension(R.styleable.activeProgress_circleTipHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                            context.getResources().getDisplayMetrics()));
            ta.recycle();
        }
        init(context);
    }
    ProgressListener progressListener;
    RectF rectF;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(titleTextSize);
        mTextPaint.setColor(getResources().getColor(R.color.detailJe));
        mProgress=0;
        targetData=simpleData;
        // Gives the view its own layer, and the SRC_IN blending in onDraw works against that
        // layer.
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
        setBackgroundColor(getResources().getColor(R.color.white));
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         int defaultWidth=MeasureSpec.getSize(widthMeasureSpec);
         int fontHeight= getFontHeight(mTextPaint);
        // Height is the sum of the vertical pieces. With the defaults that is 36 + 4.5 + 10 + 5 =
        // 55.5 dp, plus the font height and both paddings. Width is taken straight from the spec.
        float defualtHeight=0+getPaddingTop()+circleTipHeight+upImagePaddingBar
                +progressBarHeight+bottomTextPaddingBar+fontHeight+getPaddingBottom();
        setMeasuredDimension(defaultWidth, (int) defualtHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPaddingStart = getPaddingStart();
        mPaddingEnd = getPaddingEnd();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        // onSizeChanged runs before onLayout during a layout pass, so this content width replaces
        // the full width stored there.
        mViewWidth = getWidth() - mPaddingStart - mPaddingEnd;
        mViewHeight=getHeight()-mPaddingTop-mPaddingBottom;
        mRadius=progressBarHeight/2;
        // The bar starts below the icon row and the gap under it.
        mProgressTop=mPaddingTop+circleTipHeight+upImagePaddingBar;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        //重置画笔
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.module_13));
        mPaint.setStyle(Paint.Style.FILL);
        rectF.left=mPaddingStart;
        rectF.top=mProgressTop;
        rectF.right=mPaddingStart+ mViewWidth;
        rectF.bottom=mProgressTop+progressBarHeight;
        //画无进度的bar
        canvas.drawRoundRect(rectF,(mRadius/3)*2,mRadius,mPaint);
        // The empty track is drawn even when no data set is chosen.
        if (targetData==null) return;
        if (!TextUtils.isEmpty(targetData.upMainTitle)){
            //画第一行主标题(bottom)
            float x=mPaddingStart;
            // Places the baseline so the text's bottom sits upTitlePaddingBar above the bar.
            float y=mProgressTop-upTitlePaddingBar-fontMetrics.bottom;
            canvas.drawText(targetData.upMainTitle,x,y,mTextPaint);
        }

        if (!TextUtils.isEmpty(targetData.bottomTitle)){
            //画第二行主标题(top)
            float x=mPaddingStart;
            // fontMetrics.top is negative, so subtracting it moves the baseline down until the
            // text's top sits bottomTextPaddingBar below the bar.
            float y=mProgressTop+progressBarHeight+bottomTextPaddingBar-fontMetrics.top;
            canvas.drawText(targetData.bottomTitle,x,y,mTextPaint);
        }

        //重置画笔
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.detailJe));
        mPaint.setStyle(Paint.Style.FILL);
        //画固定的刻度
        float maxLength=targetData.allLength;
        List<Mark> marks = targetData.marks;
        if (!marks.isEmpty()){
            for (Mark m:marks){
                float markValue=m.mark;
                String markString=String.valueOf(m.mark);
                float textWidth=mTextPaint.measureText(markString);
                // A tick sits at mark/allLength of the content width. In the simple set on 900 px,
                // mark 100 lands at 900*100/180 = 500 px after the start padding.
                int startX= (int) (mViewWidth*markValue/maxLength+mPaddingStart);
                rectF.left=startX;
                rectF.right=startX+1;
                rectF.top=mProgressTop;
                rectF.bottom=mProgressTop+progressBarHeight;
                canvas.drawRect(rectF,mPaint);
                //画字
                canvas.drawText(markString,startX-textWidth/2,
                        mProgressTop+progressBarHeight+bottomTextPaddingBar-fontMetrics.top,mTextPaint);
                //画图标
                rectF.left= (int) (startX-circleTipHeight/2);
                rectF.right=rectF.left+ circleTipHeight;
                rectF.top=mPaddingTop;
                rectF.bottom=mPaddingTop+circleTipHeight+upImagePaddingBar;
                // A reached mark uses the second image of the pair and an unreached one the first.
                // The bitmap is decoded again on every draw.
                if (mProgress>=markValue)
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), m.imgPair.second),null,rectF,mPaint);
                else
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), m.imgPair.first),null,rectF,mPaint);
            }
        }
        //开始画进度
        float progressWidth= ((float) mProgress)/targetData.allLength;
        if (progressWidth>1) progressWidth=1;
        //重置画笔
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.module_11));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(porterDuffXfermode);
        rectF.left=mPaddingStart;
        rectF.top=mProgressTop;
        rectF.right=mPaddingStart+mViewWidth*progressWidth;
        rectF.bottom=mProgressTop+progressBarHeight;
        //画有进度的bar
        canvas.drawRoundRect(rectF,(mRadius/3)*2,mRadius,mPaint);
        //清理Xfermode
        mPaint.setXfermode(null);
    }
    public int getFontHeight(Paint paint){
        Rect rect = new Rect();
        // Text height is measured from the bounds of a fixed two-character sample, not from the
        // strings actually drawn.
        paint.getTextBounds("你好",0,2,rect);
        return rect.height();
    }

    public void notifyProgress(int progress){
        this.mProgress =progress;
        // Only values above 100 switch to the full set, so progress 100 still shows the simple
        // one.
        if (progress>100){
            targetData=fullData;
            if (progressListener!=null) progressListener.onSimple(false);
        }else {
            targetData=simpleData;
            if (progressListener!=null) progressListener.onSimple(true);
        }
        postInvalidate();
    }

    public void toggleSimpleOrFull(){
        // Flips the set regardless of progress. The next notifyProgress picks the set from the
        // value again.
        if (targetData==fullData) {
            targetData = simpleData;
            if (progressListener!=null) progressListener.onSimple(true);
        }else {
            targetData = fullData;
            if (progressListener!=null) progressListener.onSimple(false);
        }
        postInvalidate();
    }



     static class Data {
        String upMainTitle;
        String upSubTitle;
        String bottomTitle;
        /**
         * Scale length used as the denominator for tick positions and the filled fraction.
         */
        Integer allLength;
        List<Mark> marks=new ArrayList<>();
    }

     static class Mark{
        int mark;
        /**
         * first is the icon before the mark is reached and second the icon after.
         */
        Pair<Integer,Integer> imgPair;
        public Mark(int mark, Pair<Integer, Integer> imgPair) {
            this.mark = mark;
            this.imgPair = imgPair;
        }
    }

    /**
     * isSimple is true when the simple data set is being shown.
     */
    public interface  ProgressListener{
        void onSimple(boolean isSimple);
    }
}

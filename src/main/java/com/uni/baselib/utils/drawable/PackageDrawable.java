/*
 * Builds a GradientDrawable from settings that chained setters store on PackageDrawable. lock
 * binds a Context into an inner DrawableLock. Its Package method reads the outer object's fields
 * and converts sizes, stroke width and radii from dp through DisplayUtils. Because the settings
 * stay on the outer object, one instance can produce several drawables, each built from the fields
 * as they are when Package is called. Boolean flags choose what is applied: solid fill or
 * gradient, size, shape, stroke, and a uniform or a per-corner radius.
 */
package com.uni.baselib.utils.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.uni.baselib.utils.DisplayUtils;

import java.util.EnumMap;

/**
 * @Description :  封装 GradientDrawable --> 入口类
 *
 * 使用：
 *         PackageDrawable pd  =new PackageDrawable();
 *         GradientDrawable drawable = pd.setColor(Color.parseColor("#ffff0000"))
                                        .setConer(15)
                                        .lock(this)
                                        .Package();
 *
 */
public class PackageDrawable {
    private static final  boolean IS_STROCK = true;

    /**
     * 是否启用渐变 : true :纯色
     * false : 渐变
     */
    private boolean isGint;
    /**
     * 是否使用一般圆角
     */
    private boolean isUsual;
    /**
     * 是否可调节形状大小
     */
    private boolean hasSize;
    /**
     * 是否可设置形状
     */
    private boolean hasShape;

    private int typeShape;

    /**
     * 是否描边
     */
    private boolean isStrock;

    /**
     * 绘制圆形空心间隙
     */
    private boolean isGap;


    /**
     * Fill colour when no stroke is set; with a stroke it becomes the stroke colour and
     * strockColor becomes the fill.
     */
    private int color;
    private int[] colors;
    /**
     * Used together with colors only when the gradient setColor was the last colour setter called.
     */
    private GradientDrawable.Orientation orientation;
    /**
     * 圆角设置(4个角)
     */
    private float coner, leftTopConer, leftBottomConer, rightTopConer, rightBottomConer;
    /**
     * 形状设置.使用win.GradientDrawable提供的各种属性
     */
    private int shape;
    /**
     * 分别对应戏矩形、椭圆、线条、环形 | 使用Shape:xml形状需要使用.xx链接
     */
    private EnumMap<Shape, Integer> shapeMap = new EnumMap<>(Shape.class);

    {
        // Maps the public enum to GradientDrawable's shape constants so setShape can pass them
        // straight through.
        shapeMap.put(Shape.RECTANGLE, GradientDrawable.RECTANGLE);
        shapeMap.put(Shape.OVAL, GradientDrawable.OVAL);
        shapeMap.put(Shape.LINE, GradientDrawable.LINE);
        shapeMap.put(Shape.RING, GradientDrawable.RING);
    }

    /**
     * 图形宽、高
     */
    private int shapeWidth, shapeHeight;

    private int strockColor;

    private Context context;



    /**
     * Stroke width in dp, converted to pixels in Package; zero unless setStrokeWidth is called.
     */
    private  int width; //画笔宽度


    public DrawableLock lock(Context context){
        return new DrawableLock(context);
    }

//------------------------------set method------------------------------------//

    /**
     * 设置纯色
     * @param color  颜色
     * @return Drawable
     */
    public PackageDrawable setColor(int color) {
        this.color = color;
        // The gradient setter clears this flag, so whichever setColor ran last decides between
        // solid and gradient.
        isGint = true;
        return this;
    }

    /**
     * 设置统一圆角
     * @param coner 圆角
     * @return
     */
    public PackageDrawable setConer(int coner) {
        // The uniform radius is used until the four-argument setConer clears isUsual.
        isUsual = true;
        this.coner = coner;
        return this;
    }

    /**
     * 设置形状
     * @param shape
     * @return
     */
    public PackageDrawable setShape(Shape shape){
        this.hasShape = true;
        // A null shape makes get return null, which throws when unboxed into the int field.
        this.shape = shapeMap.get(shape);
        return this;
    }

    /**
     * 设置形状宽、高
     * @param width
     * @param height
     * @return
     */
    public PackageDrawable setSize(int width , int height){
        this.hasSize = true;
        this.shapeHeight = height ;
        this.shapeWidth = width ;
        return this;
    }

    /**
     * 设置描边颜色
     * @param color
     * @return
     */
    public PackageDrawable setStrockBackGroundColor(int color){
        // Applied only when stroking with a solid fill, where it becomes the fill colour.
        strockColor = color;
        return this;
    }


    /**
     * 是否描边
     * @param isStrock
     * @return
     */
    public PackageDrawable setStroke(boolean isStrock){
        this.isStrock = isStrock;
        return this;
    }

    /**
     * 设置画笔宽度
     * @param width
     * @return
     */
    public PackageDrawable setStrokeWidth(int width){
        this.width = width;
        return this;
    }

    /**
     * 设置渐变
     *
     * @param colors
     * @param orientation 开始方向
     * @return
     */
    public PackageDrawable setColor(int[] colors, GradientDrawable.Orientation orientation) {
        this.colors = colors;
        this.orientation = orientation;
        isGint = false;
        return this;
    }

    /**
     * 设置不统一圆角
     *
     * @param ltC 左上
     * @param lbC 左下
     * @param rtC 右上
     * @param rbC 右下
     * @return
     */
    public PackageDrawable setConer(int ltC, int lbC, int rtC, int rbC) {
        // If neither setConer is called, isUsual stays false and all four corners are zero, giving
        // square corners.
        isUsual = false;
        leftTopConer = ltC;
        leftBottomConer = lbC;
        rightTopConer = rtC;
        rightBottomConer = rbC;
        return this;
    }

//------------------------------inner class------------------------------------------------------//
    /**
     * 进行 drawable 组装
     */
    public class DrawableLock {
        Context context;
        public DrawableLock(Context context) {
            this.context = context;
        }
        public GradientDrawable Package() {
            // Each call creates a new drawable, so a DrawableLock can be reused after the settings
            // change.
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Without a stroke, color is the fill; with one, color draws the stroke and
            // strockColor fills. A gradient replaces either fill.
            if (!isStrock ) {
                if (isGint ) {
                    gradientDrawable.setColor(color);
                } else {
                    gradientDrawable.setOrientation(orientation);
                    gradientDrawable.setColors(colors);
                }
            } else {
                gradientDrawable.setStroke(DisplayUtils.dp2px(context,width),color);
                if (isGint ) {
                    gradientDrawable.setColor(strockColor);
                } else {
                    gradientDrawable.setOrientation(orientation);
                    gradientDrawable.setColors(colors);
                }
            }

            // Size and shape are applied only when their setters ran; otherwise GradientDrawable's
            // defaults remain.
            if (hasSize) gradientDrawable.setSize(DisplayUtils.dp2px(context,shapeWidth),DisplayUtils.dp2px(context,shapeHeight)) ;
            if (hasShape) gradientDrawable.setShape(shape);

            // 是否需要绘制空心
            if(isGap){

            }

            if (isUsual) {
                // Radii are truncated to int before dp conversion.
                float con = DisplayUtils.dp2px(context,(int)coner);
                gradientDrawable.setCornerRadii(new float[]{con, con, con, con, con, con, con, con});
            } else {
                float ltC, lbC, rtC, rbC;
                ltC = DisplayUtils.dp2px(context,(int)leftTopConer);
                lbC = DisplayUtils.dp2px(context,(int)leftBottomConer);
                rtC = DisplayUtils.dp2px(context,(int)rightTopConer);
                rbC = DisplayUtils.dp2px(context,(int)rightBottomConer);
                // setCornerRadii takes x/y pairs clockwise from top-left (top-left, top-right,
                // bottom-right, bottom-left), so the order differs from the setter's argument
                // order.
                gradientDrawable.setCornerRadii(new float[]{ltC, ltC, rtC, rtC, rbC, rbC, lbC, lbC});
            }
            return gradientDrawable;
        }
    }


    /**
     * 绘图形状
     * 比如矩形、椭圆、线条、环形
     */
    public enum Shape{
        RECTANGLE , OVAL , LINE , RING ;
    }

}

/*
 * Draws adjustable guide lines over the screen and lets the user drag whichever one is selected.
 * The lines are two verticals with a dashed centre line, three stacked horizontals, inner and
 * outer diagonals on each side, and a pair of dashed vertical markers. setLine records the
 * selected line and invalidates; onDraw then reveals lines in a fixed chain and redraws every
 * visible one through checkLineVisibility, and each draw helper also highlights its own toolbar
 * button. The Point fields are the shared geometry: onMeasure and onLayout seed them from the view
 * size and the tools bar height, onTouchEvent moves them within limits, and the draw helpers read
 * them and store intersection points that later touch tests use. onSaveInstanceState and
 * onRestoreInstanceState carry the points and visibility flags across recreation.
 */
package br.com.valdaro.simerapp.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.calculations.Geometry;
import br.com.valdaro.simerapp.calculations.LineSegment;
import br.com.valdaro.simerapp.utils.Utils;

import java.util.ArrayList;

public class SymmetryView extends View {


    //Paints
    private Paint paint;
    /**
     * paint is shared by the vertical and horizontal lines, and colorPaintActive recolours it,
     * paintDashedLine and paintDiagIn before every draw, so a selection colour only holds for the
     * line drawn right after it.
     */
    private Paint paintCenter;
    private Paint paintActive;
    private Paint paintText;
    private Paint paintText2;
    private Paint paintCircle;
    private Paint paintDashedLine;
    private Paint paintDiagIn;
    private Paint paintDiagOut;
    private Paint paintSpaceIn;
    private Paint paintSpaceOut;
    /**
     * Initial stroke width for paint, paintDiagIn, paintDiagOut and paintActive; colorPaintActive
     * later overrides paint and paintDiagIn with 2 when active and 1 otherwise.
     */
    private float paintWidth = 2;

    //Variables to Parcelable
    private ArrayList<Parcelable> parcelableList;
    /**
     * Both lists go into the saved Bundle under "value" and "segments"; onRestoreInstanceState
     * reads back only "value".
     */
    private ArrayList<Parcelable> segmentList;

    //PATH
    private Path mPath;

    //Variables to canvas
    private static final int VERTICAL_IN_LIMIT = 30, HORIZONTAL_IN_LIMIT = 20, VERTICAL_LIMIT = 5, HORIZONTAL_LIMIT = 10, HORIZONTAL_TOP_LIMIT = 30;
    /**
     * Passed as type to the dimension helpers and getIntersectPoint, which test for LEFT_LINE.
     */
    private static final int LEFT_LINE = 1, RIGHT_LINE = 2;
    /**
     * Static, so every instance of this class shares one size. heightLineVertical is height minus
     * the tools bar height, and it is the y at which every diagonal ends on its vertical.
     */
    static int width, height, toolsBarHeight, heightLineVertical;

    //Point of line
    private Point pALeftVerticalLine = new Point();//Left Vertical Line
    /**
     * Each line is stored as an A (start) and B (end) point. Verticals run from y 0 to height, and
     * horizontals from x 0 to the width; onMeasure re-pins those far ends when the size changes.
     */
    private Point pBLeftVerticalLine = new Point();//Left Vertical Line
    private Point pARightVerticalLine = new Point();//Right Vertical Line
    private Point pBRightVerticalLine = new Point();//Right Vertical Line
    private Point pACenterLine = new Point();//Center Line
    private Point pBCenterLine = new Point();//Center Line
    private Point pAHorizBotLine = new Point();//Bot Horizontal Line
    private Point pBHorizBotLine = new Point();//Bot Horizontal Line
    private Point pAHorizMidLine = new Point();//Mid Horizontal Line
    private Point pBHorizMidLine = new Point();//Mid Horizontal Line
    private Point pAHorizTopLine = new Point();//Top Horizontal Line
    private Point pBHorizTopLine = new Point();//Top Horizontal Line
    /**
     * Diagonal A points sit on the top horizontal (their y follows it whenever it moves), and B
     * points sit on the matching vertical at heightLineVertical.
     */
    private Point pADiagLeftLine = new Point();//Diagonal Line that intersect the top line
    private Point pBDiagLeftLine = new Point();//Diagonal Line that starts at vertical this Point
    private Point pADiagRightLine = new Point();//Diagonal Line that intersect the top line
    private Point pBDiagRightLine = new Point();//Diagonal Line that starts at vertical this Point
    private Point pADiagLeftOutLine = new Point();//Second Diagonal Line that intersect the top line
    private Point pBDiagLeftOutLine = new Point();//Second Diagonal Line that starts at vertical this Point
    private Point pADiagRightOutLine = new Point();//Second Diagonal Line that intersect the top line
    private Point pBDiagRightOutLine = new Point();//Second Diagonal Line that starts at vertical this Point
    /**
     * x positions of the two dashed markers. drawDashedLine seeds them once from the outer
     * diagonals' top intersections, and after that only onTouchEvent changes their x.
     */
    private Point pDashedLineRight = new Point();
    private Point pDashedLineLeft = new Point();
    /**
     * Last result of drawCircle.
     */
    private Point pointIntersect = new Point();
    /**
     * Where the top horizontal crosses the left and right verticals. drawTopLine recomputes them,
     * and the inner diagonal helpers use them as the start of the inner gap line and its label.
     */
    private Point pointIntersectTopToLeft = new Point();
    private Point pointIntersectTopToRight = new Point();
    private Point pointInterDiagLeft = new Point();
    /**
     * Where each diagonal meets the top horizontal, recomputed on every draw. They are the
     * gap-line endpoints, the label anchors and the top ends of the segments that onTouchEvent
     * hit-tests.
     */
    private Point pInterDiagTopInLeft = new Point();
    private Point pInterDiagTopInRight = new Point();
    private Point pInterDiagTopOutLeft = new Point();
    private Point pInterDiagTopOutRight = new Point();
    /**
     * Where a diagonal meets its vertical. The inner and outer helpers both write these, so after
     * a full pass they hold the outer diagonal's value whenever the outer diagonals are visible.
     */
    private Point pointInterDiagBotLeft = new Point();
    private Point pointInterDiagBotRight = new Point();

    //Line segments top vertical
    private LineSegment segLeftVertical;
    /**
     * Wrap the left vertical, top horizontal and right vertical points for
     * Geometry.getIntersection; onRestoreInstanceState rebuilds them after it replaces those point
     * fields.
     */
    private LineSegment segmentHorizTop;
    private LineSegment segRightVertical;

    //Center Line
    private int center;

    private int activeLine;

    //Canvas
    private static Canvas mCanvas = new Canvas();
    private Bitmap mBitmap;

    //CONTROL OF BOOLEANs
    private boolean isActive = false;
    private int isInFocus = 0;
    /**
     * Set when a drag leaves its allowed range. onTouchEvent then rejects events until the finger
     * lifts or the gesture is cancelled.
     */
    private boolean limit = false;
    /**
     * Makes drawDashedLine seed the marker positions only on its first visible call.
     */
    private boolean firstDraw;
    /**
     * Stays true until the first onDraw with the left vertical selected, which draws that line
     * alone. Until then nothing is drawn.
     */
    private boolean isFirstTime = true;
    /**
     * While true, onLayout computes default points. It is cleared after the first run and saved,
     * so later layouts and restored views keep positions the user moved.
     */
    private boolean isNeedGetPoints = true;

    //Access the lines that was selected
    private int lineSelected = -1;
    private int lastItem;

    private Point[] segments = new Point[2];

    //Flags to set visibility of Lines
    private boolean isVisibleLeft;
    private boolean isVisibleRight;
    private boolean isVisibleBot;
    private boolean isVisibleMid;
    private boolean isVisibleTop;
    private boolean isVisibleDLeftLineIn;
    private boolean isVisibleDRightLineIn;
    private boolean isVisibleDLeftLineOut;
    private boolean isVisibleDRightLineOut;
    private boolean isVisibleDashedLine;
    private boolean[] visibleLineList = new boolean[7];
    private boolean isShadowIn;
    private boolean isShadowOut;

    public SymmetryView(Context context) {
        this(context, null);
    }

    public SymmetryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SymmetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without setWillNotDraw(false) the framework may skip onDraw for a plain View.
        // configPaint needs the context, so it runs after super.
        setWillNotDraw(false);
        configPaint();
        parcelableList = new ArrayList<>();
        segmentList = new ArrayList<>();
        // Segments for the top-to-vertical intersection circles, built on the point fields as they
        // are at construction.
        segLeftVertical = new LineSegment(pALeftVerticalLine, pBLeftVerticalLine);
        segmentHorizTop = new LineSegment(pAHorizTopLine, pBHorizTopLine);
        segRightVertical = new LineSegment(pARightVerticalLine, pBRightVerticalLine);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putParcelableArrayList("value", parcelableList);
        bundle.putParcelableArrayList("segments", segmentList);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putInt("center", center);
        bundle.putParcelable("pALeftVerticalLine", pALeftVerticalLine);
        bundle.putParcelable("pBLeftVerticalLine", pBLeftVerticalLine);
        bundle.putParcelable("pARightVerticalLine", pARightVerticalLine);
        bundle.putParcelable("pBRightVerticalLine", pBRightVerticalLine);
        bundle.putParcelable("pACenterLine", pACenterLine);
        bundle.putParcelable("pBCenterLine", pBCenterLine);
        bundle.putParcelable("pAHorizBotLine", pAHorizBotLine);
        bundle.putParcelable("pBHorizBotLine", pBHorizBotLine);
        bundle.putParcelable("pAHorizMidLine", pAHorizMidLine);
        bundle.putParcelable("pBHorizMidLine", pBHorizMidLine);
        bundle.putParcelable("pAHorizTopLine", pAHorizTopLine);
        bundle.putParcelable("pBHorizTopLine", pBHorizTopLine);
        bundle.putParcelable("pADiagLeftLine", pADiagLeftLine);
        bundle.putParcelable("pBDiagLeftLine", pBDiagLeftLine);
        bundle.putParcelable("pADiagRightLine", pADiagRightLine);
        bundle.putParcelable("pBDiagRightLine", pBDiagRightLine);
        bundle.putParcelable("pADiagLeftOutLine", pADiagLeftOutLine);
        bundle.putParcelable("pBDiagLeftOutLine", pBDiagLeftOutLine);
        bundle.putParcelable("pADiagRightOutLine", pADiagRightOutLine);
        bundle.putParcelable("pBDiagRightOutLine", pBDiagRightOutLine);
        bundle.putInt("lineSelected", lineSelected);
        bundle.putBoolean("needPoint", isNeedGetPoints);
        bundle.putBoolean("firstTime", isFirstTime);
        bundle.putBoolean("lineLeft", isVisibleLeft);
        bundle.putBoolean("lineRight", isVisibleRight);
        bundle.putBoolean("lineBot", isVisibleBot);
        bundle.putBoolean("lineMid", isVisibleMid);
        bundle.putBoolean("lineTop", isVisibleTop);
        // The "lineDiagLeft" key carries the outer-diagonal flag and "lineDiagRight" the inner
        // one; restore reads them back into the same fields, so the key and field pairs must stay
        // matched.
        bundle.putBoolean("lineDiagLeft", isVisibleDLeftLineOut);
        bundle.putBoolean("lineDiagRight", isVisibleDLeftLineIn);
        bundle.putBoolean("lineDashed", isVisibleDashedLine);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            lineSelected = bundle.getInt("lineSelected");
            isNeedGetPoints = bundle.getBoolean("needPoint");
            isFirstTime = bundle.getBoolean("firstTime");
            width = bundle.getInt("width");
            height = bundle.getInt("height");
            int aux;
            center = bundle.getInt("center");

            // Makes width the larger side before any default is derived from it: a saved 720 by
            // 1280 becomes width 1280 and height 720. The getPoint* calls below read these fields,
            // so this swap has to come first.
            if (width < height) {
                aux = width;
                width = height;
                height = aux;
            }

            //Getting visibility lines of the saved state
            isVisibleLeft = bundle.getBoolean("lineLeft");
            isVisibleRight = bundle.getBoolean("lineRight");
            isVisibleBot = bundle.getBoolean("lineBot");
            isVisibleMid = bundle.getBoolean("lineMid");
            isVisibleTop = bundle.getBoolean("lineTop");
            isVisibleDLeftLineOut = bundle.getBoolean("lineDiagLeft");
            isVisibleDLeftLineIn = bundle.getBoolean("lineDiagRight");
            isVisibleDashedLine = bundle.getBoolean("lineDashed");

            parcelableList = bundle.getParcelableArrayList("value");

            // A visible left vertical brings back its own points and both left diagonals;
            // otherwise getPointVerticalLeft places it at width / 3.
            if (isVisibleLeft) {
                pALeftVerticalLine = bundle.getParcelable("pALeftVerticalLine");
                pBLeftVerticalLine = bundle.getParcelable("pBLeftVerticalLine");
                pADiagLeftLine = bundle.getParcelable("pADiagLeftLine");
                pBDiagLeftLine = bundle.getParcelable("pBDiagLeftLine");
                pADiagLeftOutLine = bundle.getParcelable("pADiagLeftOutLine");
                pBDiagLeftOutLine = bundle.getParcelable("pBDiagLeftOutLine");
            } else {
                getPointVerticalLeft();
            }

            if (isVisibleRight) {
                pARightVerticalLine = bundle.getParcelable("pARightVerticalLine");
                pBRightVerticalLine = bundle.getParcelable("pBRightVerticalLine");
                pACenterLine = bundle.getParcelable("pACenterLine");
                pBCenterLine = bundle.getParcelable("pBCenterLine");
                pADiagRightOutLine = bundle.getParcelable("pADiagRightOutLine");
                pBDiagRightOutLine = bundle.getParcelable("pBDiagRightOutLine");
                pADiagRightLine = bundle.getParcelable("pADiagRightLine");
                pBDiagRightLine = bundle.getParcelable("pBDiagRightLine");
            } else {
                getPointVerticalRight();
            }
            // A visible bottom line brings back all three horizontals, because the middle and top
            // lines are placed relative to it.
            if (isVisibleBot) {
                pAHorizBotLine = bundle.getParcelable("pAHorizBotLine");
                pBHorizBotLine = bundle.getParcelable("pBHorizBotLine");
                pAHorizMidLine = bundle.getParcelable("pAHorizMidLine");
                pBHorizMidLine = bundle.getParcelable("pBHorizMidLine");
                pAHorizTopLine = bundle.getParcelable("pAHorizTopLine");
                pBHorizTopLine = bundle.getParcelable("pBHorizTopLine");
            } else {
                getPointHorizontalBot();
            }
            // getPointHorizontalMid takes its y from the bottom line's y minus 30, so this group
            // must stay after the bottom group.
            if (isVisibleMid || isVisibleBot) {
                pAHorizMidLine = bundle.getParcelable("pAHorizMidLine");
                pBHorizMidLine = bundle.getParcelable("pBHorizMidLine");
                pAHorizTopLine = bundle.getParcelable("pAHorizTopLine");
                pBHorizTopLine = bundle.getParcelable("pBHorizTopLine");
            } else {
                getPointHorizontalMid();
            }

            // The point fields may now hold objects taken from the Bundle, so the three segments
            // are rebuilt from the current fields in both branches.
            if (isVisibleTop || isVisibleMid) {
                pAHorizTopLine = bundle.getParcelable("pAHorizTopLine");
                pBHorizTopLine = bundle.getParcelable("pBHorizTopLine");
                segmentHorizTop = new LineSegment(pAHorizTopLine, pBHorizTopLine);
                segLeftVertical = new LineSegment(pALeftVerticalLine, pBLeftVerticalLine);
                segRightVertical = new LineSegment(pARightVerticalLine, pBRightVerticalLine);
            } else {
                getPointHorizontalTop();
                segmentHorizTop = new LineSegment(pAHorizTopLine, pBHorizTopLine);
                segLeftVertical = new LineSegment(pALeftVerticalLine, pBLeftVerticalLine);
                segRightVertical = new LineSegment(pARightVerticalLine, pBRightVerticalLine);
            }

            // getPointDiagLeftAndRight reads the top line's y and the verticals' B x, so it runs
            // after those groups.
            if (isVisibleDLeftLineIn || isVisibleLeft) {
                pADiagLeftLine = bundle.getParcelable("pADiagLeftLine");
                pBDiagLeftLine = bundle.getParcelable("pBDiagLeftLine");
                pADiagRightLine = bundle.getParcelable("pADiagRightLine");
                pBDiagRightLine = bundle.getParcelable("pBDiagRightLine");
                pADiagLeftOutLine = bundle.getParcelable("pADiagLeftOutLine");
                pBDiagLeftOutLine = bundle.getParcelable("pBDiagLeftOutLine");
                pADiagRightOutLine = bundle.getParcelable("pADiagRightOutLine");
                pBDiagRightOutLine = bundle.getParcelable("pBDiagRightOutLine");
            } else {
                getPointDiagLeftAndRight();
                invalidate();
            }
            // Outer defaults sit 80 px outside the inner diagonals' top x, so they must follow the
            // inner group.
            if (isVisibleDLeftLineOut || isVisibleLeft) {
                pADiagLeftLine = bundle.getParcelable("pADiagLeftLine");
                pBDiagLeftLine = bundle.getParcelable("pBDiagLeftLine");
                pADiagLeftOutLine = bundle.getParcelable("pADiagLeftOutLine");
                pBDiagLeftOutLine = bundle.getParcelable("pBDiagLeftOutLine");
                pADiagRightLine = bundle.getParcelable("pADiagRightLine");
                pBDiagRightLine = bundle.getParcelable("pBDiagRightLine");
                pADiagRightOutLine = bundle.getParcelable("pADiagRightOutLine");
                pBDiagRightOutLine = bundle.getParcelable("pBDiagRightOutLine");

            } else {
                getPointDiagOutLeftAndRight();
            }

            if (isVisibleDashedLine) {
                invalidate();
            }

            // Swaps in the nested superclass state so View's own restore gets what
            // super.onSaveInstanceState produced; a state that is not a Bundle passes through
            // unchanged.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("Inter", "inter: " + pointIntersect);
        if (isNeedGetPoints) {
            // On the first pass onMeasure ran before the tools bar was laid out, so its height is
            // taken here, where the bar is already measured.
            toolsBarHeight = getRootView().findViewById(R.id.tools_bar).getMeasuredHeight();
            // For example, a height of 720 with a 96 px bar gives 624, the bottom y of every
            // diagonal.
            heightLineVertical = height - toolsBarHeight;
            getPoints();
            // Later layout passes must not reset lines the user has dragged.
            isNeedGetPoints = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(parentWidth, parentHeight);
        height = parentHeight;
        width = parentWidth;
        Log.d("HEIGHT", "ToolsBar HEIGHT: " + getRootView().findViewById(R.id.tools_bar).getHeight());
        //Only once the tools bar has been laid out
        if (getRootView().findViewById(R.id.tools_bar).getHeight() != 0) {
            toolsBarHeight = getRootView().findViewById(R.id.tools_bar).getHeight();
            heightLineVertical = height - toolsBarHeight;
        }

        // The bottom end of each diagonal stays on its vertical at heightLineVertical; before the
        // tools bar has a height, that value is the one left from the last successful read.
        pBDiagLeftLine.x = pBLeftVerticalLine.x;
        pBDiagLeftLine.y = heightLineVertical;

        // Verticals always reach the bottom edge, and horizontals always reach the right edge.
        pBLeftVerticalLine.y = height;
        pBRightVerticalLine.y = height;
        pBDiagLeftLine.y = heightLineVertical;
        pBDiagRightLine.y = heightLineVertical;
        pBDiagRightOutLine.y = heightLineVertical;
        pBDiagLeftOutLine.y = heightLineVertical;

        pBHorizTopLine.x = width;
        pBHorizBotLine.x = width;
        pBHorizMidLine.x = width;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float getIntersectPoint(float firstStartX, float firstStartY, float firstEndX, float firstEndY, float secondStartX, float secondStartY,
                                    float secondEndX, float secondEndY, int type) {
        float s1_x = firstEndX - firstStartX;
        float s1_y = firstEndY - firstStartY;
        float s2_x = secondEndX - secondStartX;
        float s2_y = secondEndY - secondStartY;

        float validade;
        float s, t;
        // Example: first (0,0) to (10,10) and second (0,10) to (10,0) give a denominator of -200
        // and s = t = 0.5, so the point is (5,5). Parallel segments make the denominator 0, and
        // the resulting NaN or infinity fails the range test, giving 0.
        s = (-s1_y * (firstStartX - secondStartX) + s1_x * (firstStartY - secondStartY)) / (-s2_x * s1_y + s1_x * s2_y);
        t = (s2_x * (firstStartY - secondStartY) - s2_y * (firstStartX - secondStartX)) / (-s2_x * s1_y + s1_x * s2_y);

        Log.d("TAG", "S => " + s);
        Log.d("TAG", "T => " + t);
        if (s >= 0 && s <= 1 && t >= 0 && t <= 1) {
            if (type == LEFT_LINE) {
                pInterDiagTopInLeft.x = (int) (firstStartX + (t * s1_x));
                pInterDiagTopInLeft.y = (int) (firstStartY + (t * s1_y));
            } else {
                pointInterDiagBotLeft.x = (int) (firstStartX + (t * s1_x));
                pointInterDiagBotLeft.y = (int) (firstStartY + (t * s1_y));
            }

            // Collision detected

            validade = 1f;
        } else {
            // No collision
            validade = 0f;
        }

        return validade;
    }

    private void configPaint() {
        // Builds every Paint once, with colours from app resources. The centre and dashed paints
        // stroke 10 px dashes with 10 px gaps. Labels are drawn twice at one spot, first
        // paintText2 as a black 2 px outline and then paintText in white on top. Phones and
        // tablets differ only in the text size dimension.
        paint = new Paint();
        paintCenter = new Paint();
        paintDashedLine = new Paint();
        paintText = new Paint();
        paintText2 = new Paint();
        paintActive = new Paint();
        paintCircle = new Paint();
        paintDiagIn = new Paint();
        paintDiagOut = new Paint();
        paintSpaceIn = new Paint();
        paintSpaceOut = new Paint();

        mPath = new Path();
        paintText2 = new Paint();

        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
        paintDiagIn.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
        paintDiagOut.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
        paintActive.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_active_line));
        paintCenter.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
        paintCircle.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_active_line));
        paintCircle.setAntiAlias(true);
        paintSpaceIn.setColor(ContextCompat.getColor(getContext(), R.color.space_between_line_in));
        paintSpaceOut.setColor(ContextCompat.getColor(getContext(), R.color.space_between_line_out));

        paintCenter.setStyle(Paint.Style.STROKE);
        paintCenter.setStrokeWidth(2);
        paintCenter.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paintDashedLine.setStyle(Paint.Style.STROKE);
        paintDashedLine.setStrokeWidth(2);
        paintDashedLine.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paintText.setAntiAlias(true);
        paintText.setColor(Color.WHITE);
        paintText2.setAntiAlias(true);
        paintText2.setColor(Color.BLACK);

        if (Utils.isTablet(getContext())) {
            paintText.setTextSize(getResources().getDimension(R.dimen.paint_text_size_tablet));
            paintText2.setTextSize(getResources().getDimension(R.dimen.paint_text_size_tablet));
            paintText.setStrokeWidth(8);
            paintText2.setStrokeWidth(2);
            paintText2.setStyle(Paint.Style.STROKE);
        } else {
            paintText.setTextSize(getResources().getDimension(R.dimen.paint_text_size));
            paintText2.setTextSize(getResources().getDimension(R.dimen.paint_text_size));
            paintText.setStrokeWidth(8);
            paintText2.setStrokeWidth(2);
            paintText2.setStyle(Paint.Style.STROKE);
        }

        paintDiagIn.setAntiAlias(true);
        paintDiagOut.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);

        paintDiagIn.setStrokeWidth(paintWidth);
        paintDiagOut.setStrokeWidth(paintWidth);
        paintActive.setStrokeWidth(paintWidth);
        paintActive.setAntiAlias(true);

        paintSpaceIn.setStrokeWidth(2);
        paintSpaceOut.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        mCanvas = canvas;
        super.onDraw(mCanvas);

        // Before the left line has ever been shown, a selection other than the left vertical draws
        // nothing.
        if (isFirstTime) {
            if (lineSelected == R.integer.vertical_left) {
                colorPaintActive(true);
                drawLeftLine();
                isFirstTime = false;
                isVisibleLeft = true;
            }
        } else {
            if (lineSelected == R.integer.vertical_left) {
                isVisibleLeft = true;
                checkLineVisibility();
            } else {
                checkLineVisibility();
            }

            // Each later line is shown only when the one before it in the chain is already
            // visible. Selecting the top line while only the verticals are shown leaves
            // isVisibleTop false, so the frame is just redrawn.
            if (lineSelected == R.integer.vertical_right) {
                if (isVisibleLeft) {
                    isVisibleRight = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.horizontal_bottom) {
                if (isVisibleRight) {
                    isVisibleBot = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.horizontal_middle) {
                if (isVisibleBot) {
                    isVisibleMid = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.horizontal_top) {
                if (isVisibleMid) {
                    isVisibleTop = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.diagonal_left_inside) {
                if (isVisibleTop) {
                    isVisibleDLeftLineIn = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.diagonal_left_outside) {
                if (isVisibleDLeftLineIn) {
                    isVisibleDLeftLineOut = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }

            if (lineSelected == R.integer.dashed_line) {
                if (isVisibleDLeftLineOut) {
                    isVisibleDashedLine = true;
                    checkLineVisibility();
                } else {
                    checkLineVisibility();
                }
            }
        }
    }

    private void colorPaintActive(boolean isActive) {
        // Switches the three shared paints between the active colour at width 2 and the normal
        // colour at width 1. Each draw helper calls it immediately before drawing, because the
        // paints are shared across lines. paintDiagOut is left unchanged, and the outer diagonals
        // draw with paintDiagIn.
        if (isActive) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_active_line));
            paintDashedLine.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_active_line));
            paintDiagIn.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_active_line));
            paint.setStrokeWidth(2);
            paintDiagIn.setStrokeWidth(2);

        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
            paintDashedLine.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
            paintDiagIn.setColor(ContextCompat.getColor(getContext(), R.color.color_symmetry_line));
            paint.setStrokeWidth(1);
            paintDiagIn.setStrokeWidth(1);
        }
    }

    //Check visibility and draw line if visible is true or false
    private void checkLineVisibility() {
        // The blocks are cumulative, so lower lines are drawn several times per frame with
        // identical results. Order inside a block matters: drawTopLine updates the top-to-vertical
        // points that the inner diagonals use, and each inner diagonal sets the top point that its
        // outer diagonal starts its gap line from.
        if (isVisibleLeft) {
            drawLeftLine();
        }

        if (isVisibleRight) {
            drawLeftLine();
            drawRightLine();
        }

        if (isVisibleBot) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
        } else if (isVisibleRight) {
            drawLeftLine();
            drawRightLine();
        }

        if (isVisibleMid) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
        } else if (isVisibleBot) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
        }

        if (isVisibleTop) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
        } else if (isVisibleMid) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
        }

        if (isVisibleDLeftLineIn) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
            drawDiagLeftLineIn();
            drawDiagRightLineIn();
        } else if (isVisibleTop) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
        }


        if (isVisibleDLeftLineOut) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
            drawDiagLeftLineIn();
            drawDiagRightLineIn();
            drawDiagLeftLineOut();
            drawDiagRightLineOut();
        } else if (isVisibleDLeftLineIn) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
            drawDiagLeftLineIn();
            drawDiagRightLineIn();
        }

        if (isVisibleDashedLine) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
            drawDiagLeftLineIn();
            drawDiagRightLineIn();
            drawDiagLeftLineOut();
            drawDiagRightLineOut();
            drawDashedLine();
        } else if (isVisibleDLeftLineOut) {
            drawLeftLine();
            drawRightLine();
            drawBotLine();
            drawMidLine();
            drawTopLine();
            drawDiagLeftLineIn();
            drawDiagRightLineIn();
            drawDiagLeftLineOut();
            drawDiagRightLineOut();
        }
    }

    private void drawLeftLine() {
        // Highlights the line and its toolbar button when it is the selection, and clears the
        // button background otherwise. The button is looked up from the root view on every draw,
        // so the layout must contain btn_left_line or the call on the null result throws.
        if (lineSelected == R.integer.vertical_left) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_left_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_left_line).setBackground(null);
        }

        mCanvas.drawLine(pALeftVerticalLine.x, pALeftVerticalLine.y, pBLeftVerticalLine.x, pBLeftVerticalLine.y, paint); //Draw Left Vertical Line

    }

    private void drawRightLine() {
        if (lineSelected == R.integer.vertical_right) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_right_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_right_line).setBackground(null);
        }

        mCanvas.drawLine(pARightVerticalLine.x, pARightVerticalLine.y, pBRightVerticalLine.x, pBRightVerticalLine.y, paint);//Draw Right Vertical line

        // The centre line is drawn at left x + center from pACenterLine.y down to the height; only
        // the y of the centre points is used here.
        center = (pARightVerticalLine.x - pBLeftVerticalLine.x) / 2;
        mPath.reset();
        mPath.moveTo(pALeftVerticalLine.x + center, pACenterLine.y);//Draw Center line
        mPath.lineTo(pBLeftVerticalLine.x + center, height);
        mCanvas.drawPath(mPath, paintCenter);
    }

    private void drawBotLine() {
        if (lineSelected == R.integer.horizontal_bottom) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_base_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_base_line).setBackground(null);
        }

        // Drawn to the current width rather than to the B point's x, so it spans the view after a
        // resize.
        mCanvas.drawLine(pAHorizBotLine.x, pAHorizBotLine.y, width, pBHorizBotLine.y, paint);//Draw Bot Horizontal Line
    }

    private void drawMidLine() {

        if (lineSelected == R.integer.horizontal_middle) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_middle_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_middle_line).setBackground(null);
        }

        //Draw Middle Horizontal Line
        mCanvas.drawLine(pAHorizMidLine.x, pAHorizMidLine.y, width, pBHorizMidLine.y, paint);
    }

    private void drawTopLine() {
        if (lineSelected == R.integer.horizontal_top) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_top_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_top_line).setBackground(null);
        }

        // After the line, marks where it crosses each vertical and stores those points for the
        // inner diagonal gap lines.
        mCanvas.drawLine(pAHorizTopLine.x, pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y, paint);
        drawCircleTopToLeftVert(segmentHorizTop, segLeftVertical);
        drawCircleTopToRightVert(segmentHorizTop, segRightVertical);
    }

    private void drawDiagLeftLineIn() {
        // Draws the inner left diagonal and finds where it meets the left vertical and the top
        // line. It draws the top-line gap from the vertical crossing to the diagonal crossing with
        // paintSpaceIn, marks both ends, and labels the gap length. pointIntersectTopToLeft must
        // come from an earlier drawTopLine in the same pass.
        if (lineSelected == R.integer.diagonal_left_inside) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_diag_line_in).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_diag_line_in).setBackground(null);
        }


        mCanvas.drawLine(pADiagLeftLine.x, pADiagLeftLine.y, pBDiagLeftLine.x, pBDiagLeftLine.y, paintDiagIn);

        pointInterDiagBotLeft = Geometry.getIntersectPoint(pADiagLeftLine.x, pADiagLeftLine.y, pBDiagLeftLine.x, pBDiagLeftLine.y,
                pALeftVerticalLine.x, pALeftVerticalLine.y, pBLeftVerticalLine.x, pBLeftVerticalLine.y);
        pInterDiagTopInLeft = Geometry.getIntersectPoint(pADiagLeftLine.x, pADiagLeftLine.y, pBDiagLeftLine.x, pBDiagLeftLine.y,
                pAHorizTopLine.x, pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y);

        mCanvas.drawLine(pointIntersectTopToLeft.x, pointIntersectTopToLeft.y, pInterDiagTopInLeft.x, pInterDiagTopInLeft.y, paintSpaceIn);

        mCanvas.drawCircle(pointInterDiagBotLeft.x, pointInterDiagBotLeft.y, 5, paintCircle);
        mCanvas.drawCircle(pInterDiagTopInLeft.x, pInterDiagTopInLeft.y, 5, paintCircle);

        // Redrawn after the gap line so the vertical-crossing circle sits on top of it.
        drawCircleTopToLeftVert(segmentHorizTop, segLeftVertical);

        drawTextDimensionIn(pointIntersectTopToLeft, pInterDiagTopInLeft, LEFT_LINE);
    }

    private void drawDiagRightLineIn() {
        // Both sides' inner diagonals share the diagonal_left_inside selection and the
        // btn_diag_line_in button.
        if (lineSelected == R.integer.diagonal_left_inside) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_diag_line_in).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_diag_line_in).setBackground(null);
        }
        mCanvas.drawLine(pADiagRightLine.x, pADiagRightLine.y, pBDiagRightLine.x, pBDiagRightLine.y, paintDiagIn);

        pointInterDiagBotRight = Geometry.getIntersectPoint(pADiagRightLine.x, pADiagRightLine.y, pBDiagRightLine.x, pBDiagRightLine.y,
                pARightVerticalLine.x, pARightVerticalLine.y, pBRightVerticalLine.x, pBRightVerticalLine.y);
        pInterDiagTopInRight = Geometry.getIntersectPoint(pADiagRightLine.x, pADiagRightLine.y, pBDiagRightLine.x, pBDiagRightLine.y,
                pAHorizTopLine.x, pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y);

        mCanvas.drawLine(pointIntersectTopToRight.x, pointIntersectTopToRight.y, pInterDiagTopInRight.x, pInterDiagTopInRight.y, paintSpaceIn);

        mCanvas.drawCircle(pointInterDiagBotRight.x, pointInterDiagBotRight.y, 5, paintCircle);
        mCanvas.drawCircle(pInterDiagTopInRight.x, pInterDiagTopInRight.y, 5, paintCircle);

        drawCircleTopToRightVert(segmentHorizTop, segRightVertical);

        drawTextDimensionIn(pointIntersectTopToRight, pInterDiagTopInRight, RIGHT_LINE);
    }

    private void drawDiagLeftLineOut() {
        // Same steps as the inner diagonal, but the gap runs from the inner diagonal's top
        // crossing to the outer one's, so drawDiagLeftLineIn must run earlier in the pass.
        if (lineSelected == R.integer.diagonal_left_outside) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_diag_line_out).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_diag_line_out).setBackground(null);
        }
        mCanvas.drawLine(pADiagLeftOutLine.x, pADiagLeftOutLine.y, pBDiagLeftOutLine.x, pBDiagLeftOutLine.y, paintDiagIn);

        pointInterDiagBotLeft = Geometry.getIntersectPoint(pADiagLeftOutLine.x, pADiagLeftOutLine.y, pBDiagLeftOutLine.x, pBDiagLeftOutLine.y,
                pALeftVerticalLine.x, pALeftVerticalLine.y, pBLeftVerticalLine.x, pBLeftVerticalLine.y);
        pInterDiagTopOutLeft = Geometry.getIntersectPoint(pADiagLeftOutLine.x, pADiagLeftOutLine.y, pBDiagLeftOutLine.x, pBDiagLeftOutLine.y,
                pAHorizTopLine.x, pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y);

        mCanvas.drawLine(pInterDiagTopInLeft.x, pInterDiagTopInLeft.y, pInterDiagTopOutLeft.x, pInterDiagTopOutLeft.y, paintSpaceOut);

        mCanvas.drawCircle(pointInterDiagBotLeft.x, pointInterDiagBotLeft.y, 5, paintCircle);
        mCanvas.drawCircle(pInterDiagTopOutLeft.x, pInterDiagTopOutLeft.y, 5, paintCircle);
        drawTextDimensionOut(pInterDiagTopInLeft, pInterDiagTopOutLeft, LEFT_LINE);
    }

    private void drawDiagRightLineOut() {
        // Also shares the diagonal_left_outside selection and the btn_diag_line_out button with
        // the left side.
        if (lineSelected == R.integer.diagonal_left_outside) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_diag_line_out).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_diag_line_out).setBackground(null);
        }
        mCanvas.drawLine(pADiagRightOutLine.x, pADiagRightOutLine.y, pBDiagRightOutLine.x, pBDiagRightOutLine.y, paintDiagIn); //Draw Diagonal Right Out Line

        pointInterDiagBotRight = Geometry.getIntersectPoint(pADiagRightOutLine.x, pADiagRightOutLine.y, pBDiagRightOutLine.x, pBDiagRightOutLine.y,
                pARightVerticalLine.x, pARightVerticalLine.y, pBRightVerticalLine.x, pBRightVerticalLine.y);
        pInterDiagTopOutRight = Geometry.getIntersectPoint(pADiagRightOutLine.x, pADiagRightOutLine.y, pBDiagRightOutLine.x, pBDiagRightOutLine.y,
                pAHorizTopLine.x, pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y);

        mCanvas.drawLine(pInterDiagTopInRight.x, pInterDiagTopInRight.y, pInterDiagTopOutRight.x, pInterDiagTopOutRight.y, paintSpaceOut);

        mCanvas.drawCircle(pointInterDiagBotRight.x, pointInterDiagBotRight.y, 5, paintCircle);
        mCanvas.drawCircle(pInterDiagTopOutRight.x, pInterDiagTopOutRight.y, 5, paintCircle);
        drawTextDimensionOut(pInterDiagTopInRight, pInterDiagTopOutRight, RIGHT_LINE);
    }

    private void drawDashedLine() {
        // Draws two full-height dashed verticals, only while the outer diagonals are visible.
        if (lineSelected == R.integer.dashed_line) {
            colorPaintActive(true);
            getRootView().findViewById(R.id.btn_dashed_line).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_selected));
        } else {
            colorPaintActive(false);
            getRootView().findViewById(R.id.btn_dashed_line).setBackground(null);
        }

        if (isVisibleDLeftLineOut) {
            // The first visible call points the markers at the outer diagonals' current
            // top-crossing Point objects; this is a reference assignment, not a copy. The common
            // block below then draws them again at the same x.
            if (!firstDraw) {
                firstDraw = true;

                mPath.reset();
                mPath.moveTo(pInterDiagTopOutLeft.x, 0);
                mPath.lineTo(pInterDiagTopOutLeft.x, height);
                mCanvas.drawPath(mPath, paintDashedLine);
                pDashedLineLeft = pInterDiagTopOutLeft;

                mPath.reset();
                mPath.moveTo(pInterDiagTopOutRight.x, 0);
                mPath.lineTo(pInterDiagTopOutRight.x, height);
                mCanvas.drawPath(mPath, paintDashedLine);
                pDashedLineRight = pInterDiagTopOutRight;
            }

            // From then on, the markers are drawn at whatever x onTouchEvent gave them.
            mPath.reset();
            mPath.moveTo(pDashedLineLeft.x, 0);
            mPath.lineTo(pDashedLineLeft.x, height);
            mCanvas.drawPath(mPath, paintDashedLine);

            mPath.reset();
            mPath.moveTo(pDashedLineRight.x, 0);
            mPath.lineTo(pDashedLineRight.x, height);
            mCanvas.drawPath(mPath, paintDashedLine);

        }
    }

    private void drawCircle(LineSegment firstSegment, LineSegment secondSegment) {
        // Stores the crossing of the two segments as returned by Geometry.getIntersection and
        // marks it with a 5 px circle.
        pointIntersect = Geometry.getIntersection(firstSegment, secondSegment);
        mCanvas.drawCircle(pointIntersect.x, pointIntersect.y, 5, paintCircle);
        Log.d("DRAW_CIRCLE", "Intersect: " + pointIntersect);
    }

    private void drawCircleTopToLeftVert(LineSegment firstSegment, LineSegment secondSegment) {
        // Keeps the top-to-left-vertical crossing for drawDiagLeftLineIn and drawTopLine.
        pointIntersectTopToLeft = Geometry.getIntersection(firstSegment, secondSegment);
        mCanvas.drawCircle(pointIntersectTopToLeft.x, pointIntersectTopToLeft.y, 5, paintCircle);
        Log.d("DRAW_CIRCLE", "Intersect: " + pointIntersectTopToLeft);
    }

    private void drawCircleTopToRightVert(LineSegment firstSegment, LineSegment secondSegment) {
        pointIntersectTopToRight = Geometry.getIntersection(firstSegment, secondSegment);
        mCanvas.drawCircle(pointIntersectTopToRight.x, pointIntersectTopToRight.y, 5, paintCircle);
        Log.d("DRAW_CIRCLE", "Intersect: " + pointIntersectTopToRight);
    }

    private void drawCircleDiagonalTop(LineSegment firstSegment, LineSegment secondSegment) {
        // Works from the left inner diagonal and top line fields. getIntersectPoint updates
        // pInterDiagTopInLeft only when they cross, so on a miss the circle is drawn at the
        // previous value.
        getIntersectPoint(pADiagLeftLine.x, pADiagLeftLine.y, pBDiagLeftLine.x, pBDiagLeftLine.y, pAHorizTopLine.x,
                pAHorizTopLine.y, pBHorizTopLine.x, pBHorizTopLine.y, LEFT_LINE);
        mCanvas.drawCircle(pInterDiagTopInLeft.x, pInterDiagTopInLeft.y, 5, paintCircle);

        Log.d("DRAW_CIRCLE", "Intersect Diagonal: " + pInterDiagTopInLeft);

    }

    private void getPoints() {
        // Order is required: middle derives from bottom, top from middle, the diagonals from the
        // top's y and the verticals' x, and the outer diagonals from the inner ones. Width 1280,
        // height 720 and heightLineVertical 624 give verticals at x 426 and 854, horizontals at y
        // 240, 210 and 180, inner diagonal tops at x 320 and 960, and outer tops at x 240 and
        // 1040.
        getPointVerticalLeft();
        getPointVerticalRight();
        getPointHorizontalBot();
        getPointHorizontalMid();
        getPointHorizontalTop();
        getPointDiagLeftAndRight();
        getPointDiagOutLeftAndRight();
    }

    private void getPointDiagOutLeftAndRight() {
        // The outer diagonals start 80 px outside the inner ones on the top line and end at the
        // same point on each vertical.
        pADiagLeftOutLine.x = pADiagLeftLine.x - 80;
        pADiagLeftOutLine.y = pAHorizTopLine.y;
        pBDiagLeftOutLine.x = pBLeftVerticalLine.x;
        pBDiagLeftOutLine.y = heightLineVertical;

        pADiagRightOutLine.x = pADiagRightLine.x + 80;
        pADiagRightOutLine.y = pAHorizTopLine.y;
        pBDiagRightOutLine.x = pBRightVerticalLine.x;
        pBDiagRightOutLine.y = heightLineVertical;
    }

    private void getPointDiagLeftAndRight() {
        // Inner tops sit a quarter of the width in from each edge, and bottoms sit where each
        // vertical meets heightLineVertical.
        pADiagLeftLine.x = width / 4;
        pADiagLeftLine.y = pAHorizTopLine.y;
        pBDiagLeftLine.x = pBLeftVerticalLine.x;
        pBDiagLeftLine.y = heightLineVertical;

        pADiagRightLine.x = width - (width / 4);
        pADiagRightLine.y = pAHorizTopLine.y;
        pBDiagRightLine.x = pBRightVerticalLine.x;
        pBDiagRightLine.y = heightLineVertical;
    }

    private void getPointHorizontalTop() {
        pAHorizTopLine.x = 0;
        // Each horizontal sits 30 px above the one below it.
        pAHorizTopLine.y = pAHorizMidLine.y - 30;
        pBHorizTopLine.x = width;
        pBHorizTopLine.y = pBHorizMidLine.y - 30;
    }

    private void getPointHorizontalMid() {
        pAHorizMidLine.x = 0;
        pAHorizMidLine.y = pAHorizBotLine.y - 30;
        // Uses getWidth(), the laid-out width, where the other helpers use the measured width
        // field.
        pBHorizMidLine.x = getWidth();
        pBHorizMidLine.y = pBHorizBotLine.y - 30;
    }

    private void getPointHorizontalBot() {
        pAHorizBotLine.x = 0;
        // The bottom line starts a third of the way down the view.
        pAHorizBotLine.y = height / 3;
        pBHorizBotLine.x = getWidth();
        pBHorizBotLine.y = height / 3;
    }

    private void getPointVerticalRight() {
        // Mirrors the left vertical: width - width / 3, which is 854 for a width of 1280.
        pARightVerticalLine.x = width - (width / 3);
        pARightVerticalLine.y = 0;
        pBRightVerticalLine.x = width - (width / 3);
        pBRightVerticalLine.y = height;

        // center is 0 until drawRightLine first computes it; the drawn centre line takes its x
        // from drawRightLine, not from these points.
        pACenterLine.x = center;
        pACenterLine.y = 0;
        pBCenterLine.x = center;
        pBCenterLine.y = height;

    }

    private void getPointVerticalLeft() {

        pALeftVerticalLine.x = width / 3;
        pALeftVerticalLine.y = 0;
        pBLeftVerticalLine.x = width / 3;
        pBLeftVerticalLine.y = height;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {

        super.setOnTouchListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int LINE_LIMIT = 200;
        int action = event.getAction();
        //touch points
        Point downPoint = new Point();
        Point movePoint = new Point();

        //After a limit is reached, ignore events until the finger is lifted or the gesture cancelled
        if (limit && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = (int) event.getX();
                downPoint.y = (int) event.getY();

                // Hit tests only arm isActive; which line counts is decided by lineSelected, and
                // the on-line tolerance belongs to Geometry.isPointOnLine.
                if (Geometry.isPointOnLine(pALeftVerticalLine, pBLeftVerticalLine, downPoint) && lineSelected == R.integer.vertical_left) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_V_LEFT");
                    isActive = true;
                }

                if (Geometry.isPointOnLine(pARightVerticalLine, pBRightVerticalLine, downPoint) && lineSelected == R.integer.vertical_right) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_V_RIGHT");
                    isActive = true;
                }

                if (Geometry.isPointOnLine(pAHorizBotLine, pBHorizBotLine, downPoint) && lineSelected == R.integer.horizontal_bottom) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_H_BOT");
                    isActive = true;
                }

                if (Geometry.isPointOnLine(pAHorizMidLine, pBHorizMidLine, downPoint) && lineSelected == R.integer.horizontal_middle) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_H_BOT");
                    isActive = true;
                }

                if (Geometry.isPointOnLine(pAHorizTopLine, pBHorizTopLine, downPoint) && lineSelected == R.integer.horizontal_top) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_H_BOT");
                    isActive = true;
                }

                // Diagonal hits use the bottom and top intersection points found by the last draw,
                // not the stored endpoints.
                if (Geometry.isDiagonalPointOnLine(pointInterDiagBotRight, pInterDiagTopInRight, downPoint) && lineSelected == R.integer.diagonal_left_inside) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_DIAG_RIGHT_IN");
                    isActive = true;
                }

                if (Geometry.isDiagonalPointOnLine(pointInterDiagBotLeft, pInterDiagTopInLeft, downPoint) && lineSelected == R.integer.diagonal_left_inside) {
                    Log.d("TAG", "onTouch(): ACTION_DOWN_DIAG_LEFT_IN");
                    isActive = true;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                movePoint.x = (int) event.getX() - downPoint.x;
                movePoint.y = (int) event.getY() - downPoint.y;

                // A vertical or horizontal move needs the finger still on the line by Geometry's
                // test, isActive from the down event, and the matching selection.
                if (Geometry.isPointOnLine(pALeftVerticalLine, pBLeftVerticalLine, movePoint) && isActive && lineSelected == R.integer.vertical_left) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_V_LEFT");

                    // With the inner diagonal visible, the vertical also has to stay right of the
                    // diagonal's top x plus 5. With the diagonal top at 300 and the finger at 308,
                    // the vertical moves to 308 and the diagonal top is pushed to 298. An outer
                    // top at 290 is pushed to 288.
                    if (isVisibleDLeftLineIn) {
                        // With the inner diagonal visible, the left vertical stays between 30 px
                        // and width / 2 - 5 px and must stay right of the diagonal's top x + 5.
                        // Close to the diagonal, the diagonal is put 10 px left of the vertical
                        // (and, if needed, the outer one 10 px left of it) to keep a gap.
                        if (movePoint.x > VERTICAL_IN_LIMIT && movePoint.x < (getWidth() / 2) - VERTICAL_LIMIT && movePoint.x > pADiagLeftLine.x + HORIZONTAL_IN_LIMIT - 15) {

                            if (movePoint.x <= pADiagLeftLine.x + HORIZONTAL_IN_LIMIT - 10) {
                                // center and the centre points take the spacing before the move;
                                // drawRightLine recomputes center from the new positions on the
                                // next draw.
                                center = (pALeftVerticalLine.x - pARightVerticalLine.x) / 2;
                                pACenterLine.x = center;
                                pBCenterLine.x = center;

                                pALeftVerticalLine.x = movePoint.x;
                                pBLeftVerticalLine.x = movePoint.x;

                                // The bottom ends of both left diagonals ride along with the
                                // vertical so they stay attached to it.
                                pBDiagLeftLine.x = movePoint.x;
                                pBDiagLeftOutLine.x = movePoint.x;

                                pADiagLeftLine.x = pALeftVerticalLine.x - HORIZONTAL_IN_LIMIT + 10;

                                if (movePoint.x <= pADiagLeftOutLine.x + HORIZONTAL_IN_LIMIT) {
                                    pADiagLeftOutLine.x = pADiagLeftLine.x - HORIZONTAL_IN_LIMIT + 10;
                                }

                                invalidate();
                            } else {
                                center = (pALeftVerticalLine.x - pARightVerticalLine.x) / 2;
                                pACenterLine.x = center;
                                pBCenterLine.x = center;

                                pALeftVerticalLine.x = movePoint.x;
                                pBLeftVerticalLine.x = movePoint.x;

                                pBDiagLeftLine.x = movePoint.x;
                                pBDiagLeftOutLine.x = movePoint.x;

                                invalidate();
                            }

                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }

                    } else {
                        // With no inner diagonal shown, the hidden diagonal tops follow the
                        // vertical at 10 and 20 px to its left: a finger at 400 puts them at 390
                        // and 380.
                        if (movePoint.x > VERTICAL_IN_LIMIT && movePoint.x < (getWidth() / 2) - VERTICAL_LIMIT) {
                            center = (pALeftVerticalLine.x - pARightVerticalLine.x) / 2;
                            pACenterLine.x = center;
                            pBCenterLine.x = center;

                            pALeftVerticalLine.x = movePoint.x;
                            pBLeftVerticalLine.x = movePoint.x;

                            pBDiagLeftLine.x = movePoint.x;
                            pBDiagLeftOutLine.x = movePoint.x;

                            pADiagLeftLine.x = pALeftVerticalLine.x - 10;
                            pADiagLeftOutLine.x = pALeftVerticalLine.x - 20;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }
                }

                if (Geometry.isPointOnLine(pARightVerticalLine, pBRightVerticalLine, movePoint) && isActive && lineSelected == R.integer.vertical_right) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_V_RIGHT");

                    if (isVisibleDLeftLineIn) {
                        // Mirror of the left rules: between width / 2 + 5 and width - 30, and left
                        // of the inner diagonal's top x minus 5. Within 10 px of that top, the
                        // diagonal is pushed to finger x + 10, and the outer one to 10 px beyond
                        // it when the finger is within 20 px of it.
                        if (movePoint.x > (getWidth() / 2) + VERTICAL_LIMIT && movePoint.x < getWidth() - VERTICAL_IN_LIMIT && movePoint.x < pADiagRightLine.x - VERTICAL_LIMIT) {
                            if (movePoint.x >= pADiagRightLine.x - HORIZONTAL_IN_LIMIT + 10) {
                                center = (pARightVerticalLine.x - pALeftVerticalLine.x) / 2;
                                pACenterLine.x = center;
                                pBCenterLine.x = center;

                                pARightVerticalLine.x = movePoint.x;
                                pBRightVerticalLine.x = movePoint.x;

                                pBDiagRightLine.x = movePoint.x;
                                pBDiagRightOutLine.x = movePoint.x;

                                pADiagRightLine.x = pARightVerticalLine.x + HORIZONTAL_IN_LIMIT - 10;
                                if (movePoint.x >= pADiagRightOutLine.x - HORIZONTAL_IN_LIMIT) {
                                    pADiagRightOutLine.x = pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10;
                                }
                                invalidate();
                            } else {
                                center = (pALeftVerticalLine.x - pARightVerticalLine.x) / 2;
                                pACenterLine.x = center;
                                pBCenterLine.x = center;

                                pARightVerticalLine.x = movePoint.x;
                                pBRightVerticalLine.x = movePoint.x;

                                pBDiagRightLine.x = movePoint.x;
                                pBDiagRightOutLine.x = movePoint.x;

                                invalidate();
                            }
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    } else {
                        // With no inner diagonal shown, the hidden diagonal tops follow at 10 and
                        // 20 px to the right of the vertical.
                        if (movePoint.x > (getWidth() / 2) + VERTICAL_LIMIT && movePoint.x < getWidth() - VERTICAL_IN_LIMIT) {
                            center = (pARightVerticalLine.x - pALeftVerticalLine.x) / 2;
                            pACenterLine.x = center;
                            pBCenterLine.x = center;

                            pARightVerticalLine.x = movePoint.x;
                            pBRightVerticalLine.x = movePoint.x;

                            pBDiagRightLine.x = movePoint.x;
                            pBDiagRightOutLine.x = movePoint.x;
                            pADiagRightLine.x = pARightVerticalLine.x + 10;
                            pADiagRightOutLine.x = pARightVerticalLine.x + 20;
                            invalidate();

                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }
                }

                if (Geometry.isPointOnLine(pAHorizBotLine, pBHorizBotLine, movePoint) && isActive && lineSelected == R.integer.horizontal_bottom) {

                    Log.d("TAG", "onTouch(): ACTION_MOVE_H_BOT");
                    // With the middle line shown, only the bottom line moves, and it stays at
                    // least 10 px below the middle line and 10 px above heightLineVertical.
                    if (isVisibleMid) {
                        if (movePoint.y < heightLineVertical - HORIZONTAL_LIMIT && movePoint.y >= pAHorizMidLine.y + HORIZONTAL_LIMIT) {
                            pAHorizBotLine.y = movePoint.y;
                            pBHorizBotLine.y = movePoint.y;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    } else {
                        // Otherwise the middle and top lines follow at 10 px steps above it and
                        // every diagonal top follows the top line: a finger at y 300 gives middle
                        // 290, top 280 and diagonal tops at y 280.
                        if (movePoint.y < heightLineVertical - HORIZONTAL_LIMIT && movePoint.y > HORIZONTAL_LIMIT) {
                            pAHorizBotLine.y = movePoint.y;
                            pBHorizBotLine.y = movePoint.y;

                            pAHorizMidLine.y = pAHorizBotLine.y - HORIZONTAL_LIMIT;
                            pBHorizMidLine.y = pAHorizBotLine.y - HORIZONTAL_LIMIT;

                            pAHorizTopLine.y = pAHorizMidLine.y - HORIZONTAL_LIMIT;
                            pBHorizTopLine.y = pBHorizMidLine.y - HORIZONTAL_LIMIT;

                            pADiagLeftLine.y = pAHorizTopLine.y;
                            pADiagRightLine.y = pAHorizTopLine.y;

                            pADiagLeftOutLine.y = pAHorizTopLine.y;
                            pADiagRightOutLine.y = pAHorizTopLine.y;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }
                }

                if (Geometry.isPointOnLine(pAHorizMidLine, pBHorizMidLine, movePoint) && isActive && lineSelected == R.integer.horizontal_middle) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_H_MID");
                    // With the top line shown, the middle line stays at least 10 px from both
                    // neighbours; otherwise it drags the top line and the diagonal tops along 10
                    // px above it.
                    if (isVisibleTop) {
                        if (movePoint.y >= pAHorizTopLine.y + HORIZONTAL_LIMIT && movePoint.y <= pAHorizBotLine.y - HORIZONTAL_LIMIT) {
                            pAHorizMidLine.y = movePoint.y;
                            pBHorizMidLine.y = movePoint.y;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    } else {
                        if (movePoint.y >= HORIZONTAL_LIMIT && movePoint.y <= pAHorizBotLine.y - HORIZONTAL_LIMIT) {
                            pAHorizMidLine.y = movePoint.y;
                            pBHorizMidLine.y = movePoint.y;

                            pAHorizTopLine.y = pAHorizMidLine.y - HORIZONTAL_LIMIT;
                            pBHorizTopLine.y = pBHorizMidLine.y - HORIZONTAL_LIMIT;

                            pADiagLeftLine.y = pAHorizTopLine.y;
                            pADiagRightLine.y = pAHorizTopLine.y;

                            pADiagLeftOutLine.y = pAHorizTopLine.y;
                            pADiagRightOutLine.y = pAHorizTopLine.y;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }
                }

                if (Geometry.isPointOnLine(pAHorizTopLine, pBHorizTopLine, movePoint) && isActive && lineSelected == R.integer.horizontal_top) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_H_TOP");
                    // The top line stays between y 10 and 10 px above the middle line, and all
                    // four diagonal tops follow its y.
                    if (movePoint.y > HORIZONTAL_LIMIT && movePoint.y <= pAHorizMidLine.y - HORIZONTAL_LIMIT) {
                        pAHorizTopLine.y = movePoint.y;
                        pBHorizTopLine.y = movePoint.y;

                        pADiagLeftLine.y = pAHorizTopLine.y;
                        pADiagRightLine.y = pAHorizTopLine.y;
                        pADiagLeftOutLine.y = movePoint.y;
                        pADiagRightOutLine.y = movePoint.y;
                        invalidate();
                    } else {
                        Log.d("TAG", "Limite da view atingido");
                        limit = true;
                    }

                }

                // Diagonals are picked by distance: the finger must be within 200 px of the
                // segment between the diagonal's vertical and top intersections, and isActive is
                // not needed.
                if (Geometry.shortestDistance(pointInterDiagBotLeft.x, pointInterDiagBotLeft.y, pInterDiagTopInLeft.x,
                        pInterDiagTopInLeft.y, movePoint.x, movePoint.y) <= LINE_LIMIT && isVisibleDLeftLineIn && lineSelected == R.integer.diagonal_left_inside) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DIAG_LEFT_IN");
                    if (isVisibleDLeftLineOut) {
                        // With the outer diagonal shown, the inner top stays above x 20, at least
                        // 5 px right of the outer top, and 10 px left of the vertical. Within 10
                        // px of the outer top, the outer one is pushed to finger x - 10.
                        if (movePoint.x > VERTICAL_IN_LIMIT - 10 && movePoint.x > pADiagLeftOutLine.x + HORIZONTAL_IN_LIMIT - 15 && movePoint.x < (pALeftVerticalLine.x - HORIZONTAL_LIMIT)) {

                            if (movePoint.x <= pADiagLeftOutLine.x + HORIZONTAL_IN_LIMIT - 10) {
                                pADiagLeftLine.x = movePoint.x;
                                pADiagLeftOutLine.x = pADiagLeftLine.x - HORIZONTAL_IN_LIMIT + 10;
                                invalidate();
                            } else {
                                pADiagLeftLine.x = movePoint.x;
                                invalidate();
                            }

                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }

                    } else {
                        // With no outer diagonal shown, the inner top ranges from x 10 to 10 px
                        // left of the vertical, and the hidden outer top follows 10 px to its
                        // left.
                        if (movePoint.x > 10 && movePoint.x < (pALeftVerticalLine.x - HORIZONTAL_LIMIT)) {
                            pADiagLeftLine.x = movePoint.x;
                            pADiagLeftOutLine.x = pADiagLeftLine.x - 10;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }
                }

                if (Geometry.shortestDistance(pointInterDiagBotRight.x, pointInterDiagBotRight.y, pInterDiagTopInRight.x, pInterDiagTopInRight.y, movePoint.x, movePoint.y) <= LINE_LIMIT
                        && isVisibleDLeftLineIn && lineSelected == R.integer.diagonal_left_inside) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DIAG_RIGHT_IN");
                    if (isVisibleDLeftLineOut) {
                        // Right mirror: the top stays right of the vertical plus 10, left of width
                        // - 20, and left of the outer top plus 5. Within 10 px of the outer top,
                        // the outer one is pushed to finger x + 10.
                        if (movePoint.x < width - VERTICAL_IN_LIMIT + 10 && movePoint.x < pADiagRightOutLine.x - HORIZONTAL_IN_LIMIT + 15 && movePoint.x > (pARightVerticalLine.x + HORIZONTAL_LIMIT)) {
                            if (movePoint.x >= pADiagRightOutLine.x - HORIZONTAL_LIMIT) {
                                pADiagRightLine.x = movePoint.x;
                                pADiagRightOutLine.x = pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10;
                                invalidate();
                            } else {
                                pADiagRightLine.x = movePoint.x;
                                invalidate();
                            }

                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    } else {
                        // With no outer diagonal shown, the hidden outer top follows 10 px to the
                        // right of the inner one.
                        if (movePoint.x < width - 10 && movePoint.x > (pARightVerticalLine.x + HORIZONTAL_LIMIT)) {
                            pADiagRightLine.x = movePoint.x;
                            pADiagRightOutLine.x = pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10;
                            invalidate();
                        } else {
                            Log.d("TAG", "Limite da view atingido");
                            limit = true;
                        }
                    }

                }

                if (Geometry.shortestDistance(pointInterDiagBotLeft.x, pointInterDiagBotLeft.y, pInterDiagTopOutLeft.x,
                        pInterDiagTopOutLeft.y, movePoint.x, movePoint.y) <= LINE_LIMIT
                        && isVisibleDLeftLineOut && lineSelected == R.integer.diagonal_left_outside) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DIAG_LEFT_IN");

                    // The outer left top stays above x 10, more than 10 px left of the inner top,
                    // and more than 30 px left of the vertical.
                    if (movePoint.x > 10 && movePoint.x < (pADiagLeftLine.x - HORIZONTAL_IN_LIMIT + 10) && movePoint.x < (pALeftVerticalLine.x - VERTICAL_IN_LIMIT)) {
                        if (movePoint.x >= pADiagLeftLine.x - HORIZONTAL_IN_LIMIT + 10) {
                            pADiagLeftOutLine.x = movePoint.x;
                            pADiagLeftLine.x = pADiagLeftOutLine.x + HORIZONTAL_IN_LIMIT - 10;
                            invalidate();
                        } else {
                            pADiagLeftOutLine.x = movePoint.x;
                            invalidate();
                        }

                    } else {
                        Log.d("TAG", "Limite da view atingido");
                        limit = true;
                    }

                }

                if (Geometry.shortestDistance(pointInterDiagBotRight.x, pointInterDiagBotRight.y, pInterDiagTopOutRight.x,
                        pInterDiagTopOutRight.y, movePoint.x, movePoint.y) <= LINE_LIMIT
                        && isVisibleDLeftLineOut && lineSelected == R.integer.diagonal_left_outside) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DIAG_RIGHT_IN");

                    // The outer right top stays below width - 10, more than 10 px right of the
                    // inner top, and more than 30 px right of the vertical.
                    if (movePoint.x < width - 10 && movePoint.x > (pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10) && movePoint.x > (pARightVerticalLine.x + VERTICAL_IN_LIMIT)) {
                        if (movePoint.x <= pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10) {
                            pADiagRightOutLine.x = movePoint.x;
                            pADiagRightLine.x = pADiagRightOutLine.x - HORIZONTAL_IN_LIMIT + 10;
                            invalidate();
                        }else {
                            pADiagRightOutLine.x = movePoint.x;
                            invalidate();
                        }

                    } else {
                        Log.d("TAG", "Limite da view atingido");
                        limit = true;
                    }
                }

                // Dashed markers use a wider 400 px reach measured from the outer diagonal
                // segment, and only their x changes. The right marker stays below width - 10 and
                // more than 10 px right of the inner diagonal's top.
                if (Geometry.shortestDistance(pointInterDiagBotRight.x, pointInterDiagBotRight.y, pInterDiagTopOutRight.x,
                        pInterDiagTopOutRight.y, movePoint.x, movePoint.y) <= 400
                        && lineSelected == R.integer.dashed_line) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DASHED_RIGHT");

                    if (movePoint.x < width - 10 && movePoint.x > (pADiagRightLine.x + HORIZONTAL_IN_LIMIT - 10)) {
                        pDashedLineRight.x = movePoint.x;
                        invalidate();

                    } else {
                        Log.d("TAG", "Limite da view atingido");
                        limit = true;
                        invalidate();
                    }
                }

                if (Geometry.shortestDistance(pointInterDiagBotLeft.x, pointInterDiagBotLeft.y, pInterDiagTopOutLeft.x,
                        pInterDiagTopOutLeft.y, movePoint.x, movePoint.y) <= 400
                        && lineSelected == R.integer.dashed_line) {
                    Log.d("TAG", "onTouch(): ACTION_MOVE_DASHED_LEFT");

                    // The left marker must stay more than 10 px left of the inner left diagonal's
                    // top.
                    if (movePoint.x < width + 10 && movePoint.x < (pADiagLeftLine.x - HORIZONTAL_IN_LIMIT + 10)) {
                        pDashedLineLeft.x = movePoint.x;
                        invalidate();

                    } else {
                        Log.d("TAG", "Limite da view atingido");
                        limit = true;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture re-enables moves and disarms the vertical and horizontal
                // handlers until the next down event.
                limit = false;
                isActive = false;
                break;
        }

        return true;
    }

    public void setLine(int line) {
        // Public entry for the toolbar: callers pass an R.integer id such as
        // R.integer.vertical_left. The redraw is where onDraw decides whether that line becomes
        // visible under the reveal chain.
        lineSelected = line;
        invalidate();
    }

    private void drawTextDimensionIn(Point p1, Point p2, int type) {

        float d = Geometry.getLineDimension(p1, p2);
        float locationTextManager = d / 2;
        String textDimension = Integer.toString((int) d);

        if (type == LEFT_LINE) {
            mCanvas.drawText(textDimension, p2.x + locationTextManager, p2.y - 8, paintText2);
            mCanvas.drawText(textDimension, p2.x + locationTextManager, p2.y - 8, paintText);
        } else {
            mCanvas.drawText(textDimension, p2.x - locationTextManager, p2.y - 8, paintText2);
            mCanvas.drawText(textDimension, p2.x - locationTextManager, p2.y - 8, paintText);
        }

    }

    private void drawTextDimensionOut(Point p1, Point p2, int type) {

        float d = Geometry.getLineDimension(p1, p2);
        float locationTextManager = d / 2;
        String textDimension = Integer.toString((int) d);

        if (type == LEFT_LINE) {
            mCanvas.drawText(textDimension, p2.x + locationTextManager, p2.y - 8, paintText2);
            mCanvas.drawText(textDimension, p2.x + locationTextManager, p2.y - 8, paintText);
        } else {
            mCanvas.drawText(textDimension, p2.x - locationTextManager, p2.y - 8, paintText2);
            mCanvas.drawText(textDimension, p2.x - locationTextManager, p2.y - 8, paintText);
        }

    }
}

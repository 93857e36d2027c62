/*
 * Draws one bitmap rotated about (mCenterX, mCenterY) and scaled by mImageScale. On touch down,
 * the point is mapped into the image's unrotated frame and tested in this order: the delete button
 * at the top-left corner, the rotate and scale handle at the bottom-right (both only when
 * selected), then the image body. A touch outside all of these returns false. A rotate drag
 * records the starting angle and distance from the center and applies changes relative to them; a
 * move drag applies the change between events. A TCLayerViewGroup parent is told when the body is
 * touched, and the listener hears of delete on down and of rotate or scale on release.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.talbenex.firegod.R;

/**
 * 叠在视频上的一层图片（文字或贴图气泡）：按中心点、旋转角度和缩放绘制，有显示的起止时间。
 * 拖动图片移动；选中时左上角是删除按钮，右下角拖动可旋转和缩放
 */
public class TCLayerOperationView extends View {

    /**
     * MODE_NONE is also set after a delete tap, so the moves that follow do nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ROTATE = 2;
    private static final int BUTTON_RADIUS_DP = 10;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn button radius in px: 10 dp, for example 30 px at density 3.
     */
    private final float mButtonRadius;
    private Bitmap mImage;
    private float mCenterX;
    private float mCenterY;
    private float mImageRotate;
    /**
     * A scale of 1 draws the bitmap at its own pixel size.
     */
    private float mImageScale = 1f;
    /**
     * The start and end times are stored for callers only; drawing and touch here do not read
     * them.
     */
    private long mStartTime;
    private long mEndTime;
    private boolean mSelected;
    private IOperationViewClickListener mListener;

    private int mMode = MODE_NONE;
    private float mLastX;
    private float mLastY;
    private float mTouchStartAngle;
    private float mTouchStartDistance;
    private float mTouchStartRotate;
    private float mTouchStartScale;

    public interface IOperationViewClickListener {
        void onDeleteClick();

        void onRotateClick();
    }

    public TCLayerOperationView(Context context) {
        super(context);
        mButtonRadius = BUTTON_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    protected void setImageBitmap(Bitmap image) {
        mImage = image;
        invalidate();
    }

    public void setIOperationViewClickListener(IOperationViewClickListener listener) {
        mListener = listener;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
        invalidate();
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
        invalidate();
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setImageRotate(float rotate) {
        mImageRotate = rotate;
        invalidate();
    }

    public float getImageRotate() {
        return mImageRotate;
    }

    public void setImageScale(float scale) {
        mImageScale = scale;
        invalidate();
    }

    public float getImageScale() {
        return mImageScale;
    }

    public void setStartTime(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /** 缩放后图片左边的位置（像素，相对于图层容器） */
    public float getImageX() {
        // This is the unrotated box. For example, center 300 with a 200 px wide image at scale 1.5
        // gives width 300 and left edge 150.
        return mCenterX - imageWidth() / 2;
    }

    public float getImageY() {
        return mCenterY - imageHeight() / 2;
    }

    public float getImageWidth() {
        return imageWidth();
    }

    /** 按当前的旋转和缩放画好的图片，合成字幕用 */
    public Bitmap getRotateBitmap() {
        if (mImage == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(mImageScale, mImageScale);
        matrix.postRotate(mImageRotate);
        // With a rotation, the result is the bounding box of the turned image, so it is larger
        // than the unrotated box: a 200x100 image at scale 1 turned 90° comes out 100x200.
        return Bitmap.createBitmap(mImage, 0, 0, mImage.getWidth(), mImage.getHeight(), matrix, true);
    }

    void setOperationSelected(boolean selected) {
        mSelected = selected;
        invalidate();
    }

    private float imageWidth() {
        return mImage == null ? 0 : mImage.getWidth() * mImageScale;
    }

    private float imageHeight() {
        return mImage == null ? 0 : mImage.getHeight() * mImageScale;
    }

    /** 把触点转到图片未旋转时的坐标 */
    private float[] toImagePoint(float x, float y) {
        Matrix inverse = new Matrix();
        // Rotating the touch by -mImageRotate around the center undoes the drawing rotation, so
        // hit tests can use the axis-aligned box.
        inverse.setRotate(-mImageRotate, mCenterX, mCenterY);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    private boolean near(float[] point, float x, float y) {
        float dx = point[0] - x;
        float dy = point[1] - y;
        // Compares the squared distance with (2r)², so the hit area has twice the drawn radius:
        // with r = 30 px, touches within 60 px count.
        return dx * dx + dy * dy <= mButtonRadius * mButtonRadius * 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mImage == null) {
                    return false;
                }
                float[] point = toImagePoint(x, y);
                float left = getImageX();
                float top = getImageY();
                float right = left + imageWidth();
                float bottom = top + imageHeight();
                // Delete is tested first, so on a small image where both corners are in reach,
                // delete wins.
                if (mSelected && near(point, left, top)) {
                    if (mListener != null) {
                        mListener.onDeleteClick();
                    }
                    mMode = MODE_NONE;
                    // The gesture is consumed; with MODE_NONE, its later moves change nothing.
                    return true;
                }
                if (mSelected && near(point, right, bottom)) {
                    mMode = MODE_ROTATE;
                    // Angle and distance use the raw touch point, since both are measured against
                    // the center, which rotation does not move.
                    mTouchStartAngle = angle(x, y);
                    mTouchStartDistance = distance(x, y);
                    mTouchStartRotate = mImageRotate;
                    mTouchStartScale = mImageScale;
                    return true;
                }
                // Returning false lets the touch reach other views, such as layers beneath this
                // one.
                if (!new RectF(left, top, right, bottom).contains(point[0], point[1])) {
                    return false;
                }
                mMode = MODE_MOVE;
                mLastX = x;
                mLastY = y;
                // Only a TCLayerViewGroup parent is told which layer was touched.
                if (getParent() instanceof TCLayerViewGroup) {
                    ((TCLayerViewGroup) getParent()).onOperationViewTouched(this);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    // The center follows the finger in screen space, whatever the rotation.
                    setCenterX(mCenterX + x - mLastX);
                    setCenterY(mCenterY + y - mLastY);
                    mLastX = x;
                    mLastY = y;
                } else if (mMode == MODE_ROTATE && mTouchStartDistance > 0) {
                    // Changes are relative to the down point: the angle going from 0° to 90° adds
                    // 90° of rotation, and the distance going from 100 to 150 multiplies the
                    // starting scale by 1.5.
                    setImageRotate(mTouchStartRotate + angle(x, y) - mTouchStartAngle);
                    setImageScale(mTouchStartScale * distance(x, y) / mTouchStartDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_ROTATE && mListener != null) {
                    // Fires once per rotate or scale drag, on release, not on each move.
                    mListener.onRotateClick();
                }
                mMode = MODE_NONE;
                return true;
        }
        return false;
    }

    private float angle(float x, float y) {
        // Screen Y grows downward, so positive angles turn clockwise, the same direction as
        // canvas.rotate.
        return (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - mCenterX, y - mCenterY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap, nothing is drawn, and touch down returns false as well.
        if (mImage == null) {
            return;
        }
        canvas.save();
        // Rotating the canvas about the center turns the box, the frame and both buttons with the
        // image; restore undoes this.
        canvas.rotate(mImageRotate, mCenterX, mCenterY);
        float left = getImageX();
        float top = getImageY();
        float right = left + imageWidth();
        float bottom = top + imageHeight();
        // A null source rect stretches the whole bitmap into the scaled box.
        canvas.drawBitmap(mImage, null, new RectF(left, top, right, bottom), mPaint);
        if (mSelected) {
            mPaint.setStyle(Paint.Style.STROKE);
            // The frame's stroke is one fifth of the button radius wide.
            mPaint.setStrokeWidth(mButtonRadius / 5);
            mPaint.setColor(getResources().getColor(R.color.layer_frame));
            canvas.drawRect(left, top, right, bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.layer_delete));
            canvas.drawCircle(left, top, mButtonRadius, mPaint);
            mPaint.setColor(getResources().getColor(R.color.layer_rotate));
            canvas.drawCircle(right, bottom, mButtonRadius, mPaint);
        }
        canvas.restore();
    }
}

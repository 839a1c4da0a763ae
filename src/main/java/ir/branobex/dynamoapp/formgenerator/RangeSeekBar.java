package ir.branobex.dynamoapp.formgenerator;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import ir.branobex.dynamoapp.Styleables;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.mahdietehran.R;

import java.math.BigDecimal;

/**
 * Horizontal two-thumb range picker drawn on an ImageView. Thumb positions are kept as fractions
 * from 0 to 1 and are mapped to values in the absolute range only when they are read.
 */
public class RangeSeekBar extends ImageView{
    public static final Integer defaultMinimum = 0;
    public static final Integer defaultMaximum = 100;
    public static final int DEFAULT_COLOR = Color.argb(0xFF, 0x33, 0xb5, 0xe5);

    private int barY,textSize,countColor,textOffset,scale;
    private float lastTouchX;
    private float inset;
    private float padding;
    private RectF rect;
    private boolean labelsEnabled,notifyWhileDragging,singleThumb;

    private NumberType numberType;
    private Number absoluteMinValue,absoluteMaxValue;
    private double normalizedMin,normalizedMax,minDouble,maxDouble;

    private Thumb pressedThumb;
    private boolean dragging;
    private int touchSlop;
    private int mode=1;

    private int activePointerId;
    private final Paint paint;
    private OnRangeSeekBarChangeListener listener;
    private final Bitmap thumbNormal;
    private final Bitmap thumbPressed;
    private final Bitmap thumbDisabled;
    private final float thumbWidth;
    private final float halfThumbWidth;
    private final float halfThumbHeight;


    /**
     * Always starts with the default range 0 to 100, because init runs here without attributes.
     * The range can be replaced later with setRangeValues.
     */
    public RangeSeekBar(FragmentActivity context,int scale) {
        super(context);
        mode=1;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_normal);
        thumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
        thumbDisabled = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_disabled);
        thumbWidth = thumbNormal.getWidth();
        halfThumbWidth = 0.5f * thumbWidth;
        halfThumbHeight = 0.5f * thumbNormal.getHeight();
        this.scale = 1;
        this.normalizedMin = 0d;
        this.normalizedMax = 1d;
        this.pressedThumb = null;
        this.notifyWhileDragging = false;
        this.activePointerId = 255;
        init(context, null);
        this.scale = scale;
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    private Number normalizedToValue(double normalized) {
        double v = minDouble + (maxDouble - minDouble) * normalized;

        return numberType.toNumber(Math.round(v * 100) / (double) 100);
    }

    /**
     * This is called when the user has started touching this widget.
     */
    void onStartTrackingTouch() {
        dragging = true;
    }

    /**
     * This is called when the user either releases his touch or the touch is canceled.
     */
    void onStopTrackingTouch() {
        dragging = false;
    }

    public void setRangeValues(Number minValue, Number maxValue) {
        this.absoluteMinValue=minValue;
        this.absoluteMaxValue=maxValue;

        initValues();
    }

    public Number getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public Number getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    /**
     * Returns the currently selected max value.
     * 
     * @return The currently selected max value.
     */
    public Number getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public Number getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * Handles thumb selection and movement. Notifies listener callback on certain events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled bar returns false so the gesture goes to other views.
        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // The most recent pointer becomes the one that is tracked.
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(activePointerId);
                lastTouchX = ev.getX(pointerIndex);

                pressedThumb = getThumbAt(lastTouchX);

                // A touch that misses both thumbs is left to the ImageView. Later events in that
                // gesture then find no pressed thumb.
                if (pressedThumb == null) {
                    return super.onTouchEvent(ev);
                }

                setPressed(true);
                invalidate();
                onStartTrackingTouch();
                trackTouchEvent(ev);
                attemptClaimDrag();

                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {

                    if (dragging) {
                        trackTouchEvent(ev);
                    } else {
                        // Scroll to follow the motion event
                        pointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(pointerIndex);

                        // A drag starts only after the finger moves more than the touch slop.
                        // Smaller movements are left for the tap-seek on release.
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(ev);
                            attemptClaimDrag();
                        }
                    }

                    // While dragging, the listener is called only if notifyWhileDragging is set.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    trackTouchEvent(ev);
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // should be interpreted as a tap-seek to that location.
                    onStartTrackingTouch();
                    trackTouchEvent(ev);
                    onStopTrackingTouch();
                }

                pressedThumb = null;
                invalidate();
                // Every release notifies the listener, even when no thumb moved.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger takes over tracking from its own position.
                final int index = ev.getPointerCount() - 1;

                lastTouchX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                invalidate();
                break;
            // A cancel keeps the values reached so far and does not notify the listener.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                invalidate();
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void onPointerUp(MotionEvent ev) {
        // The index of the lifted pointer is packed into the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private Thumb getThumbAt(float touchX) {
        boolean minHit,maxHit;
        minHit=isInThumbRange(touchX, normalizedMin);
        maxHit=isInThumbRange(touchX, normalizedMax);
        Thumb thumb = null;
        // When both thumbs are under the finger, the right half of the bar picks MIN and the left
        // half picks MAX. So the stacked pair can be pulled apart in the direction that still has
        // room.
        if(minHit && maxHit)
        {
            if(touchX/getWidth() >0.5f)
                thumb = Thumb.MIN;
            else
                thumb = Thumb.MAX;
        }
        else if(minHit)
            thumb = Thumb.MIN;
        else if(maxHit)
            thumb = Thumb.MAX;

        return thumb;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        // A touch counts as a hit within half a thumb width of the thumb centre.
        return Math.abs(touchX - normalizedToScreen(normalizedThumbValue)) <= halfThumbWidth;
    }

    private void trackTouchEvent(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        final float x = ev.getX(pointerIndex);

        // In single-thumb mode the MIN thumb never moves.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
            setNormalizedMinValue(screenToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(screenToNormalized(x));
        }
    }

    /**
     * Converts screen space x-coordinates into normalized values.
     */
    private double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // A bar with no space between the insets maps every touch to 0.
        if (width <= 2 * inset) {
            return 0d;
        } else {
            // Example: width 300 and inset 30 put x 165 at 135 / 240, which is 0.5625. Touches
            // beyond the ends are clamped to 0 or 1.
            double result = (screenCoord - inset) / (width - 2 * inset);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * Converts a Number to a double within minimum and maximum.
     */
    private double valueToNormalized(Number value) {
        // The result is not clamped here. The normalized setters clamp it to 0 through 1. Example:
        // range 0 to 100 maps 25 to 0.25.
        if (0 == maxDouble - minDouble) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        return (value.doubleValue() - minDouble) / (maxDouble - minDouble);
    }

    /**
     * Converts normalized value into screen space x-coordinates.
     */
    private float normalizedToScreen(double normalizedCoord) {
        // inset is computed only in onDraw, so before the first draw the bar spans the full width.
        return (float) (inset + normalizedCoord * (getWidth() - 2 * inset));
    }

    /**
     * Converts minimum and maximum to double values. This is needed because the given {@link Number} values have to be normalized within minimum and maximum.
     */
    private void initValues() {
        minDouble = absoluteMinValue.doubleValue();
        maxDouble = absoluteMaxValue.doubleValue();
        // The number type follows the minimum only, and every value read back is converted to it.
        numberType = NumberType.fromNumber(absoluteMinValue);
    }

    /**
     * Draws the widget onto the given canvas.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw seek bar background line
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        float endLabelSpace=0;
        if(labelsEnabled)
        {
            float minWidth=paint.measureText("min");
            float maxWidth=paint.measureText("max");
            float endLabelWidth=Math.max(minWidth,maxWidth);
            float endLabelY=barY+halfThumbHeight + textSize/3;
            canvas.drawText("min",0, endLabelY, paint);
            canvas.drawText("max",getWidth()-endLabelWidth, endLabelY, paint);
            endLabelSpace=endLabelWidth;
        }
        // The inset leaves room for the end labels, the padding and half a thumb. This keeps the
        // thumbs fully inside at 0 and 1.
        inset = endLabelSpace+padding + halfThumbWidth;

        // Only left and right change here. The top and bottom of the 1dp line were set in init.
        rect.left=inset;
        rect.right=getWidth()-inset;

        canvas.drawRect(rect, paint);
        int rangeColor=Color.GRAY;
        // When the selection covers the whole range, the active line stays gray, both thumbs use
        // the disabled bitmap and no value labels are drawn.
        boolean wholeRange=getSelectedMinValue().equals(getAbsoluteMinValue()) && getSelectedMaxValue().equals(getAbsoluteMaxValue());
        rangeColor= !wholeRange ? RangeSeekBar.DEFAULT_COLOR:Color.GRAY;

        // draw seek bar active range line
        rect.left = normalizedToScreen(normalizedMin);
        rect.right = normalizedToScreen(normalizedMax);
        paint.setColor(rangeColor);
        canvas.drawRect(rect, paint);

        // draw minimum thumb if not a single thumb control
        if (!singleThumb) {
            drawThumb(normalizedToScreen(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas, wholeRange);
        }

        // draw maximum thumb
        drawThumb(normalizedToScreen(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas, wholeRange);
        if(!wholeRange)
        {
            paint.setTextSize(textSize);
            paint.setColor(countColor);
            int dp_3 = (int)AppUtils.dpToPx(3f, getContext());

            // Values are shown multiplied by scale, keeping a fractional part.
            String min=new BigDecimal(getSelectedMinValue()+"").multiply(BigDecimal.valueOf(scale)).toPlainString();
            String max=new BigDecimal(getSelectedMaxValue()+"").multiply(BigDecimal.valueOf(scale)).toPlainString();
            float minWidth=paint.measureText(min)+ dp_3;
            float maxWidth=paint.measureText(max)+ dp_3;

            // draw min and max labels
            if (!singleThumb) {
                // Labels are centred over each thumb using their text width plus 3dp.
                canvas.drawText(min, normalizedToScreen(normalizedMin) - minWidth*0.5f, textOffset + textSize, paint);
            }
            canvas.drawText(max, normalizedToScreen(normalizedMax) - maxWidth*0.5f, textOffset+textSize, paint);

        }
    }

    /**
     * Saves the selected range together with the superclass state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        // Only the thumb fractions are saved. The absolute range must be set again after restore.
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    /**
     * Restores the selected range saved by {@link #onSaveInstanceState()}.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width falls back to 200 px.
        int width = 200;
        if (widthMode != View.MeasureSpec.UNSPECIFIED) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is the thumb plus 30dp of room for the value labels, capped by the parent when it
        // gives a size.
        int height = thumbNormal.getHeight();
        height+=AppUtils.dpToPx(30f,getContext());
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.UNSPECIFIED) {
            height = Math.min(height,
                    View.MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);

    }

    private Number getValueFromAttribute(TypedArray ta,int index,int defaultValue)
    {
        Number n;
        TypedValue tv=ta.peekValue(index);
        if(tv ==null)
            n=defaultValue;
        else
        {
            // A float attribute yields a Float and any other type an Integer. A missing attribute
            // yields the default.
            if(tv.type== TypedValue.TYPE_FLOAT)
                n=ta.getFloat(index,defaultValue);
            else
                n=ta.getInteger(index, defaultValue);
        }
        return n;
    }


    private void init(FragmentActivity context,AttributeSet attrs) {
        if (attrs == null) {
            setDefaultValues();
        }
        else
        {
            // Styleable indexes: 0 is the minimum, 1 the maximum, 2 single thumb and 3 labels.
            TypedArray a=getContext().obtainStyledAttributes(attrs,Styleables.RangeSeekBar, 0, 0);
            Number min=getValueFromAttribute(a,0,defaultMinimum);
            Number max=getValueFromAttribute(a,1,defaultMaximum);
            setRangeValues(min, max);
            singleThumb=a.getBoolean(2,false);
            labelsEnabled=a.getBoolean(3, true);
            a.recycle();
        }

        initValues();

        padding=AppUtils.dpToPx(8, context);
        textSize=(int)AppUtils.dpToPx(14,context);
        textOffset=(int)AppUtils.dpToPx(8,context);
        // The thumbs are drawn with their top at barY, below the value text. Example: textSize 28
        // px and textOffset 16 px at density 2 give a barY of 60 px.
        barY=(int)(textSize+AppUtils.dpToPx(8,context)+textOffset);

        float lineHeight=AppUtils.dpToPx(1, context);
        // The 1dp line is centred on barY plus half the thumb height, which is the thumbs'
        // vertical centre.
        rect=new RectF(inset,barY+halfThumbHeight-lineHeight/2,getWidth()-inset,barY+halfThumbHeight+lineHeight/2);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // touchSlop is the distance a finger must move before a drag begins.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void setDefaultValues() {
        this.absoluteMinValue=defaultMinimum;
        this.absoluteMaxValue=defaultMaximum;
        initValues();
    }


    public void setCountColor(int color) {
        this.countColor=color;
    }

    public void setLabelVisibility(boolean value) {
        this.labelsEnabled=value;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging=notifyWhileDragging;
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     * 
     * @param listener
     *            The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     * 
     * Number max The Number value to set as the currently selected maximum value. 
     */
    public void setSelectedMaxValue(Number value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == maxDouble - minDouble) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     * 
     * Number min: The Number value to set as the currently selected minimum value.
     */
    public void setSelectedMinValue(Number value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == maxDouble - minDouble) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public void setSingleThumb(boolean singleThumb) {
        this.singleThumb=singleThumb;
    }

    /**
     * Sets normalized max value to value so that 0 <= value <= 1. The View will get invalidated when calling this method.
     * 
     * double value The new normalized max value to set.
     */
    private void setNormalizedMaxValue(double value) {
        // Max can never fall below min. Example: with min at 0.4, a request for 0.2 sets max to
        // 0.4.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= 1. The View will get invalidated when calling this method.
     * 
     * double value The new normalized min value to set.
     */
    private void setNormalizedMinValue(double value) {
        // Min can never pass max, and the result stays within 0 through 1.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean disabled) {
        // The disabled bitmap takes precedence over pressed. The bitmap is centred on the thumb
        // position, with its top at barY.
        canvas.drawBitmap(disabled ? thumbDisabled : pressed ? thumbPressed : thumbNormal, screenCoord - halfThumbWidth, barY, paint);
    }

    /**
     * Tries to claim the user's drag motion, and requests disallowing any ancestors from stealing events in the drag.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            // Keeps scrolling parents from taking over the gesture while a thumb is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

}

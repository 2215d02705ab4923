package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx.cardview.widget.CardView: a FrameLayout on a rounded card background.
 * It reads app:cardBackgroundColor (white when absent), app:cardCornerRadius and
 * app:cardElevation, which res/values/attrs.xml declares.
 */
public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = new GradientDrawable();
        card.setColor(readAttribute(context, attrs, "cardBackgroundColor", true, Color.WHITE));
        card.setCornerRadius(readAttribute(context, attrs, "cardCornerRadius", false, 0));
        setBackground(card);
        setElevation(readAttribute(context, attrs, "cardElevation", false, 0));
    }

    /**
     * A colour, or a dimension in pixels, from one of the app's own attributes.
     */
    private static int readAttribute(Context context, AttributeSet attrs, String name, boolean color, int defValue) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0 || attrs == null) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int value = color ? a.getColor(0, defValue) : a.getDimensionPixelSize(0, defValue);
        a.recycle();
        return value;
    }
}

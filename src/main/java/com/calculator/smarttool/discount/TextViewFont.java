/*
 * A TextView subclass whose three constructors match the framework's XML and code constructors;
 * nothing follows the isInEditMode check, so each only calls super.
 */
package com.calculator.smarttool.discount;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewFont extends TextView
{
    public TextViewFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if (isInEditMode()) return;
    }

    public TextViewFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (isInEditMode()) return;
    }

    public TextViewFont(Context context)
    {
        super(context);
        if (isInEditMode()) return;
    }
}

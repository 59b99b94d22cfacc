// Stands in for the styleable arrays of Material Components' R (t3.a_2); aapt makes them from res/values/attrs.xml.
package t3;

import com.xiaoming.vpn.R;

public final class a_2 {
    /** Text appearance: 0 textSize ... 10 android:fontFamily, 12 fontFamily, 14 textAllCaps. */
    public static final int[] E = R.styleable.TextAppearance;
    /** 0 letterSpacing. */
    public static final int[] v = R.styleable.MaterialTextAppearance;
}

package com.valvadex.fao.elocust.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Integer counterpart of InputFilterMinMaxDecimal: an edit is kept only when the text it gives is
 * a whole number between min and max.
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * null accepts the edit and "" rejects it.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (input >= min && input <= max)
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }
}

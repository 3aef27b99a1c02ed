package com.valvadex.fao.elocust.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMaxDecimal implements InputFilter {

    private double min, max;
    private double resolution = 0.1;

    public InputFilterMinMaxDecimal(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMaxDecimal(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    /**
     * null accepts the edit and "" rejects it. The candidate is the text that the edit would give:
     * source replacing dest between dstart and dend.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    		String result = "";
        try {
            double input = Double.parseDouble(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input)) {
            	            	 if(isInResolution(resolution,input))
            		result = null;
            	
            	// Caps the length at that of max: with max 99.9, "12.5" fits but "12.55" is
            	// rejected.
            	if(("" + input).length() > ("" + max).length()){
            		result = "";
            	}
            }
        } catch (NumberFormatException nfe) { }
        return result;
    }
    
    private boolean isInResolution(double resolution, double value){
    	
    	if(value % resolution == 0){
    		return true;
    	} else if(Math.abs(value / resolution - Math.round(value / resolution)) < 1e-9){
    		// A whole number of steps, allowing for the binary rounding of the step itself, which
    		// makes 2.5 % 0.1 nearly 0.1 rather than 0.
    		return true;
    	}
    	return false;
    	
    }

    /**
     * Accepts min and max in either order.
     */
    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}

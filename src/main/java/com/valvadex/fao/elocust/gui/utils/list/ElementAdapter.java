/*
 * Adapter for the list dialog that keeps one toggled selection and filters rows by label text. The
 * constructor copies the full list so each filter run starts from every element, while _listLocal
 * holds the rows currently shown. Row clicks change elementSeleted and redraw the ListView to move
 * the check mark.
 */
package com.valvadex.fao.elocust.gui.utils.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;

import java.util.ArrayList;
import java.util.List;

public class ElementAdapter extends ArrayAdapter<Element> {
	Element elementSeleted = null;
	ListView listView = null;
	Activity activity;
    /**
     * Clicking the selected row clears the selection; clicking another row selects it. setListView
     * must have been called first.
     */
    public View.OnClickListener clickInView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Element item = (Element) v.getTag();
			
			if(item.equals(elementSeleted) ){
				elementSeleted = null;
			} else {
				elementSeleted = item;
			}
			// Redraws all rows so the old check mark is hidden and the new one shown.
			listView.invalidateViews();
			
		}
	};
	
	/**
	 * Unfiltered copy of the elements; filtering reads it, never the shown list.
	 */
	List<Element> _listLocalOrigine = new ArrayList<Element>();
	List<Element> _listLocal;
	
	public Element getElementSeleted() {
		return elementSeleted;
	}

	public void setElementSeleted(Element elementSeleted) {
		this.elementSeleted = elementSeleted;
	}

	public ElementAdapter(Context context, Activity activity, ArrayList<Element> l) {
		super(context, 1, l);
		for(Element e : l) {
			_listLocalOrigine.add(e);
		}
		// Starts as the same list given to ArrayAdapter; publishResults replaces it with each
		// filter result.
		_listLocal = l;
		this.activity = activity;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// After filtering, positions can go past _listLocal because the count still covers the
		// full list. Those rows are hidden, on a recycled view or a new one.
		LayoutInflater li = activity.getLayoutInflater();
		if(null == convertView) {
			convertView = li.inflate(R.layout.modal_list_view_element, null);
		}
		if(_listLocal.size()>position) {
	    	convertView.setVisibility(View.VISIBLE);
	    	TextView title = (TextView)convertView.findViewById(R.id.modal_list_view_element_text);
	    	View validate = convertView.findViewById(R.id.modal_list_view_element_validate);
	    	Element item = _listLocal.get(position);
	    	title.setText(item.getLabelDisplay());
	    	convertView.setTag(item);
	    	convertView.setOnClickListener(clickInView);
	    	// INVISIBLE rather than GONE keeps the check area's space, so labels stay aligned.
	    	if(item.equals(elementSeleted) ){
	    		validate.setVisibility(View.VISIBLE);
	    	} else {
	    		validate.setVisibility(View.INVISIBLE);
	    	}
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}
	public void setListView(ListView lv) {
		listView = lv;
		
	}
	
	/**
	 * One filter for the adapter, so a new constraint replaces the pending one and only the latest
	 * result is published.
	 */
	Filter filter = null;
	@Override
    public Filter getFilter() {
      if (filter == null) filter = new Filter() {

	        @Override
            protected FilterResults performFiltering(CharSequence constraint) {
            	List<Element> l = filterElement(constraint);
            	FilterResults results = new FilterResults();
            	results.values = l;
            	return results; 
            }
            @SuppressWarnings("unchecked")
	        @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {                 
            	
    			_listLocal = (List<Element>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
        
    }
	
	/**
	 * Case-insensitive substring match on the label: "par" keeps "Paris", and an empty constraint
	 * keeps every element.
	 */
	private List<Element> filterElement(CharSequence constraint) {
		List<Element> returnValue = new ArrayList<Element>();
		for(Element e : _listLocalOrigine) {
			if(e.labelDisplay.toLowerCase().contains(constraint.toString().toLowerCase()))
				returnValue.add(e);
		}
		return returnValue;
	}

	
}

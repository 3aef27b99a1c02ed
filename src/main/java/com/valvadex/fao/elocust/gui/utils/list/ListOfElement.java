/*
 * List dialog content with a filter box, a list and validate and cancel buttons. The list, the
 * preselected elements and the title are passed through static fields that must be set before
 * construction and are shared by every instance. The constructor builds an ElementAdapter over
 * that list, preselects and scrolls to the first selected element, and hooks the filter box;
 * validate hands the choice to the callback and closes the dialog.
 */
package com.valvadex.fao.elocust.gui.utils.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvadex.fao.elocust.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListOfElement extends LinearLayout  {
	ListView lv;
	ElementAdapter ea;
	static List<Element> listElement = null;
	static List<Element> listElementSelected = null;
	static Integer title_id = null;
	public static List<Element> getListElement() {
		return listElement;
	}

	/**
	 * With sorting requested, the caller's own list is sorted in place, since the field refers to
	 * that same list.
	 */
	public static void setListElement(List<Element> listElement,boolean mustSorted) {
		ListOfElement.listElement = listElement;
		if(mustSorted)
			Collections.sort(ListOfElement.listElement, new ToSortElement());
	}
	public static void setListElementSelected(List<Element> listElementSelected) {
		ListOfElement.listElementSelected = listElementSelected;
	}
	
	public static void setTitle_id(Integer title_id) {
		ListOfElement.title_id = title_id;
	}

	Dialog dialogForm;
	OnListOfElementSelected callBack = null;
    public interface OnListOfElementSelected {
    	public void onElementSelected(Element element,boolean validate);
    }
    
    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Every edit refilters the adapter and scrolls back to the top of the list.
        public void afterTextChanged(Editable s) {
        	ea.getFilter().filter(s.toString());
        	lv.setSelectionAfterHeaderView();
        }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

    };
	public ListOfElement(Context context, Activity activity, OnListOfElementSelected onListOfElementSelected, Dialog dialog) {
		super(context);
		
		
		dialogForm = dialog;
		callBack = onListOfElementSelected;
		
		
		LayoutInflater inflater = (LayoutInflater) context
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.modal_list_view, this);
		lv = (ListView)view.findViewById(R.id.modal_list_view_listview);
		view.findViewById(R.id.modal_list_view_validate).setOnClickListener(validate);
		view.findViewById(R.id.modal_list_view_cancel).setOnClickListener(cancel);
		
		// The title is cleared once used, so a later dialog without a title does not inherit it;
		// the element lists are kept.
		if(title_id != null) {
			dialog.setTitle(title_id);
			title_id = null;
		}
		
		
        // The static list must be an ArrayList for this cast, and the adapter shows that same
        // list.
        ea = new ElementAdapter(context, activity, (ArrayList<Element>)listElement);
	    if(listElementSelected!= null && listElementSelected.size()>0) {
	    	// Only the first preselected element is used, as the adapter holds one selection.
	    	ea.setElementSeleted(listElementSelected.get(0));
	    }
		ea.setListView(lv);
	    EditText et = (EditText)view.findViewById(R.id.modal_list_view_filter); 
		et.addTextChangedListener(filterTextWatcher);
		lv.setAdapter(ea);
		
		 if(listElementSelected!= null && listElementSelected.size()>0) {
			// Scrolls to the preselected element's position in the full list, if present.
			int index = listElement.indexOf(listElementSelected.get(0));
			if(index>-1) {
				lv.setSelection(index);
			}
		 }
		
		 
		
		 
	}
	private OnClickListener validate = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a selection the dialog stays open; otherwise the callback gets the element
			// with validate true.
			if(ea.getElementSeleted() != null) {
				if(callBack != null) callBack.onElementSelected(ea.getElementSeleted(),true);
				dialogForm.dismiss();
			}
		}
	};
	private OnClickListener cancel  = new OnClickListener() {
		@Override
		public void onClick(View v) {
				// Closes without calling the callback, so the caller keeps its previous value.
				dialogForm.dismiss();
		}
	};
}

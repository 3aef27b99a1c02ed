/*
 * Base for fragments hosted by ElocustActivity. On start it has the activity refresh its first and
 * second menus for this fragment and restores each registered button group from the current
 * report. It also sets a title text and, for a report view being read, disables the whole view
 * tree and shows the report back button. Clicks passed to action(View) go to the first button
 * group that owns the view. Subclasses provide localView, _listLinkInterfaceButtonData, getTitle
 * and isValidated.
 */
package com.valvadex.fao.elocust.utils;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.ReportManager;

import java.util.List;

public abstract class BaseFragment extends Fragment implements ISetupShow {

	protected View localView;
	protected List<LinkInterfaceButtonData> _listLinkInterfaceButtonData;
	/**
	 * When true, onStart checks the current report's reading flag to lock the screen.
	 */
	boolean reportView = false;

	public void setReportView(boolean reportView) {
		this.reportView = reportView;
	}

	public ElocustActivity getParentActivity() {
		return (ElocustActivity) this.getActivity();
	}

	public void changeFragment(Class cls) {
		((ElocustActivity) getActivity()).changeFragment(cls);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.setStatusMenu();
		this.setTitle();

		if (reportView) {
			if (ReportManager.getCurentReport().getIsReading()) {
				// Disabling walks localView and every child, so nothing on a report being read
				// accepts input.
				this.enableDisableView(this.localView, false);
				((ElocustActivity) getActivity()).showBackBoutonReport(true);
			} else {
				((ElocustActivity) getActivity()).showBackBoutonReport(false);
			}
		} else {
			((ElocustActivity) getActivity()).showBackBoutonReport(false);
		}
	}

	private void setTitle() {
		// Sets the title only when getTitle is overridden and the layout contains general_title.
		if(localView != null && getTitle() != null)
		{
		    View v =localView.findViewById(R.id.general_title);
		    if(v != null)
		    {
		    TextView tv = (TextView)v;
		    tv.setText(getString(getTitle()));
		    }
		}
	}

	private void setStatusMenu() {
		((ElocustActivity) getActivity()).showFirstMenu(this);
		((ElocustActivity) getActivity()).showSecondMenu(this);

		if (_listLinkInterfaceButtonData != null) {
			for (AbstractLinkInterfaceButtonData linkInterfaceButtonData : _listLinkInterfaceButtonData) {
				linkInterfaceButtonData.setStatusControl();
			}
		}
	}

	
	
	@Override
	public Boolean showFirstTitle() {
		return null;
	}

	@Override
	public int getSecondMenu() {
		return 0;
	}

	@Override
	public void action(String tag) {

	}

	@Override
	public boolean action(View view) {

		return this.actionOnView(view);
	}
	
	public Integer getTitle(){
		return null;
		
	}

	private boolean actionOnView(View view) {
		boolean result = false;

		if (_listLinkInterfaceButtonData != null) {
			for (AbstractLinkInterfaceButtonData linkInterfaceButtonData : _listLinkInterfaceButtonData) {
				result = linkInterfaceButtonData.actionOnView(view);
				// Stops at the first group that recognises the view, so a view registered in two
				// groups is handled by the earlier one.
				if (result)
					break;
			}
		}

		return result;
	}

	public void init(Object obj){	
		
		
	}
	
	/**
	 * Recursive: sets the flag on the view, then on every descendant of a ViewGroup.
	 */
	private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if ( view instanceof ViewGroup )
        {
            ViewGroup group = (ViewGroup)view;

            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ )
            {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

	
	public Integer isValidated(){
		return  null;
	}
	
	/**
	 * Runs isValidated only when a report exists and is not being read; null means no message.
	 */
	public Integer getMessageWhenValidating(){
		Integer result = null;
		if(ReportManager.getCurentReport() != null && !ReportManager.getCurentReport().getIsReading()){
			result = this.isValidated();
		}
		return result;
	}

}

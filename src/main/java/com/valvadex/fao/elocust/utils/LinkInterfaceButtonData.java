/*
 * Concrete subclass adding nothing, so the abstract button group can be created and stored in
 * BaseFragment's list.
 */
package com.valvadex.fao.elocust.utils;

public  class LinkInterfaceButtonData extends AbstractLinkInterfaceButtonData{
	
	public LinkInterfaceButtonData(){
		super();
	}

}

/*
 * Holds one advert's ids, name, link, picture and customer fields, built either from plain strings
 * or from one XML element whose child values are trimmed.
 */
package com.jalrirex.likeanimal.myself;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppModel {
	
	public String adv_id;
	public String adv_name;
	public String link;
	public String picture;
	public String cus_id;
	public String cus_name;
	public String typelink;
	    
	public AppModel(){}
	 
	/**
	 * Leaves typelink null; only the Node constructor sets it.
	 */
	public AppModel(String id,String name,String link,String picture,String cus_id,String cus_name){
		
		this.adv_id = id;
		this.adv_name = name;
		this.link = link;
		this.picture = picture;
		this.cus_id = cus_id;
		this.cus_name = cus_name;
	}

	public AppModel(Node node){
		
		// The node must be an Element, or this cast throws ClassCastException.
		Element e = (Element) node;
		this.adv_id  		= XMLfunctions.getValue(e,"adv_id").trim();
		this.adv_name 		= XMLfunctions.getValue(e,"adv_name").trim();
		this.link 	 		= XMLfunctions.getValue(e,"link").trim();
		this.picture 		= XMLfunctions.getValue(e,"picture").trim();
		this.cus_id			= XMLfunctions.getValue(e,"cus_id").trim();
		this.cus_name		= XMLfunctions.getValue(e,"cus_name").trim();
		this.typelink		= XMLfunctions.getValue(e,"typelink").trim(); 
		
	}
	
	
	
}

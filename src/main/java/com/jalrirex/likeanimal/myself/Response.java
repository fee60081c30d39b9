/*
 * Parses one server response into a shared static DOM document and turns its app_item elements
 * into AppModel objects. init_response must run first; the getters read whatever document it last
 * stored and return an empty list or null while none exists. Two string checks, isXMLLike and
 * checkFormat, stand apart from that document.
 */
package com.jalrirex.likeanimal.myself;

import android.annotation.SuppressLint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Response{
	private String[] _format_list = {"xml","text"};
	protected String _format = "";
	
	public String getRequest(String URL){
		
	    
	    return "";
	}
	
	  public static boolean checkFormat(String str){
		    // Starts true and is cleared by any parse, schema, I/O or configuration error, so only
		    // a string that parses and validates against a schema compiled from that same string
		    // returns true.
		    boolean lFormatOK = true;
		    try {
		      //we will use in-memory string as InputStream so lets convert string to it
		      InputStream is=new ByteArrayInputStream(str.getBytes("UTF-8"));
		      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		      dbf.setNamespaceAware(true);
		      // Parse the input for well-formedness.
		      DocumentBuilder parser = dbf.newDocumentBuilder();
		      Document document = parser.parse(is);
		      //the same input, read again, is used as source for SchemaFactory
		      String schemaLang = "http://www.w3.org/2001/XMLSchema";
		      SchemaFactory factory = SchemaFactory.newInstance(schemaLang);
		      // A fresh stream is needed because parse already consumed the first one.
		      Source schemaFile = new StreamSource(new ByteArrayInputStream(str.getBytes("UTF-8")));
		      Schema schema = factory.newSchema(schemaFile);
		      //and now we can create Validator 
		      Validator validator = schema.newValidator();
		      try {
		        validator.validate(new DOMSource(document));
		        //this raise exception if XML is not valid
		      } catch (SAXException e) {
		        lFormatOK = false; 
		      }     

		    } catch (SAXException e) {
		      lFormatOK = false;
		      System.out.println(str + " isn't well-formed");
		    } catch (IOException ioe) {
		       // I/O error
		       System.out.println(ioe.getMessage());
		       lFormatOK = false;
		    } catch (ParserConfigurationException e) {
				e.printStackTrace();
				lFormatOK = false;
			}
			
		    return lFormatOK;
		  }

	  public static boolean isXMLLike(String inXMLStr) {
		    boolean retBool = false;
		    Pattern pattern;
		    Matcher matcher;
		   
		    // Null, blank, or text not starting with < returns false without running the regex.
		    if ((inXMLStr != null) && (inXMLStr.trim().length() > 0) && (inXMLStr.trim().startsWith("<"))) {
		      pattern = Pattern.compile("<(\\S+?)(.*?)>(.*?)</\\1>", Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.MULTILINE);
		     
		      matcher = pattern.matcher(inXMLStr);
		      // matches needs the whole string to be one element whose open and close names agree,
		      // ignoring case: <a x=1>hi</a> gives true, <a>hi</a><b/> gives false.
		      retBool = matcher.matches();
		    }
		   
		    return retBool;
	  }
	  
	  /**
	   * Shared by all callers and replaced on each init_response call with a non-empty body; null
	   * until the first such call.
	   */
	  static Document doc = null;
	 
	  @SuppressLint("NewApi")
	public static final void init_response(String responseBody) { 
	    
		  // A null or empty body leaves the previous document in place.
		  if(responseBody!=null && responseBody.isEmpty()==false){
			 
			  
			  // Both branches call XMLfromString the same way, so a body with or without an XML
			  // declaration is parsed alike.
			  if(responseBody.trim().startsWith("<?xml")){
			     doc = XMLfunctions.XMLfromString(responseBody);
	
			  }else{
				  doc = XMLfunctions.XMLfromString(responseBody);
			  }
		  }
	  }	  

	

	  public static ArrayList<AppModel> getNewAppModel(){
		  

		  // Builds a new list on every call, so callers never share it with earlier results.
		  ArrayList<AppModel> arrayListAppModel = new ArrayList<AppModel>();
		  arrayListAppModel.clear();
		  
		  if(arrayListAppModel!=null && doc!=null){ 
			  
			    NodeList nodes = doc.getElementsByTagName("app_item");
			    
			    for (int i = 0; i < nodes.getLength(); i++) { 
			    	
			    	AppModel appModel   =  new AppModel(nodes.item(i));
			    	arrayListAppModel.add(appModel);
			    }
			    
			    return arrayListAppModel;
		  }		  
		  
		  return arrayListAppModel;
	  }
	  
	  public static ArrayList<AppModel> getAppModel(ArrayList<AppModel> arrayListAppModel){
		  
		  // Clears and refills the caller's list in place, so any view already holding that list
		  // object sees the new items.
		  arrayListAppModel.clear();
		  
		  if(arrayListAppModel!=null && doc!=null){ 
			  
			    // Example: three app_item elements give three models in document order.
			    NodeList nodes = doc.getElementsByTagName("app_item");
			    
			    for (int i = 0; i < nodes.getLength(); i++) { 
			    	
			    	AppModel appModel   =  new AppModel(nodes.item(i));
			    	arrayListAppModel.add(appModel);
			    }
			    
			    return arrayListAppModel;
		  }		  
		  
		  return arrayListAppModel;
	  }
	  public static AppModel getAppModelFullScreen(){
		  
		  AppModel appModel = null;
		  if(doc!=null){ 
			  
			    NodeList nodes = doc.getElementsByTagName("app_item");
			    
			    // Keeps the last app_item found
			    for (int i = 0; i < nodes.getLength(); i++) { 
			    	
			    	 // With items A, B and C every element is parsed but only C is returned; with
			    	 // no items the result is null.
			    	 appModel   =  new AppModel(nodes.item(i));
			     
			    }
			    
			    return appModel;
		  }		  
		  
		  return appModel;
	  }


}

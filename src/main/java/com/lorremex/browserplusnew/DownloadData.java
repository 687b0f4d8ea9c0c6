package com.lorremex.browserplusnew;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** This class retrieves the xml data from the server 
 *  Parses xml to obtain forecasts
 */
public class DownloadData {
	/**
	 * Set on every getPointsList call from the download and parse result; false means the file is
	 * absent or stale, or its parse stopped before the page was made.
	 */
	public static boolean downloaded;
	/**
	 * Shared across all instances; each successful download clears it and the Constants2 lists
	 * before parsing.
	 */
	public static ArrayList<Forecast> forecasts = new ArrayList<Forecast>();
	/**
	 * Holds the HTML built by the last generatePage call; stays null until one succeeds.
	 */
	public static String weatherdata;
	
	public static String WEATHER = "weather"; 
	public static String DATE = "date"; 
	public static String TEMPMAXC = "tempMaxC"; 
	public static String TEMPMAXF = "tempMaxF"; 
	public static String TEMPMINC = "tempMinC"; 
	public static String TEMPMINF = "tempMinF"; 
	public static String WEATHERICONURL = "weatherIconUrl"; 
	
	//XML for apps
	public static String APP = "app"; 
	public static String NAME = "name"; 
	public static String IMAGEPATH = "imagepath"; 
	public static String ITUNESURL = "itunesurl"; 
	public static String PRICE = "price"; 
	public static String DESC = "desc"; 
	
	/** downloads the xml data from Constants2.Url and saves it to a file
	 * @param dest is the file to save the data in
 	*/
	public boolean downloadPoints(File dest){
		// Stays null if URL parsing fails, and the finally block then calls disconnect on it.
		HttpURLConnection con = null ;   
        String url = Constants2.Url;
        try {  
               con = (HttpURLConnection) new URL(url).openConnection();  
               con.setRequestMethod("GET");  
               con.setDoOutput(false); // no request body: the request stays a GET
               con.setReadTimeout(10000 );  //millis
               con.setConnectTimeout( 10000 );  //millis
               con.connect();   //connect the url
               // readLine strips line terminators, so the saved file is the response joined into
               // one line; XML parsing still works because breaks between elements are not
               // significant.
               BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
               String line;
               StringBuilder sb = new StringBuilder();
               while ((line = rd.readLine()) != null) {
                  sb.append(line);
               }
               // Overwrites dest on every call; if the write fails midway, the method returns
               // false and the partial file is left behind.
               BufferedWriter wr = new BufferedWriter(new FileWriter(dest));
               try {
                  wr.write(sb.toString());
               } finally {
                  wr.close();
               }
        }  catch (MalformedURLException e) {  
        	      e.printStackTrace();
        	      return false;
        } catch (ProtocolException e) {  
      	      e.printStackTrace();  
      	      return false;
        } catch (IOException e) {  
      	      e.printStackTrace();  
      	      return false;
        } catch (Exception e) {  
      	      e.printStackTrace();  
      	      return false;
        } finally {  
               // Runs on both success and failure; a null con here throws from finally and
               // replaces the false return.
               con.disconnect(); //important to close the connection
        }  
	    
       return true;
	}

	/** information got from xml is saved to a forecasts array **/
	public void getPointsList(File result){
		// The parse below reads the same file that was just written, so a failed download skips
		// parsing entirely.
		downloaded=downloadPoints(result);
        if(downloaded){
			forecasts.clear();
			for (ArrayList<String> list : Arrays.asList(Constants2.appname, Constants2.image, Constants2.url, Constants2.cost, Constants2.describe))
				list.clear();
			try{
				DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance(); //obtain DocumentBuilderFactory 
				try {
					// keep the parser from loading external entities
					fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
					fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// feature not supported by this parser
				}
				DocumentBuilder db = fact.newDocumentBuilder();
				Document dom = db.parse(result); //build xml into DOM
				Element docEle = dom.getDocumentElement(); 
				
				//get a nodelist of <app> elements
				NodeList nl = docEle.getElementsByTagName(APP);
				// Each app element becomes one Forecast; child elements not matching a known tag,
				// including whitespace text nodes, are skipped.
				for(int i = 0 ; i < nl.getLength();i++) {
					Forecast f = new Forecast();
					NodeList n = nl.item(i).getChildNodes();
					for (int j=0;j<n.getLength();j++){
						Node cn = n.item(j);
						String elementName=cn.getNodeName();
						if (elementName.equalsIgnoreCase(NAME)){
							// An empty element such as an empty name has no first child, so this
							// throws and falls to the Throwable handler, leaving earlier entries
							// already added and the Constants2 lists empty.
							f.setName(cn.getFirstChild().getNodeValue());
						} else if (elementName.equalsIgnoreCase(IMAGEPATH)){
							f.setImagepath(cn.getFirstChild().getNodeValue());
						} else if (elementName.equalsIgnoreCase(ITUNESURL)){
							f.setItunesurl(cn.getFirstChild().getNodeValue());
						} else if (elementName.equalsIgnoreCase(PRICE)){
							f.setPrice(cn.getFirstChild().getNodeValue());
						} else if (elementName.equalsIgnoreCase(DESC)){
							f.setDesc(cn.getFirstChild().getNodeValue());
						} 
					}	
					// Added before generatePage runs, so a later parse failure still leaves the
					// earlier entries in the shared list.
					forecasts.add(f);
	            }
				// The returned HTML is discarded here; callers read it through weatherdata.
				generatePage();
			}catch (SAXParseException err) {
		        Log.e("DOWNLOAD POINTS:","** Parsing error"+ ", line "+err.getLineNumber()+ ", uri "+err.getSystemId());
		        return;
			}catch (SAXException e) {
			Exception x = e.getException ();
			((x == null) ? e : x).printStackTrace ();
				return;
			}catch (Throwable t) {
				t.printStackTrace ();
				downloaded = false; // no page was made
			}
			return;
        }
	}
	
	/** page to be displayed generated**/
	static String generatePage(){
		StringBuilder bufResult = new StringBuilder();
		bufResult.append("<html><body>");
		bufResult.append("<table>");
		bufResult.append("<tr><th width=\"50%\">App name</th><th>Icon</th><th>Cost</th></tr>");
		for(Forecast f: forecasts){
			bufResult.append("<tr><td align=\"center\">");
			bufResult.append(htmlText(f.getName()));
			bufResult.append("</td><td>");
			bufResult.append("<img src=\""+htmlText(f.getImagepath())+"\">");
			bufResult.append("</td><td align=\"center\">");
			bufResult.append(htmlText(f.getPrice()));
			bufResult.append("</td></tr>");
			// Appends to the Constants2 lists, which getPointsList cleared before the parse.
			Constants2.appname.add(f.getName());
			Constants2.image.add(f.getImagepath());
			Constants2.url.add(f.getItunesurl());
			Constants2.cost.add(f.getPrice());
			Constants2.describe.add(f.getDesc());
		}
		
		bufResult.append("</table>");
		bufResult.append("</body></html>");
		weatherdata = bufResult.toString();
        return bufResult.toString();
	}
	
	private static String htmlText(String value){
		// Encodes markup characters before insertion into the page; a null field is shown as the
		// literal text "null".
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}
	
	/**
	 * Inner (non-static) class, so it can only be created through a DownloadData instance; the
	 * date and temperature fields are never filled by the parser.
	 */
	class Forecast{
		String date="";
		Integer tempMaxC=null;
		Integer tempMaxF=null;
		Integer tempMinC=null;
		Integer tempMinF=null;
		String weatherIconUrl="";
		
		//Data fields for the xml file apps
		String name="";
		String imagepath="";
		String itunesurl="";
		String price="";
		String desc="";
		
		String getName(){
			return name;
		}
		void setName(String name){
			this.name=name;
		}
		String getImagepath(){
			return imagepath;
		}
		void setImagepath(String imagepath){
			this.imagepath=imagepath;
		}
		
		String getItunesurl(){
			return itunesurl;
		}
		void setItunesurl(String itunesurl){
			this.itunesurl=itunesurl;
		}
		String getPrice(){
			return price;
		}
		void setPrice(String price){
			this.price=price;
		}
		void setDesc(String desc){
			this.desc=desc;
		}
		String getDesc(){
			return desc;
		}
	}
}

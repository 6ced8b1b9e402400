/*
 * Turns a video page address into a flash player address by matching the host in the url and
 * putting the page's id into a fixed player template, where $ marks the id slot. For some url
 * forms the id is cut from the url itself; for others doGetId downloads the page and scans its
 * lines for a marker, so ParseFlashFromUrl can block on the network up to doGetId's timeouts. When
 * no id turns up, the page address comes back unchanged.
 */
package com.peltebex.android.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

public class FlashUrlParseUtils {

	private final static String TAG = FlashUrlParseUtils.class.getSimpleName();
	
	// Returns the flash player url for the page, or the page url itself when nothing could be built
	public static String ParseFlashFromUrl(String strUrl, int type){
		
	    String u = strUrl;
	    String uu;
	    // Hosts are tested in order with indexOf, so a url containing more than one host string
	    // takes the first matching branch.
	    if (u.indexOf("youku.com")>-1){
	      String flashUrl = "http://player.youku.com/player.php/sid/$/v.swf";
	      // For youku the id is the text between the last "id_" and the last ".html". For example
	      // ".../id_XABC.html" gives "XABC"; a url without both keeps the page url.
	      String id = (strUrl.lastIndexOf("id_")<0 || strUrl.lastIndexOf(".html")<strUrl.lastIndexOf("id_")+3) ? flashUrl
	    		  : flashUrl.replace("$", strUrl.substring(strUrl.lastIndexOf("id_")+3, strUrl.lastIndexOf(".html")));
          // id is either the filled template or the bare template; only a filled one replaces u.
          if(!id.equals(flashUrl)){
        	  u = id;
          }
	    }else if (u.indexOf("tudou.com")>-1){
	      String flashUrl = "http://www.tudou.com/*/$/&resourceId=&iid=&autoPlay=true/v.swf";
	      // The id for this host is read from the page body decoded as gbk.
	      String id = doGetId(strUrl,"gbk");
	      String c = "v";
	      // c fills the * slot: v by default, a when type is positive, and for playlist urls the
	      // single character after /p/ overrides both, so .../playlist/p/a123.html gives a.
	      if(type>0){
	    	  c = "a";
	      }
	      if(strUrl.indexOf("playlist/p/")>-1){	    	  
	    	  c = strUrl.substring(strUrl.indexOf("/p/")+3, strUrl.indexOf("/p/")+4);	    	  
	      }
	      // A null or empty id leaves uu as the page url, so u ends unchanged.
	      if(id==null || id.equals("")) uu =strUrl;
	      else uu = flashUrl.replace("$", id).replace("*", c);
	      if(!uu.equals(flashUrl)){
	    	  u = uu;
	      }
	      
	    }else if (u.indexOf("letv.com")>-1){
	      String flashUrl = "http://img1.c0.letv.com/ptv/player/swfPlayer.swf?id=$&autoplay=1";
	      // Two url forms are handled: pplay pages are fetched and decoded as utf-8 to find the
	      // id, while vplay pages carry the id in their last path segment.
	      if(strUrl.indexOf("pplay")>-1){
	    	  String id = doGetId(strUrl,"utf-8");
	    	  if(id==null || id.equals("")) uu =strUrl;
		      else uu = flashUrl.replace("$", id);
	    	  if(!uu.equals(flashUrl)){
		    	  u = uu;
		      }
	      }else if(strUrl.indexOf("vplay")>-1){
	    	  // The id runs from after the last slash up to .html, or to the end when there is no
	    	  // .html; .../vplay/123.html gives 123.
	    	  String id = strUrl.substring(strUrl.lastIndexOf("/")+1, (strUrl.lastIndexOf(".html")>0)?strUrl.lastIndexOf(".html"):strUrl.length());
	    	  String result = flashUrl.replace("$", id);
	    	  if(!result.equals(flashUrl)){
		    	  u = result;
	      }
	      }
	      
	      
	    }else if (u.indexOf("sohu.com")>-1){
	      String flashUrl = "http://share.vrs.sohu.com/$/v.swf&autoplay=true";
		  // The id for this host is read from the page body decoded as gbk.
		  String id = doGetId(strUrl,"gbk");
	      if(id==null || id.equals("")) uu =strUrl;
	      else uu = flashUrl.replace("$", id);
	      if(!uu.equals(flashUrl)){
	    	  u = uu;
	      }
	    }
	    
	    LogUtils.log_i(TAG, "ParseFlashFromUrl:"+u);
	    
	    return u;
	}
	
	/**
	 * Downloads url with six-second connect and read timeouts, decodes it with encode, and scans
	 * it line by line for the marker of the host found in url; returns an empty string when no
	 * line matches.
	 */
	public static String doGetId(String url,String encode){
	       String result="";
	       InputStream is = null;
	       BufferedReader bufferedReader=null;
	       try {
	           URLConnection con = new java.net.URL(url).openConnection();
	           con.setConnectTimeout(6000);
	           con.setReadTimeout(6000);
	           is =con.getInputStream();
	           bufferedReader = new BufferedReader(new InputStreamReader(is, encode));
	           String line = null;
	           while((line = bufferedReader.readLine()) != null){
	               if (url.indexOf("tudou.com")>-1){
	                 LogUtils.log_i(TAG, line);
	                 // keeps reading, the last "acode" line wins
	                 if(line.indexOf("acode")>-1){
	                   // Cuts from acode, then keeps the text between the first and last single
	                   // quote on the line, so acode = 'X1'; gives X1.
	                   line = line.substring(line.indexOf("acode"));
	                   line = line.substring(line.indexOf("'")+1, line.lastIndexOf("'"));
	                   result = line;
	                 }
	               }else  if (url.indexOf("youku.com")>-1){
	                 // nothing to extract for youku pages
	               }else if (url.indexOf("letv.com")>-1){
	            	   if(line.indexOf("vid:")>-1){
	                  LogUtils.log_i(TAG, "letv line:"+line);
	                  // Takes the text after vid: up to the next comma, so vid:123, gives 123; the
	                  // first match ends the loop.
	                  line = line.substring(line.indexOf("vid:")+4);
	                  line = line.substring(0,line.indexOf(","));
	                   result = line;
	                   break;
	                 }
	               }else if (url.indexOf("sohu.com")>-1){
	            	   if(line.indexOf("vid=")>-1){
	                  LogUtils.log_i(TAG, "sohu line:"+line);
	                  // Skips vid= plus the following quote character, then reads up to the next
	                  // double quote, so vid="456" gives 456.
	                  line = line.substring(line.indexOf("vid=")+5);
	                   line = line.substring(0,line.indexOf("\""));
	                   result = line;
	                   break;
	                  }
	               }
	           }        
	           
	       }catch (Exception e) {
	        	// Errors are logged and swallowed, so the caller gets result as it stood, an empty
	        	// string unless a marker line was already read.
	        	LogUtils.log_e(TAG, "doGetId Exception,"+e.toString());
	       }finally{
	    	   // The reader is closed before the stream it wraps; a failure while closing is only
	    	   // logged.
	    	   try {
	    		   if (bufferedReader != null) {
					bufferedReader.close();
	    		   }
	    		   if (is != null) {
					is.close();
	    		   }
			} catch (Exception e2) {
				LogUtils.log_e(TAG, "doGetId Exception,"+e2.toString());
			}
	       }
	       LogUtils.log_i(TAG, "doGetId :"+result);
	       return result;
	    } 

	
	
}

/*
 * Resolves a video page to a direct link by fetching VideoConfig.FLVCD_URL with the page url
 * appended, keeping the part of the gbk html that holds the download link, and reading an anchor's
 * href from it with Jsoup. doGetId is a separate id scraper for the same host strings as
 * FlashUrlParseUtils.doGetId, except that for tudou.com the first acode or icode line ends the
 * scan. Both methods catch exceptions and log them, returning null or an empty string instead of
 * throwing.
 */
package com.peltebex.android.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

import org.jsoup.Jsoup;

public class FlvcdParseUtils {

	private final static String TAG = FlvcdParseUtils.class.getSimpleName();
	
	
	public static String parseUrl(String url) {
		String link = null;
		InputStream is = null;
		boolean canRead = false;
		BufferedReader in = null;
		StringBuilder sb = new StringBuilder();
		try {
			// The page url is joined directly after the prefix to form the request address.
			URLConnection con = new java.net.URL(VideoConfig.FLVCD_URL + url).openConnection();
			con.setConnectTimeout(6000);
			con.setReadTimeout(6000);
			is = con.getInputStream();
			in = new BufferedReader(new InputStreamReader(is, "gbk"));
			String line = null;

			// collect the html from the download address label up to the first link end
			while ((line = in.readLine()) != null) {
				// Capture starts at the label line itself and stops at the first line from there
				// on containing </a>; a </a> that appears before the label does not end the loop.
				if (line.indexOf("下载地址") > -1) {
					canRead = true;
				}
				if (canRead) {
					sb.append(line);
				}
				if (canRead && line.indexOf("</a>") > -1) {
					break;
				}
			}
			// attr reads href from the first captured anchor that has one, giving an empty string
			// when none does; link stays null only when the request or read fails.
			link = Jsoup.parse(sb.toString()).select("a").attr("href");
		}catch (Exception e) {
			LogUtils.log_e(TAG, "parseUrl Exception," + e.toString());
		}finally{
			try {
				if(in!=null){
					in.close();
				}
				if(is!=null){
					is.close();
				}
			} catch (Exception e2) {
				LogUtils.log_e(TAG, "parseUrl close Exception," + e2.toString());
			}
		}
		LogUtils.log_i(TAG, "parseUrl result:"+link);
		return link;
	}

	/**
	 * Fetches url with six-second timeouts, decodes it with encode, and returns the first id found
	 * by the marker for the url's host, or an empty string.
	 */
	public static String doGetId(String url,String encode){
       String result="";
       InputStream is = null;
       BufferedReader bufferedReader=null;
       try {
           URLConnection con = new java.net.URL(url).openConnection();
           con.setConnectTimeout(6000);
           con.setReadTimeout(6000);
           is = con.getInputStream();
           bufferedReader = new BufferedReader(new InputStreamReader(is, encode));
           String line = null;
           while((line = bufferedReader.readLine()) != null){
               if (url.indexOf("tudou.com")>-1){
                 if(line.indexOf("acode")>-1){
                   LogUtils.log_i(TAG, "tudou line:"+line);
                   line = line.substring(line.indexOf("acode"));
                   line = line.substring(line.indexOf("'")+1, line.lastIndexOf("'"));
                   result = line;
                   break;
                 }else if(line.indexOf("icode")>-1){
                   LogUtils.log_i(TAG, "tudou line:"+line);
                   line = line.substring(line.indexOf("icode"));
                   line = line.substring(line.indexOf("'")+1, line.lastIndexOf("'"));
                   result = line;
                   break;
                 }
               }else  if (url.indexOf("youku.com")>-1){
                 // nothing to extract for youku pages
               }else if (url.indexOf("letv.com")>-1){
            	   // The vid: and vid= cuts match those in FlashUrlParseUtils.doGetId: up to the
            	   // next comma, and past the quote up to the next double quote.
            	   if(line.indexOf("vid:")>-1){
                  LogUtils.log_i(TAG, "letv line:"+line);
                  line = line.substring(line.indexOf("vid:")+4);
                  line = line.substring(0,line.indexOf(","));
                   result = line;
                   break;
                 }
               }else if (url.indexOf("sohu.com")>-1){
            	   if(line.indexOf("vid=")>-1){
                  LogUtils.log_i(TAG, "sohu line:"+line);
                  line = line.substring(line.indexOf("vid=")+5);
                   line = line.substring(0,line.indexOf("\""));
                   result = line;
                   break;
                  }
              }
           }        
           
       } catch (Exception e) {
    	   // Every branch that sets result breaks right after, so a failure leaves result as an
    	   // empty string.
    	   LogUtils.log_e(TAG, "doGetId Exception,"+e.toString());
       }finally{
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

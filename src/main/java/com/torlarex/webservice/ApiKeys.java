/*
 * Holds string constants: a key name, plus the base URL and relative endpoint paths that
 * APIInterface's annotations use, the last with its own view query.
 */
package com.torlarex.webservice;

public class ApiKeys {
    public static String LASTAPIDATE = "lastAPIDate";
    public interface URLKey
    {
        public String BaseURL = "https://api.airtable.com/v0/YOUR_APP_ID/";
        public String Category = "Category";
        public String Gallery = "Gallery";
        public String GalleryLastFirst = "Gallery?view=lastFirst";
    }
}

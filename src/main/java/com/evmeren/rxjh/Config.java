/*
 * Parses INI-style text into named sections of key-value pairs that GetValue reads back. Parse
 * reads trimmed lines one by one; a line containing '[' opens a new section, and later lines go to
 * that section until the next such line. Lines before the first valid header are dropped. Calling
 * Parse again adds to the sections already stored.
 */
package com.evmeren.rxjh;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.TreeMap;

public class Config {
	/**
	 * Maps each section name to its entries; a repeated section name replaces the earlier section
	 * rather than merging with it.
	 */
	private TreeMap<String, TreeMap<String, String>> mDatas = new TreeMap<String, TreeMap<String, String>>();
	
	private void parseSecContent(String aContent, TreeMap<String, String> aSectionDatas) {
        //找到等号
        int pos = aContent.indexOf('=');
        // Lines without '=', blank ones included, are skipped; only the first '=' splits, so "a =
        // b = c" gives key "a" and value "b = c".
        if(pos == -1)
            return; //无效参数

        String key = aContent.substring(0, pos).trim();
        String value = aContent.substring(pos + 1).trim();
        aSectionDatas.put(key, value);
    }

    private String parseSecName(String aContent) {
        int pos = 0;
        //找到首个[
        int first = aContent.indexOf('[', pos);
        if(first == -1)
            return null;
        //找到首个]
        int last = aContent.indexOf(']', first);
        if(last == -1)
            return null;

        return aContent.substring(first + 1, last).trim();
    }

    /**
     * Returns null when either the section or the key is absent.
     */
    String GetValue(String section, String key)
    {
    	final TreeMap<String, String> sectionDatas = mDatas.get(section);
    	if(sectionDatas == null)
    		return null;
    	
    	return sectionDatas.get(key);
    }
    
	public void Parse(String str)
    {
        String section = null;
		String line;
		TreeMap<String, String> sectionData = null;
		BufferedReader reader = new BufferedReader(new StringReader(str));
		try 
		{
			line = reader.readLine();
			if (line != null)
				line = line.trim();
			while(line != null)
			{
				if (line.indexOf('[', 0) != -1) {
	                //如果有以前的
	                if(section != null && sectionData != null)
	                    mDatas.put(section, sectionData);

	                sectionData = null;
	                // A line with '[' but no ']' after it yields a null name, so the lines that
	                // follow are ignored until the next valid header.
	                section = parseSecName(line);
	                if(section != null)
	                	sectionData = new TreeMap<String, String>();
	            }
	            else{
	                //加入到当前的
	                if(sectionData != null){
	                    parseSecContent(line, sectionData);
	                }
	            }
				
				line = reader.readLine();
				if (line != null)
					line = line.trim();
			}
			
			 if(section != null && sectionData != null)
			    mDatas.put(section, sectionData);
		} 
		catch (Exception e) 
		{

		}
        finally
        {
           //如果有以前的
           if(section != null && sectionData != null)
               mDatas.put(section, sectionData);
        }
    }
}

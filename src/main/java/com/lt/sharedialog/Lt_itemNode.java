/*
 * Fixed holder that pairs a label string resource id and an icon drawable resource id with the
 * callback the share grid calls when a touch is released.
 */
package com.lt.sharedialog;

public class Lt_itemNode {
	 private int text_id;
	 private int image_id;
	 private Lt_ItemClickListener listener;
	 
	 public  Lt_itemNode(int text_id,int image_id,Lt_ItemClickListener listener){
		 this.text_id=text_id;
		 this.image_id=image_id;
		 this.listener=listener;
	 }
	 
	 public  Lt_ItemClickListener getListener(){
		 return listener;
	 }
	 public int getImageId(){
	 	return image_id;
	 }
	 
	 public int getTextId() {
		return text_id;
	} 
}

/*
 * Holds ad entries written as "channel:code" or "channel:code:price" and picks one by index. The
 * index, channel and price of the last pick stay in the fields for later getters.
 */
package com.talbetec.mz;

import java.util.ArrayList;

public class videoControl {
    private int adCount = 0;
    private String adChannel = "";
    private ArrayList<String> adList;
    private float adPrice = 0;

    public void setAdList(ArrayList<String> ads) {
        this.adList = ads;
    }

    public void setAdCount(int ads) {
        this.adCount = ads;
    }
    public void setAdChannel(String channel) {
        this.adChannel = channel;
    }
    public int getAdCount(){
        return this.adCount;
    }
    public String getAdChannel(){
        return this.adChannel;
    }
    /**
     * Example: with ["gdt:123:1.5", "456"], curCount 0 stores count 0, channel "gdt" and price 1.5
     * and returns "123". curCount 1 returns "456" and keeps the old channel and price. Any
     * curCount of 2 or more wraps to index 0, not the remainder. An empty or null list returns ""
     * and changes nothing.
     */
    public  String getAdCodeId(int curCount){
        if(adList == null || adList.size() <= 0){
            return "";
        }
        if(curCount >= adList.size()){
            setAdCount(0);
        }else{
            setAdCount(curCount);
        }
        String[] parts = adList.get(this.adCount).split(":");
        String code = "";
        if(parts.length > 1){
            code = parts[1];
            setAdChannel(parts[0]);
            if(parts.length > 2){
                // A third part that is not a number makes parseFloat throw NumberFormatException.
                adPrice = Float.parseFloat(parts[2]);
            }
        }else{
            code = parts[0];
        }
		return code;
    }
    
    public int getAdListSize(){
        if(adList != null){
            return adList.size();
        }else{
            return 0;
        }
        
    }

    public float getAdPrice(){
        return this.adPrice;
    }

}

/*
 * Turns a parsed JSON response, given as nested HashMaps, into a channel, a date and a list of
 * Program entries, and carries them across a Parcel. Two parsers fill the same programs list.
 * setBroadcastPlan reads result.broadcast_plan with its channel, date and program_list.
 * setBoraEmergencyBroadcastPlan reads result.root.broadcast_plan and sets neither channel nor
 * date. Both apply identical per-field copying, defaults and guest filtering to each program map,
 * and both append to programs without clearing it, so a second call adds its entries after those
 * already present.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.playlist.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public class DataBroadcastPlan implements Parcelable {

	/**
	 * Stay null unless setBroadcastPlan finds a broadcast_plan map; toString prints null as an
	 * empty string.
	 */
	public          String channel = null;
	public          String date    = null;
	/**
	 * Starts empty so the parsers can append and the Parcel writer always has a list; the Parcel
	 * constructor replaces it with a new one.
	 */
	public ArrayList<Program> programs = new ArrayList<Program>();
	
	public DataBroadcastPlan() {}

	/**
	 * Does nothing when _obj is not a HashMap, has no root key, or root is null or empty; a root
	 * value that is present but not a HashMap makes the cast throw ClassCastException.
	 */
	public void setBoraEmergencyBroadcastPlan(Object _obj) {
		
        if(_obj instanceof HashMap) {

            HashMap<String, Object> result = (HashMap<String, Object>)_obj;

            if(result.containsKey("root")) {

                HashMap< String, Object> root = (HashMap<String, Object>)result.get("root");

                if(root != null && ! root.isEmpty()) {


                    HashMap< String, Object> broadcastPlan = (HashMap<String, Object>)root.get("broadcast_plan");

                    // Here getItemArray receives the broadcast_plan map itself, while
                    // setBroadcastPlan passes the program_list value; every element returned is
                    // cast to a HashMap, so any other element type throws.
                    ArrayList<Object> list = JsonHelper.getItemArray(broadcastPlan, "program");

                    for(int i = 0 ; i < list.size() ; i++) {

                        Program p = new Program();

                        HashMap<String, Object> h = (HashMap<String, Object>)list.get(i);
        
                        p.seq        = (String)h.get("seq");
                        // gonggam_ch_cd is assigned only when the key exists, so an absent key
                        // keeps Program's own initial value, while the other fields below become
                        // null when absent.
                        if (h.containsKey("gonggam_ch_cd")) {
                        	p.gonggam_ch_cd        = (String)h.get("gonggam_ch_cd");
                        }

                        p.startTime  = (String)h.get("start_time");
                        p.endTime    = (String)h.get("end_time");
                        p.title      = (String)h.get("title");

                        p.vodId      = (String)h.get("vod_id");
                        // vod_id is turned from null into "" so that pVodId below always has a
                        // non-null fallback.
                        if(p.vodId == null) {
                            p.vodId = "";
                        }

                        p.pVodId        = (String)h.get("p_vod_id");
                        // Example: p_vod_id absent or "" with vod_id "123" gives pVodId "123";
                        // with both absent, both end up "".
                        if(TextUtils.isEmpty(p.pVodId))
                            p.pVodId = p.vodId;

                        p.image      = (String)h.get("image");
                        p.homepage   = (String)h.get("homepage");
                        p.detail     = (String)h.get("detail");
                        p.broadDate  = (String)h.get("broad_date");
                        p.realDate   = (String)h.get("real_date");
                        p.broadDay   = (String)h.get("broad_day");
                        p.infoUrl    = (String)h.get("info_url");
                        p.bbsUrl     = (String)h.get("bbs_url");
                        p.onairFlag  = (String)h.get("onair_flag");
                        p.monairFlag = (String)h.get("monair_flag");

                        p.geoBlockingYN = (String)h.get("geo_blocking_yn");
                        
                        // VOD 시청 유무
                        p.vodPermitDenied  = (String) h.get("vod_permit_denied");
                        
                        // 음성송출 유무
                        p.viewRadio  = (String) h.get("view_radio");
                        // view_radio gets the same null-to-"" default; the remaining flag fields
                        // stay null when their keys are absent.
                        if(p.viewRadio == null) {
                        	p.viewRadio = "";
                        }
                        
                        p.liveYN  = (String) h.get("live_yn");
                        p.audioMode  = (String) h.get("audio_mode");
                        p.allowAge = (String) h.get("allow_age");
                        p.captionYN = (String) h.get("caption_yn");
                        p.videoType = (String) h.get("video_type");
                        p.narationYN = (String) h.get("naration_yn");
                        p.signlangYN = (String) h.get("signlang_yn");

                        // 라디오 옵션
                        p.aodUrl = (String) h.get("aodurl");
                        p.vodUrl = (String) h.get("vodurl");
                        p.bkImage = (String) h.get("bkimage");
                        p.musicList = (String) h.get("musiclist");
                        p.zennetoBoardUrl = (String) h.get("gorealraboard_url");
                        
                        // An exception inside this block drops the failing guest and any after it,
                        // but the program itself is still added; guests with a null or empty name
                        // are skipped.
                        try {
	                        ArrayList<Object> guestlist = JsonHelper.getItemArray(h.get("guestlist"), "guest");
	                        for(int k = 0 ; k < guestlist.size() ; k++) {
	                        	
	                        	HashMap<String, Object> guest = (HashMap<String, Object>)guestlist.get(k);
	                        	
	                        	Guest g = new Guest();
	                        	
	                        	g.name = (String)guest.get("name");
	                        	
	                        	if(g.name != null && g.name.length() > 0) {
	                        		p.guests.add(g);
	                        	}
	                        }
                        } catch(Exception e) {}

						p.channelid  = (String) h.get("channelid");
						p.programid  = (String) h.get("programid");

                        // Programs are appended in the order getItemArray returned them.
                        programs.add(p);
                    }
                }
            }
        }
	}
	
	/**
	 * Does nothing unless _obj is a HashMap holding a broadcast_plan key; a program element that
	 * is not a HashMap makes the cast throw ClassCastException.
	 */
	public void setBroadcastPlan(Object _obj) {
		
		if(_obj instanceof HashMap) {
			
			HashMap<String, Object> result = (HashMap<String, Object>)_obj;
			
			if(result.containsKey("broadcast_plan")) {
				
				Logger.info("++ gorealradev _obj: %s", _obj);
				
				HashMap< String, Object> broadcast_plan = (HashMap<String, Object>)result.get("broadcast_plan");
				
				// Overwritten on every call that reaches this point, becoming null when the key is
				// absent from broadcast_plan.
				channel = (String)broadcast_plan.get("channel");
				date    = (String)broadcast_plan.get("date");
				
				// The item array is read from program_list here, unlike the emergency form, which
				// reads it from broadcast_plan directly.
				ArrayList<Object> list = JsonHelper.getItemArray(broadcast_plan.get("program_list"), "program");
				
				for(int i = 0 ; i < list.size() ; i++) {
					
					Program p = new Program();
					
					HashMap<String, Object> h = (HashMap<String, Object>)list.get(i);
					
					p.seq        = (String)h.get("seq");
					if (h.containsKey("gonggam_ch_cd")) {
						p.gonggam_ch_cd        = (String)h.get("gonggam_ch_cd");
					}
					
					p.startTime  = (String)h.get("start_time");
					p.endTime    = (String)h.get("end_time");
					p.title      = (String)h.get("title");
					
					p.vodId      = (String)h.get("vod_id");
					if(p.vodId == null) {
						p.vodId = "";
					}
					
					p.pVodId        = (String)h.get("p_vod_id");
					if(TextUtils.isEmpty(p.pVodId))
						p.pVodId = p.vodId;
					
					p.image      = (String)h.get("image");
					p.homepage   = (String)h.get("homepage");
					p.detail     = (String)h.get("detail");
					p.broadDate  = (String)h.get("broad_date");
					p.realDate   = (String)h.get("real_date");
					p.broadDay   = (String)h.get("broad_day");
					p.infoUrl    = (String)h.get("info_url");
					p.bbsUrl     = (String)h.get("bbs_url");
					p.onairFlag  = (String)h.get("onair_flag");
					p.monairFlag = (String)h.get("monair_flag");
					
					p.geoBlockingYN = (String)h.get("geo_blocking_yn");
					
					// VOD 시청 유무
					p.vodPermitDenied  = (String) h.get("vod_permit_denied");
					
					// 음성송출 유무
					p.viewRadio  = (String) h.get("view_radio");
					if(p.viewRadio == null) {
						p.viewRadio = "";
					}
					
					p.liveYN  = (String) h.get("live_yn");
					p.audioMode  = (String) h.get("audio_mode");
					p.allowAge = (String) h.get("allow_age");
					p.captionYN = (String) h.get("caption_yn");
					p.videoType = (String) h.get("video_type");
					p.narationYN = (String) h.get("naration_yn");
					p.signlangYN = (String) h.get("signlang_yn");
					
					// 라디오 옵션
					p.aodUrl = (String) h.get("aodurl");
					p.vodUrl = (String) h.get("vodurl");
					p.bkImage = (String) h.get("bkimage");
					p.musicList = (String) h.get("musiclist");
					p.zennetoBoardUrl = (String) h.get("gorealraboard_url");
					
					// Same guest handling as the emergency parser: a failure drops the remaining
					// guests of this program only, and names that are null or empty are skipped.
					try {
						ArrayList<Object> guestlist = JsonHelper.getItemArray(h.get("guestlist"), "guest");
						for(int k = 0 ; k < guestlist.size() ; k++) {
							
							HashMap<String, Object> guest = (HashMap<String, Object>)guestlist.get(k);
							
							Guest g = new Guest();
							
							g.name = (String)guest.get("name");
							
							if(g.name != null && g.name.length() > 0) {
								p.guests.add(g);
							}
						}
					} catch(Exception e) {}

					p.channelid  = (String)h.get("channelid");
					p.programid  = (String)h.get("programid");
					
					programs.add(p);
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Writes channel, date, then the typed list; the Parcel constructor reads them back in
		// this order through Program.CREATOR, so Program's own Parcel order must match as well.
		dest.writeString(channel);
		dest.writeString(date);
		dest.writeTypedList(programs);
	}
	
	public DataBroadcastPlan(Parcel _in) {
		channel = _in.readString();
		date = _in.readString();
		// A new list is created because readTypedList adds its elements to the list it is given.
		programs = new ArrayList<Program>();
		_in.readTypedList(programs, Program.CREATOR);
	}

	public static final Creator<DataBroadcastPlan> CREATOR = new Creator<DataBroadcastPlan>() {
		@Override
		public DataBroadcastPlan createFromParcel(Parcel in) {
			return new DataBroadcastPlan(in);
		}

		@Override
		public DataBroadcastPlan[] newArray(int size) {
			return new DataBroadcastPlan[size];
		}
	};
	
	/**
	 * Builds a JSON-like string for logging; programs is rendered through ArrayList.toString, and
	 * so through each Program's toString.
	 */
	@Override
	public String toString() {
		
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append("\"channel\":\"").append(channel == null ? "" : channel).append("\"");
        sb.append(", \"date\":\"").append(date == null ? "" : date).append("\"");
        sb.append(", \"programs\":").append(programs != null ? programs : "");
        sb.append('}');

        return sb.toString();
    }
}

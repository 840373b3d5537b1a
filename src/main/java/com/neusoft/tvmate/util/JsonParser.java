/*
 * Converts server JSON into model objects. The channel, weekly-top and banner parsers also insert
 * each item into its database table as it is parsed, so callers may ignore the returned list.
 * Every parser catches JSONException and returns what it has built so far: items parsed before a
 * malformed entry stay in the list and in the tables, and version parsers fall back to 0. Several
 * responses nest a document inside a field, which is read as text and parsed again. Search results
 * are matched against the reminder table to set each item's remind flag.
 */
package com.neusoft.tvmate.util;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.BannerTable;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.database.WeekPopDao;
import com.neusoft.tvmate.model.AppInfoItem;
import com.neusoft.tvmate.model.BannerItem;
import com.neusoft.tvmate.model.CategoryItem;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelInfo;
import com.neusoft.tvmate.model.GuideProgram;
import com.neusoft.tvmate.model.Program;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	 /**
     * 解析频道
     * @param jsonString
     * @return
     */
   public static List parseChannels(String jsonString){
	   JSONObject jsonObject;
	   List channels = new ArrayList();
	   String tvString = "";
	   ChannelTable channelTable = new ChannelTable();
	   try{
		   	// tvchanneldata holds a nested document whose text is read with getString and parsed
		   	// again; channelgroups and allchannels are then read from it.
		   	jsonObject = new JSONObject(jsonString);
		   	tvString = jsonObject.getString("tvchanneldata");
		   	JSONObject tvObject = new JSONObject(tvString);
		   	CategoryTable categoryTable = new CategoryTable();

			JSONArray channelArray = null;
		   //按分组保存到数据库
			channelArray = (JSONArray)tvObject.get("channelgroups");
			for (int i = 0; i < channelArray.length(); i++){
				jsonObject = channelArray.getJSONObject(i);
				// Groups are saved as category type 2, the type DataManager deletes before a
				// channel refresh.
				categoryTable.insert(new CategoryItem(2,jsonObject.getString("type")));
			}
			//保存到数据库，同时返回所有的频道列表
			 channelArray = (JSONArray)tvObject.get("allchannels");
			for(int i = 0;i < channelArray.length();i++){
				jsonObject = channelArray.getJSONObject(i);
				String name=jsonObject.getString("name");
				String img=jsonObject.getString("img");
				String clientcommand=jsonObject.getString("clientcommand");
				String id=jsonObject.getString("id");
				String type=jsonObject.getString("type");
				String order=jsonObject.getString("showorder");
				String relationChannels = jsonObject.getString("onetouch");
				// The last argument is 0 here and 2 for weekly-top entries; all seven keys,
				// including onetouch, must be present, or parsing stops at this entry.
				Channel c = new Channel(name,img,clientcommand,id,type,order,relationChannels,0);
				channels.add(c);
				// Rows are inserted one at a time, so entries before a malformed one stay in the
				// table.
				channelTable.insert(c);
			}
   }catch(JSONException e){
	     e.printStackTrace();
   }
		 return channels;
	 }
		 
	 /**
	  * Returns a new list holding the same Program objects, each with remind set to 1 if its id is
	  * among the reminded rows and 0 otherwise; null input gives an empty list.
	  */
	 private static List markSelected(List programs){
        ProgramTable programTable = new ProgramTable();
        List remindedPrograms = programTable.queryRemindedItems();

        List<String> remindedIds = new ArrayList<String>();
        for(Program p:(List<Program>) remindedPrograms){
           remindedIds.add(p.getId());
        }
        List ps = new ArrayList();
        if(programs != null){
            for (Program p:(List<Program>) programs){
                if(remindedIds.contains(p.getId())){
                    p.setRemind(1);
                }else{
                    p.setRemind(0);
                }
                ps.add(p);
            }
        }
        return ps;
    }
	 /**
     * 解析频道节目
     * @param jsonString
     * @param currenttime
     * @return
     */
	 public static List parsePrograms(String jsonString,String currenttime){
		 JSONObject jsonObject;
		 List programs = new ArrayList();
		 ProgramTable programTable = new ProgramTable();
		try{
			// Touches no table and sets no reminder flags; every entry needs the six keys read
			// below, and a missing one ends parsing with the entries gathered so far.
			jsonObject = new JSONObject(jsonString);
			String programString = jsonObject.getString("program");
			JSONArray programArray = new JSONArray(programString);
			int i = -1;
			// The pre-increment from -1 visits indexes 0 to length-1.
			while(++ i < programArray.length()){
				jsonObject = programArray.getJSONObject(i);
				String id=jsonObject.getString("id");
                String channel=jsonObject.getString("channel");
                String name=jsonObject.getString("name");
				String date = jsonObject.getString("date");
                String starttime=jsonObject.getString("starttime");
				String channelName = jsonObject.getString("channelname");
				Program p = new Program(id,channel,name,date,starttime,0,channelName);
				programs.add(p);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return programs;
	 }
	 
	 
	  /**
     * 解析节目表指定日期对应version
     * @param jsonString
     * @param datetime
     * @return
     */
	 public static int parseProgramVersion(String jsonString,String datetime)
	{
		int ver =0;
		JSONObject jsonObject;
		try{
			jsonObject = new JSONObject(jsonString);
			JSONArray programArray = jsonObject.getJSONArray("latestprogramver");
			// Every entry is checked, so when several share the date the last one wins, and no
			// match leaves 0. Example: entries for dates A with version 3 and B with version 5,
			// with datetime B, give 5.
			for(int i = 0;i<programArray.length();i++)
			{
				JSONObject object;
				object = programArray.getJSONObject(i);
				if(datetime.equals(object.getString("date"))){
					ver = object.getInt("version");
				}
			}

			
		}catch(JSONException e)
		{
			 e.printStackTrace();
		}
		
		 return ver;
	}
	 /**
     * 解析app推荐二维码数据
     * @param jsonString
     * @return
     */
	 public static AppInfoItem parseQrCode(String jsonString){
		 JSONObject js,jo;
		 AppInfoItem appinfo = null;
		 String json="";
		 try{
			 js = new JSONObject(jsonString);
			 json = js.getString("qrcode");
			 jo = new JSONObject(json);
			 // appinfo is created before name and ver are read, so it is reset to null in the
			 // catch and a half-filled item is never returned.
			 appinfo = new AppInfoItem();
			 appinfo.setItem(jo.getString("name"));
			 appinfo.setValue(jo.getInt("ver"));
		 }catch (JSONException e) {
	            e.printStackTrace();
	            appinfo = null;
	        }
		 return appinfo;
	 }

	 /**
	 * 解析周热点数据
	 * @param jsonString
	 * @return
	 */
	public static List parseWeeklyTop(String jsonString){
		JSONObject jsonObject,tempObject;
		String topString = "";
		List programs = new ArrayList();
		WeekPopDao weekPopDao =new WeekPopDao();
		CategoryTable categoryTable = new CategoryTable();
		try{
			jsonObject = new JSONObject(jsonString);
			// weeklytopdata, programgroups and allprograms are each read as text and parsed again.
			topString = jsonObject.getString("weeklytopdata");
			tempObject = new JSONObject(topString);
			JSONArray popularGroups = new JSONArray(tempObject.getString("programgroups"));
			//按分组保存到数据库
			for(int j= 0;j<popularGroups.length();j++){
				jsonObject = popularGroups.getJSONObject(j);
				// Weekly-top groups are saved as category type 0.
				categoryTable.insert(new CategoryItem(0,jsonObject.getString("type")));
			}
			//保存到数据库，同时返回所有的周热点列表
			JSONArray popJsonArray = new JSONArray(tempObject.getString("allprograms"));
			for(int i = 0;i < popJsonArray.length();i++){
				jsonObject = popJsonArray.getJSONObject(i);
				String img=jsonObject.getString("img");
				String name=jsonObject.getString("name");
				String id=jsonObject.getString("id");
				String type=jsonObject.getString("type");
				String channel = jsonObject.getString("channel");
				// Weekly-top entries carry no client command, so an empty string is stored.
				String clientcommand = "";
				String order=jsonObject.getString("order");
				Channel c = new Channel(name,img,clientcommand,id,type,channel,order,2);
				programs.add(c);
				weekPopDao.insert(c);

			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return programs;
	}
	
	/**
     * 解析banner
     * @param jsonString
     * @return
     */
	public static List parseBanners(String jsonString){
		List banners = new ArrayList();
		JSONObject jsonObject;
		BannerTable bannerTable = new BannerTable();
		try {
			jsonObject = new JSONObject(jsonString);
			JSONArray bannerArray = new JSONArray(jsonObject.getString("banner"));
			for(int i = 0;i<bannerArray.length();i++){
				JSONObject banner = bannerArray.getJSONObject(i);
				// order is read as text and converted with Integer.parseInt.
				BannerItem bannerItem = new BannerItem(banner.getString("id"),banner.getString("img"),
						Integer.parseInt(banner.getString("order")),banner.getString("type"),banner.getString("param"));
				
				banners.add(bannerItem);
				bannerTable.insert(bannerItem);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return banners;
	}
	/**
     * 解析频道版本号
     * @param jsonString
     * @return
     */
	public static int parseChannelVersion (String jsonString){
		JSONObject jsonObject = null;
		int ver = 0;
		try {
			jsonObject = new JSONObject(jsonString);
			ver = jsonObject.getInt("tvchannelver");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ver;
	}
	/**
     * 解析周热点节目ver
     * @param jsonString
     * @return
     */
	public static int parseWeeklyTopVersion(String jsonString) {
		int ver = 0;
		JSONObject jsonObject;
		 try {
			jsonObject = new JSONObject(jsonString);
			ver = jsonObject.getInt("weeklytopver");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ver;
	}
	 /**
     * 解析banner版本号
     * @param jsonString
     * @return
     */
	public static int parseBannerVersion(String jsonString){
		JSONObject jsonObject = null;
		int ver = 0;
		try {
			jsonObject = new JSONObject(jsonString);
			ver = jsonObject.getInt("bannerver");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ver;
	}
	 /**
     * 解析版本信息，保存当前app版本号
     * @param jsonString
     */
	 public static void saveVersions(String jsonString){
		 JSONObject jo;
		 int version;
		 try{
			 jo = new JSONObject(jsonString).getJSONObject("versions");
			 // These reads only check that each key exists with a usable type; getInt or getString
			 // throws otherwise, so CurrentVer is stored only when all six keys are present.
			 jo.getInt("tvchannel_ver");
			 jo.getInt("banner_ver");
			 jo.getInt("weeklytop_ver");
			 jo.getString("downloadapp_qrcode");
			 jo.getString("splash_img");
			 version = jo.getInt("app_android_ver");
			 VoteApplication.getInstance().getPreferences().putInt("CurrentVer",version);
		 }catch (JSONException e) {
	            e.printStackTrace();
	     }
	 }
	 
	 
	 public static List parseRecPrograms(String jsonString){
	        List recommendedChannels = new ArrayList();
	        JSONObject jsonObject;
	        try{
	        	jsonObject = new JSONObject(jsonString);
		        JSONArray recArray = new JSONArray(jsonObject.getString("recprogram"));
		        // Each entry becomes a ChannelInfo with its pictures split from pic and its
		        // GuideProgram list built from the nested program text; a malformed entry stops
		        // the loop, and earlier channels are kept.
		        for(int i = 0;i < recArray.length();i++){
		        	ChannelInfo ci = new ChannelInfo();
		        	JSONObject jo = recArray.getJSONObject(i);
		        	ci.setId(jo.getInt("id"));
		        	ci.setTitle(jo.getString("title"));
		        	ci.setDescription(jo.getString("descrip"));
		        	ci.setIcon(jo.getString("icon"));
		        	String picUrl = jo.getString("pic");
		        	ci.setPics(splitPics(picUrl));
		
		
		        	JSONArray programStrings = new JSONArray(jo.getString("program"));
		        	List recommendedPrograms = new ArrayList();
		        	for(int j = 0;j <programStrings.length();j ++){
		        		JSONObject recP = programStrings.getJSONObject(j);
		        		GuideProgram p = new GuideProgram(recP.getString("id"), recP.getInt("recid"), recP.getString("channel"),
			        			 recP.getString("name"), recP.getString("date"), recP.getString("starttime"), recP.getString("endtime"));
			        	recommendedPrograms.add(p);
			        	// setPrograms is called with the same list after each add, so the final
			        	// call holds every program; an entry with an empty program array never
			        	// calls it.
			        	ci.setPrograms(recommendedPrograms);
		        	}
		        	recommendedChannels.add(ci);
		        }
	        }catch(JSONException e){
	        	e.printStackTrace();
	        }
	        return recommendedChannels;
	    }


    /**
     * Results from searchresult pass through markSelected, so each carries the current reminder
     * flag from the reminder table.
     */
    public static List searchPrograms(String jsonString) {
        List programs = new ArrayList();
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            String searchString = jsonObject.getString("searchresult");
            JSONArray jPrograms = new JSONArray(searchString);
            for(int i = 0;i <jPrograms.length();i++){
                JSONObject jo = jPrograms.getJSONObject(i);
                Program p = new Program(jo.getString("id"), jo.getString("channel"),
                        jo.getString("name"), jo.getString("date"), jo.getString("starttime"),0, jo.getString("channelname"));
                programs.add(p);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return markSelected(programs);
    }
    /**
     * String.split drops trailing empty parts, so a;b; gives a and b, while an empty string gives
     * one empty element.
     */
    private static List splitPics(String picString){
		
		List pics = new ArrayList();
		String[] picArray = picString.split(";");
		for(int k = 0;k <picArray.length;k++){
			pics.add(picArray[k]);
		}
		return pics;
	}
}

/*
 * Downloads the app's data sets as JSON from the addresses in urls and passes each body to
 * JsonParser, which stores channels, weekly-top entries and banners in database tables; today's
 * programs are also kept in memory for per-channel queries. refreshAll drives it: when the
 * FirstStart preference is not 1 it fetches every set, otherwise it asks each version endpoint and
 * refetches a set only when its table is empty or the version differs from the one saved in
 * preferences. Downloads make at most maxRetries attempts. setContext must be called before
 * refreshAll, because recommendation JSON is kept in a private file.
 */
package com.neusoft.tvmate.util;

import android.content.Context;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.BannerTable;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.DataVersionTable;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.database.WeekPopDao;
import com.neusoft.tvmate.model.AppInfoItem;
import com.neusoft.tvmate.model.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide holder of downloaded JSON and the in-memory program list. The *Json fields act as
 * caches: each load*Json method makes a request only while its field is still empty, so a filled
 * field is kept until refreshAll empties it to fetch data whose version or date has changed.
 */
public class DataManager {
	
	/**
	 * Created on the first getInstance call and never replaced, so the cached JSON strings and
	 * todayPrograms below are shared by every caller.
	 */
	private static DataManager instance;
    /**
     * Program objects for today; null until fetchPrograms first runs.
     */
    List todayPrograms;
    /**
     * Total number of attempts, not extra retries: the loops below stop after the third failure.
     */
    final int maxRetries = 3;
    /**
     * An empty string means not downloaded yet; the load methods make a request only then, and
     * refreshAll empties a field to force a new download.
     */
    String channelJson = "";
    String programJson = "";
    String weeklyTopJson = "";
    String qrJson = "";
    String versionJson = "";
    String recJson = "";
    int version = 0;
    private Context context;
    private List recPrograms;
    /**
     * Also read by UserIdLoader through manager.urls.
     */
    ServerUrls urls = new ServerUrls(false);
    private FileStore fileStore = new FileStore();

	private DataManager() {
		
	}
	
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
	/**
	 * Returns false only when the request or saveVersions throws; a body that is not valid JSON
	 * still gives true, because saveVersions handles JSONException itself.
	 */
	private boolean fetchVersions() {
        boolean isOK = true;
        try {
            // 版本信息
            versionJson = HttpHelper.get(urls.getVersionsUrl(), null, "GBK");
            JsonParser.saveVersions(versionJson);
        } catch (Exception ex) {
        	ex.printStackTrace();
            isOK = false;
        }
        return isOK;
    }
    /**
     * One attempt with no retry; qrJson is overwritten on each call and keeps its previous text if
     * the request throws.
     */
    private boolean fetchQrCode() {
        boolean isOK = true;
        try {
            qrJson = HttpHelper.get(urls.getAppQrCodeUrl(), null, "GBK");
        } catch (Exception ex) {
            ex.printStackTrace();
            isOK = false;
        }
        return isOK;
    }
    /**
     * Reuses a cached channelJson, so callers empty it first to force a download. Returns true
     * whenever the body looks like JSON, even if parseChannels stops on a malformed field, since
     * that method catches JSONException.
     */
    private boolean fetchChannels() {
        boolean isOK = false;
        int retryCount = 0;

        // loadChannelJson fails only when the request throws; after the third failure retryCount
        // reaches 3 and the loop gives up. A request that returns an empty body counts as success
        // and ends the loop.
        while (!loadChannelJson()) {
            if (++retryCount >= maxRetries) {
            	break;
            }
        }

        // An empty body, whether left by failed requests or returned by the server, fails this
        // test, and the method returns false without parsing.
        if (channelJson.startsWith("{") || channelJson.startsWith("[")) {
            // The returned list is dropped; parseChannels has already inserted groups and channels
            // into the database.
            JsonParser.parseChannels(channelJson);
            isOK = true;
        }

        return isOK;
    }
    /**
     * Rebuilds todayPrograms, the Program objects for today. The list is reset before the
     * download, so after a failure it stays empty and getProgramsByChannel will call this again.
     */
    private boolean fetchPrograms() {
        boolean isOK = false;
        todayPrograms = new ArrayList();
        int retryCount = 0;
        while (!loadProgramJson()) {
            if (++retryCount >= maxRetries) {
            	break;
            }
        }
        if (programJson.startsWith("{") || programJson.startsWith("[")) {
                Date currentTime = new Date(System.currentTimeMillis());
                // yyyy-MM-dd in the device's default time zone, the same pattern used for the
                // programJson request and the programdate preference.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                todayPrograms.addAll(JsonParser.parsePrograms(programJson, formatter.format(currentTime)));
                isOK = true;
        }
        // Each program whose id appears among the reminded rows is flagged with 1; the rest keep
        // the flag they were built with. contains scans the list, so the cost grows with programs
        // times reminders.
        ProgramTable programTable = new ProgramTable();
        List programs = programTable.queryRemindedItems();
        List<String> programCodes = new ArrayList<String>();
        for(Program p:(List<Program>) programs){
        	programCodes.add(p.getId());
        }
        
        for(Program p:(List<Program>) todayPrograms){
        	if(programCodes.contains(p.getId())){
        		p.setRemind(1);
        	}
        }
        return isOK;
    }
    /**
     * Same retry loop and JSON test as fetchChannels, applied to weeklyTopJson; parseWeeklyTop
     * writes the rows.
     */
    private boolean fetchWeeklyTop() {
        boolean isOK = false;
        int retryCount = 0;
            
        while (!loadWeeklyTopJson()) {
            if (++retryCount >= maxRetries) {
            	break;
            }
        }

        if (weeklyTopJson.startsWith("{") || weeklyTopJson.startsWith("[")) {
            JsonParser.parseWeeklyTop(weeklyTopJson);
            isOK = true;
        }

        return isOK;
    }

    /**
     * Returns true when a body is already cached or the request returned without throwing, even
     * with an empty body; on an exception channelJson stays empty, so the next call tries again.
     */
    private boolean loadChannelJson() {
        boolean isOK = true;
        if (channelJson.isEmpty()) {
            try {
                // 频道
                channelJson = HttpHelper.get(urls.getChannelDataUrl(), null, "GBK");
            } catch (Exception e) {
            	e.printStackTrace();
                isOK = false;
            }
        }
        return isOK;
    }
    /**
     * The date parameter is today's date. A cached programJson stays for the date it was fetched
     * until refreshAll empties it or setProgramJson replaces it.
     */
    private boolean loadProgramJson() {
        boolean isOK = true;
        if (programJson.isEmpty()) {
            // 节目
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                programJson = HttpHelper.get(urls.getProgramUrl() + "?date=" + formatter.format(currentTime), null, "GBK");
            } catch (Exception e) {
            	e.printStackTrace();
                isOK = false;
            }
        }
        return isOK;
    }
    private boolean loadWeeklyTopJson() {
        boolean isOK = true;
        if (weeklyTopJson.isEmpty()) {
            try {
                weeklyTopJson = HttpHelper.get(urls.getWeeklyTopDataUrl(), null, "GBK");
            } catch (Exception e) {
            	e.printStackTrace();
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * Has no cache field, so every call downloads. Unlike the others it retries while the body is
     * empty for any reason, and returns true once any non-empty body arrives, even one that is not
     * JSON. Example: three empty replies make count 1, 2, 3, and the third returns false.
     */
    private boolean fetchBanners() {
        String bannerJson="";
        int count = 0;
        do {
            try {
                bannerJson = HttpHelper.get(urls.getBannerUrl(), null, "GBK");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            if (bannerJson.isEmpty() && ++count >= maxRetries) {
                return false;
            }
        } while (bannerJson.isEmpty());

        if (bannerJson.startsWith("{") || bannerJson.startsWith("[")) {
            JsonParser.parseBanners(bannerJson);
        }
        
        return true;
    }
    /**
     * Returns -1 after three empty or failed replies. It returns 0 when the body does not look
     * like JSON or lacks a valid tvchannelver, and otherwise the parsed number. refreshAll treats
     * -1 as unknown and keeps local data unless the table is empty.
     */
    private int fetchChannelVersion() {
        int version = 0;
        String json = "";
        int retryCount = 0;
        do {
            try {
                json = HttpHelper.get(urls.getChannelVersionUrl(), null, "GBK");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            if (json.isEmpty() && ++retryCount >= maxRetries) {
                return -1;
            }
        } while (json.isEmpty());

        if (json.startsWith("{") || json.startsWith("[")) {
            version = JsonParser.parseChannelVersion(json);
        }
        return version;
    }
    private int fetchProgramVersion() {
        // The version is the one listed for today's date; a reply with no entry for today gives 0,
        // which refreshAll then compares like any other version.
        int version = 0;
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String json = "";
        int retryCount = 0;
        do {
            try {
                json = HttpHelper.get(urls.getLatestProgramVersionUrl(), null, "GBK");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            if (json.isEmpty() && ++retryCount >= maxRetries) {
                return -1;
            }
        } while (json.isEmpty());

        if (json.startsWith("{") || json.startsWith("[")) {
            version = JsonParser.parseProgramVersion(json, formatter.format(currentTime));
        }
        return version;
    }
    private int fetchWeeklyTopVersion() {
        int version = 0;
        String json = "";
        int retryCount = 0;
        do {
            try {
                json = HttpHelper.get(urls.getWeeklyTopVersionUrl(), null, "GBK");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            if (json.isEmpty() && ++retryCount >= maxRetries) {
                return -1;
            }
        } while (json.isEmpty());

        if (json.startsWith("{") || json.startsWith("[")) {
            version = JsonParser.parseWeeklyTopVersion(json);
        }
        return version;
    }
    /**
     * Same -1 and 0 rules as fetchChannelVersion, applied to the bannerver field.
     */
    private int fetchBannerVersion() {
        int version = 0;
        String json = "";
        int retryCount = 0;
        do {
            try {
                json = HttpHelper.get(urls.getBannerVersionUrl(), null, "GBK");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            if (json.isEmpty() && ++retryCount >= maxRetries) {
                return -1;
            }
        } while (json.isEmpty());

        if (json.startsWith("{") || json.startsWith("[")) {
            version = JsonParser.parseBannerVersion(json);
        }
        return version;
    }
    /**
     * readFile returns null when the file is missing or unreadable; in that case, or when the text
     * does not look like JSON, recPrograms keeps its previous value.
     */
    private void loadRecProgramsFromFile() {
        String recProgramFile = fileStore.readFile(context, "recProgramList.txt");
        if (recProgramFile != null) {
            if (recProgramFile.startsWith("{") || recProgramFile.startsWith("[")) {
                setRecPrograms(JsonParser.parseRecPrograms(recProgramFile));
            }
        }
    }
    /**
     * Retries while recJson is empty, up to three attempts. isOK reflects only the last attempt:
     * if it throws while recJson still holds an earlier body, the loop ends and false is returned,
     * so refreshAll does not rewrite the file with that old text.
     */
    private boolean fetchRecPrograms(){
    	boolean isOK = true;
    	int retryCount = 0;
    	do{
    		try{
    			recJson = HttpHelper.get(urls.getRecProgramUrl(), null,"GBK");
    			isOK = true;
    		}catch(Exception e) {
				e.printStackTrace();
				isOK = false;
			}
    		if (recJson.isEmpty() && ++retryCount >= maxRetries) {
                 isOK = false;
                break;
            }
    	}while(recJson.isEmpty());   //检测server端返回的字符串是否为空
    	
    	return isOK;
    }
    /**
     * Loads programs on first use. Remind flags are recomputed from the reminder table on every
     * call, so reminders added since loading are reflected. The returned items are the same
     * objects held in todayPrograms.
     */
    public List getProgramsByChannel(String channelCode){
    	// After a day with no programs the list stays empty, so every call parses again;
    	// fetchPrograms reuses the cached programJson, so no new request is made until programJson
    	// is emptied.
    	if(todayPrograms == null||todayPrograms.size() == 0){
    		fetchPrograms();
    	}
    	ProgramTable programTable = new ProgramTable();
        List programs = programTable.queryRemindedItems();
        List<String> programCodes = new ArrayList<String>();
        for(Program p:(List<Program>) programs){
        	programCodes.add(p.getId());
        }
    	List ps = new ArrayList();
    	for(Program p:(List<Program>) todayPrograms){
    		if(p.getChannelId().equals(channelCode)){
    			if(programCodes.contains(p.getId())){
    				// Both branches set the flag, so a reminder removed since the last call is
    				// cleared on the shared Program object.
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
     * refreshAll passes this context to FileStore to write and read the recommendation file.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * Requires todayPrograms to be non-null, which only fetchPrograms ensures.
     */
    public void addPrograms(List programs) {
        todayPrograms.addAll(programs);
    }
	public String getProgramJson() {
		return programJson;
	}
	/**
	 * The next fetchPrograms parses this text instead of downloading, as long as it is not empty.
	 */
	public void setProgramJson(String programJson) {
		this.programJson = programJson;
	}
	public void setRecPrograms(List recPrograms) {
        this.recPrograms = recPrograms;
    }
	public void ensureUserId() {
        String ui = VoteApplication.getInstance().getPreferences().getString("UserId");
            if (ui == ""){
                //使用封装线程
                Thread thread = new Thread(new UserIdLoader(this));
                thread.start();
            }
        }

	/**
	 * Only downloads or confirms the cached weeklyTopJson; nothing is parsed or stored. Returns
	 * true when the body is cached or a request succeeds within three attempts.
	 */
	public boolean loadWeeklyTopData() {
        boolean isOK = true;
        int retryCount = 0;
        do {
            if (loadWeeklyTopJson()) break;
            if (++retryCount >= maxRetries) {
                isOK = false;
                break;
            }
        } while (true);
        return isOK;
    }
	/**
	 * Writes QRversion and QRname only when the server's ver differs from the stored one. Example:
	 * with 3 stored and 4 from the server, 4 and the new name are saved; with 4 and 4, nothing is
	 * written.
	 */
	public void updateQrCode() {
        // Only object bodies are parsed here; a body starting with [ is ignored.
        if (fetchQrCode() && qrJson.startsWith("{")) {
            AppInfoItem appinfo = JsonParser.parseQrCode(qrJson);
            if (appinfo != null
                    && VoteApplication.getInstance().getPreferences().getInt("QRversion") != appinfo.getValue()) {
                VoteApplication.getInstance().getPreferences().putInt("QRversion", appinfo.getValue());
                VoteApplication.getInstance().getPreferences().putString("QRname", appinfo.getItem());
            }
        }
    }
	/**
	 * Returns false only when a fetch fails in the first-start branch; the version-checked branch
	 * always ends with true, whatever its fetches return.
	 */
	public boolean refreshAll() {
        boolean isOK = true;

        ChannelTable channelTable = new ChannelTable();
        WeekPopDao weekPopDao = new WeekPopDao();
        ProgramTable programTable = new ProgramTable();
        CategoryTable categoryTable = new CategoryTable();
        BannerTable bannerTable= new BannerTable();

        ensureUserId();//获取UserID
        updateQrCode();//获取二维码图片

        DataVersionTable dvt = new DataVersionTable();
        //如果第一次启动，首先加载数据
        if (1 != VoteApplication.getInstance().getPreferences().getInt("FirstStart")) {
            // || stops at the first failure, so later sets are not requested, and the early return
            // also skips the recommendation, QR and version steps below.
            if (!fetchChannels() || !fetchWeeklyTop()
                    || !fetchPrograms() || !fetchBanners()) {
                isOK = false;
                return isOK;
            }
        }
        //如果数据库中表也有数据，根据版本决定是否重新获取数据
        else {
            //根据不同的表分别查其数据及版本号
            int version = fetchChannelVersion();
            // && binds tighter than ||: refetch when the table is empty, or when the version is
            // known and differs. Example: 5 rows with version -1 keeps the data; stored 7 with
            // server 8 refetches and stores 8. An empty table with version -1 stores -1, so the
            // next known version forces another refetch.
            if (0 == channelTable.count() || -1 != version
                    && VoteApplication.getInstance().getPreferences().getInt("channelversion") != version) {
                // Category rows of type 2 are the channel groups parseChannels inserts; they are
                // deleted so the new download does not add them twice. channelJson is emptied so
                // loadChannelJson makes a request instead of reusing the cache.
                channelTable.createTables();
                categoryTable.deleteByType(2);
                channelJson = "";
                fetchChannels();
                VoteApplication.getInstance().getPreferences().putInt("channelversion", version);
            }
            version = fetchWeeklyTopVersion();
            if (0 == weekPopDao.count() || -1 != version
                    && VoteApplication.getInstance().getPreferences().getInt("weeklytopversion") != version) {
                weekPopDao.createTables();
                // Type 0 matches the categories parseWeeklyTop inserts.
                categoryTable.deleteByType(0);
                weeklyTopJson = "";
                fetchWeeklyTop();
                VoteApplication.getInstance().getPreferences().putInt("weeklytopversion", version);
            }
            
            version = fetchProgramVersion();
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Keeps program rows when some exist and the version is unknown or unchanged, but
            // still reloads once the saved programdate is not today. Example: stored version 4,
            // server 4 and a programdate from yesterday gives a reload and saves today's date;
            // server 5 takes the else branch and saves both version and date.
            if (0 != programTable.count() && (-1 == version
                    || VoteApplication.getInstance().getPreferences().getInt("programversion") == version)) {
                if (!VoteApplication.getInstance().getPreferences().getString("programdate").equals(formatter.format(currentTime))) {
                	programTable.createTables();
                	programJson = "";
                	fetchPrograms();
                	VoteApplication.getInstance().getPreferences().putString("programdate", formatter.format(currentTime));
                }
            }else{
            	programTable.createTables();
            	programJson = "";
                fetchPrograms();
                VoteApplication.getInstance().getPreferences().putInt("programversion", version);
                VoteApplication.getInstance().getPreferences().putString("programdate", formatter.format(currentTime));
            }
            // fetchBanners keeps no cached body, so there is no field to empty before refetching.
            version = fetchBannerVersion();
            if (0 == bannerTable.count() || -1 != version
                    && VoteApplication.getInstance().getPreferences().getInt("bannerversion") != version) {
                bannerTable.createTables();
                fetchBanners();
                VoteApplication.getInstance().getPreferences().putInt("bannerversion", version);
            }
        }
        
        // A successful download replaces the file; when the request fails, the previous file is
        // still read back, so recommendations from an earlier run are loaded.
        if(fetchRecPrograms()){
        	fileStore.writeFile(context, recJson, "recProgramList.txt");
        }
        loadRecProgramsFromFile();

        //加载app二维码图片的下载地址资料
        updateQrCode();

        // Runs last and stores the app version from the reply as CurrentVer.
        fetchVersions();
        return isOK;
    }
	/**
	 * Null until loadRecProgramsFromFile finds JSON-like content in the file.
	 */
	public List getRecPrograms() {
        return recPrograms;
    }


}

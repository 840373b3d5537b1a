/*
 * Builds absolute URLs for the TV Mate server endpoints by joining a host prefix to a fixed
 * relative path. Each getter picks intranetHost or internetHost from useInternetHost, and because
 * the constructor always sets that flag, every URL in practice starts with internetHost. Endpoint
 * paths name server scripts, while the Img directory constants end in a slash and serve as
 * prefixes to which callers append an image file name.
 */
package com.neusoft.tvmate.util;

/**
 * 维护和提供TV Mate的各服务器URL。
 */
public class ServerUrls {
	/**
	 * Both hosts end in a slash, which is why every path constant is written without a leading
	 * one.
	 */
	private final String intranetHost = "http://10.10.119.199/";
	/**
	 * Read from the tvmate.server system property once per instance, falling back to the built-in
	 * default when the property is unset.
	 */
	private final String internetHost = System.getProperty("tvmate.server", "http://203.0.113.1/");
	/**
	 * Consulted by every getter; nothing after the constructor changes it.
	 */
	private boolean useInternetHost = false;

	private final String tvDataVersionPath = "qmxc/index.php/Home/TVData/get_tvdata_ver";

	private final String versionsPath = "TVMate/index.php/Home/Version/getVersions160216";

	/**
	 * These path strings are sent verbatim, so any edit must match the server's route exactly.
	 */
	private final String channelDataPath = "TVMate/index.php/Home/TVChannel/getTVChannelData";
	private final String channelVersionPath = "TVMate/index.php/Home/TVChannel/getTVChannelVer";
	/**
	 * Directory constants end with a slash, so the result of getChannelImgUrl followed by an image
	 * name forms a full image URL.
	 */
	private final String channelImgDir = "TVMate/Application/Home/Img/TVChannelImg/";

	private final String programPath = "TVMate/index.php/Home/TVProgram/getProgram";
	private final String latestProgramVersionPath = "TVMate/index.php/Home/TVProgram/getLatestProgramVer";

	private final String weeklyTopPath = "TVMate/index.php/Home/WeeklyTop/getWeeklyTopData";
	private final String weeklyTopImgDir = "TVMate/Application/Home/Img/WeeklyTopImg/";
	private final String weeklyTopVersionPath = "TVMate/index.php/Home/WeeklyTop/getWeeklyTopVer";

	private final String bannerPath = "TVMate/index.php/Home/Banner/getBanner160201";
	private final String bannerImgDir = "TVMate/Application/Home/Img/BannerImg/";
	private final String bannerVersionPath = "TVMate/index.php/Home/Banner/getBannerVer";

	private final String appQrCodePath = "TVMate/index.php/Home/DownloadAppQRCode/getDownloadAppQRCodeAndVer";
	private final String appQrCodeImgDir = "TVMate/Application/Home/Img/DownloadAppQRCode/";

	private final String addUserPath = "TVMate/index.php/Home/User/addUser";

	private final String addUdPath = "TVMate/index.php/Home/DC/addUD";

	private final String reservationPath = "TVMate/index.php/Home/User/addReservationList";

	private final String recProgramPath = "TVMate/index.php/Home/RecProgram/getRecProgram";
	private final String recProgramImgDir = "TVMate/Application/Home/Img/RecProgramImg/";

	/**
	 * getSearchUrl returns this path joined to the host; any query parameters are left to the
	 * caller.
	 */
	private final String searchPath = "TVMate/index.php/Home/Search/searchProgram";

	/**
	 * 构造器
	 * @param useInternetHost 未使用，始终使用互联网服务器
	 */
	public ServerUrls(boolean useInternetHost) {
		// Setting the field here means each getter's ternary always takes its internetHost branch.
		this.useInternetHost = true;
	}

	/**
	 * 返回电视频道静态图片的URL头
	 * @return URL
	 */
	public final String getChannelImgUrl() {
		// Returns a prefix, not a file: the caller appends the channel image name after the
		// trailing slash.
		return (useInternetHost ? internetHost + channelImgDir : intranetHost + channelImgDir);
	}

	/**
	 * 返回预约信息服务的URL
	 * @return URL
	 */
	public final String getReservationUrl() {
		return (useInternetHost ? internetHost + reservationPath : intranetHost + reservationPath);
	}

	/**
	 * 返回根据节目名查找频道信息服务的URL
	 * @return URL
	 */
	public final String getSearchUrl() {
		return (useInternetHost ? internetHost + searchPath : intranetHost + searchPath);
	}

	/**
	 * 返回排行榜图片头
	 * @return URL
	 */
	public final String getWeeklyTopImgUrl() {
		return (useInternetHost ? internetHost + weeklyTopImgDir : intranetHost + weeklyTopImgDir);
	}

	/**
	 * 返回图标图片头
	 * @return URL
	 */
	public final String getBannerImgUrl() {
		return (useInternetHost ? internetHost + bannerImgDir : intranetHost + bannerImgDir);
	}

	/**
	 * 返回二维码图片头
	 * @return URL
	 */
	public final String getAppQrCodeImgUrl() {
		return (useInternetHost ? internetHost + appQrCodeImgDir : intranetHost + appQrCodeImgDir);
	}

	/**
	 * 返回UD信息提交的URL
	 * @return URL
	 */
	public final String getUdUrl() {
		return (useInternetHost ? internetHost + addUdPath : intranetHost + addUdPath);
	}

	/**
	 * 返回TV Mate版本及版本名称的URL
	 * @return URL
	 */
	public final String getVersionsUrl() {
		// Like every getter here, no request is made; only the concatenated string is returned.
		return (useInternetHost ? internetHost + versionsPath : intranetHost + versionsPath);
	}

	/**
	 * 返回电视频道信息的URL
	 * @return URL
	 */
	public final String getChannelDataUrl() {
		return (useInternetHost ? internetHost + channelDataPath : intranetHost + channelDataPath);
	}

	/**
	 * 返回TV Mate添加新用户的URL
	 * @return URL
	 */
	public final String getAddUserUrl() {
		return (useInternetHost ? internetHost + addUserPath : intranetHost + addUserPath);
	}

	/**
	 * 返回TV Mate程序二维码的URL
	 * @return URL
	 */
	public final String getAppQrCodeUrl() {
		return (useInternetHost ? internetHost + appQrCodePath : intranetHost + appQrCodePath);
	}

	/**
	 * 返回电视节目信息的URL
	 * @return URL
	 */
	public final String getProgramUrl() {
		// ProgramLoader appends a query of ?date= followed by a yyyy-MM-dd day to this URL when
		// fetching a day's programs.
		return (useInternetHost ? internetHost + programPath : intranetHost + programPath);
	}

	/**
	 * 返回每周节目排行信息的URL
	 * @return URL
	 */
	public final String getWeeklyTopDataUrl() {
		return (useInternetHost ? internetHost + weeklyTopPath : intranetHost + weeklyTopPath);
	}

	/**
	 * 返回应用图标和轮播图信息的URL
	 * @return URL
	 */
	public final String getBannerUrl() {
		return (useInternetHost ? internetHost + bannerPath : intranetHost + bannerPath);
	}

	/**
	 * 返回电视频道信息版本的URL
	 * @return URL
	 */
	public final String getChannelVersionUrl() {
		return (useInternetHost ? internetHost + channelVersionPath : intranetHost + channelVersionPath);
	}

	/**
	 * 返回电视节目最新版本的日期的URL
	 * @return URL
	 */
	public final String getLatestProgramVersionUrl() {
		return (useInternetHost ? internetHost + latestProgramVersionPath : intranetHost + latestProgramVersionPath);
	}

	/**
	 * 返回周排行榜最新版本的URL
	 * @return URL
	 */
	public final String getWeeklyTopVersionUrl() {
		return (useInternetHost ? internetHost + weeklyTopVersionPath : intranetHost + weeklyTopVersionPath);
	}

	/**
	 * 返回应用图标和轮播图信息最新版本的URL
	 * @return URL
	 */
	public final String getBannerVersionUrl() {
		return (useInternetHost ? internetHost + bannerVersionPath : intranetHost + bannerVersionPath);
	}

	/**
	 * Returns internetHost plus recProgramPath, built the same way as the other endpoint getters.
	 */
	public final String getRecProgramUrl() {
		return (useInternetHost ? internetHost + recProgramPath : intranetHost + recProgramPath);
	}

	/**
	 * Prefix for images under recProgramImgDir; it ends with a slash so an image name can be
	 * appended directly.
	 */
	public final String getRecProgramImgUrl() {
		return (useInternetHost ? internetHost + recProgramImgDir : intranetHost + recProgramImgDir);
	}
}

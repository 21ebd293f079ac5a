/*
 * Asks the update server whether a newer build exists and downloads files by URL. checkForUpdates
 * posts the license timestamp, the current time, the machine id and the client version to the
 * primary URL, then to the fallback URL. It parses the XML reply and checks its signature against
 * a checksum built from the time it sent. A bad signature or unreadable reply is reported through
 * validSignature, not as null. downloadFile streams a URL into a temp file, then moves it into the
 * workspace download folder. All endpoint and field names are decoded from stored text when the
 * class loads.
 */
package app.licensing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.w3c.dom.Element;

public class UpdateService {
	/**
	 * These names are stored encoded and decoded once when the class loads; the decoded values
	 * serve as URLs, form keys and XPath names.
	 */
	static String primaryUrl          = BarAggregator.decode("gvunw</,vyx,qqtfugx_zg.`no0");
	static String fallbackUrl         = BarAggregator.decode("gvun>1/tvy/ksvisdybti0cll1");
	static String serverHost          = BarAggregator.decode("vyx,qqtfugx_zg.`no");
	static String serverHostAlt       = BarAggregator.decode("vyx,qqtfugx_zg.`no");
	static String updateEndpoint      = BarAggregator.decode("tre_xg/ntgsw2fo");
	static String downloadEndpoint    = BarAggregator.decode("tre_xg/anyojscd+cq@titsfnp>");
	static String userIdKey           = BarAggregator.decode("otpdmne\\hf");
	static String platformKey         = BarAggregator.decode("lcdfmpe\\hf");
	static String versionKey          = BarAggregator.decode("ugsqmqn");
	static String clientVersionKey    = BarAggregator.decode("awjjh");
	static String timestampKey        = BarAggregator.decode("b{qfit");
	static String machineIdKey        = BarAggregator.decode("bnjcrv_sdttgsp");
	static String signatureKey        = BarAggregator.decode("rkhlevuod");
	static String updateFlagKey       = BarAggregator.decode("tre_xg_^ucjjedlb");
	static String responseKey         = BarAggregator.decode("ocdieie");
	static String updateListKey       = BarAggregator.decode("awjjhUentgoai");
	static String productKey          = BarAggregator.decode("ewmj");
	static String hostKey             = BarAggregator.decode("atpiit");
	static String licenseIdKey        = BarAggregator.decode("dfjrmqn");
	static String detailKey           = BarAggregator.decode("etfccvrf`n");
	static String requestIdKey        = BarAggregator.decode("kkdcrueQxrf");
	static String sessionIdKey        = BarAggregator.decode("dzqgvgs");
	static String tokenKey            = BarAggregator.decode("lqespgs");
	static String clientNameKey       = BarAggregator.decode("mcncwra`du");
	static String clientKey           = BarAggregator.decode("mcncwra`d");
	static String messageCodeKey      = BarAggregator.decode("otpdmneFc");
	static String sessionKey          = BarAggregator.decode("dzqgvgd");
	static String accountKey          = BarAggregator.decode("jgz");
	static String activationKey       = BarAggregator.decode("ekmccvymd");
	static String errorKey            = BarAggregator.decode("nu`leoe");
	static String errorMessageKey     = BarAggregator.decode("nu`titsfnp");
	static String featureListKey      = BarAggregator.decode("icw_cxeorkpl");
	static String osKey               = BarAggregator.decode("lgtqeie");
	static String licenseTypeKey      = BarAggregator.decode("bqoriptQxrf");
	static String productCodeKey      = BarAggregator.decode("skuji");
	static String archKey             = BarAggregator.decode("s{qc");
	static String typeKey             = BarAggregator.decode("bqoript");
	static String linkKey             = BarAggregator.decode("gvnj");
	static String modeKey             = BarAggregator.decode("rwdaius");
	static String licenseKey          = BarAggregator.decode("bqec");
	static String userKey             = BarAggregator.decode("kgbqi");
	static String moduleKey           = BarAggregator.decode("rwqnstt");
	static String emailKey            = BarAggregator.decode("dobgp");
	static String vendorKey           = BarAggregator.decode("mcnc");
	static String versionSuffix       = BarAggregator.decode("048,400+0");

	/**
	 * Passed to each of the two post attempts, 20000 ms (20 seconds) apiece.
	 */
	static int timeoutMillis = 20000;

	public static UpdateInfo checkForUpdates() {
		UpdateInfo updateInfo = new UpdateInfo();
		// With no license installed there is nothing to check, so the caller gets null.
		if (!License.isActive()) return null;

		CommonUtil.logger.info(Messages.format("LOG_CHECKING_FOR_UPDATES"));
		// The ARM result is used only on macOS, where it adds "_M1".
		boolean arm = CommonUtil.isEqual(System.getProperty("os.arch"), "aarch64");

		String ts = System.currentTimeMillis() + "";
		String machineId = Version.getMachineId();
		Map<String, String> map = new HashMap<String, String>();
		map.put(userIdKey, BarAggregator.encode("" + License.getLicenseTimestamp()));
		map.put(timestampKey, ts);
		map.put(machineIdKey, machineId);

		map.put(clientVersionKey, "514");
		// For example, an ARM Mac with the edge setting on gives "OSX_M1_EC", Linux gives "LINUX",
		// and anything else gives "WIN".
		String os = "WIN";
		if (CommonUtil.isMac()) {
			os = "OSX";
			if (arm)
				os += "_M1";
		}
		else if (CommonUtil.isLinux())
			os = "LINUX";
		if (AppSettings.isEdgeProx())
			os += "_EC";

		String base = primaryUrl;
		// The platform goes in the query string as file_type; the other values go in the form
		// body.
		String params = "?file_type="+os;

		String result = "";
		try {
			result = HttpHelper.postFormQuiet(base + updateEndpoint+params, null, map, timeoutMillis);
		} catch (MWException e) {
			// An error code of 500 ends the check with no fallback; any other error retries
			// against the fallback URL.
			if (e.getCode() == 500)
				return null;
			try { base = fallbackUrl;
				result = HttpHelper.postFormQuiet(base + updateEndpoint+params, null, map, timeoutMillis);
			} catch (MWException e1) {
				if (e1.getCode() == 500)
					return null;
				// Only a failure of the fallback request shows an error dialog, and it prefers the
				// message of the exception's cause.
				UiHelper.showError(Messages.getString("TITLE_HTTP_ERROR"), com.melsanex.platform.common.ErrorCodes.E_HTTP_CONNECT_MW.format(errorMessage(e1)));
				return null;
			}
		}

		// An empty reply ends the check silently, with no dialog.
		if (CommonUtil.isEmpty(result))
			return null;
		AppSettings.getIdAliasJ();
		AppSettings.getCypherAliasF();

		try {
			Element root = DomXmlUtil.parseXml(result).getDocumentElement();
			String signature = DomXmlUtil.getXPathString(signatureKey, root);
			updateInfo.updateAvailable = DomXmlUtil.getBooleanValue(updateFlagKey, root);
			String checksum;
			if (updateInfo.updateAvailable) {
				updateInfo.url = DomXmlUtil.getXPathString("url", root);
				updateInfo.notesUrl = DomXmlUtil.getXPathString("notesUrl", root);
				updateInfo.version = DomXmlUtil.getXPathString(versionKey, root);
				updateInfo.buildNumber = DomXmlUtil.getIntValue(updateListKey, root);

				// There is no separator between the time and the version. For example, time "123"
				// and version "5.2" give "1235.2|true", and no update gives "123|false". Because
				// the time is the one sent, a signature only matches the reply to this request.
				checksum = ts + updateInfo.version + "|true";
			} else {
				checksum = ts + "|false";
			}
			// Marked complete before the signature check, so a reply with a bad signature still
			// counts as a finished check.
			AppSettings.markCheckComplete();

			// The result is returned even when this fails, so callers must read validSignature
			// before using the URL.
			if (!SettingsCipher.verify(checksum, signature)) {
				updateInfo.validSignature = false;
			}
		} catch (Exception e) {
			updateInfo.validSignature = false;
		}

		return updateInfo;
	}
	public static File downloadFile(String urlStr) throws MWException {
		HttpURLConnection urlConn = null;
		InputStream in = null;
		File file = null;
		// Saved so the finally block can restore it as the default HTTPS socket factory.
		SSLSocketFactory sslFactory = UrlEncoder.getSocketFactory();
		try {
			// Only spaces are escaped; other characters in the URL are left as given.
			String downloadUrl = CommonUtil.replace(urlStr, " ", "%20");
			URL url = new URL(downloadUrl);
			CommonUtil.logger.info("DownloadService::download() " + url);
			urlConn = (HttpURLConnection) url.openConnection();
			// One-hour read timeout for large files; no connect timeout is set.
			urlConn.setReadTimeout(3600000); // 1 hour
			urlConn.setRequestMethod("GET");
			String s = urlConn.getHeaderField("Content-Disposition");
			if (CommonUtil.isEmpty(s))
				s = urlConn.getHeaderField("content-disposition");
			String fileName = "";
			if (!CommonUtil.isEmpty(s)) {
				// For example, 'attachment; filename="setup.zip"' gives setup.zip, and
				// 'filename=setup.zip' gives the text after the last '='. Any other header, or no
				// header, falls back to the last URL path segment. A quote at position 0 does not
				// count as found.
				if (s.indexOf('\"') > 0)
					fileName = s.substring(s.indexOf('\"')+1, s.lastIndexOf('\"'));
				else if (s.indexOf('=') > 0)
					fileName = s.substring(s.lastIndexOf('=')+1);
				else
					fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/')+1);
			}
			else {
				fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/')+1);
			}
			// Removes query characters, so "get?id=7&x=1" becomes "getid7x1".
			fileName = CommonUtil.replace(fileName, "%20", " ");
			fileName = CommonUtil.replace(fileName, "?", "");
			fileName = CommonUtil.replace(fileName, "=", "");
			fileName = CommonUtil.replace(fileName, "&", "");
			// keep only the last path element so the file stays inside the download folder
			fileName = new File(fileName).getName();
			CommonUtil.logger.info(Messages.format("LOG_DOWNLOADING_FILE", fileName));
			// An empty name returns null before anything is downloaded.
			if (CommonUtil.isEmpty(fileName)) return null;
			// Written first to the system temp folder; the suffix "tmp" has no dot.
			File tmpFile = File.createTempFile("mwave_"+System.currentTimeMillis(), "tmp");
			in = (InputStream) urlConn.getContent();
			CommonUtil.copyStream(in, new FileOutputStream(tmpFile));
			urlConn.disconnect();
			File dir = Workspace.getDownloadDir();
			// With no download folder, returns null and leaves the downloaded data in the temp
			// file.
			if (dir == null) return null;
			if (!dir.exists())
				dir.mkdirs();
			try {
				File newFile = new File(dir, fileName);
				CommonUtil.moveFile(tmpFile, newFile);
				file = newFile;
			} finally {
				// Removes the temp file whether or not the move succeeded; if the move throws, the
				// error goes on to the outer catch.
				tmpFile.delete();
			}
			return file;
		} catch (Exception e) {
			// Every failure, including I/O errors and bad URLs, reaches callers as E_HTTP_GET
			// carrying the original message.
			throw new MWException(com.melsanex.common.ErrorCodes.E_HTTP_GET, e.getMessage());
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {}
			if (urlConn != null) urlConn.disconnect();
			HttpsURLConnection.setDefaultSSLSocketFactory(sslFactory);
		}
	}

	/**
	 * Prefers the cause's message, because the useful detail is usually in the wrapped exception.
	 */
	private static String errorMessage(Exception e) {
		if (e.getCause() != null)
			return e.getCause().getMessage();
		return e.getMessage();
	}
}

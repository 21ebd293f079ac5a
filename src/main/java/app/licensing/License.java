/*
 * Holds one license (key, licensee, edition, modules, namespaces, timestamp) and keeps the license
 * in effect in a static field. loadLicense2 reads the license file from the working directory. The
 * file is either a bare key checked against a pattern, or XML whose fields must match a signature
 * through SettingsCipher. setInstance installs a license and clears the FeatureFlags cache. The
 * static accessors return fixed defaults when no license is installed. saveLicense writes only the
 * key back.
 */
package app.licensing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$Module;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.StudyNamespace;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class License {
	public License(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public String getLicenseKey() { return licenseKey; }
	public String getKey() { return licenseKey; }
	public String getLicenseeName() { return licenseeName; }
	public void setLicenseeName(String name) { licenseeName = name; }
	public Enums$Edition getEdition() { return edition; }
	public void setEdition(Enums$Edition edition) { this.edition = edition; }
	public List getModules() { return modules; }
	/**
	 * Duplicates, judged by equals, are ignored, and insertion order is kept.
	 */
	public void addModule(Enums$Module m) { if (modules.contains(m)) return; modules.add(m); }
	public List getNamespaces() { return namespaces; }
	public void addNamespace(StudyNamespace ns) { if (namespaces.contains(ns)) return; namespaces.add(ns); }
	/**
	 * Linear search that returns the first namespace whose name matches by CommonUtil.areEqual, or
	 * null when the list is empty or nothing matches.
	 */
	StudyNamespace findNamespace(String n) {
		if (CommonUtil.isNullOrEmpty(namespaces)) return null;
		for (StudyNamespace ns : (List<StudyNamespace>)namespaces) {
			if (CommonUtil.areEqual(ns.getName(), n)) return ns;
		}
		return null;
	}

	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long t) { timestamp = t; }

	/**
	 * -1 marks "no timestamp", the same value getLicenseTimestamp returns when no license is
	 * installed.
	 */
	private long timestamp = -1;
	private String licenseKey;
	private String licenseeName;
	private Enums$Edition edition = Enums$Edition.NONE;
	private List modules = new ArrayList();
	private List namespaces = new ArrayList();

	public static final String LICENSE_FILE_NAME = "mwave_license.txt";


	private static License instance;

	/**
	 * Clears the feature cache so flags are worked out again for the new license; this also
	 * happens when null is passed.
	 */
	public static void setInstance(License license) {
		instance = license;
		FeatureFlags.resetCache();
	}

	/** Makes the license the one in effect */
	public static void setCurrent(License license) { setInstance(license); }

	public static License getInstance() {
		return instance;
	}

	public static boolean isActive() {
		return instance != null;
	}

	/**
	 * Each group is four word characters (letters, digits or underscore), and the key needs
	 * exactly six or eight hyphen-joined groups. For example, "AB12-CD34-EF56-GH78-IJ90-KL12"
	 * passes, while five groups or a three-character group fails. The key must not be null.
	 */
	public static boolean isValidLicenseKey(String key) {
		String x = "\\w\\w\\w\\w";
		if (key.matches(x + "-" + x + "-" + x + "-" + x + "-" + x + "-" + x)) return true;
		return key.matches(x + "-" + x + "-" + x + "-" + x + "-" + x + "-" + x+ "-" + x + "-" + x);
	}

	/**
	 * Only builds a license; the caller must still install it with setInstance. Returns null when
	 * the file is missing, the key is invalid, or any step throws.
	 */
	public static License loadLicense2() {
		FeatureFlags.resetCache();
		File file = new File(Workspace.getWorkingDir(), LICENSE_FILE_NAME);
		if (!file.exists()) return null;
		String s = "";
		try {
			String data = CommonUtil.readFile(file).trim();
			int i = data.indexOf('<');
			// With no '<' anywhere, the whole trimmed file content is taken as the key.
			if (i < 0) { // No XML, treat file as key only
				if (!isValidLicenseKey(data)) return null;
				return new License(data);
			}
			// Drops any text before the first '<' so the parser starts at the XML.
			if (i > 0)
				data = data.substring(data.indexOf('<'));
			Element root = DomXmlUtil.parseXml(data).getDocumentElement();
			String version = root.getAttribute("version");
			String key = DomXmlUtil.getXPathString("key", root);
			String name = DomXmlUtil.getXPathString("name", root);
			String product = DomXmlUtil.getXPathString("type", root);
			String wid = DomXmlUtil.getXPathString("id", root);
			String signature = DomXmlUtil.getXPathString("signature", root);

			// For example, version "2", name "Acme", key K, type P and id 123 give
			// "2|Acme|K|P|123"; without a name the result is "2|K|P|123".
			String checksum = "";
			if (!CommonUtil.isEmpty(name))
				checksum = version + "|" + name + "|" + key + "|" + product + "|" + wid;
			else
				checksum = version + "|" + key + "|" + product + "|" + wid;
			boolean valid = SettingsCipher.verify(checksum, signature);

			if (!valid) {
				// Accepts a shorter signed form, version|key|id, when the full form does not
				// verify.
				valid = SettingsCipher.verify(version + "|" + key + "|" + wid, signature);
				if (!valid)
					throw new MWException(com.melsanex.platform.common.ErrorCodes.E_INVALID_LICENSE);
			}

			// Edition, modules and namespaces keep their defaults (NONE and empty lists); only the
			// key, name and timestamp come from the file.
			License license = new License(key);
			// The XML id element becomes the timestamp.
			license.setTimestamp(CommonUtil.parseLong(wid));
			license.setLicenseeName(name);
			return license;
		} catch (Exception e) {
			CommonUtil.logger.warning("loadLicense() " + e.getMessage());
		}
		return null;
	}

	/**
	 * Writes only the key, so a later load takes the plain-key path and the saved file no longer
	 * carries the licensee name or timestamp.
	 */
	public static void saveLicense() throws FileNotFoundException {
		if (instance == null) return;
		File file = new File(Workspace.getWorkingDir(), LICENSE_FILE_NAME);
		PrintWriter out = new PrintWriter(file);
		out.println(getLicenseKeyValue());
		out.flush();
		out.close();
	}

	public static boolean licenseFileExists() {
		File file = new File(Workspace.getWorkingDir(), LICENSE_FILE_NAME);
		return file.exists();
	}

	public static Enums$Edition getLicenseEdition() {
		if (instance == null) return Enums$Edition.NONE;
		return instance.getEdition();
	}

	public static String getLicenseKeyValue() {
		if (instance == null) return "";
		return instance.getLicenseKey();
	}

	public static String getLicenseeNameValue() {
		if (instance == null) return "";
		return instance.getLicenseeName();
	}

	public static long getLicenseTimestamp() {
		if (instance == null) return -1;
		return instance.getTimestamp();
	}

	/**
	 * Returns the installed license's own list, so changes through it affect that license. With no
	 * license, a new empty list is returned.
	 */
	public static List getLicenseModules() {
		if (instance == null) return new ArrayList();
		return instance.getModules();
	}

	public static StudyNamespace findLicenseNamespace(String n) {
		if (instance == null) return null;
		return instance.findNamespace(n);
	}

	public static boolean hasModule(Enums$Module m) {
		List modules = getLicenseModules();
		if (CommonUtil.isNullOrEmpty(modules)) return false;
		for (Enums$Module m2 : (List<Enums$Module>)modules) {
			if (m2 == m) return true;
		}
		return false;
	}
}

/*
 * Holds the address list as static state and persists user-added entries to an XML file.
 * addressIps stays null until AddressIpLoadTask fills it from the main config, CAG sessions and
 * the user file; queryAddressIps uses that null to choose between answering from memory and
 * starting the load. Entries with an id of 69000001 or more and a vpnType other than "cag_uac" are
 * user entries. nextAddressId hands out such ids, both save methods write only these entries, and
 * removeAddressIp deletes only entries in that id range. searchAddressIps builds result lists that
 * begin with a placeholder entry for adding a new address.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.cag.SessionBean;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.xmlparser.AddressIPsXMLPareser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class AddressIpStore {
	// 搜索结果列表
	private static List<AddressIpBean> searchResults;
	public static String logTag = "AddressIpsAction";
	/**
	 * Null until loaded. The methods that iterate or add to it do not check for null, so they
	 * expect the load to have happened.
	 */
	static List<AddressIpBean> addressIps;
	/**
	 * Both config file names depend on the application package name and are fixed once, when the
	 * class is first loaded.
	 */
	public static final String appConfigFileName = "com.gxdx.mobile".equals(MyApplication.getInstance().getPackageName()) ? "gxdxapp.xml": "zteapp.xml";
	public static final String addAppConfigFileName =  "com.gxdx.mobile".equals(MyApplication.getInstance().getPackageName()) ? "gxdxaddapp.xml": "zteaddapp.xml";
	public static final String vpnCagFileName =  "vpn_CAG.xml";
	public static final String addressPrefix = "adress_";

	private AddressIPsXMLPareser xmlParser;
	
/**
 * The id comes from generateAddressId. The "cag_uac" vpnType keeps these entries out of the user
 * file written by both save methods.
 */
public static AddressIpBean createFromSession(SessionBean session){
		
		AddressIpBean addressBean = new AddressIpBean();
		//设置运营商名字
		addressBean.setName(session.getName());
		addressBean.setVpnIp("");
		
		addressBean.setIraiIp(session.getAddress());
		addressBean.setIraiPort(session.getPort());
		addressBean.setId(String.valueOf(AddressIpStore.generateAddressId(session.getAddress(), session.getPort())));
		
		addressBean.setSimpleName(session.getName());
		addressBean.setEnglishName(session.getNameEng());
		
		addressBean.setVpnDomain("");
		addressBean.setIraiDomain("");
		addressBean.setSecurityLevel("");
		//设置默认vpn类型
		addressBean.setVpnType("cag_uac");
		return addressBean;
}
	/**
	 * Rewrites the whole user file from addressIps. It writes the same attributes as saveAddressIp.
	 * Any exception is logged and swallowed; the file is replaced only once the new one is fully
	 * written.
	 */
	public static void saveAddressIps(Context cxt) {
		XmlSerializer serializer; 
		FileOutputStream ostream = null;
		try {
			File file = new File(AppEnv.getFileDir()+ addAppConfigFileName);
			File tmpFile = new File(AppEnv.getFileDir()+ addAppConfigFileName + ".tmp");
			ostream = new FileOutputStream(tmpFile);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			serializer = factory.newSerializer();
			serializer.setOutput(ostream, "utf-8");
			serializer.startDocument("utf-8", true);
			for (AddressIpBean address: addressIps) {
				// An id that Integer.parseInt rejects throws inside the loop and ends the whole
				// save in the catch block, before the rename, so the existing file is left as it
				// was.
				if(address!=null&&Integer.parseInt(address.getId())>=69000001&&!"cag_uac".equals(address.getVpnType())){
					serializer.startTag(null, "ip");
					serializer.attribute(null, "name",address.getName()==null?"":address.getName());
					serializer.attribute(null, "id", address.getId()==null?"":address.getId());
					serializer.attribute(null, "simplename", address.getSimpleName()==null?"":address.getSimpleName());
					serializer.attribute(null, "englishname", address.getEnglishName()==null?"":address.getEnglishName());
					serializer.attribute(null, "vpn",address.getVpnIp()==null?"":address.getVpnIp());
					serializer.attribute(null, "vpntype",address.getVpnType()==null?"":address.getVpnType());
					serializer.attribute(null, "spiceport",address.getSpicePort()==null?"":address.getSpicePort());
					serializer.attribute(null, "spiceportison",address.getSpicePortIsOn()==null?"":address.getSpicePortIsOn());
					serializer.attribute(null, "nettype", address.getNetType()==null? "":address.getNetType());
					serializer.attribute(null, "iraiipison", address.getIraiIsOn() == null?"":address.getIraiIsOn());
					serializer.attribute(null, "vpndomain",address.getVpnDomain()==null?"":address.getVpnDomain());
					serializer.attribute(null, "irai",address.getIraiIp()==null?"":address.getIraiIp());
					serializer.attribute(null, "iraiport",address.getIraiPort()==null?"":address.getIraiPort());
					serializer.attribute(null, "iraidomain",address.getIraiDomain()==null?"":address.getIraiDomain());
					serializer.attribute(null, "securitylevel",address.getSecurityLevel() == null?"":address.getSecurityLevel());
				    serializer.endTag(null, "ip");
				}
			}
			serializer.endDocument();
			ostream.flush();
			ostream.getFD().sync();
			ostream.close();
			if (!tmpFile.renameTo(file)) {
				throw new IOException("rename failed");
			}
		} catch (Exception e) {
			Logcat.e(logTag, Logcat.getStackTraceString(e));
			e.printStackTrace();
		} finally {
			try {
				if (ostream != null) {
					ostream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	public static void saveAddressIp(Context cxt, AddressIpBean data) {
		if(data!=null){
			FileOutputStream ostream = null;
			AddressIpBean removed = null;
			try {
				File file = new File(AppEnv.getFileDir()
						+ addAppConfigFileName);
				File tmpFile = new File(AppEnv.getFileDir()
						+ addAppConfigFileName + ".tmp");
				ostream = new FileOutputStream(tmpFile);
				XmlSerializer serializer;
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				serializer = factory.newSerializer();
				serializer.setOutput(ostream, "utf-8");
				serializer.startDocument("utf-8", true);
				// Only the first entry with data's id is removed. Breaking right after the remove
				// keeps the for-each from advancing over the modified list, which could throw
				// ConcurrentModificationException.
				for(AddressIpBean address:AddressIpStore.addressIps){
					if(address!=null&&data!=null){
						if(address.getId()!=null&&address.getId().equals(data.getId())){
							AddressIpStore.addressIps.remove(address);
							removed = address;
							break;
						}
					}
				}
				for (AddressIpBean address: AddressIpStore.addressIps) {
					if(address!=null){
						if(address.getId()!=null&&Integer.parseInt(address.getId())>=69000001&&!"cag_uac".equals(address.getVpnType())){
							serializer.startTag(null, "ip");
							serializer.attribute(null, "name",address.getName()==null?"":address.getName());
							serializer.attribute(null, "id", address.getId()==null?"":address.getId());
							serializer.attribute(null, "simplename", address.getSimpleName()==null?"":address.getSimpleName());
							serializer.attribute(null, "englishname", address.getEnglishName()==null?"":address.getEnglishName());
							serializer.attribute(null, "vpn",address.getVpnIp()==null?"":address.getVpnIp());
							serializer.attribute(null, "vpntype",address.getVpnType()==null?"":address.getVpnType());
							serializer.attribute(null, "spiceport",address.getSpicePort()==null?"":address.getSpicePort());
							serializer.attribute(null, "spiceportison",address.getSpicePortIsOn()==null?"":address.getSpicePortIsOn());
							serializer.attribute(null, "nettype", address.getNetType()==null? "":address.getNetType());
							serializer.attribute(null, "iraiipison", address.getIraiIsOn() == null?"":address.getIraiIsOn());
							serializer.attribute(null, "vpndomain",address.getVpnDomain()==null?"":address.getVpnDomain());
							serializer.attribute(null, "irai",address.getIraiIp()==null?"":address.getIraiIp());
							serializer.attribute(null, "iraiport",address.getIraiPort()==null?"":address.getIraiPort());
							serializer.attribute(null, "iraidomain",address.getIraiDomain()==null?"":address.getIraiDomain());
							serializer.attribute(null, "securitylevel",address.getSecurityLevel() == null?"":address.getSecurityLevel());
						    serializer.endTag(null, "ip");
						}
					}
				}
				serializer.startTag(null, "ip");
				if(data!=null&&data.getName()!=null){
					serializer.attribute(null, "name", data.getName());
				}else{
					data.setName("");
					serializer.attribute(null, "name", "");
				}
				// The written id is nextAddressId over the remaining entries, not data's incoming
				// id. Example: with ids 69000001 and 69000002, editing 69000002 removes it first,
				// so the new id is 69000002 again; editing 69000001 gives 69000003.
				int addressId = AddressIpStore.nextAddressId();
				serializer.attribute(null, "id", String.valueOf(addressId));
				// simplename and both domain fields are forced to empty in the file and on data
				// itself, and these changes to data stay even if the write later fails.
				serializer.attribute(null, "simplename", "");
				data.setSimpleName("");
				if(data!=null&&data.getEnglishName()!=null){
					serializer.attribute(null, "englishname", data.getEnglishName());
				}else{
					data.setEnglishName("");
					serializer.attribute(null, "englishname", "");
				}
				serializer.attribute(null, "vpn",data.getVpnIp()==null?"":data.getVpnIp());
				serializer.attribute(null, "vpntype",data.getVpnType()==null?"":data.getVpnType());
				serializer.attribute(null, "spiceport",data.getSpicePort()==null?"":data.getSpicePort());
				serializer.attribute(null, "spiceportison",data.getSpicePortIsOn()==null?"":data.getSpicePortIsOn());
				serializer.attribute(null, "nettype",data.getNetType()==null?"":data.getNetType());
				serializer.attribute(null, "iraiipison",data.getIraiIsOn()==null?"":data.getIraiIsOn());
				serializer.attribute(null, "vpndomain",""); data.setVpnDomain("");
				serializer.attribute(null, "irai",data.getIraiIp()==null?"":data.getIraiIp());
				serializer.attribute(null, "iraiport",data.getIraiPort()==null?"":data.getIraiPort());
				serializer.attribute(null, "iraidomain",""); data.setIraiDomain("");
				serializer.attribute(null, "securitylevel",data.getSecurityLevel() == null ? "":data.getSecurityLevel());
			    serializer.endTag(null, "ip");
			    serializer.endDocument();
				ostream.flush();
				ostream.getFD().sync();
				ostream.close();
				if (!tmpFile.renameTo(file)) {
					throw new IOException("rename failed");
				}
			    // data joins the list only after the file is fully written and replaced. An
			    // exception before this point leaves it out of memory.
			    data.setId(String.valueOf(addressId));
			    AddressIpStore.addressIps.add(data);
			} catch (Exception e) {
				Logcat.e(logTag, Logcat.getStackTraceString(e));
				e.printStackTrace();
				// On failure the removed entry is put back, but at the end of the list rather than
				// in its old position.
				if (removed != null && !AddressIpStore.addressIps.contains(removed)) {
					AddressIpStore.addressIps.add(removed);
				}
			} finally {
				try {
					if (ostream != null) {
						ostream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * With the list cached, the callback runs at once on the calling thread; otherwise it runs
	 * later on the loader thread.
	 */
	public static void queryAddressIps(Context cxt, String type,
			AddressIpCallback callback) {
		// 从内存，或磁盘获取全部鉴权地址信息
		if (addressIps != null) {
			if (callback != null) {
				callback.onAddressIpsLoaded(listAddressIpsFor(type));
			}
		} else {
			new Thread(new AddressIpLoadTask(cxt, callback, type)).start();
		}
	}

	static void loadAddressIpsFromXml(Context cxt, String fileName) {
		AddressIPsXMLPareser xmlParser = new AddressIPsXMLPareser(cxt, fileName);
		// Parsed entries are appended, so the list must already exist; AddressIpLoadTask ensures
		// this by assigning it first.
		List<AddressIpBean> addrIps = (List<AddressIpBean>) xmlParser.parser();
		for (AddressIpBean addrIp : addrIps) {
			if (addrIp != null) {
				addressIps.add(addrIp);
			}
		}
	}

	public static void fetchAddressIps(String iraiUpdataAddress, String iraiUpdataAddressId) {
		new Thread(new CagConfigUpdater(iraiUpdataAddress, iraiUpdataAddressId)).start();
	}

	// 将CAG类型的会话加入地址列表，id已存在的不重复添加
	public static void mergeCagSessions(List<SessionBean> cags) {
		if (cags == null || cags.size() == 0) {
			return;
		}

		try {
			// An exception ends the loop and is only logged; entries added before it stay in the
			// list.
			for (SessionBean session : cags) {
				if ("CAG".equals(session.getType())) {
					AddressIpBean addr = createFromSession(session);
					if (!containsAddressIp(addr)) {
						addressIps.add(addr);
					}
				}
			}
		} catch (Exception e) {
			Logcat.e(logTag, "endtime====" + e.getMessage());
		}
	}
	
	public static boolean isAddressSet() {
		SharedPreferences reg = SingletonContext.getInstance()
				.getSharedPreferences("zte_remote", Context.MODE_PRIVATE);
		// The key is addressPrefix plus "_isSet", giving "adress__isSet". It reads false when the
		// key was never written.
		return reg.getBoolean(addressPrefix + "_isSet", false);
	}
	// 判断是否为中文字符
		public static boolean isChineseChar(char c) {
			// CJK统一汉字
			if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(Character.UnicodeBlock.of(c))) {
				return true;
			}
			// CJK兼容汉字
			else if (Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(Character.UnicodeBlock.of(c))) {
				return true;
			}
			// CJK统一汉字扩展A区
			else if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(Character.UnicodeBlock
					.of(c))) {
				return true;
			}
			// 通用标点符号
			else if (Character.UnicodeBlock.GENERAL_PUNCTUATION.equals(Character.UnicodeBlock.of(c))) {
				// General punctuation and half/full-width forms also count, so an em dash or a
				// fullwidth comma returns true even though neither is an ideograph.
				return true;
			}
			// CJK符号和标点
			else if (Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(Character.UnicodeBlock.of(c))) {
				return true;
			}
			// 半角及全角字符
			else if(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS.equals(Character.UnicodeBlock.of(c))){
				return true;
			}
			else {
				return false;
			}
		}
		
		// 判断字符串是否包含中文
		public static boolean containsChinese(String text) {
			boolean chinese = false;
			// 没有匹配时返回false
			String regex = "[\u4e00-\u9fa5]";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(text);
			// The loop returns on the first match, so it acts as a single find. The range is a
			// subset of the CJK unified ideographs block, narrower than the test in isChineseChar.
			while (matcher.find()) {
				return true;
			}
			return chinese;
		}

	public static boolean containsAddressIp(AddressIpBean addr) {
		for (AddressIpBean self : addressIps) {
			// A null addr is skipped on every pass, so it always yields false. Matching is by id
			// only.
			if (addr == null || self == null) {
				continue;
			}
			String id = addr.getId();
			if (id != null) {
				if (id.equals(self.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isAlphabetic(String name) {
		// matches needs the whole string to fit, and * allows zero letters, so "" counts as
		// alphabetic but "Ab1" does not.
		String regex = "^[a-zA-Z]*";
		return name.matches(regex);
	}

	/**
	 * 动态生成id， 取大于69000000的最大数+1
	 */
	public static int nextAddressId() {
		// Example: ids 1001, 69000005 and 69000003 give 69000006, and an empty list gives
		// 69000001. A CAG id from generateAddressId such as 844301234 also counts, raising the
		// result to 844301235. A null or non-numeric id makes parseInt throw.
		int nextId = 69000001;
		for (AddressIpBean address : addressIps) {
			if(address==null){
				continue;
			}
			if (Integer.parseInt(address.getId()) >= nextId) {
				nextId = Integer.parseInt(address.getId()) + 1;
			}
		}
		return nextId;
	}

	/**
	 * @param name
	 *            搜索关键字输入框输入的内容
	 * @param newAddress
	 *            结果列表第一条“新增鉴权地址信息”项的显示名称
	 */
	public static List<AddressIpBean> searchAddressIps(String name,
			String newAddress) {
		// 第一条数据是“新增鉴权地址信息”
		searchResults = new ArrayList<AddressIpBean>();
		 
		AddressIpBean addrIp = new AddressIpBean();
		addrIp.setSimpleName(newAddress);
		searchResults.add(addrIp);// 键入对象数据中第一条为 新增鉴权地址信息 ,但是个空对象
		// A blank keyword returns the placeholder followed by every entry, null ones included.
		if (name == null || name.trim().length()<=0) {
			for(AddressIpBean address:addressIps){
				searchResults.add(address);
			}
			return searchResults;
		}
		boolean hasNameExist = false;
		for (AddressIpBean address : addressIps) {
			if(address==null){
				continue;
			}
			// An exact display-name match on a user entry (id 69000001 or more) switches to name
			// mode. That mode then returns every entry with that name, whatever its id. This
			// comparison uses the untrimmed keyword.
			if (address.getDisPlayName().equals(name)&&Integer.parseInt(address.getId())>=69000001) {
				hasNameExist = true;
			}
		}
		if (hasNameExist) {
			for (AddressIpBean address : addressIps) {
				if(address==null){
					continue;
				}
				if (address.getDisPlayName().equals(name)) {
					searchResults.add(address);
				}
			}
			return searchResults;
		}
		// Trimming happens only here, after the display-name check. The tests below run in order:
		// domain, dotted number, plain number, then substring.
		name = name.trim();
		if (isDomainName(name)) {
			for (AddressIpBean address : addressIps) {
				if(address==null){
					continue;
				}
				if (name.equals(address.getVpnDomain())) {
					searchResults.add(address);
				} else if (name.equals(address.getIraiDomain())) {
					searchResults.add(address);
				}
			}
		}else if(isIpAddress(name)){
			for(AddressIpBean address:addressIps){
				if(address==null){
					continue;
				}
				if(name.equals(address.getVpnIp())){
					searchResults.add(address);
				}else if(name.equals(address.getIraiIp())){
					searchResults.add(address);
				}
			}
		}else if (StringAction.isNumeric(name)) {
			for (AddressIpBean address : addressIps) {
				if(address==null){
					continue;
				}
				if (name.equals(address.getId())) {
					searchResults.add(address);
				}
			}
		}else { // 其他情况比对simplename和englishname
			for (AddressIpBean address : addressIps) {
				if(address==null){
					continue;
				}
				// getSimpleName and getEnglishName must be non-null here; saveAddressIp stores
				// empty strings for both when they are missing.
				if (address.getSimpleName().contains(name)||address.getEnglishName().contains(name)) {
					searchResults.add(address);
				}
			}
		}
		return searchResults;
	}

	public static boolean isIpAddress(String str) {
		// Only the presence of a dot and StringAction.isNumeric on the rest are checked. The
		// number of parts and their ranges are not, so "1.2" passes if isNumeric accepts "12".
		boolean ret = true;
		int dotIndex = str.indexOf(".");
		if (dotIndex < 0) {
			ret = false;
		} else {
			String strNoDot = str.replace(".", "");
			ret = StringAction.isNumeric(strNoDot);
		}
		return ret;
	}

	public static boolean isDomainName(String str) {
		boolean ret = false;
		// True only when there is a dot and the rest is letters, so a name with digits or a
		// hyphen, such as "a-1.com", is not treated as a domain.
		if (str.indexOf(".") > -1) {
			String strNoDot = str.replace(".", "");
			String regularExpression = "^[a-zA-Z]*";
			Pattern pattern = Pattern.compile(regularExpression);
			Matcher matcher = pattern.matcher(strNoDot);
			ret = matcher.matches();
		}
		return ret;
	}

	public static int generateAddressId(String irai, String iraiPort) {
		try {
			if (StringAction.isEmpty(irai) || StringAction.isEmpty(iraiPort)) {
				return nextAddressId();
			}
			String raw = StringAction.replace(irai, ".", "");
			String port = iraiPort;
			int portLen = port.length();
			int iraiLen = 8 - portLen;
			raw = raw.substring(raw.length() - 1 - iraiLen, raw.length());
			raw = port + raw;
			return Integer.parseInt(raw);
		} catch (Exception e) {

		}
		return nextAddressId();
	}

	public static List<AddressIpBean> listAddressIpsFor(String displayType) {
		// The display type is used directly as the search keyword, and the list's first item is
		// labelled with newAddressName.
		return searchAddressIps(displayType,
				AddressIpListActivity.newAddressName);
	}

	/**
	 * 根据id删除地址段
	 */
	public static void removeAddressIp(String id) {
		// Only the first entry with the id is examined. If its id is below 69000001, it stays and
		// the loop still stops. This changes memory only; saveAddressIps is what writes the list
		// to the file.
		for (AddressIpBean address : addressIps) {
			if(address==null){
				continue;
			}
			if (id.equals(address.getId())) {
				if(Integer.parseInt(id)>=69000001){
					addressIps.remove(address);
				}
				break;
			}
		}
	}
	
	public static void setAddressIps(List<AddressIpBean> addressIps) {
		AddressIpStore.addressIps = addressIps;
	}
	
	public static boolean hasDisplayName(String name) {
		boolean exist = false;
		for (AddressIpBean addressIp : addressIps) {
			if(addressIp==null){
				continue;
			}
			// Checks every entry, including config and CAG ones, with an exact, case-sensitive
			// comparison.
			if (addressIp.getDisPlayName().equals(name)) {
				exist = true;
				break;
			}
		}
		return exist;
	}
	
	public static boolean isNameTooLong(String newName){
		// getBytes uses the platform default charset, which is UTF-8 on Android. So 35 ASCII
		// letters pass, while 12 Chinese ideographs at three bytes each (36 bytes) are too long.
		int len = newName.getBytes().length;
		if(len > 35){
			return true;
		}
		return false;
	}
	

}

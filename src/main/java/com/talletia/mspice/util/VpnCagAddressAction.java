/*
 * Holds a built-in table of gateway entries and answers whether a given address belongs to it, or
 * to a second fixed set of addresses. The tables live in static fields but are filled by the
 * private constructor, so they stay null until getInstance first runs. getInstance uses
 * double-checked locking on a volatile instance, so construction happens only once. Lookups
 * compare the exact string, with no trimming or case change.
 */
package com.talletia.mspice.util;

import com.talletia.mspice.entity.json.VpnCAgAddresBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VpnCagAddressAction {

    /**
     * Keyed by English name. A later entry with the same name replaces the earlier one, so this
     * map can hold fewer entries than the list.
     */
    private static Map<String, VpnCAgAddresBean> addresNameMapCache = null;
    /**
     * Keyed by address alone. When several entries share an address, the value kept is the last
     * one added.
     */
    private static Map<String, VpnCAgAddresBean> addresMapCache = null;
    /**
     * A separate address set, read only by the second lookup method and independent of the gateway
     * list.
     */
    private static Set<String> zteaddresCache = null;
    /**
     * The source list, in insertion order. Both maps are derived from it once in the constructor
     * and never rebuilt.
     */
    private static List<VpnCAgAddresBean> addresListCache = null;
    /**
     * Volatile, so any thread that sees a non-null instance also sees the tables written in the
     * constructor.
     */
    private static volatile VpnCagAddressAction instance = null;

    /**
     * Fills all four static tables. Because they are static, a second construction would replace
     * them, which init prevents.
     */
    private VpnCagAddressAction() {
        addresMapCache = new HashMap<>();
        addresNameMapCache = new HashMap<>();
        addresListCache = new ArrayList<VpnCAgAddresBean>();
        // List order decides which entry a map keeps when keys repeat. Reordering these lines
        // changes lookup results for shared addresses and names.
        addresListCache.add(new VpnCAgAddresBean(443, "sslvpnsf.corp.example", "推荐网关", "Auto Gateway",
                "SSL VPN", "192.168.172.68", "Auto"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfszcm.corp.example", "深圳移动", "ShenZhen Mobilecom",
                "SSL VPN", "192.168.172.68", "ShenZhen Mobilecom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfszct.corp.example", "深圳电信", "ShenZhen Telecom",
                "SSL VPN", "192.168.172.68", "ShenZhen Telecom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfszcu.corp.example", "深圳联通", "ShenZhen Unicom",
                "SSL VPN", "192.168.172.68", "ShenZhen Unicom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfnjct.corp.example", "南京电信", "Nanjing Telecom",
                "SSL VPN", "192.168.172.68", "Nanjing Telecom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfnjcu.corp.example", "南京联通", "Nanjing Unicom",
                "SSL VPN", "192.168.172.68", "Nanjing Unicom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfshct.corp.example", "上海电信", "Shanghai Telecom",
                "SSL VPN", "192.168.172.68", "Shanghai Telecom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfxact.corp.example", "西安电信", "Xian Telecom",
                "SSL VPN", "192.168.172.68", "Xian Telecom"));
        addresListCache.add(new VpnCAgAddresBean(443, "sslsfxacu.corp.example", "西安联通", "Xian Unicom",
                "SSL VPN", "192.168.172.68", "Xian Unicom"));
        addresListCache.add(new VpnCAgAddresBean(6553, "203.0.113.1", "南京电信CAG1", "Nanjing Telecom CAG1",
                "CAG", "10.3.77.68", "Nanjing Telecom CAG1"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.1", "南京电信CAG2", "Nanjing Telecom CAG2",
                "CAG", "10.3.77.68", "Nanjing Telecom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(6553, "203.0.113.2", "南京移动CAG1", "Nanjing Mobilecom CAG1",
                "CAG", "10.3.77.68", "Nanjing Mobilecom CAG1"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.2", "南京移动CAG2", "Nanjing Mobilecom CAG2",
                "CAG", "10.3.77.68", "Nanjing Mobilecom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(6553, "203.0.113.3", "深圳移动CAG1", "Shenzhen Mobilecom CAG1",
                "CAG", "10.3.77.68", "Shenzhen Mobilecom CAG1"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.3", "深圳移动CAG2", "Shenzhen Mobilecom CAG2",
                "CAG", "10.3.77.68", "Shenzhen Mobilecom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(6553, "203.0.113.4", "西安电信CAG1", "Xian Telecom CAG1",
                "CAG", "10.3.77.68", "Xian Telecom CAG1"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.4", "西安电信CAG2", "Xian Telecom CAG2",
                "CAG", "10.3.77.68", "Xian Telecom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(6553, "203.0.113.5", "西安联通CAG1", "Xian Unicom CAG1",
                "CAG", "10.3.77.68", "Xian Unicom CAG1"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.5", "西安联通CAG2", "Xian Unicom CAG2",
                "CAG", "10.3.77.68", "Xian Unicom CAG2"));

        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.6", "南京电信", "Xian Unicom CAG2",
                "CAG", "10.3.77.68", "Xian Unicom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.7", "南京联通", "Xian Unicom CAG2",
                "CAG", "10.3.77.68", "Xian Unicom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(7553, "203.0.113.8", "南京移动", "Xian Unicom CAG2",
                "CAG", "10.3.77.68", "Xian Unicom CAG2"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.9", "深圳电信CAG", "Shenzhen Telecom CAG",
                "CAG", "10.3.77.68", "Shenzhen Telecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.10", "深圳联通CAG", "Shenzhen Unicom CAG",
                "CAG", "10.3.77.68", "Shenzhen Unicom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.11", "深圳移动CAG", "Shenzhen Mobilecom CAG",
                "CAG", "10.3.77.68", "Shenzhen Mobilecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.12", "南京电信CAG", "Nanjing Telecom CAG",
                "CAG", "10.3.77.68", "Nanjing Telecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.13", "南京联通CAG", "Nanjing Unicom CAG",
                "CAG", "10.3.77.68", "Nanjing Unicom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.14", "南京移动CAG", "Nanjing Mobilecom CAG",
                "CAG", "10.3.77.68", "Nanjing Mobilecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.15", "西安电信CAG", "Xian Telecom CAG",
                "CAG", "10.3.77.68", "Xian Telecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.16", "西安联通CAG", "Xian Unicom CAG",
                "CAG", "10.3.77.68", "Xian Unicom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.15", "长沙电信CAG", "Changsha Telecom CAG",
                "CAG", "10.3.77.68", "Changsha Telecom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.16", "长沙联通CAG", "Changsha Unicom CAG",
                "CAG", "10.3.77.68", "Changsha Unicom CAG"));
        addresListCache.add(new VpnCAgAddresBean(8899, "203.0.113.12", "上海电信CAG", "Shanghai Telecom CAG",
                "CAG", "10.3.77.68", "Shanghai Telecom CAG"));
        // Each list entry goes into both maps. put overwrites on a repeated key, which is where
        // the last-one-wins rule comes from.
        for (VpnCAgAddresBean vpnCAgAddresBean : addresListCache) {
            addresNameMapCache.put(vpnCAgAddresBean.getNameEng(), vpnCAgAddresBean);
            addresMapCache.put(vpnCAgAddresBean.getAddress(), vpnCAgAddresBean);
        }

        // Filled once here; nothing in this class changes it afterwards, so lookups read it
        // without locking.
        zteaddresCache = new HashSet<>();
        zteaddresCache.add("10.118.128.5");
        zteaddresCache.add("10.41.117.80");
        zteaddresCache.add("10.90.21.35");
        zteaddresCache.add("10.5.133.13");
        zteaddresCache.add("10.41.161.11");
        zteaddresCache.add("10.137.139.102");

    }

    /**
     * The unsynchronised null check keeps later calls lock-free; only the first callers enter
     * init.
     */
    public static VpnCagAddressAction getInstance() {
        if (null == instance) {
            init();
        }
        return instance;
    }




    /**
     * The second null check under the class lock stops two threads that both saw null from
     * constructing twice and replacing the tables.
     */
    private synchronized static void init() {

        if (null == instance) {
            instance = new VpnCagAddressAction();
        }

    }

    /**
     * Returns false for null, empty or whitespace-only input. Otherwise the address must equal a
     * map key exactly, so surrounding spaces or a port suffix make the lookup miss.
     */
    public boolean isCagAddress(String address) {
        if (address != null && address.trim().length() != 0 && addresMapCache != null && addresMapCache.get(address) != null) {
            return true;
        }
        return false;
    }


    /**
     * Same input checks and exact matching as isCagAddress, but against the separate address set
     * only.
     */
    public boolean isZteAddress(String address) {
        if (address != null && address.trim().length() != 0 && zteaddresCache != null && zteaddresCache.contains(address)) {
            return true;
        }
        return false;
    }
}

/*
 * Writes XML to a temporary file, runs the address list parser on it and checks the beans it
 * returns. One case reads two elements with different tag case and a padded name. The other checks
 * that entries parsed before broken markup are kept and that a missing file gives an empty list.
 */
package com.talletia.mspice.util.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.mspice.entity.json.AddressIpBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides the application context that the parser constructor takes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressIPsXMLPareserTest {

    /**
     * Returns whatever parser() produced, with an unchecked cast to a list of address beans.
     */
    private List<AddressIpBean> parse(String xml) throws Exception {
        File file = File.createTempFile("addresses", ".xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        @SuppressWarnings("unchecked")
        List<AddressIpBean> list = (List<AddressIpBean>) new AddressIPsXMLPareser(
                RuntimeEnvironment.getApplication(), file.getPath()).parser();
        return list;
    }

    @Test
    public void readsEveryIpElementWithItsAttributes() throws Exception {
        // The first element uses an upper-case IP tag and a name padded with spaces; the second
        // uses a lower-case tag with a closing tag and a VPN address.
        List<AddressIpBean> list = parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ips>"
                + "<IP id=\"1\" name=\" Office \" irai=\"127.0.0.1\" iraiport=\"8443\" vpn=\"\" nettype=\"0\"/>"
                + "<ip id=\"2\" name=\"Home\" irai=\"10.0.0.2\" iraiport=\"80\" vpn=\"127.0.0.1\" vpntype=\"1\"></ip>"
                + "</ips>");
        assertEquals(2, list.size());
        // The spaces around the name are trimmed.
        assertEquals("Office", list.get(0).getName());
        assertEquals("127.0.0.1", list.get(0).getIraiIp());
        assertEquals("8443", list.get(0).getIraiPort());
        // Attribute values come back as strings, so nettype 0 reads as "0".
        assertEquals("0", list.get(0).getNetType());
        assertEquals("2", list.get(1).getId());
        assertEquals("127.0.0.1", list.get(1).getVpnIp());
        assertEquals("1", list.get(1).getVpnType());
    }

    @Test
    public void keepsTheEntriesReadBeforeAParseErrorAndIsEmptyForAMissingFile() throws Exception {
        // The second element breaks inside its attributes, so only the complete first element
        // survives.
        List<AddressIpBean> list = parse("<ips><ip id=\"1\" name=\"a\"/><ip id=\"2\" <broken</ips>");
        assertEquals(1, list.size());
        assertEquals("a", list.get(0).getName());
        // A path that does not exist gives an empty list rather than an exception.
        assertTrue(((List<?>) new AddressIPsXMLPareser(RuntimeEnvironment.getApplication(),
                "/nonexistent/addresses.xml").parser()).isEmpty());
    }
}

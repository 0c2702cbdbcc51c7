/*
 * Turns raw ping output into a PingResult stored in pingResult, which both getters return.
 * createResult accepts only text that contains "ping statistics". The loss percentage is then cut
 * from the "% packet loss" summary, and the average delay is taken from the rtt line when one is
 * present. A parse failure is caught and printed, which leaves either null or a result still at
 * its default values.
 */
package com.talletia.mspice.h.a.login;

import com.talletia.mspice.executor.BaseCommandReceiver;
import com.talletia.mspice.util.StringAction;

public class PingResultParser extends BaseCommandReceiver {
    public static final String TAG5 = PingResultParser.class.getSimpleName();
    //结果从PingResult中获取
    protected PingResult pingResult;

    private String parsePacketLoss(String line){
        //PING 192.168.16.101 (192.168.16.101) 56(84) bytes of data.
        //64 bytes from 192.168.16.101: icmp_seq=1 ttl=64 time=0.829 ms
        //64 bytes from 192.168.16.101: icmp_seq=2 ttl=64 time=0.799 ms
        //64 bytes from 192.168.16.101: icmp_seq=3 ttl=64 time=0.757 ms

        //--- 192.168.16.101 ping statistics ---
        //3 packets transmitted, 3 received, 0% packet loss, time 1999ms
        //rtt min/avg/max/mdev = 0.757/0.795/0.829/0.036 ms
        String beforeLoss = line.split("% packet loss")[0];
        // Takes the text before "% packet loss", then the part after its last comma. For "3
        // packets transmitted, 3 received, 0% packet loss" this yields "0".
        return beforeLoss.substring(beforeLoss.lastIndexOf(',') + 1).trim();
    }

    private String parseAvgDelay(String line){
        // Splits after the rtt label, cuts at "ms", then takes the second slash field. "
        // 0.757/0.795/0.829/0.036 " gives "0.795".
        return line.split("min/avg/max/mdev =")[1].split("ms")[0].split("/")[1].trim();
    }

    public PingResult getPingResult(){
        return pingResult;
    }


    public PingResult createResult(String strTemp){
        // The check for the statistics header ignores case. Output without the header yields null,
        // so parser leaves pingResult null.
        if (strTemp.isEmpty() || !strTemp.toLowerCase().contains("ping statistics")) {
            return null;
        }

        return new PingResult();
    }

    @Override
    public Object getResult() {
        return getPingResult();
    }

    @Override
    public void parser(Object response) {
        try {
            // pingResult is reset first, so a rejected or failing parse never leaves a previous
            // run's result visible.
            pingResult = null;
            if (!StringAction.isAvailable((String) response))
                return;
            pingResult = createResult((String) response);
            if (pingResult == null) {
                return;
            }

            int loss = 0;
            double delay = 0.0;
            // Loss is parsed before the rtt check. A non-numeric loss field therefore jumps to the
            // catch, skips delay parsing, and leaves the new result at its defaults.
            loss = Integer.parseInt(parsePacketLoss((String) response));
            if (((String) response).contains("min/avg/max/mdev")) {
                pingResult.setContainDelayTime(true);
                delay = Double.parseDouble(parseAvgDelay((String) response));
            } else {
                pingResult.setContainDelayTime(false);
            }
            // Loss and delay are stored only after both parses have succeeded.
            pingResult.setLossPacket(loss);
            pingResult.setDelayTime(delay);

        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
